/*
 * Shows a grid of bundled photo assets and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the display, builds a grid RecyclerView whose
 * PhotoGridAdapter loads each cell through ImageCache, and registers a receiver for wallpaper
 * changes. A tap opens the detail activity by position. A long press builds a context menu whose
 * group id (1 wallpaper, 3 share) selects the action in onContextItemSelected. Wallpaper setting
 * first checks storage write permission, keeping the position in pendingItemId across the
 * permission request, then copies the asset to public storage, registers it with MediaStore and
 * offers an attach-data chooser, falling back to WallpaperManager.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Gallery145328 extends AndromoActivity implements ItemClickListener {
    /**
     * Static, so it is evaluated once when the class loads. The static nested view holder reads
     * it, along with shareEnabled, to decide whether a context menu and its wallpaper entry
     * appear.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance of this activity; only isParentReachable uses it.
     */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
    PhotoGridAdapter adapter;
    /**
     * -1 means not yet resolved; onCreate asks ThemeHelper only in that case.
     */
    int themeId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int unusedIndex = -1;
    /**
     * Set true just before WallpaperManager.setStream and cleared on IOException or by
     * WallpaperReceiver after its success toast, so that toast appears only for wallpapers this
     * screen set directly, not ones set through the chooser.
     */
    private boolean wallpaperSetInProgress = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Position targeted by the wallpaper action, kept across the asynchronous permission request
     * so onRequestPermissionsResult can act on the same item.
     */
    private int pendingItemId;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Request code the rationale dialog passes to requestPermissions; it is set to 2 to match the
     * case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * 0 selects a linear list and 1 a grid; any other value falls back to a list, and grid spacing
     * is added only for 1.
     */
    private int layoutMode = 1;// currently we only support vertical Grid.  This allows us to change to a vertical list if we want to

    private Uri getImageUri(int itemId, boolean isWallpaper) {
        Uri u = null;
        String fileName;
        String filePath;
        String filePart = "";
        String ext = ".jpg";

        filePath = getAssetPath(itemId);
        if (filePath != "") {
            u = Uri.parse(filePath);

            if (u != null) {
                filePart = u.getLastPathSegment();
                // The extension runs from the last dot, so "cat.png" gives ".png".
                ext = filePart.substring(filePart.lastIndexOf("."));
                if (isWallpaper) {
                    fileName = "wallpaper";
                    if (filePart != null && !"".equals(filePart)) {
                        ext = filePart.substring(filePart.lastIndexOf("."));
                    } else {
                        ext = ".jpg";
                    }
                } else {
                    fileName = filePart;
                    if (filePart == null || "".equals(filePart)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }

                File root = null;
                File outputDir = null;
                // getExternalStoragePublicDirectory exists from API 8 on. Older releases build the
                // same Pictures/Zalmetia Gambar path by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    outputDir = new File(root, File.separator + "Zalmetia Gambar");
                } else {
                    root = Environment.getExternalStorageDirectory();
                    outputDir = new File(root + File.separator + "Pictures" + File.separator + "Zalmetia Gambar");
                }

                // Create the storage directory if it does not exist
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                // Absolute path of the output directory, which uniqueFileUri turns into a free
                // file name inside it.
                String uriString = outputDir.getAbsolutePath();

                // get a unique filename
                if (uriString != null) {
                    uriString = uniqueFileUri(uriString, fileName, ext);
                }

                u = null;
                File outputFile = null;
                if (uriString != null) {
                    u = Uri.parse(uriString);
                    if (u != null) {
                        outputFile = new File(u.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        // The asset path is relative to the assets root, the same form
                        // getAssetPath builds.
                        copyAsset(getResources().getAssets().openFd(filePath), outputFile);
                        // The media scan broadcast makes the new file known to MediaStore and
                        // gallery apps. setAsWallpaper queries MediaStore for this file right
                        // after this returns.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy returns null, which setAsWallpaper reports with its
                        // failure toast.
                        u = null;
                    }
                }
            }
        }
        return u;
    }

    private static String uniqueFileUri(String path, String fileRoot, String ext) {
        String uniqueName = fileRoot + ext;
        File fileTest = new File(path, uniqueName);

        // keep incrementing unique id until the file name
        // or file root is not used.
        int counter = 0;
        while (fileTest.exists()) {
            counter++;
            uniqueName = fileRoot + counter + ext;
            fileTest = new File(path, uniqueName);
        }
        return "file://" + path + File.separator + uniqueName;
    }

    // Copy an asset to an output file.
    private static void copyAsset(AssetFileDescriptor source, File dest) throws IOException {

        // Streams the asset into dest in chunks. Errors are printed and rethrown, so getImageUri
        // sees the IOException and returns null. Either stream stays null if its constructor
        // threw, hence the null checks in finally; closing the buffered output flushes its
        // remaining bytes, so a failure there also propagates.
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(source.createInputStream());

            // Write the file to the desired path
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream and may fill the buffer only partly, so only len
            // bytes are written each pass.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // close the streams
            try {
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
     * Maps an adapter position to an asset path through the photo_files array, returning "" for an
     * empty entry, which callers treat as "no image". The position must be within that array. The
     * adapter shows thumbnails from a separate index_files array, so the two arrays must list
     * items in the same order.
     */
    private String getAssetPath(int itemId) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery145328_photo_files);
        return !"".equals(photoFiles[itemId]) ? "Gallery145328/gallery_781651_697570_145328/" + photoFiles[itemId] : "";
    }

    /**
     * Takes one of two routes. On API 9 and later, or when WallpaperHelper requires a chooser, the
     * asset is copied out, given a MediaStore content URI and sent as ACTION_ATTACH_DATA through a
     * chooser so the user picks the app that sets it. Otherwise the asset is streamed straight
     * into WallpaperManager.
     */
    private void setAsWallpaper(int itemId) {
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserRequired() == true) {
                Intent intent;
                Intent chooser;
                Uri imageUri = null;
                String filePath = getAssetPath(itemId);
                if (filePath != "") {
                    imageUri = getImageUri(itemId, wallpaperEnabled);
                    if (imageUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // create an image for the cursor
                    ContentValues values = null;
                    File file = new File(imageUri.getPath());
                    String path = file.getAbsolutePath();
                    String wallpaperId = "";
                    Uri tempUri = null;
                    // Looks up an existing MediaStore row by file path, so a file already scanned
                    // reuses its id instead of getting a second row.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.Media._ID
                            },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{
                                    path
                            }, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                        // The row id is appended to the images URI, so id 42 gives the images
                        // content URI followed by /42.
                        wallpaperId = cursor.getInt(columnIndex) + "";
                        tempUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                wallpaperId);
                    } else if (file.exists()) {
                        values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);

                        tempUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // From here imageUri is the content URI; if neither lookup nor insert produced
                    // one, the method ends without doing anything.
                    imageUri = tempUri;

                    if (imageUri != null) {
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The read and write grants let the chosen app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        // allow user to choose an application
                        chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                        // NEW_TASK lets the chosen app start in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            // A chooser starts even when no app takes the intent, so the intent is
                            // started alone then, to throw ActivityNotFoundException.
                            startActivity(intent.resolveActivity(getPackageManager()) != null ? chooser : intent);
                        } catch (ActivityNotFoundException ex) {
                            // Reached when no app accepts the attach intent. A registered fallback
                            // handler runs if there is one; otherwise the asset is streamed into
                            // WallpaperManager, the same as the older-platform branch below.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);
                            } else {
                                try {
                                    if (filePath != "") {
                                        try {
                                            // Set before setStream so that the
                                            // ACTION_WALLPAPER_CHANGED broadcast it triggers finds
                                            // the flag and shows the success toast.
                                            wallpaperSetInProgress = true;
                                            try (InputStream is = getResources().getAssets().open(filePath)) {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e1) {
                                            wallpaperSetInProgress = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ne) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            } else if (wallpaperEnabled) {
                // Reached only below API 9 when no chooser is required; it uses the asset
                // directly, with no copy or MediaStore row.
                String filePath = getAssetPath(itemId);
                if (filePath != "") {
                    try {
                        // set the wallpaper using a stream, because we don't have a drawable resource.
                        wallpaperSetInProgress = true;
                        try (InputStream is = getResources().getAssets().open(filePath)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetInProgress = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, looked up by class name, with the tapped position as
     * "index_position". CLEAR_TOP returns to an existing instance of that activity in the task
     * instead of stacking another. If the class cannot be found, the tap is ignored.
     */
    @Override
    public final void onItemClick(int position) {
        Intent intent;
        Class<?> cls;

        try {

            cls = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145328_Content");
            intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145328_activity_title);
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
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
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

    /**
     * The item id carries the adapter position and the group id carries the action, as set in
     * PhotoViewHolder.onCreateContextMenu. Group 1 sets the wallpaper after a permission check,
     * group 2 is consumed with no action, group 3 shares, and any other group goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        int itemId = item.getItemId();

        if (itemId != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();

            switch (groupId) {
                case 1:
                    // Android 6 requires dangerous permissions to be checked before executing the action
                    if (wallpaperEnabled) {
                        // Stored before branching, so whichever path reaches setAsWallpaper,
                        // either at once or after a grant in onRequestPermissionsResult, targets
                        // this item.
                        permissionRequestCode = 2;
                        pendingItemId = itemId;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Explain why the permission is needed in a dialog; the positive button
                                // requests the permission again.

                                String msg = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel also calls this listener but falls to default, so
                                        // declining does nothing more; pendingItemId keeps its
                                        // value.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery145328.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };

                                new android.app.AlertDialog.Builder(this)
                                        .setMessage(msg)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // we already have the permission.  Go ahead and set the wallpaper
                            setAsWallpaper(pendingItemId);
                        }
                    }

                    result = true;
                    break;
                case 2:
                    result = true;
                    break;
                case 3:
                    // The shared stream is a content URI under the app's own asset provider
                    // authority followed by the asset path, so the receiving app reads the asset
                    // through that provider without a copy on external storage. The MIME type is
                    // fixed as image/jpeg whatever the file extension.
                    if (shareEnabled == true) {
                        Intent shareIntent, intent = null;

                        if (shareEnabled == true) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            String filePath = getAssetPath(itemId);
                            if (filePath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + filePath));

                                // allow user to choose an application
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }

                        // intent stays null when the position has no asset, so nothing starts.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
            }
        } else {
            // if for some reason we don't have an itemId, pass it up to the super
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass is expected to set the content view here, because the findViewById calls
        // below need the inflated layout.
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run, so the broadcast from a direct setStream
        // is not missed.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery145328_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Figure out what size to use for each cell of our grid
            // We use 3 because we want thumbnails smaller than
            // we would normally get with 2 columns of thumbnails
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Divide the width of the screen by the size of our thumbnails,
            // adding a column when the integer division leaves a remainder
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not a whole number of cells. Portrait
            // 1080x1920: min(360, 640) = 360, 1080/360 = 3 exactly, size stays 360. Landscape
            // 1920x1080: min(640, 360) = 360, 1920/360 = 5 but 5.33 > 5 gives 6 columns, and size
            // becomes 1920/6 = 320.
            if (columnCount < (double) display.getWidth() / thumbnailSize)
                columnCount++;

            // recalculate our thumbnailSize to fill the screen with
            // the number of columns we actually expect to have
            thumbnailSize = display.getWidth() / columnCount;

            // since we're using RecyclerView, we can try to optimize recycling
            // if we say the views won't change size
            recyclerView.setHasFixedSize(true);

            // Set our LayoutManager
            switch (layoutMode) {
                case 0:
                    // Allows us to use RecyclerView as a list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Allows us to use RecyclerView as a grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // default to a list
                    layoutManager = new LinearLayoutManager(this);
                    break;

            }
            recyclerView.setLayoutManager(layoutManager);

            // Specify an adapter (see below)
            adapter = new PhotoGridAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Load the ad into the content ad layout
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad goes into the layout's contentAdLayout container, separate from the grid.
        AdLoader.loadAd(this, adLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate, keeping the pair balanced.
        super.onDestroy();

        // cleanup
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 comes from both the direct request and the dialog's permissionRequestCode. A
     * cancelled request gives empty arrays and a denial leaves the first result not granted; in
     * both cases nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(pendingItemId);

                }
                break;

            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Backs the grid with the photo_index_files array; the item count is its length, and each cell
     * shows the asset named at that position, loaded through the shared ImageCache.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        String[] photoNames;
        Resources resources;
        int photoFilesArrayId = R.array.Gallery145328_photo_index_files;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ImageCache imageCache = null;
        private ItemClickListener itemClickListener;

        public PhotoGridAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
            super();
            inflater = LayoutInflater.from(context);

            // getInstance gives a cache shared by callers with this context, so thumbnails can
            // survive rebinding.
            this.imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // called when we want to update the contents of
            // the provided view (OR is being provided a recycled view)
            String filePath = "";
            // The view is tagged with the path it should show before the cache lookup. On a hit
            // the drawable is set at once and the tag cleared; on a miss the tag stays and the
            // load task passed to getDrawable carries the path and the view.
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            // Grab this holder's imageView
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                //  get the path to the file we want to display
                filePath = "Gallery145328/gallery_781651_697570_145328/" + photoNames[position];

                // check to see if we have it in our cache
                // if not, we pass in an imageload task
                ImageLoadTask loadTask = new ImageLoadTask(photoViewHolder.thumbnail, filePath);
                photoViewHolder.thumbnail.setTag(filePath);
                BitmapDrawable drawable = imageCache.getDrawable(filePath, loadTask);
                // If there is a cached image
                if (drawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(drawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        // specify the row layout file and click for each row
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the cell itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(v, thumbnailSize, itemClickListener);
        }

        // static inner class to cache pointers to views within the RecyclerView for
        // representing each grid cell
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            /**
             * Wires tap and long-press listeners and forces the thumbnail to a thumbSize square.
             * The context menu listener is attached only when wallpaper or sharing is enabled, so
             * with both off a long press shows no menu.
             */
            public PhotoViewHolder(View v, int thumbSize, ItemClickListener itemClickListener) {
                super(v);
                clickListener = itemClickListener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time rather than stored at bind time, so it
                    // follows item moves; it is RecyclerView.NO_POSITION while the holder has no
                    // valid position.
                    int position = getAdapterPosition(); // gets item position
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and groups 1 and 3 pick the action, which
                // is how onContextItemSelected recovers both.
                int id = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Receives every ACTION_WALLPAPER_CHANGED while registered, but shows a toast only when this
     * activity flagged its own setStream call. Clearing the flag keeps later wallpaper changes
     * from showing the toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetInProgress) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetInProgress = false;
            }
        }
    }
}
