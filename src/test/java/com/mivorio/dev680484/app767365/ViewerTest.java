/*
 * Robolectric tests of the photo viewer activity, opened at position 2. They cover the first
 * page's title, caption, loaded photo and theme, and the captions menu item, which must hide the
 * caption on every live page and keep it hidden, with the position, after recreation. Sharing must
 * hand a copy of the photo through the app's file provider inside a chooser and start nothing when
 * the copy cannot be written. The photo's two-item context menu includes a wallpaper action that
 * requests storage permission. The last test covers AspectRatioImageView's sizing. Each test
 * starts from the activity set up in the field, and helpers measure and lay out the pager so its
 * pages exist before they are read.
 */
package com.mivorio.dev680484.app767365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup runs the activity through create, start and resume, so each test gets a live viewer;
     * index_position picks the page it opens on, which the tests check as 2.
     */
    private ActivityController<Gallery135125_Content> viewer = Robolectric.buildActivity(Gallery135125_Content.class,
            new Intent(app, Gallery135125_Content.class).putExtra("index_position", 2)).setup();

    /**
     * Measuring at an exact 320 by 400 and laying out makes the pager build its pages; the menu
     * tests call this first so the action has pages to reach.
     */
    private PhotoViewPager pager() {
        PhotoViewPager pager = (PhotoViewPager) viewer.get().findViewById(R.id.pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 320, 400);
        return pager;
    }

    private View currentPage() {
        PhotoViewPager pager = pager();
        return ((PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private Uri sharedUri() {
        // The started activity is a chooser whose EXTRA_INTENT holds the send intent;
        // getNextStartedActivity takes it off Robolectric's queue, so a later call sees only
        // activities started after it.
        Intent send = shadowOf(viewer.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        View page = currentPage();
        assertEquals(2, pager().getCurrentItem());
        List<String> texts = AppStart.texts(page, new java.util.ArrayList<String>());
        assertEquals(List.of("Blue triangle", "A square photo: a blue triangle on yellow."), texts);
        ImageView photo = page.findViewById(R.id.photo);
        PhotoIndexTest.idleUntilLoaded(photo);
        assertEquals(400, photo.getDrawable().getIntrinsicWidth());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.get().getThemeStyle());
    }

    @Test
    public void captionsTurnOffOnEveryLivePageAndStayOffAfterRecreation() {
        pager();
        // Selecting the captions item once must hide the caption on every page the pager holds,
        // not only the current one.
        viewer.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        PhotoViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(View.GONE, pager.getChildAt(i).findViewById(R.id.caption).getVisibility());
        }

        // recreate destroys the activity and builds a new one from its saved state; the returned
        // controller must replace the field so later helpers read the new activity.
        viewer = viewer.recreate();
        assertEquals(View.GONE, currentPage().findViewById(R.id.caption).getVisibility());
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void shareHandsOnACopyThatTheReceivingAppCanOpen() throws Exception {
        pager();
        viewer.get().onOptionsItemSelected(new RoboMenuItem(R.id.share));

        Uri uri = sharedUri();
        // The URI must name the app's provider authority, the files root and a numeric .jpg name,
        // so the copy does not keep the asset's name.
        assertTrue(uri.toString(), uri.toString().matches("content://com.mivorio.dev680484.app767365.provider/files/\\d+\\.jpg"));
        // Through the file provider the cursor has one row: column 0 is the display name and
        // column 1 is the size in bytes, which must equal the asset's length.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(uri.getLastPathSegment(), cursor.getString(0));
            assertEquals(PhotoIndexTest.fileLength("photo_3.jpg"), cursor.getLong(1));
        }
        // The receiving side reads through the content resolver, and its bytes must match the
        // bundled asset exactly.
        try (InputStream shared = app.getContentResolver().openInputStream(uri);
                InputStream asset = app.getAssets().open("Gallery135125/gallery_0/photo_3.jpg")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }

        // Where the copy cannot be written, the share ends without starting anything.
        File files = app.getFilesDir();
        // Removing the copy and then the files directory, and putting an empty file at that path,
        // leaves no directory to write a new copy into.
        new File(files, uri.getLastPathSegment()).delete();
        files.delete();
        new FileOutputStream(files).close();
        viewer.get().onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertNull(shadowOf(viewer.get()).getNextStartedActivity());
    }

    @Test
    public void photoLongPressOffersShareAndWallpaper() {
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer.get());
        currentPage().findViewById(R.id.photo).createContextMenu(menu);
        // Two items: index 0 is the wallpaper action and index 1 shares.
        assertEquals(2, menu.size());
        MenuItem share = menu.getItem(1);
        assertEquals(app.getString(R.string.photo_context_menu_share), share.getTitle());
        // Sharing from the context menu must also start a chooser whose send intent carries a .jpg
        // URI.
        viewer.get().onContextItemSelected(share);
        assertTrue(sharedUri().toString().endsWith(".jpg"));

        // With storage write permission denied, the wallpaper item must request it with request
        // code 2 instead of acting.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.get().onContextItemSelected(menu.getItem(0));
        assertEquals(2, shadowOf(viewer.get()).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering a granted result for code 2 completes the action, which must be an
        // ACTION_ATTACH_DATA intent wrapped in a chooser.
        viewer.get().onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent attach = shadowOf(viewer.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    @Test
    public void aspectRatioImageViewFitsThePhotoInsideItsLimitsAndItsParentsShare() {
        // adjust is width|height, so both dimensions may change to fit the drawable's ratio.
        ImageView view = new AspectRatioImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height").build());
        view.setImageDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)));
        // Worked case: a 600 by 200 drawable (3:1) under an at-most 300 limit gets width 300 and
        // height 300 / 3 = 100.
        int limit = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        view.measure(limit, limit);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());

        // The parent carrying the pager's id is 200 wide, and ratioParent points at it.
        FrameLayout parent = new FrameLayout(app);
        parent.setId(R.id.pager);
        parent.setLayoutParams(new FrameLayout.LayoutParams(200, 400));
        AttributeSet halfOfPager = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height").addAttribute(R.attr.ratioParent, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").build();
        ImageView capped = new AspectRatioImageView(app, halfOfPager);
        capped.setImageDrawable(view.getDrawable());
        parent.addView(capped);
        capped.measure(limit, limit);
        // widthRatio 0.5 caps the width at 200 * 0.5 = 100, so the height is 100 / 3, truncated to
        // 33.
        assertEquals(100, capped.getMeasuredWidth());
        assertEquals(33, capped.getMeasuredHeight());

        // Attached to a window with no ancestor of that id, the walk ends at the window's root.
        ImageView unmatched = new AspectRatioImageView(app, halfOfPager);
        unmatched.setImageDrawable(view.getDrawable());
        viewer.get().setContentView(unmatched);
        unmatched.measure(limit, limit);
        // With no matching ancestor only the 300 limit applies, so the width is the same as in the
        // first case.
        assertEquals(300, unmatched.getMeasuredWidth());
    }
}
