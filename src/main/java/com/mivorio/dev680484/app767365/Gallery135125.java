/*
 * Shows photo thumbnails listed in a string-array resource and stored as assets in a fixed folder.
 * A tap opens a content activity, and a long press opens a context menu with set-as-wallpaper and
 * share actions. The nested holders put the action code in each menu item's group id and the
 * adapter position in its item id, and onContextItemSelected reads both back. Setting the
 * wallpaper may need the external-storage write permission first, and the grant callback resumes
 * from pendingPosition. The asset is then either copied to public Pictures storage and handed to a
 * "set as" chooser through a MediaStore content Uri, or streamed into WallpaperManager. Only the
 * direct stream sets wallpaperPending, which the registered wallpaper-changed receiver reads to
 * show a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so that taps in the nested static holder classes reach onPhotoClick
 * on this activity.
 */
public class Gallery135125 extends MivorioActivity implements ItemClickListener {

    // Layout management types
    public final static int LAYOUT_LIST = 0;
    /**
     * onCreate uses these values to pick the layout manager, and any other value gets a linear
     * list.
     */
    public final static int LAYOUT_GRID = 1;

    /**
     * -1 means not yet loaded, and onCreate reads the saved index from IndexPreferences only while
     * it still holds -1.
     */
    int currentIndex = -1;

    private int initialPosition = -1;

    /**
     * These are static so the nested static holder can read them when it builds its context menu.
     * canSetWallpaper is read from FeatureFlags once, when the class is first loaded, and is not
     * read again.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;
    private static ActivityHelper activityHelper = new ActivityHelper();

    // Declare the thumbnail grid
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoGridAdapter adapter;
    /**
     * Set to true just before WallpaperManager.setStream and set back on IOException or when the
     * receiver handles the change. This lets the receiver tell a wallpaper set by this activity
     * apart from any other wallpaper change.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy. It is an inner class, not a static
     * one, so it can read and clear wallpaperPending.
     */
    private final BroadcastReceiver wallpaperReceiver = new Gallery135125.WallpaperReceiver();
    /**
     * Keeps the chosen position across the asynchronous permission request, because
     * onRequestPermissionsResult has only the request code to go on.
     */
    private int pendingPosition;
    int pendingRequestCode;

