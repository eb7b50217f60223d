/*
 * Shows the gallery's photos full-screen in a ViewPager, one PhotoViewerFragment per entry of the
 * photo file array, with caption toggling, sharing and setting a photo as wallpaper from both the
 * options menu and a long-press context menu. Caption visibility lives in captionsVisible; it is
 * saved across recreation and pushed into fragments when pages are created, selected, scrolled or
 * toggled. Sharing copies the asset into private storage and hands a provider URI to a chooser.
 * Wallpaper actions go through the storage-permission request first. They then either copy the
 * asset to a public pictures folder and offer a "set as" chooser, or stream it straight to
 * WallpaperManager. A registered receiver confirms the change.
 */
package com.mivorio.dev680484.app767365;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery135125_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Returned by getScreenName.
	 */
	private static final String ACTIVITY_TITLE = "Photo";
	
    /**
     * Bundle key written by onSaveInstanceState and read back in both onCreate and
     * onRestoreInstanceState.
     */
    private final static String KEY_CAPTIONS_STATE = "CaptionState";

    /**
     * Prefix joined to each entry of the photo file array to form its asset path; an entry "a.jpg"
     * becomes "Gallery135125/gallery_0/a.jpg".
     */
    private static final String ASSET_FILES_ROOT = "Gallery135125/gallery_0/";

    /**
     * Context menu items are told apart by group id; MENU_GROUP_DEFAULT serves as the item id and
     * order for every added item.
     */
    private static final int MENU_GROUP_DEFAULT = 0x000;
    private static final int MENU_GROUP_IMAGE = 0x001;
    private static final int MENU_GROUP_SET_AS = 0x002;
    private static final int MENU_GROUP_SHARE = 0x003;

    /**
     * Created in onCreate from R.id.pager; its current item is the page every share, wallpaper and
     * caption action works on.
     */
    PhotoViewPager pager;
    PhotoPagerAdapter adapter;
    int currentIndex = -1;

    //settings
    // whether the start position is read from the launching intent
    private boolean useIntentPosition = true;
    // whether images can be set as wallpaper
    private boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    // whether images can be shared
    private boolean canShare = true;
    // whether captions can be toggled
    private boolean canToggleCaptions = true;

    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    // set while a wallpaper change requested by this screen is pending
    private boolean wallpaperPending = false;

    /**
     * Set to 2 by requestStoragePermission, matching the case handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    // current caption visibility
    private boolean captionsVisible = canToggleCaptions;
    /**
     * Null until onCreate fetches the shared instance; every fragment built by getItem receives
     * it.
     */
    private ThumbnailCache thumbnailCache = null;
    /**
     * Static, so one helper is shared by every instance of this screen; shouldShowRating consults
     * it.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    // reports a successful wallpaper change requested by this screen
    final class WallpaperReceiver extends BroadcastReceiver
	{
		/**
		 * Runs for every wallpaper change on the device, not only changes made here.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The flag limits the toast to a change this screen started, and clearing it means
			// only the first broadcast after a request shows it.
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Pushes caption visibility into the fragment at index. instantiateItem hands back the
	 * fragment the pager already holds at that position, or has the adapter build one.
	 * Out-of-range indexes are dropped, such as position + 1 on the last page during a scroll.
	 */
	private void applyCaptionState(int index, boolean isVisible, boolean reset)
    {
        //ignore out-of-bounds requests
        if (index < 0 || index >= adapter.getCount())
        {
            return;
        }

        //find our fragment
        PhotoViewerFragment thisItem = (PhotoViewerFragment)adapter.instantiateItem(pager, index);

        //apply the change to the fragment
        if (thisItem != null)
        {
            thisItem.setCaptionState(isVisible, reset);
        }
    }
    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * builds its content URI from the row's _ID. If no row matches but the file exists, it inserts
     * a new row holding that path and returns the inserted URI. It returns null when neither
     * applies.
     */
    private static Uri findMediaStoreUri(final Context context, final File file) {
        Uri attachmentUri = null;
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{file.getAbsolutePath()}, null);

        // Only the first matching row is used if several rows share the path.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            attachmentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            attachmentUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both branches, after its id has been read.
        if (cursor != null) {
            cursor.close();
        }

        return attachmentUri;
    }

    private static String buildUniqueFileUri(final String parentPath, final String baseFileName, final String extension) {
        String fileName = baseFileName + extension;
        File file = new File(parentPath, fileName);
        int count = 0;
        while (file.exists()) {
            count++;
            fileName = baseFileName + count + extension;
            file = new File(parentPath, fileName);
        }

        return "file://" + parentPath + File.separator + fileName;
    }

    // when imageOnly is set the copy is named "wallpaper", otherwise it keeps the original name
    private Uri prepareImageUri(int imageIndex, boolean imageOnly) {
        // Copies the asset at imageIndex into a uniquely named file in the shared pictures folder
        // and returns that file's URI, or null when the index has no asset.
        Uri src = null;
        Uri dst = null;
        String assetFilePath = getAssetPath(imageIndex);
        if (assetFilePath != "")
            src = Uri.parse(assetFilePath);

        if (src != null) {
            String originalFilename = src.getLastPathSegment();
            // The extension keeps its dot: a last segment "sea.png" gives ".png".
            String originalFileExt = originalFilename.substring(originalFilename.lastIndexOf("."));

            String fileBaseName = originalFilename;
            String fileExtension = originalFileExt;

            // With imageOnly the base becomes "wallpaper", so "sea.png" is saved as wallpaper.png,
            // or wallpaper1.png if that name is taken; otherwise the original name is kept as the
            // base.
            if (imageOnly) {
                // Extract file extension if we can otherwise default to ".jpg"
                if (originalFilename != null && !"".equals(originalFilename)) {
                    fileExtension = originalFilename.substring(originalFilename.lastIndexOf("."));
                    fileBaseName = "wallpaper";
                } else {
                    fileBaseName = "wallpaper";
                    fileExtension = ".jpg";
                }
            } else if (originalFilename == null || "".equals(originalFilename)) {
                fileBaseName = "image";
                fileExtension = ".jpg";
            }

            File destDir;

            // API 8 and later use the system's public pictures directory; older versions build a
            // Pictures path under the external storage root. Both resolve to the same named
            // subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BMX Wallpapers");
            else
                destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BMX Wallpapers");

            // The folder tree must exist before the copy opens its output stream, or
            // FileOutputStream fails.
            if (!destDir.exists())
                destDir.mkdirs();

            String uriString = destDir.getAbsolutePath();
            if (uriString != null)
                uriString = buildUniqueFileUri(uriString, fileBaseName, fileExtension);

            if (uriString != null) {
                dst = Uri.parse(uriString);
                if (dst != null) {
                    File dstFile = new File(dst.getPath());
                    if (dstFile != null) {
                        try {
                            // The destination URI is returned even when this copy throws; a
                            // partial copy is deleted, so findMediaStoreUri inserts no row for it.
                            AssetFileDescriptor afd = getResources().getAssets().openFd(assetFilePath);
                            copyAsset(afd, dstFile);

                            // Asks the media scanner to index the new file so galleries and the
                            // MediaStore lookup in findMediaStoreUri can see it.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dst));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // Removes whatever part of the file was written before the failure.
                            dstFile.delete();
                        }
                    }
                }
            }
        }

        return dst;
    }

    /**
     * Streams the descriptor's bytes unchanged into destinationFile in 8 KB chunks. Any
     * IOException is printed and rethrown to the caller. The finally block closes input before
     * output; if closing input throws, output is left open.
     */
    private static void copyAsset(final AssetFileDescriptor afd, final File destinationFile) throws IOException {
        // All we are doing is copying bytes from one location
        // to the other.
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buff = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());

            output = new BufferedOutputStream(new FileOutputStream(destinationFile));

			/*
			 * Read the InputStream (which is coming direct from the asset) and write that
			 * to the BufferedOutputStream (which is going to write to a file). There is no processing done on these
			 * bytes so no translation/conversion is done. The "buff" here is just being used as a storage for the
			 * read then write. The bytes should end up being exactly the same.
			 */
            int len = -1;
            while ((len = input.read(buff)) != -1) {
                output.write(buff, 0, len);
            }
        } catch (final IOException io) {
            io.printStackTrace();
            throw io;
        }
        finally {
            // Cleanup (always) the streams
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (final IOException io) {
                io.printStackTrace();
                throw io;
            }
        }
    }

    /**
     * Both buttons share one listener, so the listener must check which to tell OK from Cancel, as
     * requestStoragePermission does.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener)
	{
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(message)
				.setPositiveButton(android.R.string.ok, onClickListener)
				.setNegativeButton(android.R.string.cancel, onClickListener)
				.create().show();
	}

   /**
    * Builds an ACTION_SEND intent. It carries a copy of the asset saved in the app's private
    * files directory and exposed through a content URI. Returns null when
    * sharing is off, the index has no asset, or any step throws.
    */
   private Intent createShareIntent(int position) {
       Intent intent = null;

       if (canShare) {
           intent = new Intent(Intent.ACTION_SEND);
           intent.setType("image/*");

           // The asset path is resolved per call from the resource array, so an index past the end
           // yields no share.
           String assetFilePath = getAssetPath(position);
           if (assetFilePath != "") {

               // The extension keeps its dot. The cache file becomes "<current millis>.jpg", so
               // repeated shares never collide.
               String extension = assetFilePath.substring(assetFilePath.lastIndexOf("."));
               String cacheFileName = System.currentTimeMillis() + extension;
               File cacheFile = new File(getFilesDir(), cacheFileName);

               // Try-with-resources closes the asset stream and the cache file even when the copy
               // throws.
               try (InputStream assetStream = getAssets().open(assetFilePath);
                       FileOutputStream output = new FileOutputStream(cacheFile)) {
                   byte[] buffer = new byte[1024];
                   int size = 0;
                   // The loop stops as soon as read returns 0 or -1.
                   while ((size = assetStream.read(buffer, 0, buffer.length)) > 0) {
                       output.write(buffer, 0, size);
                   }

                   // The authority must equal the package name plus ".provider", matching a
                   // provider declared for this app, or getUriForFile throws and the catch below
                   // drops the intent.
                   Uri path = FileProviderWrapper.getUriForFile(getApplicationContext(),
                                getPackageName() + ".provider",
                                cacheFile);

                   // Without this grant the receiving app cannot open the provider URI.
                   intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                   intent.putExtra(Intent.EXTRA_STREAM, path);

               } catch (Exception e) {
                   // Any failure in copying or URI lookup yields null, so the callers start no
                   // activity.
                   intent = null;
               }
           } else {
               intent = null;
           }
       }

       return intent;
   }

    /**
     * Wraps the share intent in a chooser. Returns null whenever createShareIntent does.
     */
    private Intent createShareChooser(int position)
    {
        Intent chooser = null;
        if (canShare)
        {
            Intent sendIntent = createShareIntent(position);

            if(sendIntent != null) {
                // The chooser title comes from R.string.share_using.
                chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Maps a page index to its asset path. It returns an empty string for a negative index, an
     * index at or past the array's length, or an empty entry.
     */
    private String getAssetPath(int index)
    {
        Resources res = getResources();
        String[] photoFileNames = res.getStringArray(R.array.Gallery135125_photo_files);

        if(index < 0 || index >= photoFileNames.length || "".equals(photoFileNames[index]))
            return "";
        return ASSET_FILES_ROOT + photoFileNames[index];
    }

    /**
     * On API 9 and later, or when WallpaperHelper asks for a chooser, control passes to
     * setWallpaperOrChooser. Otherwise the asset is streamed directly into WallpaperManager.
     */
    private void setWallpaper(int index)
    {
        if(canSetWallpaper)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.shouldUseChooser()) {
                setWallpaperOrChooser(index);
            } else {
                String filePath = getAssetPath(index);
                if (filePath != "") {
                    try (InputStream assetStream = getResources().getAssets().open(filePath)) {
                        // The flag is set before setStream so the change broadcast finds it set
                        // and shows the success toast.
                        wallpaperPending = true;
                        WallpaperManager.getInstance(this).setStream(assetStream);
                    } catch (IOException e) {
                        // On failure the flag is cleared, so a later unrelated wallpaper change
                        // shows no success toast.
                        wallpaperPending = false;
                        Toast.makeText(Gallery135125_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset to public storage, resolves or creates its MediaStore URI, and offers an
     * ACTION_ATTACH_DATA chooser so another app can apply it.
     */
    private void setWallpaperOrChooser(int index)
    {
        if (canSetWallpaper) {
            String filePath = getAssetPath(index);
            if (filePath != "") {
                // canSetWallpaper is true inside this branch, so the copy is always named
                // "wallpaper" plus the original extension.
                Uri fileUri = prepareImageUri(index, canSetWallpaper);
                Uri attachmentUri = null;

                File filename = new File(fileUri.getPath());
                // A MediaStore content URI lets the chosen app open the image through the content
                // resolver instead of a file path.
                attachmentUri = findMediaStoreUri(this, filename);

                if (attachmentUri != null) {
                    Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                    final String mime = "image/*";
                    i.setDataAndType(attachmentUri, mime);
                    // The MIME type is also passed as a plain extra beside the typed data.
                    i.putExtra("mimeType", mime);
                    // Grant read and write permission to the URI being pointed to
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.isFallbackAvailable()) {
                            WallpaperHelper.startFallback(this);
                        } else {
                            try {
                                if (filePath != "") {
                                    try (InputStream assetStream = getResources().getAssets().open(filePath)) {
                                        wallpaperPending = true;
                                        WallpaperManager.getInstance(this).setStream(assetStream);
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(Gallery135125_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                //do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for both wallpaper menu actions. With write permission already granted, it sets
     * the current page as wallpaper at once. Otherwise it requests the permission with code 2,
     * after a rationale dialog when the system says one is due. onRequestPermissionsResult then
     * continues once the user grants it.
     */
    private void requestStoragePermission()
	{
		permissionRequestCode = 2;
		final String writeExternal = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if(android.support.v4.content.ContextCompat.checkSelfPermission(this, writeExternal) != PackageManager.PERMISSION_GRANTED)
		{
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, writeExternal))
				showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Only OK issues the request; Cancel leaves nothing pending.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								ActivityCompat.requestPermissions(Gallery135125_Content.this, new String[]{writeExternal}, permissionRequestCode);
							}
						}
					});
			else
				ActivityCompat.requestPermissions(this, new String[]{writeExternal}, 2);
		}
		else
			setWallpaper(pager.getCurrentItem());
	}

    /**
     * Supplies one PhotoViewerFragment per photo file entry and tracks the live fragment at each
     * position through weak references. Caption toggles can then reach pages the pager still
     * holds, and destroyed ones are not kept alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps position to its fragment. Cleared references stay as entries, so get() on them can
         * return null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // The count is the file array's length; getItem indexes the title and caption arrays
            // by the same position, so they must be at least as long.
            Resources res = getResources();
            String[] arr = res.getStringArray(R.array.Gallery135125_photo_files);
            return arr.length;
        }

		@Override
		public Fragment getItem(int position)
		{
			Fragment ret = null;
			Resources res = getResources();
			if(res != null)
			{
				String[] photoFileNames = res.getStringArray(R.array.Gallery135125_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery135125_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery135125_photo_captions);

				if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
					// Each new fragment gets captionsVisible as it stands at creation, which is
					// how pages built after a toggle pick up the new state.
					ret = PhotoViewerFragment.newInstance(ASSET_FILES_ROOT + photoFileNames[position], photoTitles[position], photoCaptions[position], captionsVisible, thumbnailCache);
				}
			}
			return ret;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference makes later lookups in onOptionsItemSelected see null for
            // this position.
            WeakReference<Fragment> wr = fragmentRefs.get(position);
            if(wr != null)
                wr.clear();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The cast below requires every item this adapter produces to be a
			// PhotoViewerFragment.
			Object instantiatedItem = super.instantiateItem(container, position);

            if(instantiatedItem != null) {
                PhotoViewerFragment thisItem = (PhotoViewerFragment) instantiatedItem;

                WeakReference<Fragment> wr = fragmentRefs.get(position);
                if(wr != null)
                    wr.clear();

                // Replaces any older reference for this position after clearing it.
                fragmentRefs.put(position, new WeakReference<>(thisItem));
            }

			return instantiatedItem;
		}
    }

    @Override
    protected String getScreenName() {
        return ACTIVITY_TITLE;
    }

    // page selected
    @Override
    public void onPageSelected(final int position) {
        pager.cachedPage = null;
        // Syncs the newly selected page without a reset.
        applyCaptionState(position, captionsVisible, false);
    }
	
	// page scrolled
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// During a swipe both the page at position and the one entering from its right get the
		// current state; position + 1 past the last page is ignored by applyCaptionState.
		applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
	}
	
	// scroll state changed
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery135125_activity_title);
    }

    @Override
    protected boolean shouldShowRating() {
        return activityHelper.shouldShow(this, "none");
    }

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getThemeStyle() {
        // Each unpinned detail style from the base class is swapped for its pinned counterpart;
        // any other style passes through unchanged.
        int defaultPrimaryTheme = super.getThemeStyle();
        if (defaultPrimaryTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            defaultPrimaryTheme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (defaultPrimaryTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            defaultPrimaryTheme = R.style.DetailOverrides_PinnedNoImage;
        }
        return defaultPrimaryTheme;
    }



    @Override
    public void setupAds() {

        super.setupAds();

        // Attaches the content banner to the layout's ad container after the base setup.
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.setupBanner(this, adLayout, AdConfig.Placement.CONTENT);

    }

    @Override
    protected boolean isAdsEnabled() {
        return true;
    }

    @Override
    public void onBackPressed()
	{
        super.onBackPressed();
    }

    /**
     * Dispatches on the item's group id. The share and wallpaper groups consume the event,
     * MENU_GROUP_SET_AS is consumed with no action, and any other group goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
	{
        //the current item is assumed to be the one the menu was opened for
        int pos = pager.getCurrentItem();
        if(pos != -1)
        {
            switch (item.getGroupId()) {
                case MENU_GROUP_SHARE:
                    if (canShare) {
                        Intent chooser = createShareChooser(pos);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    break;
                case MENU_GROUP_IMAGE:
                    if (canSetWallpaper)
					{
                        // Wallpaper goes through the permission step, which then sets the current
                        // page.
                        requestStoragePermission();
                    }
                    break;
                case MENU_GROUP_SET_AS:
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The theme is applied right after the base onCreate and before any view lookups below.
        applyTheme();

        // A saved caption state wins, defaulting to true if the key is missing. On first launch
        // the state comes from canToggleCaptions. This must run before the adapter is built so
        // the first fragments get it.
        captionsVisible = ((savedInstanceState == null) ? canToggleCaptions : savedInstanceState.getBoolean(KEY_CAPTIONS_STATE, true));

        // Fetched before the adapter is created so getItem passes a non-null cache to the first
        // fragments.
        thumbnailCache = ThumbnailCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The adapter must be set before setCurrentItem below, or there are no pages to move to.
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        if(useIntentPosition) {
            int extra = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing "index_position" extra leaves -1, and the pager stays on page 0.
                extra = extras.getInt("index_position", -1);
            }
            if (extra != -1) {
                // false jumps straight to the page without a scroll animation.
                pager.setCurrentItem(extra, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.setupBanner(this, adLayout, AdConfig.Placement.CONTENT);

    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// The item ids and order all use MENU_GROUP_DEFAULT; onContextItemSelected tells items
		// apart by group id only.
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if(canSetWallpaper)
			menu.add(MENU_GROUP_IMAGE, MENU_GROUP_DEFAULT, MENU_GROUP_DEFAULT, R.string.photo_context_menu_wallpaper);

        if(canShare)
		    menu.add(MENU_GROUP_SHARE, MENU_GROUP_DEFAULT, MENU_GROUP_DEFAULT, R.string.photo_context_menu_share);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Items for disabled features are removed from the inflated menu; share is added in code.
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if(menu != null)
        {
            if(!canToggleCaptions) {
                menu.removeItem(R.id.captions);
            }

            if(!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            // Group 0 with id R.id.share, which onOptionsItemSelected matches.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        switch (item.getItemId()) {
            case R.id.share:
                // A null chooser, from an empty asset path or a failed copy, is silently skipped.
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null) {
                    startActivity(chooser);
                }
                result = true;
                break;
            case R.id.captions:
                //cycle the captions
                //note that the view pager pre-emptively pulls the items before and after into the view,
                //so long as they await instantiation immediately after this runs they will receive the new value
                captionsVisible = !captionsVisible;
                int currentIndex = pager.getCurrentItem();

                //apply the change to the new item, then reset the old ones to their correct and potentially changed size
                applyCaptionState(currentIndex, captionsVisible, true);

                //reset the ones that aren't current
                for (int i = 0; i < adapter.getCount(); i++) {

                    // Positions with no entry or a cleared reference are skipped; those fragments
                    // get the new state from getItem when rebuilt.
                    Fragment wrf = null;
                    WeakReference<Fragment> wr = adapter.fragmentRefs.get(i);
                    if(wr != null) {
                        wrf = wr.get();
                    }
                    PhotoViewerFragment thisItem = (PhotoViewerFragment) wrf;

                    // The current page was already updated above with reset set to true.
                    if (i == currentIndex) {
                        continue;
                    }

                    //apply the change to the other item
                    if (thisItem != null) {
                        thisItem.setCaptionState(captionsVisible, false);
                    }
                }
                result = true;
                break;
            case R.id.set_as_wallpaper:

                // Same permission route as the context menu's wallpaper item.
                requestStoragePermission();

                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

	@Override
	public void onPause()
	{
		super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
        switch (requestCode) {
            // Code 2 is the one requestStoragePermission uses; only the first result is checked
            // because that request asks for a single permission.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null)
        {
            // Missing key defaults to true, as in onCreate; this runs before the base class
            // restores views and fragments.
            captionsVisible = savedInstanceState.getBoolean(KEY_CAPTIONS_STATE, true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Read back in onCreate and onRestoreInstanceState under the same key.
            savedInstanceState.putBoolean(KEY_CAPTIONS_STATE, captionsVisible);
        }
    }

	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
}
