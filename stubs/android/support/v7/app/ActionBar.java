// Stand-in for the support library's ActionBar: it hands on to the platform's.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the bar. */
    public void b(boolean show) {
        if (show) {
            bar.show();
        } else {
            bar.hide();
        }
    }
}
