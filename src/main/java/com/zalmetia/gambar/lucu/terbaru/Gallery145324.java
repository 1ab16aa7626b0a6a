/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the
 * thumbnails from the display and connects ThumbnailAdapter to the RecyclerView. Each
 * ThumbnailHolder sends taps back to the activity through ItemClickListener and builds the context
 * menu, where the group id picks the action and the item id carries the adapter position. The
 * wallpaper action checks the storage permission first, keeping the position in selectedPosition
 * until onRequestPermissionsResult, then exports the asset to public storage and hands a
 * MediaStore Uri to an ATTACH_DATA chooser, or falls back to WallpaperManager. wallpaperPending is
 * shared by setAsWallpaper and WallpaperChangeReceiver, so the success toast appears only after a
 * change this screen asked for.
 */
package com.zalmetia.gambar.lucu.terbaru;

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

public class Gallery145324 extends AndromoActivity implements ItemClickListener {
    /**
     * Computed once when the class loads and read by both the menu code and the holders; when
     * false, no wallpaper menu entry is added and setAsWallpaper returns at once.
     */
    private static boolean canSetWallpaper = !DeviceCheck.isWallpaperUnsupported();
    /**
     * Nothing in this class changes it, so the share entry is always offered and handled.
     */
    private static boolean canShare = true;
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
    /**
     * -1 marks a theme id that is not resolved yet; onCreate fills it in once.
     */
    int themeId = -1;
    private int initialIndex = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter photoAdapter;
    /* Wallpaper-setting stuff */
    private boolean wallpaperPending = false;
    /**
     * Final, so the same instance that onCreate registers is the one onDestroy unregisters.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /* Layout parameters */
    private int thumbnailSize = 0;
    /**
     * Set in onCreate from the display width and passed to GridLayoutManager as the span count.
     */
    private int columnCount = 0;
    /**
     * Selects the LayoutManager in onCreate; only 1 gets a grid and the spacing decoration, and
     * any other value falls back to a vertical list.
     */
    private int layoutType = 1; // VERTICAL=0; GRID=1
    /* Context menu stuff */
    int permissionRequestCode;
    /**
     * Keeps the tapped position across the asynchronous permission request, so
     * onRequestPermissionsResult knows which photo to use.
     */
    private int selectedPosition;

