package com.mivorio.dev680484.app767365;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that shares the app itself.
 */
public final class ShareHelper {

	private ShareHelper() {
	}

	/**
	 * A chooser over a plain-text message naming the app and its store page.
	 */
	public static Intent createShareIntent(Context context) {
		String storePage = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), storePage));
		return Intent.createChooser(send, context.getString(R.string.share_using));
	}
}
