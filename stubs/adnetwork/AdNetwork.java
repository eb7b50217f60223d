// Stand-in for the ad network's SDK, which this project does not ship: it sends no request and
// never has an ad to fill, so an interstitial is never loaded and a banner leaves its container as
// it was.
package adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdNetwork {

    private AdNetwork() {
    }

    /** A full-screen ad. */
    public static final class Interstitial {

        public Interstitial(String placement) {
        }

        /** Asks for an ad; none is ever filled. */
        public void load() {
        }

        public boolean isLoaded() {
            return false;
        }

        /** Shows the loaded ad over the activity; returns false when there is none. */
        public boolean show(Activity activity) {
            return false;
        }
    }

    /** A banner that fills its container when an ad arrives; none ever does. */
    public static final class Banner {

        public Banner(Activity activity, String placement) {
        }

        public void loadInto(ViewGroup container) {
        }
    }
}
