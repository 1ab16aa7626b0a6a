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

/**

 Gallery145332 shows thumbnail versions of the photos in this gallery in a RecyclerView with a GridLayoutManager
 or LinearLayoutManager. Tapping a thumbnail opens the full-size photo; the context menu of a thumbnail offers
 setting the photo as wallpaper and sharing it.
 *
 */
public class Gallery145332 extends AndromoActivity implements ItemClickListener {


    /*
    Feature flags
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    private static boolean shareEnabled = true;

    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();


    /*
    Private Variables
     */
    int permissionRequestCode;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    int themeId = -1;
    private int pendingPosition;

    private int selectedIndex = -1;
    private boolean wallpaperSetPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**

     Copies the image asset at the given position into a folder under Pictures and asks the media scanner to
     index the copied file.

     @param position Index of the item in the array of photo names. This index position should match with the index
     position in the thumbnails array as well.
     @param asWallpaper If true, the copy is named "wallpaper" instead of keeping the asset's file name.

     @return file Uri of the copied image, or null if the asset path is empty or the copy fails
     */
    private Uri copyImageToPictures(int position, boolean asWallpaper) {

        Uri uri;
        Uri contentUri = null;
        File destFile = null;

        // Obtain the filename for the resource
        String assetName = getAssetPath(position);
        if (assetName != "") {

            uri = Uri.parse(assetName);

            if (uri != null) {

                String filename = uri.getLastPathSegment();
                // The extension keeps its leading dot, so "cat.png" gives ".png".
                String extension = filename.substring(filename.lastIndexOf("."));

                if (asWallpaper) {

                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        // Wallpaper copies share one base name, and uniqueFilePath turns repeats
                        // into wallpaper1, wallpaper2 and so on.
                        filename = "wallpaper";
                    } else {
                        extension = ".jpg";
                        filename = "wallpaper";
                    }
                } else if (filename == null || "".equals(filename)) {
                    extension = ".jpg";
                    filename = "image";
                }

                File picturesDir;

                // getExternalStoragePublicDirectory exists only from FROYO (API 8). Older devices
                // build the same Pictures/Zalmetia Gambar path by hand under the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Gambar");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            Environment.DIRECTORY_PICTURES + File.separator + "Zalmetia Gambar");
                }

                if (!picturesDir.exists()) {
                    // mkdirs also creates any missing parent folders. Its result is not checked,
                    // so a failed creation only shows up when the copy fails.
                    picturesDir.mkdirs();
                }

                if (picturesDir.getAbsolutePath() != null) {
                    filename = uniqueFilePath(picturesDir.getAbsolutePath(), filename, extension);

                    if (filename != null) {
                        contentUri = Uri.parse(filename);

                        if (contentUri != null) {
                            destFile = new File(contentUri.getPath());
                        }
                    }
                }

                if (destFile != null) {

                    try {

                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package. A compressed asset throws FileNotFoundException, which is
                        // caught below as an IOException, and no file is scanned.
                        AssetFileDescriptor assetFile = this.getResources().getAssets().openFd(assetName);

                        copyAsset(assetFile, destFile);


                        // Ask the media scanner to index the copied file
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        // The scanner is given the file Uri of the finished copy, so it only runs
                        // after copyAsset returns without an exception.
                        this.sendBroadcast(scanFileIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        contentUri = null;
                    }
                }
            }
        } else {
            contentUri = null;
        }

