package com.mivorio.dev680484.app767365;

/**
 * The audio player's commands, as the audio service broadcasts them.
 */
public final class AudioPlayer {

	private AudioPlayer() {
	}

	public enum State {
		Paused
	}
}