    private Uri exportPhotoToStorage(int photoIndexPosition, boolean forWallpaper) {
        File exportedPhotoFile = null;

        String photoFilePath = getPhotoPath(photoIndexPosition);
        if (photoFilePath != "") {
            Uri uri = Uri.parse(photoFilePath);
            if (uri != null) {
                String file_name_ext = uri.getLastPathSegment();
                String file_base_name = file_name_ext;
                // Takes the extension from the last dot onward, dot included: "a.b.jpg" gives
                // ".jpg".
                String file_ext = file_name_ext.substring(file_name_ext.lastIndexOf("."));

                if (forWallpaper) {
                    if (file_name_ext != null && !"".equals(file_name_ext)) {
                        file_ext = file_name_ext.substring(file_name_ext.lastIndexOf("."));
                        file_base_name = "wallpaper";
                    } else {
                        file_base_name = "wallpaper";
                        file_ext = ".jpg";
                    }
                } else {
                    if (file_name_ext != null && !"".equals(file_name_ext)) {
                        // Retain defaults
                    } else {
                        file_base_name = "image";
                        file_ext = ".jpg";
                    }
                }

                File destDirectory = null;
                // FROYO and later use the platform's public Pictures directory; older releases
                // build the same path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Gambar");
                } else {
                    destDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Gambar");
                }

                // Creates the whole folder chain when it is missing, so the name check and the
                // copy below have a directory to work in.
                if (!destDirectory.exists()) {
                    destDirectory.mkdirs();
                }
                String destDirectoryAbsPath = destDirectory.getAbsolutePath();
                String uniqueDestFileAbsPath = null;
                if (destDirectoryAbsPath != null) {
                    uniqueDestFileAbsPath = uniqueFilePath(destDirectoryAbsPath, file_base_name, file_ext);
                }

                Uri uniqueDestFileUri = null;
                if (uniqueDestFileAbsPath != null) {
                    uniqueDestFileUri = Uri.parse(uniqueDestFileAbsPath);
                    if (uniqueDestFileUri != null) {
                        exportedPhotoFile = new File(uniqueDestFileUri.getPath());
                    }
                }

                if (exportedPhotoFile != null) {
                    // Extract the file and save on the external storage
                    try {
                        // AssetManager.openFd throws IOException for assets stored compressed in
                        // the package. That ends in the catch below, so the method returns null.
                        copyAssetToFile(getResources().getAssets().openFd(photoFilePath), exportedPhotoFile);
                        // Indexes the new file so galleries and MediaStore can list it.
                        // setAsWallpaper then looks it up by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uniqueDestFileUri));
                        return uniqueDestFileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return uniqueDestFileUri;
            }
        }

        return null;
    }

    private static String uniqueFilePath(String directoryPath, String file_base_name, String file_ext) {
        String file_name_ext = file_base_name + file_ext;
        File dest_file = new File(directoryPath, file_name_ext);
        int fileCount = 0;
        while (dest_file.exists()) {
            fileCount++;
            file_name_ext = file_base_name + fileCount + file_ext;
            dest_file = new File(directoryPath, file_name_ext);
        }
        return "file://" + directoryPath + File.separator + file_name_ext;
    }

    // Utility method to copy a file/asset from the AssetManager and save to the file-system
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Streams the asset through an 8 KB buffer. Any read or write error is printed and
            // rethrown, so the caller sees the failure after the finally block has closed the
            // streams.
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // Closes the input first and then the output; closing the buffered output also
                // flushes its last bytes to the file.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset-relative path through the photo_files string array. An empty
     * entry yields "", which every caller reads as "no photo here". A position outside the array
     * makes the indexing throw.
     */
    private String getPhotoPath(int photoIndexPosition) {
        String photoFilePath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery145324_photo_files);
        if (!"".equals(photoFiles[photoIndexPosition])) {
            // Uses the same folder prefix as the thumbnails in onBindViewHolder, but reads the
            // photo_files array instead of photo_index_files at the same position.
            photoFilePath = "Gallery145324/gallery_781651_697570_145324" + "/" + photoFiles[photoIndexPosition];
        }
        return photoFilePath;
    }