        return contentUri;
    }

    /**

     Generates a file Uri string for a file that does not exist yet in the given folder, appending a counter
     to the file name when needed.
     */
    private static String uniqueFilePath(String path, String filename, String extension) {
        int index = 0;

        String name = filename + extension;

        File file = new File(path, name);

        // Worked example: if "wallpaper.jpg" and "wallpaper1.jpg" exist, the loop stops at
        // "wallpaper2.jpg". The counter starts at 1 and the name without a number is tried first.
        // Nothing is created here; the caller writes the file later.
        while (file.exists()) {
            index++;
            name = filename + index + extension;

            file = new File(path, name);
        }

        return "file://" + path + File.separator + name;
    }

    /**

     Manually copies a binary asset from a source AssetFileDescriptor to a destination File.
     */
    private static void copyAsset(AssetFileDescriptor sourceFile, File destFile) throws IOException {

        final int BUFFER_SIZE = 8192;

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {

            byte[] buffer = new byte[BUFFER_SIZE];
            int length;

            in = new BufferedInputStream(sourceFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            // read() returns -1 only at end of stream, and each write uses the count actually read
            // because the last chunk is usually shorter than the buffer.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so copyImageToPictures skips the media
            // scan.
            throw e;
        } finally {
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

     Returns the asset path for the file with the specified position in the resource array. This path
     can be used to obtain a resource reference for Intents or AssetFileDescriptor instances.

     @param position Position of the file within R.array.Gallery145332_photo_files.

     @return An empty string ("") is returned if the entry at that position is empty.
     */
    private String getAssetPath(int position) {

        String assetPath = "";

        // Positions come from the adapter, which counts Gallery145332_photo_index_files. This
        // array must therefore be at least as long as that one and kept in the same order.
        String[] filenames = getResources().getStringArray(R.array.Gallery145332_photo_files);

        if (!"".equals(filenames[position])) {
            // The same folder prefix is used for thumbnails in onBindViewHolder.
            assetPath = "Gallery145332/gallery_781651_697570_145332/" + filenames[position];
        }

        return assetPath;
    }

    /**

     Sets the photo at the given position as the device wallpaper, either directly through the WallpaperManager
     or through the system's "Set as" chooser.
     */
    private void setAsWallpaper(int position) {

        if (wallpaperEnabled) {

            // SDK 9 and later, or a supported chooser, goes through a copied file and the "Set as"
            // chooser. Otherwise the asset stream is written straight to the WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserRequired()) {

                if (wallpaperEnabled) {

                    Uri uri = null;

                    // Obtain the filename for the resource
                    String assetName = getAssetPath(position);
                    if (assetName != "") {

                        // wallpaperEnabled is always true inside this branch, so the copy is
                        // always named "wallpaper".
                        uri = copyImageToPictures(position, wallpaperEnabled);
                        if (uri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File wallpaperFile = new File(uri.getPath());

                        // Check to see if the MediaStore already has an entry for the copied wallpaper file
                        String imagePath = wallpaperFile.getAbsolutePath();

                        // This looks up an existing MediaStore row for the same path so that
                        // repeated use reuses its id instead of inserting a duplicate row.
                        Cursor cursor = this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{imagePath}, null);

                        if (cursor != null && cursor.moveToFirst()) {

                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else {

                            if (wallpaperFile.exists()) {

                                // Store the wallpaper image in the MediaStore to obtain a content URI for it
                                ContentValues values = new ContentValues();

                                values.put(MediaStore.Images.Media.DATA, imagePath);

                                // Inserting a row with only the DATA path gives the copied file a
                                // MediaStore content Uri to hand to the chooser.
                                uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // Ensure the file Uri exists before sending the ATTACH_DATA Intent for the Wallpaper image
                        if (uri != null) {

                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            // A chooser starts even when no app takes the intent, so the intent then
                            // stays alone, and starting it throws ActivityNotFoundException.
                            intent = intent.resolveActivity(getPackageManager()) != null ? Intent.createChooser(intent, getString(R.string.set_as_chooser_title)) : intent;
                            // The chooser is started with FLAG_ACTIVITY_NEW_TASK added on top of
                            // the read and write grants placed on the inner intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            // Send the ATTACH_DATA Intent to prompt the user to select an app to assign the wallpaper
                            try {

                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {

                                // If the ATTACH_DATA Intent fails, fall back to the WallpaperManager approach
                                if (WallpaperHelper.hasFallbackHandler()) {

                                    WallpaperHelper.runFallbackHandler(this);

                                } else {

                                    try {
                                        if (assetName != "") {
                                            try {
                                                // The flag is raised before setStream so that the
                                                // broadcast which may follow the change finds it
                                                // set. It is lowered again if opening the asset or
                                                // setting the wallpaper fails.
                                                wallpaperSetPending = true;
                                                try (InputStream stream = getResources().getAssets().open(assetName)) {
                                                    WallpaperManager.getInstance(this).setStream(stream);
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e1) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e1) {
                                    }
                                }
                            }
                        }
                    }
                }

            } else {

                String assetName = getAssetPath(position);
                if (assetName != "") {
                    try {
                        wallpaperSetPending = true;
                        try (InputStream stream = getResources().getAssets().open(assetName)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**

     Called when a grid item is tapped by the user. Position is the index position of the item in the list.<br>
     <br>
     Opens the full-size photo for the tapped thumbnail.

     @param position Integer index of the tapped item.
     */
    @Override
    public final void onItemClick(int position) {

        try {

            // The content activity is looked up by name. If that class is absent, the tap is
            // silently ignored.
            Class<?> contentActivityClass = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145332_Content");

            Intent intent = new Intent(this, contentActivityClass);
            // With CLEAR_TOP, an existing instance of the content activity in the task has the
            // activities above it cleared rather than a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            Navigator.startActivity(this, intent);

        } catch (ClassNotFoundException e) {
            // Activity does not exist, do nothing
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145332_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**

     Returns the class names of the parent activities, read from R.array.activity_000_classes.
     */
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

        return activityHelper.isReachable(this, "material");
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

        boolean handled = true;

        int position = item.getItemId();

        // getAdapterPosition() returns -1 when the holder has no current position. Such items go
        // to the superclass instead of indexing the photo arrays.
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {

                    if (wallpaperEnabled) {

                        // This code must match the case 2 label in onRequestPermissionsResult. The
                        // direct request below passes the same value as a literal.
                        permissionRequestCode = 2;

                        // The position is kept in a field because, when a permission request is
                        // needed, the answer only arrives later in onRequestPermissionsResult.
                        pendingPosition = position;

                        // Check for Write External Storage permission
                        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

                            // Provide an additional rationale to the user. This would happen if the user denied the
                            // request previously, but didn't check the "Don't ask again" checkbox.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The same listener serves both dialog buttons, and
                                                // only the positive button re-issues the request.
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        ActivityCompat.requestPermissions(Gallery145332.this,
                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        };

                                new android.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();

                            } else {

                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }

                        } else {
                            // Permission is already held, so the wallpaper is set immediately
                            // without a round trip through onRequestPermissionsResult.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                }
                case 2: {
                    // Group 2 is consumed without any action and still reports the item as
                    // handled.
                    break;
                }
                case 3: {

                    if (shareEnabled) {

                        Intent intent = null;

                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String path = getAssetPath(position);
                            if (path != "") {
                                // Sharing goes through the FileAssetProvider content Uri built
                                // from the asset path. Nothing is copied to storage, so this
                                // branch asks for no storage permission.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + path));

                                intent = Intent.createChooser(intent, getResources().getString(R.string.share_using));
                            } else {
                                // A null intent means an empty asset entry shares nothing.
                                intent = null;
                            }
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                }
                default: {
                    // Unknown groups fall through to the superclass, which decides whether the
                    // item is handled.
                    handled = super.onContextItemSelected(item);
                }
            }

        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity instance.
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 marks "not yet fetched", so the theme id is read once per instance.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery145332_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            // Calculate the grid item size based on the smaller dimension of the display
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example on a 1000x1800 display: itemSize = min(333, 600) = 333 and spanCount
            // = 1000 / 333 = 3. Since 3 < 3.003, spanCount becomes 4 and itemSize becomes 1000 / 4
            // = 250. On 1080x1920 the division is exact, so the grid keeps 3 columns of 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / itemSize;
            // Rounds the column count up rather than down, so the recomputed item size never makes
            // the columns wider than the display.
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount += 1;
            }

            // Update itemSize to evenly distribute remaining space to each column in the grid
            itemSize = display.getWidth() / spanCount;

            // The RecyclerView's own size does not depend on adapter contents, which lets it skip
            // relayout when items change.
            recyclerView.setHasFixedSize(true);

            // layoutMode is 1 by default, giving a grid. Mode 0 and any other value fall back to a
            // single-column list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the recomputed itemSize, so each thumbnail is square and one
            // column wide.
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutMode == 1) {
                // Spacing is added only in grid mode, after the layout manager has been chosen.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 2: {

                // An empty result means the request was cancelled.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Reads the position saved when the context menu action was chosen.
                    setAsWallpaper(pendingPosition);

                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

        // Load the photo index layout
        setContentView(R.layout.photo_index_main);
    }

    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutMode = 1;
    PhotoAdapter adapter;

    /**

     Receiver that displays the Toast message "Wallpaper set successfully!" following a successful wallpaper change.
     This BroadcastReceiver is registered in onCreate() and unregistered in onDestroy().
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // ACTION_WALLPAPER_CHANGED also fires for changes made elsewhere, so the toast only
            // appears while this activity has a direct setStream call pending. The flag is cleared
            // so the toast shows once per change. The chooser path never sets the flag.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**

     Implementation of the RecyclerView.Adapter class. The number of items in the adapter is equal to the size
     of the R.array.Gallery145332_photo_index_files array.

     @see android.support.v7.widget.RecyclerView.Adapter
     @see ThumbnailHolder
     @see com.zalmetia.gambar.lucu.terbaru.ItemClickListener
     @see #getItemCount()
     @see #onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
     @see #onCreateViewHolder(ViewGroup, int)
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        String[] fileNames;

        Resources res;

        private ImageCache imageCache = null;
        private ItemClickListener itemClickListener;

        private int thumbSize;
        int thumbnailArrayResId = R.array.Gallery145332_photo_index_files;

        /**

         Initializes the PhotoAdapter instance.

         @param context Context of the parent RecyclerView.
         @param thumbSize Pixel width and height of the thumbnail view in the grid
         @param itemClickListener Instance of ItemClickListener for handling click events on grid items.
         @see com.zalmetia.gambar.lucu.terbaru.ImageCache
         */
        public PhotoAdapter(Context context, int thumbSize, ItemClickListener itemClickListener) {

            this.inflater = LayoutInflater.from(context);

            this.imageCache = ImageCache.getInstance(context);
            this.res = context.getResources();
            this.fileNames = res.getStringArray(thumbnailArrayResId);
            this.thumbSize = thumbSize;
            this.itemClickListener = itemClickListener;

        }

        /**

         Returns the length of the photo assets array
         */
        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        /**

         Binds the thumbnail at the given position: tags the ImageView with the image path and shows the
         cached image if it is already available.

         @param thumbnailHolder ThumbnailHolder to bind
         @param position Integer position index for the ThumbnailHolder
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder thumbnailHolder, int position) {

            ThumbnailHolder holder = (ThumbnailHolder) thumbnailHolder;

            if (holder != null && holder.thumbnail != null) {

                String imagePath = "Gallery145332/gallery_781651_697570_145332/" + fileNames[position];
                ImageLoadTask task = new ImageLoadTask(holder.thumbnail, imagePath);

                // The tag records which image path this recycled view is currently bound to.
                holder.thumbnail.setTag(imagePath);

                BitmapDrawable image = imageCache.getDrawable(imagePath, task);
                if (image != null) {
                    holder.thumbnail.setImageDrawable(image);
                    // The cached drawable was applied right away, so the view is no longer marked
                    // as waiting for this path.
                    holder.thumbnail.setTag(null);
                }

            }
        }

        /**

         Creates a new ViewHolder instance for the layout specified by R.layout.index_grid_entry.

         @param viewGroup Parent ViewGroup
         @param i View type of the new ViewHolder
         @return ThumbnailHolder ViewHolder instance
         @see com.zalmetia.gambar.lucu.terbaru.Gallery145332.PhotoAdapter.ThumbnailHolder
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new ThumbnailHolder(view, thumbSize, this.itemClickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener itemClickListener;

            /**
             * Initialize the RecyclerView ViewHolder object
             */
            public ThumbnailHolder(View itemView, int thumbSize, ItemClickListener itemClickListener) {

                super(itemView);

                this.itemClickListener = itemClickListener;

                itemView.setOnClickListener(this);

                // The context menu listener is attached only when at least one menu action is
                // enabled, so long-presses do nothing otherwise.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both thumbSize, keeping the thumbnail square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {

                if (itemClickListener != null) {
                    // getAdapterPosition() can be -1 while the adapter is updating, and that value
                    // is passed on unchanged.
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu,
                                                  View v,
                                                  ContextMenu.ContextMenuInfo
                                                          menuInfo) {

                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // The menu item id carries the adapter position and the group id selects the
                    // action: 1 is wallpaper and 3 is share. onContextItemSelected relies on this
                    // pairing.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
