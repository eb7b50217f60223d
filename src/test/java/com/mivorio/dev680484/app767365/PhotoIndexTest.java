/*
 * Robolectric tests of the Gallery135125 photo index and where its entries lead. They cover
 * thumbnails loading into a spaced grid, ThumbnailRequest dropping stale results, and opening the
 * viewer at the tapped photo through the interstitial. They also cover sharing through the asset
 * content provider and the two wallpaper paths: a public copy with an attach-data chooser after a
 * storage permission request, or a direct set when no app takes it. Helpers lay the grid out at
 * 320 by 400, pick long-press items by title, poll until a thumbnail's tag clears, and read asset
 * lengths.
 */
package com.mivorio.dev680484.app767365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Gallery135125 index = Robolectric.buildActivity(Gallery135125.class).setup().get();

    private RecyclerView grid() {
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 400);
        return grid;
    }

    /** Selects the long-press menu item of the grid entry at that position. */
    private void longPressMenu(int position, int title) {
        // The builder collects what the entry's view adds for its context menu; the matching item
        // is then handed to the activity as a real selection would be.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        grid().getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().equals(index.getString(title))) {
                index.onContextItemSelected(item);
                return;
            }
        }
        fail("no menu item " + index.getString(title));
    }

    static void idleUntilLoaded(ImageView view) throws InterruptedException {
        // Loading ends when onLoaded clears the tag. The decode runs on ThumbnailCache's worker
        // thread and posts to the main looper, so the loop sleeps and idles that looper, giving up
        // after 500 rounds of 10 ms, about five seconds.
        for (int i = 0; i < 500 && view.getTag() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void gridShowsEverySpacedThumbnailOnceLoaded() throws Exception {
        RecyclerView grid = grid();
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            idleUntilLoaded(thumbnail);
            assertNull(thumbnail.getTag());
            assertNotNull(thumbnail.getDrawable());
        }
        // The first entry starts 2 pixels in from the grid's left edge, the left inset of the
        // spacing between thumbnails.
        assertEquals(2, grid.getChildAt(0).getLeft());
    }

    @Test
    public void aLoadedThumbnailIsSetOnlyWhileTheViewStillWaitsForIt() {
        ImageView view = new ImageView(app);
        // The tag names photo_1 as the awaited asset: a result for photo_3 is stale and ignored,
        // while one for photo_1 sets the drawable and clears the tag.
        view.setTag("Gallery135125/gallery_0/photo_1.jpg");
        BitmapDrawable drawable = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        new ThumbnailRequest(view, "Gallery135125/gallery_0/photo_3.jpg").onLoaded(drawable);
        assertNull(view.getDrawable());
        new ThumbnailRequest(view, "Gallery135125/gallery_0/photo_1.jpg").onLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnceAtThatPhoto() {
        grid().getChildAt(1).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery135125_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // A second started activity would mean the viewer opened both directly and from the
        // interstitial's callback.
        assertNull("started once, through the interstitial", shadowOf(index).getNextStartedActivity());
        assertEquals("no ad fills the banner", 0, ((ViewGroup) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void sharingAPhotoHandsOnItsAssetProviderUri() throws Exception {
        longPressMenu(1, R.string.photo_context_menu_share);

        // The share intent is the chooser's EXTRA_INTENT; its stream URI is the provider authority
        // plus the asset path of photo_2, the entry at position 1.
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev680484.app767365.provider.FileAssetProvider/Gallery135125/gallery_0/photo_2.jpg",
                uri.toString());

        ContentResolver resolver = app.getContentResolver();
        // The provider is expected to report the file name as _display_name and the asset's length
        // as _size, and to stream the asset byte for byte.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
            assertEquals(fileLength("photo_2.jpg"), cursor.getLong(cursor.getColumnIndex("_size")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream shared = resolver.openInputStream(uri); InputStream asset = app.getAssets().open("Gallery135125/gallery_0/photo_2.jpg")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void assetProviderRefusesAMissingPhoto() {
        Uri missing = Uri.parse("content://com.mivorio.dev680484.app767365.provider.FileAssetProvider/Gallery135125/gallery_0/none.jpg");
        try (Cursor cursor = app.getContentResolver().query(missing, null, null, null, null)) {
            // For a missing asset the cursor still has a row but no _size column, and opening it
            // throws FileNotFoundException naming the URI.
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex("_size"));
        }
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void wallpaperAsksForStorageWithARationaleThenOffersTheCopy() throws Exception {
        // With the permission denied and a rationale due, the wallpaper item shows the rationale
        // dialog first; its positive button leads to the permission request with code 2.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        longPressMenu(2, R.string.photo_context_menu_wallpaper);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is passed straight to the activity under the same request code. The activity
        // then copies photo_3, the entry at position 2, into the public Pictures directory and
        // starts a chooser over ACTION_ATTACH_DATA on a media-store URI.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BMX Wallpapers/wallpaper.jpg");
        assertEquals(fileLength("photo_3.jpg"), copy.length());
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    @Config(shadows = PhotoIndexTest.WallpaperShadow.class)
    public void withoutASetAsAppTheWallpaperIsSetDirectlyAndReportedOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an unresolvable intent fail, so no app takes the
        // set-as chooser and the activity sets the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a change not asked for", 0, ShadowToast.shownToastCount());

        longPressMenu(0, R.string.photo_context_menu_wallpaper);
        // Two change broadcasts after a single request still yield one toast, so success is
        // reported once per request.
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();

        // 1 means the photo went to setStream exactly once.
        assertEquals(1, WallpaperShadow.streams);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * openFd gives the stored length of an uncompressed asset, which is what the copy and the
     * provider's _size are compared with.
     */
    static long fileLength(String photo) throws Exception {
        try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd("Gallery135125/gallery_0/" + photo)) {
            return fd.getLength();
        }
    }

    /**
     * Robolectric's own wallpaper shadow needs a class that SDK 35 lacks; this one counts the
     * streams set.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Counts setStream calls; the method returns 1 as the wallpaper id.
         */
        static int streams;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            streams++;
            return 1;
        }
    }
}
