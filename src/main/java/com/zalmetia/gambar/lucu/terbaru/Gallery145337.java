/*
 * Shows the photos bundled as app assets in a RecyclerView grid, with the column count and square
 * thumbnail size worked out from the display in onCreate. Tapping a thumbnail opens a detail
 * activity with the tapped position. A long press opens a context menu whose wallpaper and share
 * entries carry the adapter position as their item id, and onContextItemSelected picks the action
 * by group id. Setting a wallpaper first needs write-external-storage permission, so the position
 * waits in selectedPosition across the permission callback. The asset is then either streamed
 * straight into WallpaperManager or copied to a public Pictures subfolder, registered with the
 * media store and offered through an attach-data chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast for wallpaper changes that arrive while
 * wallpaperPending is set.
 */
package com.zalmetia.gambar.lucu.terbaru;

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

/**
 * Implements ItemClickListener so the adapter's view holders can report thumbnail taps back to
 * onItemClick with their adapter position.
 */
@SuppressWarnings({"unused", "deprecation"})
public class Gallery145337 extends AndromoActivity implements ItemClickListener {

    // Static and computed once when the class loads, so every instance shares it; it gates the
    // wallpaper menu entry and each wallpaper path, and the static nested view holder can read it
    // directly.
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    // Together with wallpaperEnabled it decides whether a thumbnail registers a context menu at
    // all; with both false, a long press does nothing.
    private static boolean shareEnabled = true;
    // Shared by all instances and used only by isParentReachable.
    private static AndromoActivity.NavigationHelper parentHelper = new AndromoActivity.NavigationHelper();

    // -1 means no theme id has been read yet.
    int themeId = -1;
    private int lastIndex = -1;

    // Request code and position remembered for the permission callback
    int permissionRequestCode;
    // Adapter position of the long-pressed photo, saved before a permission request so
    // onRequestPermissionsResult can resume setAsWallpaper with it after the asynchronous answer.
    private int selectedPosition;

    // Wallpaper changer objects
    private boolean wallpaperPending = false;
    // Set to true just before a direct WallpaperManager.setStream call and read by this receiver;
    // the chooser route never sets it, so wallpapers applied through another app produce no toast
    // here.
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();

    // Stays 0 until onCreate derives it from the display; it is then handed to the adapter, which
    // sizes every thumbnail with it.
    private int thumbnailSize = 0;

    // Adapter data
    PhotoAdapter adapter;

    // Grid view objects
    private int columnCount = 0;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    // Private data
    private int layoutType = 1; // 0 = linear; 1 = grid

    // One grid cell per entry of the index-files string array: the item count is that array's
    // length, and each adapter position indexes photoFiles directly.
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        /**
         * The grid reads this index-files array, while getAssetPath reads
         * Gallery145337_photo_files at the same position for the wallpaper and share actions, so
         * both arrays are indexed by one adapter position.
         */
        int photoArrayId = R.array.Gallery145337_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            // Read once, at construction; the list the grid shows is fixed for the life of this
            // adapter.
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder creates only PhotoViewHolder instances.
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Uses the same asset folder prefix as getAssetPath, so the grid loads from the
                // same location the context-menu actions use.
                String photoFileName = "Gallery145337/gallery_781651_697570_145337/" + photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(photoViewHolder.thumbnail, photoFileName);

                // Tag the view with its image path while the image loads
                photoViewHolder.thumbnail.setTag(photoFileName);