    /**
     * Sets the photo at the given position as wallpaper. The chooser route exports the file, gets
     * a MediaStore content Uri for it and starts ATTACH_DATA; the direct route streams the asset
     * into WallpaperManager.
     */
    private void setAsWallpaper(int photoIndexPosition) {
        if (!canSetWallpaper) {
            return;
        }

        // On API 9 and above, or when the chooser is required, the image is exported and offered
        // through ATTACH_DATA. Otherwise it goes directly to WallpaperManager.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.isChooserRequired()) {
            if (canSetWallpaper) {
                // Export the image to storage and then invoke ATTACH_DATA
                String photoFilePath = getPhotoPath(photoIndexPosition);
                if (photoFilePath != "") {
                    // The export has to finish before the lookup below, because the query matches
                    // the MediaStore DATA column against the exported file's absolute path.
                    Uri exportedWallpaperPhotoFileUri = exportPhotoToStorage(photoIndexPosition, true);
                    if (exportedWallpaperPhotoFileUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File f = new File(exportedWallpaperPhotoFileUri.getPath());
                    String filePath = f.getAbsolutePath();

                    // Asks MediaStore for the _ID of a row whose DATA equals the exported path. If
                    // the scan has already indexed it, id 42 gives the Uri
                    // EXTERNAL_CONTENT_URI/42.
                    String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
                    String selection = MediaStore.Images.Media.DATA + "=? ";
                    String[] selectionArgs = new String[]{filePath};
                    Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

                    Uri sharedWallpaperPhotoFileUri = null;
                    if (cur != null && cur.moveToFirst()) {
                        int imgID = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        sharedWallpaperPhotoFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imgID);
                    } else {
                        // sendBroadcast returns without waiting for the scan, so the row may not
                        // exist yet. In that case a row holding just the path is inserted, and its
                        // Uri is used instead.
                        if (f.exists()) {
                            // Create a new ContentValues and insert it into database
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            sharedWallpaperPhotoFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    // Closed on both branches, once the id has been read or the insert has been
                    // done.
                    if (cur != null) {
                        cur.close();
                    }
                    if (sharedWallpaperPhotoFileUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(sharedWallpaperPhotoFileUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the app chosen from the chooser read the content Uri it receives.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            // A chooser starts even when no app takes the intent, so the intent is
                            // started alone then, to throw ActivityNotFoundException.
                            startActivity(intent.resolveActivity(getPackageManager()) != null ? chooserIntent : intent);
                        } catch (ActivityNotFoundException e) {
                            // When no app handles the intent, a registered fallback handler wins
                            // over the direct WallpaperManager route below.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);
                                return;
                            }
                            try {
                                if (photoFilePath != "") {
                                    /**
                                     * Set wallpaper with a given photo from assets directory
                                     */
                                    try {
                                        // Set before setStream so the ACTION_WALLPAPER_CHANGED
                                        // broadcast that follows is recognised by
                                        // WallpaperChangeReceiver as this screen's change.
                                        wallpaperPending = true;
                                        try (InputStream ims = getResources().getAssets().open(photoFilePath)) {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        // Cleared again on failure, so a later wallpaper change
                                        // made elsewhere does not show the success toast.
                                        wallpaperPending = false;

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        } else {
            // Direct route: taken only below GINGERBREAD and when WallpaperHelper does not require
            // the chooser. The same pending-flag rules apply here.
            if (canSetWallpaper) {
                String photoFilePath = getPhotoPath(photoIndexPosition);
                if (photoFilePath != "") {
                    /**
                     * Set wallpaper with a given photo from assets directory
                     */
                    try {
                        wallpaperPending = true;
                        try (InputStream ims = getResources().getAssets().open(photoFilePath)) {
                            WallpaperManager.getInstance(this).setStream(ims);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e2) {
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int photoIndexPosition) {
        // Loads the detail activity class by name and opens it with the tapped position in
        // "index_position". CLEAR_TOP reuses an existing instance in the back stack; if the class
        // cannot be found, the tap does nothing.
        try {
            Class contentClazz = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145324_Content");
            Intent intent = new Intent(this, contentClazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", photoIndexPosition);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Same string resource as the toolbar title set in onCreate.
        return getString(R.string.Gallery145324_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Lists the activity class names read from resources, used by the base activity's parent
        // navigation.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Uses the shared static helper with the "material" key to decide whether the parent
        // screen can be reached.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu items come from ThumbnailHolder.onCreateContextMenu: the item id is the adapter
        // position, and the group id is the action, 1 for wallpaper and 3 for share. An item id of
        // RecyclerView.NO_POSITION means the holder had no position when the menu was built, so
        // that item goes to the base class.
        boolean result = true;

        switch (item.getItemId()) {
            case RecyclerView.NO_POSITION: {
                result = super.onContextItemSelected(item);
                break;
            }
            default: {
                int index = item.getItemId();
                switch (item.getGroupId()) {
                    case 1: // Set wallpaper
                    {
                        if (canSetWallpaper) {
                            // Request code 2 matches the case handled in
                            // onRequestPermissionsResult, where selectedPosition is used.
                            permissionRequestCode = 2;
                            selectedPosition = index;
                            // Check if permission has already been granted
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Should we show an explanation?
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Show an explanation to the user; on confirmation the permission is requested again.
                                    String message = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Runs after the user confirms the explanation
                                                    // dialog. Only then is the permission requested
                                                    // again; Cancel simply closes the dialog.
                                                    ActivityCompat.requestPermissions(Gallery145324.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    };
                                    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(Gallery145324.this);
                                    dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                                } else {
                                    // No explanation needed, we can request the permission.
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            } else {
                                // Permission already granted. Proceed to invoke Set Wallpaper
                                setAsWallpaper(index);
                            }
                        }
                        break;
                    }
                    // Nothing is added with group 2 in onCreateContextMenu, so this case only ends
                    // the switch.
                    case 2: // Set as
                    {
                        break;
                    }
                    case 3: // Share
                    {
                        if (canShare) {
                            // The MIME type is always image/jpeg, whatever the asset's extension
                            // is.
                            Intent shareAndroidIntent = new Intent(Intent.ACTION_SEND);
                            shareAndroidIntent.setType("image/jpeg");
                            String photoFilePath = getPhotoPath(index);
                            if (photoFilePath != "") {
                                // Share the photo through the asset content provider
                                shareAndroidIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + photoFilePath));
                                final Intent chooserIntent = Intent.createChooser(shareAndroidIntent, getString(R.string.share_using));
                                // The chooser is started without a resolveActivity check.
                                if (chooserIntent != null) {
                                    startActivity(chooserIntent);
                                }
                            }
                        }
                        break;
                    }
                    default: {
                        result = super.onContextItemSelected(item);
                        break;
                    }
                }
                break;
            }
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the broadcast receiver that informs us when the wallpaper has been changed
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        // -1 means the theme id has not been resolved yet.
        if (themeId == -1) {
            // Resolved only while themeId still holds -1.
            themeId = ThemeHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery145324_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1080x1920 display: min(360, 640) = 360, 1080/360 = 3 columns, no remainder, so
            // the size stays 360. For 1000x1800: min(333, 600) = 333, 1000/333 = 3, but 3 < 3.003
            // so there are 4 columns and the size becomes 1000/4 = 250. Rounding the column count
            // up and then dividing the width again makes the square thumbnails fill the full
            // width.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
                columnCount += 1;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Gets the final size from the step above, so every holder makes square cells of
            // exactly width/columnCount.
            photoAdapter = new ThumbnailAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                // The spacing of 4.0f is added only to the grid, in the same layoutType == 1 case
                // that creates GridLayoutManager.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        LinearLayout adTop = findViewById(R.id.contentAdLayout);
        // Hands the top ad container to AdLoader; the lookup result is passed on without a null
        // check here.
        AdLoader.loadAd(this, adTop);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the wallpaper-change receiver
        unregisterReceiver(wallpaperChangeReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Case 2 finishes the wallpaper request started in onContextItemSelected, using the
        // position kept in selectedPosition.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted; set the wallpaper.
                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies photo_index_main, where onCreate finds the recycler and contentAdLayout views.
        setContentView(R.layout.photo_index_main);
    }


    // Broadcast Receiver implementation
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the success toast only for a change this screen started, then clears the flag
            // so the next unrelated change stays silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                // Reset flag
                wallpaperPending = false;
            }
        }
    }

    // Provide views to RecyclerView with the directory entries.
    public final static class ThumbnailAdapter extends RecyclerView.Adapter {
        /**
         * Thumbnails use photo_index_files, whose length sets the item count; full-size paths come
         * from photo_files through getPhotoPath at the same position.
         */
        int photoIndexFilesRes = R.array.Gallery145324_photo_index_files;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] photoFiles;
        private ItemClickListener clickListener;
        Resources resources;
        private int thumbnailSize;

        public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            super();
            this.inflater = LayoutInflater.from(context);
            // The cache comes from ImageCache.getInstance with the given context; onBindViewHolder
            // reads every drawable through it.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                final String thumbnailPath = "Gallery145324/gallery_781651_697570_145324" + "/" + photoFiles[position];

                ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnailHolder.thumbnail, thumbnailPath);
                thumbnailHolder.thumbnail.setTag(thumbnailPath);
                BitmapDrawable bitmap = imageCache.getDrawable(thumbnailPath, imageLoadTask);
                if (bitmap != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmap);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // set the view's size, margins, paddings and layout parameters
            return new ThumbnailHolder(v, thumbnailSize, clickListener);
        }

        // Provide a reference to the views for each data item
        public final static class ThumbnailHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            /**
             * thumbSize sets the thumbnail to a square of that many pixels. The context menu
             * listener is attached only when at least one menu action is enabled.
             */
            public ThumbnailHolder(View itemView, int thumbSize, ItemClickListener itemClickListener) {
                super(itemView);
                this.listener = itemClickListener;
                itemView.setOnClickListener(this);

                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item has
                    // no bound position, and the value is passed to the listener unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the menu item id, and groups 1 and 3 match the cases in
                // onContextItemSelected, which is how the chosen photo and action reach the
                // activity.
                int position = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

}
