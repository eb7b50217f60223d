package com.mivorio.dev680484.app767365;

/**
 * Where ads are placed.
 */
public final class AdConfig {

	private AdConfig() {
	}

	public enum Placement {
		CONTENT
	}
}
