/*
 * Base for interstitial ad helpers. Subclasses load and display the ad and report its state
 * through getState, while show and the two resolve methods decide when the caller's action runs
 * and when AdHelper is told the interstitial is finished. The action is held in one field and
 * cleared after it runs, so each stored action runs at most once. Static fields hold the app
 * context, a local broadcast manager and an audio receiver that records audio on a pause command.
 */
package com.mivorio.dev680484.app767365;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    /**
     * Set by show and consumed by runPendingAction; a new show call replaces any action still
     * waiting.
     */
    private Runnable pendingAction;

    static AudioItem currentAudio;
    static boolean audioPending;

    boolean isEnabled = true;

    private void runPendingAction()
    {
        if(pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Stores callback and tries showAd. If the ad was unavailable or failed to show, the action
     * runs at once. Otherwise it waits for a subclass to call resolveWhenLoaded or
     * resolveWhenShowing. Returns whether showAd reported success.
     */
    public final boolean show(Activity activity, Runnable callback) {

        pendingAction = callback;
        // When no ad is available, the action runs before showAd is even tried. A later failure
        // then finds nothing pending and is not reported to AdHelper a second time.
        boolean unavailable = getState() == AdState.UNAVAILABLE;
        if(unavailable)
        {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }

        boolean shown = showAd(activity);

        // The state is read again after showAd, so a subclass that moves to FAILED during showAd
        // still gets the action run here.
        if(!unavailable && (!shown || getState() == AdState.FAILED)) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }

        return shown;
    }

    protected void onActivityReady(Activity activity) {
    }

    protected abstract boolean canShowOn(final Activity activity);

    protected abstract boolean canLoad(Context caller);

    protected abstract void load();

    protected abstract boolean isReady();

    // when this returns false, the pending action runs at once
    protected abstract boolean showAd(final Activity activity);

    protected abstract int getState();

    public String getPlacementName()
    {
            return "developer_forgot_about_this_one";
    }

    /**
     * Runs the action if the ad is LOADED or SHOWING; AdHelper is notified whatever the state,
     * even when the action stays pending.
     */
    protected final void resolveWhenLoaded() {
        if (getState() == AdState.LOADED || getState() == AdState.SHOWING) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * Stricter than resolveWhenLoaded: only the SHOWING state runs the action.
     */
    protected final void resolveWhenShowing() {
        if(getState() == AdState.SHOWING) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    /**
     * When the action matches and the command names the Paused state while audioPending is set, it
     * stores the intent's parcelable extra as currentAudio and clears the flag; every other state
     * is ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null)
            {
                String action = intent.getAction();
                if ("".equals(action)) {

                    String command = intent.getStringExtra("");
                    switch(AudioPlayer.State.valueOf(command)) {
                        case Paused:
                            if(audioPending)
                            {
                                currentAudio = intent.getParcelableExtra("");
                                audioPending = false;
                            }
                            break;
                        default:
                            break;
                    }


                }
            }
        }
    }

}
