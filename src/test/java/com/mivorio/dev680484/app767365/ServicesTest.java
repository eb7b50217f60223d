/*
 * Robolectric tests of three app services. The first checks that the interstitial helper runs a
 * follow-up action exactly once, whatever the ad's state and show result. The second checks that a
 * paused command sent through the helper's local broadcast manager clears the current audio item
 * only while audio is pending. The third checks that the Glide module named in the manifest asks
 * the builder for ARGB_8888 decoding. The interstitial test drives the helper through a subclass
 * whose hooks the test sets. The broadcast test writes the helper's static fields directly, so
 * their values stay behind for any later code that reads them.
 */
package com.mivorio.dev680484.app767365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** An interstitial whose state and show result the test sets. */
    static final class Ad extends InterstitialHelperBase {
        /**
         * state feeds getState, and shows feeds both isReady and showAd, so a case sets both
         * before calling show; runs counts how often the follow-up action ran.
         */
        int state;
        boolean shows;
        int runs;

        /**
         * Passes a null activity, which canShowOn below accepts, and a follow-up action that only
         * counts its runs, so each case reads runs to see whether the base class ran it.
         */
        boolean show() {
            return show(null, new Runnable() {
                @Override
                public void run() {
                    runs++;
                }
            });
        }

        @Override protected boolean canShowOn(Activity activity) { return true; }
        /**
         * canLoad refuses, so no case depends on load, whose body is empty.
         */
        @Override protected boolean canLoad(Context caller) { return false; }
        @Override protected void load() { }
        @Override protected boolean isReady() { return shows; }
        @Override protected boolean showAd(Activity activity) { return shows; }
        @Override protected int getState() { return state; }
    }

    @Test
    public void theFollowUpActionRunsExactlyOnceWhateverTheAdDoes() {
        Ad unavailable = new Ad();
        unavailable.state = AdState.UNAVAILABLE;
        unavailable.shows = true;
        // UNAVAILABLE: the action must have run inside show itself, with no resolve call.
        unavailable.show();
        assertEquals(1, unavailable.runs);

        Ad failed = new Ad();
        failed.state = AdState.FAILED;
        failed.shows = true;
        failed.show();
        // FAILED: the later resolveWhenLoaded must not add a second run.
        failed.resolveWhenLoaded();
        assertEquals(1, failed.runs);

        Ad refused = new Ad();
        refused.state = AdState.LOADED;
        // shows is left false, so showAd refuses and the action must still run once.
        refused.show();
        assertEquals(1, refused.runs);

        Ad loaded = new Ad();
        loaded.state = AdState.LOADED;
        loaded.shows = true;
        loaded.show();
        // While the ad is only LOADED, resolving as if it were showing must not run the action
        // yet.
        loaded.resolveWhenShowing();
        assertEquals("waits while the ad is only loaded", 0, loaded.runs);
        // The second call checks that resolving again does not run the action twice.
        loaded.resolveWhenLoaded();
        loaded.resolveWhenLoaded();
        assertEquals(1, loaded.runs);

        Ad showing = new Ad();
        showing.state = AdState.SHOWING;
        showing.shows = true;
        showing.show();
        // SHOWING: two resolveWhenShowing calls together give one run.
        showing.resolveWhenShowing();
        showing.resolveWhenShowing();
        assertEquals(1, showing.runs);
    }

    @Test
    public void aPausedBroadcastIsTakenOnlyOnceWhilePending() {
        // An item read from a fresh, empty parcel is used only for its identity in assertSame.
        Parcel parcel = Parcel.obtain();
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The command and the item share the extra's hidden name, so only the command travels.
        Intent paused = new Intent("").putExtra("", AudioPlayer.State.Paused.name());
        InterstitialHelperBase.currentAudio = earlier;

        // With nothing pending, the paused broadcast must leave the item in place.
        InterstitialHelperBase.audioPending = false;
        InterstitialHelperBase.localBroadcastManager.sendBroadcast(paused);
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        // While pending, the same broadcast must clear both the item and the pending flag.
        InterstitialHelperBase.audioPending = true;
        InterstitialHelperBase.localBroadcastManager.sendBroadcast(paused);
        assertNull(InterstitialHelperBase.currentAudio);
        assertFalse(InterstitialHelperBase.audioPending);
    }

    @Test
    public void theManifestsGlideModuleAsksForArgb8888() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the anonymous builder record the format, since a local it writes
        // must be effectively final.
        final DecodeFormat[] asked = new DecodeFormat[1];
        GlideBuilder builder = new GlideBuilder(app) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat format) {
                asked[0] = format;
                return super.setDecodeFormat(format);
            }
        };
        // ManifestParser builds each GlideModule named in the manifest's meta-data; if several set
        // a format, asked keeps the last one.
        for (GlideModule module : new ManifestParser(app).parse()) {
            module.applyOptions(app, builder);
        }
        assertEquals(DecodeFormat.PREFER_ARGB_8888, asked[0]);
    }
}