    /**
     * Both are computed in onCreate from the display size, and columnWidth is also passed to the
     * adapter as the square thumbnail size.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = LAYOUT_GRID;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position and the group id is the action, as set in
        // PhotoViewHolder.onCreateContextMenu: 1 is wallpaper and 3 is share.
        int index = item.getItemId();
        // A holder with no adapter position at menu time gives NO_POSITION as the item id, and
        // that item is passed to the superclass instead.
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1: {
                if (canSetWallpaper) {
                    // Request code 2 is the case handled in onRequestPermissionsResult, and the
                    // position is stored because the grant arrives later in a separate callback.
                    pendingRequestCode = 2;
                    pendingPosition = index;
                    // With the permission already granted, the wallpaper is applied at once and no
                    // dialog is shown.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        applyWallpaper(pendingPosition);
                    } else {
                        // The rationale flag is true after an earlier denial. The one listener
                        // handles both dialog buttons, and only the positive button asks again, so
                        // cancel drops the request and pendingPosition is never used.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Explain why the permission is needed, then request it again
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        String[] permissions = new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        ActivityCompat.requestPermissions(Gallery135125.this,
                                                permissions,
                                                pendingRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                }
            }
            break;
            // Nothing in this class adds group 2, since the holder adds only groups 1 and 3, so
            // this case just consumes the item.
            case 2:
                break;
            case 3: {
                // Builds ACTION_SEND with the asset path appended to the app's file-asset provider
                // Uri, and declares image/jpeg whatever the extension. For the entry "a.jpg" the
                // stream is the provider Uri followed by "/Gallery135125/gallery_0/a.jpg". A blank
                // array entry gives an empty path, so shareIntent stays null and nothing is
                // started.
                if (canShare) {
                    String uriString = "";
                    Intent shareIntent = null;
                    if (canShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        uriString = getAssetPath(index);
                        if (uriString != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse(
                                            "content://com.mivorio.dev680484.app767365.provider.FileAssetProvider/"
                                                    + uriString));
                            shareIntent = Intent.createChooser(shareIntent,
                                    getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
            }
            break;
            default:
                return super.onContextItemSelected(item);
        }
        // Returns true for groups 1 to 3 even when a flag blocked the action, so the superclass
        // never sees those items.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the view setup and paired with unregisterReceiver in onDestroy, so it
        // covers the whole life of the activity.
        registerReceiver(wallpaperReceiver, filter);

        if (currentIndex == -1) {
            currentIndex = IndexPreferences.getIndex(this);
        }
        setupActionBar();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Starts from a third of the shorter screen side. With a 1000x1920 display, min(333,
            // 640) is 333, integer 1000/333 is 3, but 1000/333.0 is about 3.003, so spanCount is
            // raised to 4 and columnWidth becomes 1000/4 = 250. With a 1080-wide portrait screen
            // the division is exact: 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            // Rounding spanCount up means the recomputed width is never larger than the first
            // estimate, so the row never overflows the screen.
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }
            // Recompute the column width so the columns fill the screen width
            columnWidth = display.getWidth() / spanCount;

            // The RecyclerView's own size does not depend on its content, so changes to the items
            // do not trigger a full relayout of the view.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case LAYOUT_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // Passes the computed column width as the square thumbnail size, and this activity as
            // the click listener for every holder.
            adapter = new PhotoGridAdapter(this, columnWidth, this);

            // Add the spacing between the grid items
            if (layoutType == LAYOUT_GRID) {
                // Spacing is added only for the grid. The list layout gets no decoration.
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }
        // Attach the ad view to the content ad layout
        AdHelper.setupBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Leaving it out would leak the receiver after
        // the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2 is handled here. Empty grantResults means the request was cancelled,
        // and then nothing is applied. The return keeps this code from reaching the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    applyWallpaper(pendingPosition);

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * On GINGERBREAD or later, or when WallpaperHelper asks for it, the work goes to the chooser.
     * Otherwise the asset stream is handed straight to WallpaperManager, with wallpaperPending
     * raised first so that the broadcast that follows shows the toast. The stream is closed by
     * try-with-resources.
     */
    private void applyWallpaper(int index) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                    WallpaperHelper.shouldUseChooser()) {
                openSetAsChooser(index);
            } else {
                String uriString = getAssetPath(index);
                if (uriString != "") {
                    try (InputStream is = getResources().getAssets().open(uriString)) {
                        wallpaperPending = true;
                        WallpaperManager.getInstance(this).setStream(is);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into public storage, turns the file into a MediaStore content Uri and
     * offers it through an ACTION_ATTACH_DATA chooser, granting read and write access to the Uri.
     * If the copy fails, the file is deleted, findMediaStoreUri returns null and nothing is shown.
     */
    private void openSetAsChooser(int index) {
        if (canSetWallpaper) {
            String setAsUriString = getAssetPath(index);
            if (setAsUriString != "") {
                Uri fileUri = prepareImageUri(index, canSetWallpaper);
                File wallpaperFile = new File(fileUri.getPath());
                // Need to use a content Uri for higher APIs
                Uri contentUri = findMediaStoreUri(this, wallpaperFile);
                if (contentUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(wallpaperIntent,
                            getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException exp) {
                        if (WallpaperHelper.isFallbackAvailable()) {
                            WallpaperHelper.startFallback(this);
                        } else {
                            try {
                                // Set the wallpaper directly from the asset stream
                                if (setAsUriString != "") {
                                    try (InputStream is = getResources().getAssets().open(setAsUriString)) {
                                        wallpaperPending = true;
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                            }
                        }
                    }
                }
            }
        }
    }

    // Use the file to add/update the content store
    private static Uri findMediaStoreUri(Context context, File filePath) {
        // Looks up an image row whose DATA column equals the absolute path and returns the
        // external images Uri with that row's id appended; id 42 gives the base Uri plus "/42".
        // When no row matches and the file exists, a new row holding only DATA is inserted and its
        // Uri returned. A missing file gives null. The cursor is closed on every branch before
        // returning.
        String path = filePath.getAbsolutePath();
        Uri lookupUri;
        String[] projection = new String[]{MediaStore.Images.Media._ID};

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // _ID is the only projected column, so this resolves to column 0.
            int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int id = cursor.getInt(idIndex);
            lookupUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
            cursor.close();
            return lookupUri;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (filePath.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String buildUniqueFileUri(
            String path, String filePrefix, String fileExtension) {
        // Tries prefix plus extension first, then appends 1, 2 and so on. If "wallpaper.jpg" and
        // "wallpaper1.jpg" both exist, the result ends in "wallpaper2.jpg". Only existence is
        // checked here, and copyAsset creates the file later.
        String filename = filePrefix + fileExtension;

        // Check the file does not already exist and build unique file name
        File fileObject = new File(path, filename);
        int suffixIndex = 0;
        while (fileObject.exists()) {
            suffixIndex++;
            filename = filePrefix + suffixIndex + fileExtension;
            fileObject = new File(path, filename);
        }

        return "file://" + path + File.separator + filename;
    }

    // Copy the asset content to the given file
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File temp)
            throws IOException {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // Copies in chunks of 8 KB until read returns -1, so an empty asset gives an empty
            // file.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(temp));
            int dataSize = 0;
            do {
                dataSize = inputStream.read(buffer);
                if (dataSize != -1) {
                    outputStream.write(buffer, 0, dataSize);
                }
            } while (dataSize != -1);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream also flushes its last partial chunk to the file.
            // An IOException raised here is printed and rethrown to prepareImageUri.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Copies the asset into a sub-folder of the public Pictures folder and returns its file Uri
    private Uri prepareImageUri(int index, boolean setAs) {
        File fileObject;
        Uri preparedUri = null;
        String filePrefix = "";
        String fileExtension = "";
        String inputFileName = "";

        String uriString = getAssetPath(index);
        if (uriString != "") {
            Uri assetUri = Uri.parse(uriString);
            if (assetUri != null) {
                inputFileName = assetUri.getLastPathSegment();
                filePrefix = inputFileName;
                fileExtension = inputFileName.substring(inputFileName.lastIndexOf("."));
                if (setAs) {
                    if (inputFileName == null || "".equals(inputFileName)) {
                        filePrefix = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        filePrefix = "wallpaper";
                        fileExtension = inputFileName.substring(inputFileName.lastIndexOf("."));
                    }
                } else {
                    if (inputFileName == null || "".equals(inputFileName)) {
                        filePrefix = "image";
                        fileExtension = ".jpg";
                    }
                }
                String directoryPath = "";
                File publicDirectory;
                // FROYO and later use the public Pictures directory API. Older builds put together
                // the same Pictures path under external storage. Both add the same fixed
                // sub-folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "BMX Wallpapers");
                } else {
                    publicDirectory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "BMX Wallpapers");
                }
                if (!publicDirectory.exists()) {
                    publicDirectory.mkdirs();
                }
                directoryPath = publicDirectory.getAbsolutePath();
                if (directoryPath != null) {
                    String preparedUriString = buildUniqueFileUri(
                            directoryPath, filePrefix, fileExtension);
                    if (preparedUriString != null) {
                        preparedUri = Uri.parse(preparedUriString);
                        if (preparedUri != null) {
                            fileObject = new File(preparedUri.getPath());
                        } else {
                            fileObject = null;
                        }
                    } else {
                        fileObject = null;
                    }
                    if (fileObject != null) {
                        // After a successful copy, the media scanner broadcast gets other apps to
                        // index the file. If the copy fails, which includes openFd being unable to
                        // map a compressed asset, the partial file is deleted. preparedUri is
                        // still returned, so the caller finds no file.
                        try {
                            AssetFileDescriptor assetFileDescriptor =
                                    getResources().getAssets().openFd(uriString);
                            copyAsset(assetFileDescriptor, fileObject);
                            // Ask the media scanner to index the copied file
                            Intent scanFileIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, preparedUri);
                            sendBroadcast(scanFileIntent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            fileObject.delete();
                        }
                    }
                }
            }
        }
        return preparedUri;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery135125_activity_title);
    }

    @Override
    protected final String getScreenName() {
        // A fixed screen name, independent of the localized title from getActivityTitle.
        return "Photo Index";
    }

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean shouldShowRating() {
        // Asks the shared static ActivityHelper with the key "none".
        return activityHelper.shouldShow(this, "none");
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Makes the same banner setup call on the content ad layout as onCreate, after the
        // superclass has refreshed.
        AdHelper.setupBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /*Declare the methods required for the launching and display of the selected photos*/
    @Override
    public final void onPhotoClick(int position) {
        // Loads the content activity class by name and passes the position as "index_position".
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance in the task. If
        // the class cannot be found, the exception is swallowed and the tap does nothing.
        try {
            Class<?> activity =
                    Class.forName("com.mivorio.dev680484.app767365.Gallery135125_Content");
            Intent intent = new Intent(this, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Re-reads the array resource on each call and prefixes the fixed asset folder, and a blank
     * entry gives "". Positions come from the adapter, which reads a different array
     * (photo_index_files), so the two arrays must keep the same order and length, or an index can
     * point at the wrong photo or past the end.
     */
    private String getAssetPath(int index) {
        String[] uris = getResources().getStringArray(
                R.array.Gallery135125_photo_files);
        if (!"".equals(uris[index])) {
            return "Gallery135125/gallery_0/" + uris[index];
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static adapter, so it reaches the activity only through the ItemClickListener it is given.
     * The item count is the length of the thumbnail array.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ThumbnailCache thumbnailCache = null;
        private int thumbnailSize;
        Resources resources;
        String[] photoFiles;

        int photoArrayResId = R.array.Gallery135125_photo_index_files;

        // A reference to the click listener for each item
        private ItemClickListener clickListener;

        public PhotoGridAdapter(Context context, int thumbSize,
                                ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            // The cache comes from ThumbnailCache.getInstance rather than being built here.
            thumbnailCache = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);
            thumbnailSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(
                RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            // Tag the view with the asset path; the tag is cleared once the thumbnail is set
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Builds the same asset path as getAssetPath, but from this adapter's own array.
                // When the cache returns a drawable at once, it is shown directly. Otherwise the
                // ThumbnailRequest, which holds the view and the path, is handed to the cache, and
                // the view keeps the path in its tag.
                String assetUri = "Gallery135125/gallery_0/" + photoFiles[position];
                ThumbnailRequest thumbRequest = new ThumbnailRequest(
                        photoViewHolder.thumbnail, assetUri);
                photoViewHolder.thumbnail.setTag(assetUri);
                BitmapDrawable thumbnailDrawable = thumbnailCache.loadThumbnail(assetUri, thumbRequest);
                if (thumbnailDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(thumbnailDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int index) {
            Context context = viewGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        // Provide a reference to the views for each data item
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                android.view.View.OnClickListener,
                android.view.View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            /**
             * Every item gets the click listener. The context menu is attached only when at least
             * one of the two actions is enabled, and the thumbnail is sized to a size x size
             * square.
             */
            public PhotoViewHolder(View view, int size, ItemClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);

                // Only add a context menu when it has an action to offer
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can return NO_POSITION while the adapter is updating, and
                    // that value is passed to onPhotoClick unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // Each item uses the action code as its group id and the position as its item id,
                // with order 0. onContextItemSelected reads both, so the codes 1 and 3 must match
                // its switch cases.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(
                            1,
                            position, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(
                            3,
                            position, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    // Wallpaper update detection ensures success message changed based on feedback from callback method
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast arrives for every wallpaper change. A toast is shown only when this
            // activity's direct setStream raised the flag, and clearing it means one set gives one
            // toast. The chooser path never raises the flag, so it shows no toast.
            if (wallpaperPending) {
                // Notify the user that the wallpaper was set
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