                // The load task is handed to the cache with the lookup; on a null result nothing
                // more happens here and the view keeps its tag.
                BitmapDrawable imageDrawable = imageLoader.getDrawable(photoFileName, imageLoadTask);
                if (imageDrawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(imageDrawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself;
            // the parent still supplies the layout params.
            View photoGridEntry = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the adapter's final thumbnailSize and the activity as its click
            // listener.
            return new PhotoViewHolder(photoGridEntry, thumbnailSize, clickListener);
        }

        /**
         * Static nested class, so its flag checks read the outer class's static wallpaperEnabled
         * and shareEnabled rather than any instance state.
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View photoGridEntry, int thumbnailSize, ItemClickListener clickListener) {
                super(photoGridEntry);
                this.clickListener = clickListener;
                photoGridEntry.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    photoGridEntry.setOnCreateContextMenuListener(this);
                }

                thumbnail = photoGridEntry.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail square; for example, on an 800 px wide screen with four
                    // columns each side is 200 px.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition reflects the holder's current position, so taps stay
                    // correct after items move.
                    int clickPosition = getAdapterPosition();
                    clickListener.onItemClick(clickPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id; onContextItemSelected reads it back
                // through getItemId and sends RecyclerView.NO_POSITION to the superclass.
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 marks the wallpaper action and group 3 the share action;
                    // onContextItemSelected switches on these group ids.
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    // An inner, non-static class so it can read and reset the activity's wallpaperPending.
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper-changed broadcast that arrives while the flag is set counts as
            // success, and clearing the flag keeps later changes silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Copies the asset to the Pictures folder and returns the file URI of the copy, or null if it fails
    private Uri copyAssetToPictures(int itemIndex, boolean forWallpaper) {
        Uri picturesUri = null;
        File pictureFile = null;
        AssetFileDescriptor assetFd;
        String assetPath = getAssetPath(itemIndex);
        Uri assetUri;

        // getAssetPath returns "" for an empty array entry, and in that case nothing is copied and
        // null is returned.
        if (assetPath != "") {
            // Retrieve local file path from asset and construct target file path
            assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String photoFileName = assetUri.getLastPathSegment();
                // The extension keeps its dot; for example, "cat.png" gives ".png".
                String photoFileExt = photoFileName.substring(photoFileName.lastIndexOf("."));
                // Wallpaper copies are always named "wallpaper" plus the asset's extension, so
                // repeated sets produce wallpaper.png, wallpaper1.png, and so on through
                // buildUniqueFileUrl.
                if (forWallpaper) {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        photoFileExt = photoFileName.substring(photoFileName.lastIndexOf("."));
                        photoFileName = "wallpaper";
                    } else {
                        photoFileName = "wallpaper";
                        photoFileExt = ".jpg";
                    }
                }
                else {
                    // Shared copies keep the asset's own file name and fall back to "image.jpg"
                    // only when the name is null or empty.
                    if (photoFileName == null || "".equals(photoFileName)) {
                        photoFileName = "image";
                        photoFileExt = ".jpg";
                    }
                }

                File picturesFolder;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO); older builds build
                // the same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Gambar");
                } else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Gambar");
                }

                // create the Pictures folder if it does not exist
                if (!picturesFolder.exists()) {
                    picturesFolder.mkdirs();
                }

                String picturesFolderPath = picturesFolder.getAbsolutePath();
                String picturesFileUrl = null;

                // Create a new file in the pictures folder if folder reference is OK
                if (picturesFolderPath != null)
                    picturesFileUrl = buildUniqueFileUrl(picturesFolderPath, photoFileName, photoFileExt);

                // Retrieve the file reference from its URL
                if (picturesFileUrl != null) {
                    picturesUri = Uri.parse(picturesFileUrl);
                    if (picturesUri != null) {
                        // pictureFile stays null if no URL was built, which skips the copy and
                        // leaves the method's result as picturesUri.
                        pictureFile = new File(picturesUri.getPath());
                    }
                }

                if (pictureFile != null) {
                    try {
                        assetFd = getResources().getAssets().openFd(assetPath);
                        // If the copy throws, the error is printed and null is returned.
                        copyAssetToFile(assetFd, pictureFile);

                        // This causes the Gallery views to update their content
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, picturesUri);
                        // Asks the media scanner to index the copy; setAsWallpaper then looks this
                        // file up in the media store, and broadcasts are delivered asynchronously,
                        // so the row may not exist yet.
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        picturesUri = null;
                    }
                }
            }
        }

        return picturesUri;
    }

    // Tries filename+extension, then appends 1, 2, … until no file of that name exists; for
    // example, with wallpaper.jpg and wallpaper1.jpg present it returns the URL for
    // wallpaper2.jpg.
    private static String buildUniqueFileUrl(final String directory, final String filename, final String extension) {
        String fullFileName = filename + extension;

        File file = new File(directory, fullFileName);

        int n = 0;
        while (file.exists()) {
            n++;
            fullFileName = filename + n + extension;
            file = new File(directory, fullFileName);
        }

        return "file://" + directory + File.separator + fullFileName;
    }

    // Copies the asset's bytes into the file in 8 KB chunks, creating or overwriting it; any
    // IOException is printed and rethrown to the caller.
    private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the BufferedOutputStream flushes its remaining buffered bytes, so a write
            // failure can surface here and is rethrown as well.
            try {
                //close the streams;
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Maps a grid position to an asset-relative path through the photo-files array, returning ""
    // for an empty entry; an out-of-range index throws ArrayIndexOutOfBoundsException.
    private String getAssetPath(int photoIndex) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery145337_photo_files);
        if (!"".equals(photoFiles[photoIndex])) {
            assetPath = "Gallery145337/gallery_781651_697570_145337/" + photoFiles[photoIndex];
        }

        return assetPath;
    }

    // Chooses between two routes: below API 9, when WallpaperHelper requires no chooser, the asset
    // stream goes straight to WallpaperManager; otherwise the asset is copied to external storage
    // and offered through a chooser.
    private void setAsWallpaper(int photoIndex) {
        Uri photoContentUri = null;
        String assetPath;

        // Set the photo as wallpaper
        if (wallpaperEnabled) {
            // Older Androids (2.2 or less) can set the wallpaper directly
            if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isChooserRequired()) {
                // This direct route reads the asset from the APK and needs no copy on external
                // storage.
                assetPath = getAssetPath(photoIndex);

                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that the call triggers finds it set; an IOException lowers it again and
                        // shows a failure toast.
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Newer Android (2.3+) offers a chooser for a photo stored in the Pictures folder
            else if (wallpaperEnabled) {
                // Here the photo must exist as a real file so it can be handed to other apps
                // through a media-store content URI.
                assetPath = getAssetPath(photoIndex);
                if (assetPath != "") {
                    // The second argument is wallpaperEnabled, which is true on this branch, so
                    // the copy is named "wallpaper".
                    Uri picturesUri = copyAssetToPictures(photoIndex, wallpaperEnabled);
                    if (picturesUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File picturesFile = new File(picturesUri.getPath());

                    String picturesFilePath = picturesFile.getAbsolutePath();
                    // Looks the copy up by its DATA column, the absolute file path; if the scanner
                    // has already indexed it, its _ID builds the content URI.
                    Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                            new String[]{picturesFilePath}, null);
                    if (c != null && c.moveToFirst()) {
                        int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                        photoContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (picturesFile.exists()) {
                        // File is not in the media store yet, so insert it
                        final ContentValues values = new ContentValues();
                        // Otherwise a row pointing at the file is inserted directly, because the
                        // scan requested in copyAssetToPictures may not have finished.
                        values.put(MediaStore.Images.Media.DATA, picturesFilePath);
                        photoContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (c != null) {
                        // The cursor is closed whichever branch produced the URI.
                        c.close();
                    }

                    // Use the content URI to offer the photo to a wallpaper-setting activity
                    if (photoContentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(photoContentUri, "image/*");
                        // Passes the MIME type as a "mimeType" extra in addition to the intent's
                        // type.
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chosen wallpaper app run in its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        try {
                            // A chooser starts even when no app takes the intent, so the intent is
                            // started alone then, to throw ActivityNotFoundException.
                            startActivity(intent.resolveActivity(getPackageManager()) != null ? chooserIntent : intent);
                        } catch (ActivityNotFoundException e) {
                            // Fall back to the wallpaper helper or to setting the wallpaper directly
                            if (WallpaperHelper.hasFallbackHandler()) {
                                // Without an app that handles ACTION_ATTACH_DATA, the helper's
                                // fallback runs if it has one; otherwise the asset is streamed
                                // directly into WallpaperManager, exactly as on the old-SDK route.
                                WallpaperHelper.runFallbackHandler(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            try (InputStream is = getResources().getAssets().open(assetPath)) {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            }

                                            getActivityTitleForAnalytics();
                                        } catch (IOException ie) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException np) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /* ---------------------------------------------------------------------------- */
    /* Android activity override interface                                          */
    /* ---------------------------------------------------------------------------- */

    /* ---------------------------------------------------------------------------- */
    /* onCreate(Bundle)                                                             */
    /* ---------------------------------------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first; the views looked up below are expected after it returns.
        super.onCreate(savedInstanceState);

        // Intent filter for broadcasts
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(wallpaperChangeReceiver, filter);

        // Get theme id
        if (themeId == -1) {
            // The -1 sentinel means the theme id is read at most once for each instance.
            themeId = ThemeHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery145337_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Determine optimal image thumbnail size in the index grid
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int optimalScreenSplitFactor = 3;
            // Takes a third of the shorter screen side; for an 800×1280 display, min(800/3,
            // 1280/3) = min(266, 426) = 266.
            thumbnailSize = Math.min(display.getWidth() / optimalScreenSplitFactor, display.getHeight() / optimalScreenSplitFactor);
            // By default place as many images on the screen as possible for the given thumbnail size
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount += 1;
            }
            // Now stretch the images to the full width of the screen
            thumbnailSize = display.getWidth() / columnCount;

            // Now that we know the optimal number of columns in the grid and the proper size for the adapter's thumbnails,
            // really setup the recyclerview component
            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1 here, so the grid manager with columnCount columns is used.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // Created only after thumbnailSize is final, because the adapter copies the value into
            // each view holder.
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Load the ad banner
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad is loaded even when the recycler view is missing.
        AdLoader.loadAd(this, adLayout);
    }

    /* ---------------------------------------------------------------------------- */
    /* onCreateOptionsMenu(Menu menu)                                               */
    /* ---------------------------------------------------------------------------- */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /* ---------------------------------------------------------------------------- */
    /* onDestroy()                                                                  */
    /* ---------------------------------------------------------------------------- */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the wallpaper receiver
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /* ---------------------------------------------------------------------------- */
    /* onOptionsItemSelected(MenuItem item)                                         */
    /* ---------------------------------------------------------------------------- */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /* ---------------------------------------------------------------------------- */
    /* onPause()                                                                    */
    /* ---------------------------------------------------------------------------- */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /* ---------------------------------------------------------------------------- */
    /* onResume()                                                                   */
    /* ---------------------------------------------------------------------------- */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /* ---------------------------------------------------------------------------- */
    /* onStart()                                                                    */
    /* ---------------------------------------------------------------------------- */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /* ---------------------------------------------------------------------------- */
    /* onStop()                                                                     */
    /* ---------------------------------------------------------------------------- */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /* ---------------------------------------------------------------------------- */
    /* Andromo activity override interface                                          */
    /* ---------------------------------------------------------------------------- */

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handle click on a photo thumbnail in the gallery
     * @param index the thumbnail's index position in the grid
     */
    @Override
    public final void onItemClick(int index) {
        // Loads the detail activity by name; if the class cannot be found, the tap does nothing.
        // CLEAR_TOP brings back an existing detail instance in the stack instead of stacking a new
        // one, and "index_position" carries the tapped grid position.
        Class contentClass = null;
        try {
            contentClass = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145337_Content");
            final Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) { }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the request code passed by both requestPermissions calls in
            // onContextItemSelected.
            case 2: {
                // grantResults can be empty when the request is cancelled, so length is checked
                // before reading the first entry.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    //We may directly set the wallpaper now that we have permission to copy the image file to external storage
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

    /* ---------------------------------------------------------------------------- */
    /* Andromo activity control methods                                             */
    /* ---------------------------------------------------------------------------- */

    @Override
    protected String getActivityTitleForAnalytics() {
        // Also called from the wallpaper paths after a set succeeds or a chooser is started.
        return getString(R.string.Gallery145337_activity_title);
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
    public boolean onContextItemSelected(MenuItem item) {
        // Handled by default; only the default group and NO_POSITION items take the superclass's
        // answer.
        boolean contextMenuCommandHandled = true;

        int itemId = item.getItemId();
        // The item id holds the adapter position that the view holder put there when building the
        // menu.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Remember the request code and position for the permission callback
                        permissionRequestCode = 2;
                        selectedPosition = itemId;

                        // Copying the photo into the public Pictures folder needs write access to
                        // external storage, so the wallpaper path waits for this permission.
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //Show an explanation to the user *asynchronously* -- don't block
                                //this thread waiting for the user's response! After the user
                                //sees the explanation, try again to request the permission.
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener permissionDialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Permission request
                                                ActivityCompat.requestPermissions(Gallery145337.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            default:
                                                //Do nothing, and close the dialog
                                                break;
                                        }
                                    }
                                };

                                new android.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, permissionDialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, permissionDialogClickListener)
                                        .create()
                                        .show();

                            } else {
                                //No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            //We may directly set the wallpaper since we have permission to copy the image file to external storage
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                }

                // The view holder creates no group-2 item, so this case only reports the command
                // as handled.
                case 2:
                    break;

                case 3: {
                    if (shareEnabled) {
                        // Share the photo through the asset content provider
                        Intent openIntent = null;
                        if (shareEnabled) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The stream is offered as image/jpeg for every photo.
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);

                            if (assetPath != "") {
                                // Appends the asset path to the app's provider content URI, so
                                // receiving apps read the photo through that provider and no copy
                                // on external storage is made.
                                Uri imageUri = Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + assetPath);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                                // No chooser is built for an empty asset path, and then nothing is
                                // started.
                                openIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }

                        if (openIntent != null) {
                            startActivity(openIntent);
                        }
                    }
                    break;
                }

                default: {
                    // Groups this activity does not create are passed to the superclass.
                    contextMenuCommandHandled = super.onContextItemSelected(item);
                }
            }
        } else {
            contextMenuCommandHandled = super.onContextItemSelected(item);
        }
        return contextMenuCommandHandled;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Uses the shared static helper with the "material" key to decide whether a parent screen
        // can be reached.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        // photo_index_main must contain the recycler and contentAdLayout views that onCreate looks
        // up.
        setContentView(R.layout.photo_index_main);
    }

}
