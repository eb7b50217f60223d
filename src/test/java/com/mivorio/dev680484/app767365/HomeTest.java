/*
 * Robolectric tests of the home screen. Tapping the first grid entry opens Gallery135125 and
 * stores index 0. The Share item starts a chooser over a text/plain message that ends with the
 * store page. Turning adaptive columns off in the settings screen takes the grid from three spans
 * to two on home's next start. The grid helper lays the recycler out at 320 by 400 pixels and
 * idles the main looper, so its entries exist as children.
 */
package com.mivorio.dev680484.app767365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();

    private RecyclerView grid() {
        RecyclerView grid = (RecyclerView) home.get().findViewById(R.id.recycler);
        // Without a layout pass the recycler has no child views for getChildAt to return.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 400);
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void tappingASectionStoresItsIndexAndOpensIt() {
        grid().getChildAt(0).performClick();

        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Gallery135125.class.getName(), started.getComponent().getClassName());
        assertEquals(0, IndexPreferences.getIndex(home.get()));
    }

    @Test
    public void shareOffersTheAppAndItsStorePage() {
        Menu menu = shadowOf(home.get()).getOptionsMenu();
        assertEquals("Share", menu.findItem(R.id.share).getTitle());
        assertTrue(menu.performIdentifierAction(R.id.share, 0));

        Intent chooser = shadowOf(home.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Photo Gallery") && text.endsWith("details?id=" + home.get().getPackageName()));
    }

    @Test
    public void settingsScreenTurnsAdaptiveColumnsOffForTheNextLayout() {
        // BASE_COLUMNS is 2, so the three spans come from adapting while the setting is on; after
        // it is turned off the same grid is expected to keep the base two.
        assertEquals(3, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());

        assertTrue(shadowOf(home.get()).getOptionsMenu().performIdentifierAction(R.id.settings, 0));
        Intent settingsIntent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        // Home is paused and stopped as it would be under the settings screen. That way the
        // restart below runs onStart again, which installs a new layout manager that reads the
        // setting afresh.
        home.pause().stop();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        ListView list = settings.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        TextView title = list.getChildAt(0).findViewById(android.R.id.title);
        assertTrue("title wraps", title.getMaxLines() > 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("adaptive_columns", true));

        home.restart().resume();
        assertEquals(2, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
    }
}
