/*
 * Parcelable that carries no state: writeToParcel writes nothing and CREATOR returns a new empty
 * instance. The private constructor leaves CREATOR as the only way to create one.
 */
package com.mivorio.dev680484.app767365;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

	public static final Parcelable.Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

		@Override
		public AudioItem createFromParcel(Parcel source) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
	

	private AudioItem() {}
	
	@Override
	public int describeContents() {
		return 0;
	}

	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
