/*
 * Shows the images bundled in one assets folder as a grid of square thumbnails, and opens a detail
 * activity for a tapped image. A long press opens a context menu that can set the image as
 * wallpaper or share it. For wallpaper, a write-storage permission check comes first. The asset is
 * then copied to a public file, registered with MediaStore, and handed to a chooser; when no app
 * takes it, the asset goes to WallpaperManager instead. The selectedPosition field carries the
 * chosen image across the permission request. The wallpaperSetPending flag links the direct
 * wallpaper path to the receiver registered in onCreate and unregistered in onDestroy.
 */
package com.zalmetia.gambar.lucu.terbaru;

import android.Manifest;
import android.app.AlertDialog;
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

public class Gallery145322 extends AndromoActivity implements ItemClickListener {

    /**
     * Holds -1 until onCreate resolves a theme through ThemeHelper, so a value set before onCreate
     * is kept.
     */
    int themeId = -1;

    /**
     * Computed once, when the class loads; it decides both whether the wallpaper menu entry is
     * added and whether the wallpaper action does anything.
     */
    private static boolean wallpaperSupported = !DeviceCheck.isWallpaperUnsupported();

    private int pendingIndex = -1;
    /**
     * Set to true just before WallpaperManager.setStream is called and set back to false if that
     * fails, so the receiver only shows its toast for a change this activity asked for.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Receives the wallpaper-changed broadcast registered in onCreate; a change made by anything
     * else while the flag is false is ignored.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private static boolean shareEnabled = true;

    private static NavigationHelper parentChecker = new NavigationHelper();

    /**
     * Binds one grid cell per entry of the index files array and loads each thumbnail from the
     * asset folder through the shared ImageCache.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PhotoViewHolder> {

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener itemListener;

            /**
             * Every cell is made square at thumbnailSize, the width of one grid column as computed
             * in onCreate.
             */
            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                itemListener = listener;
                itemView.setOnClickListener(this);

                // Without either option there is nothing to show, so no context menu listener is
                // attached at all.
                if (wallpaperSupported || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position can be RecyclerView.NO_POSITION during a layout change; it is
                    // passed on unchanged to onItemClick.
                    int position = getAdapterPosition();
                    itemListener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // The group id encodes the action (1 wallpaper, 3 share) and the item id carries
                // the adapter position; onContextItemSelected reads both back.
                int i = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported)
                    menu.add(1, i, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, i, 0, R.string.photo_context_menu_share);
            }
        }

        Resources resources;
        String[] photoFiles;
        /**
         * This is the index list used for thumbnails; getPhotoPath reads a different array, but
         * with the same position.
         */
        int photoFilesResId = R.array.Gallery145322_photo_index_files;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;

        private int thumbnailSize;
        private ItemClickListener itemListener;

        /**
         * The file list is read once here, so getItemCount and every bind use the same snapshot.
         */
        public GalleryAdapter(Context context, int itemSize, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            thumbnailSize = itemSize;
            itemListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {

            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                String imageParent = "Gallery145322/gallery_781651_697570_145322";
                // The asset path is both the cache key and the tag, so a recycled view can be
                // matched against the image it last asked for.
                String assetFilename = imageParent + "/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, assetFilename);
                // The tag records which asset this recycled view is waiting for. It is cleared
                // only when getDrawable returns a cached drawable that is applied at once.
                viewHolder.thumbnail.setTag(assetFilename);

                // Only a non-null result is applied here; when the result is null, the view keeps
                // its tag and the task built for this view and path is left with the cache.
                BitmapDrawable bitmapDrawable = imageLoader.getDrawable(assetFilename, task);

                if (bitmapDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The view is inflated without attaching, because RecyclerView adds it to the parent
            // itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry,
                            parent,
                            false);
            return new PhotoViewHolder(itemView, thumbnailSize, itemListener);
        }

    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;

    /**
     * Both values stay 0 until onCreate measures the display; the adapter is given the final
     * itemSize.
     */
    private int itemSize = 0;
    private int columnCount = 0;

    private int layoutType = 1;

    /**
     * Stores the request code for the wallpaper permission request made from the dialog;
     * onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;

    /**
     * Remembers which image was long-pressed, so setAsWallpaper can run for it once permission is
     * granted later.
     */
    private int selectedPosition;

    /**
     * Copies asset i into the public Pictures/Zalmetia Gambar folder under a fresh name and asks the
     * media scanner to index it. Returns null when the copy throws IOException.
     */
    private Uri prepareImageUri(int i, boolean isWallpaper) {
        Uri destinationUri = null;
        File destinationFile = null;

        // The asset path looks like "<folder>/cat.png"; its last segment becomes the file name,
        // and the part from the last dot on becomes the extension, so "cat.png" gives ".png".
        String assetPath = getPhotoPath(i);
        if (assetPath != "") {
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                String filename = sourceUri.getLastPathSegment();
                String filePrefix = filename;
                String extension = filename.substring(filename.lastIndexOf("."));

                // No existing file is replaced. The flag only picks the "wallpaper" prefix, and
                // uniqueFilePath still adds a number when that name is taken.
                if (isWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        filePrefix = "wallpaper";
                        extension = filename.substring(filename.lastIndexOf("."));
                    } else {
                        filePrefix = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filePrefix = "image";
                        extension = ".jpg";
                    }
                }

                File externalStorageLocation;
                // getExternalStoragePublicDirectory exists from API 8 (FROYO). Older devices build
                // the same Pictures/Zalmetia Gambar path by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    externalStorageLocation = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) +
                                    File.separator +
                                    "Zalmetia Gambar");
                } else {
                    externalStorageLocation = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Zalmetia Gambar");
                }

                // mkdirs creates any missing parent folders as well.
                if (!externalStorageLocation.exists())
                    externalStorageLocation.mkdirs();
                String destinationPath = externalStorageLocation.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = Gallery145322.uniqueFilePath(externalStorageLocation.getAbsolutePath(),
                            filePrefix, extension);
                }
                if (destinationPath != null) {
                    destinationUri = Uri.parse(destinationPath);
                    if (destinationUri != null) {
                        destinationFile = new File(destinationUri.getPath());
                    }
                }
                if (destinationFile != null) {
                    try {
                        // openFd gives a descriptor for the packaged asset; copyAssetToFile reads
                        // it through createInputStream.
                        AssetFileDescriptor sourceDescriptor =
                                getResources().getAssets().openFd(assetPath);
                        Gallery145322.copyAssetToFile(sourceDescriptor, destinationFile);
                        // The scan request asks the media scanner to index the new file;
                        // setAsWallpaper later looks the file up in MediaStore and inserts a row
                        // itself if none is found.
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        destinationUri = null;
                    }
                }
            }
        }
        return destinationUri;
    }

    private static String uniqueFilePath(String parentLocation, String filePrefix, String extension) {
        int index = 0;
        String filename = filePrefix + extension;

        File fileLocation = new File(parentLocation, filename);
        while (fileLocation.exists()) {
            index++;
            filename = filePrefix + index + extension;
            fileLocation = new File(parentLocation, filename);
        }
        return "file://" + parentLocation + File.separator + filename;
    }

    /**
     * Streams the asset in 8192-byte chunks; read returns -1 at the end of the asset, which stops
     * the loop. Each IOException is printed and then rethrown, so prepareImageUri sees the failure
     * and returns null.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destination)
            throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;

        try {

            byte[] buffer = new byte[8192];

            inStream = new BufferedInputStream(source.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destination));

            int bytesRead;
            while ((bytesRead = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its last buffered bytes, so an error
            // there also counts as a failed copy.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns "" when the array entry at i is empty; every caller checks for that before touching
     * assets.
     */
    private String getPhotoPath(int i) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery145322_photo_files);

        if (!"".equals(photoFiles[i])) {
            String filePath = "Gallery145322/gallery_781651_697570_145322";
            assetPath = filePath + "/" + photoFiles[i];
        }
        return assetPath;
    }

    /**
     * Has two routes. On GINGERBREAD or later, or when WallpaperHelper says a chooser is required,
     * the image is shared as a MediaStore content URI through ACTION_ATTACH_DATA. Otherwise the
     * asset stream goes straight to WallpaperManager. Does nothing when wallpaper is unsupported.
     */
    private void setAsWallpaper(int i) {
        Uri destinationUri = null;
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserRequired()) {


                if (wallpaperSupported) {

                    String assetPath = getPhotoPath(i);
                    if (assetPath != "") {
                        // A null URI means the copy to public storage failed, so the user is told
                        // and no intent is built.
                        destinationUri = prepareImageUri(i, wallpaperSupported);
                        if (destinationUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Build the set wallpaper intent
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        File attachedFile = new File(destinationUri.getPath());
                        String filePath = attachedFile.getAbsolutePath();
                        Uri imageUri = null;
                        // Looks up the MediaStore row whose DATA column equals the copied file's
                        // absolute path, to get a content URI that other apps can read.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (attachedFile.exists()) {
                            // When no row matches but the file is on disk, a row is inserted for
                            // it and the URI returned by insert is used instead.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // Without a content URI, nothing is started and no message is shown.
                        if (imageUri != null) {

                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(
                                    intent,
                                    getString(R.string.set_as_chooser_title));
                            // The chooser is started with NEW_TASK, so the picked app opens in its
                            // own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                // A chooser starts even when no app takes the intent, so the
                                // intent is started alone then, to throw ActivityNotFoundException.
                                startActivity(intent.resolveActivity(getPackageManager()) != null ? chooserIntent : intent);
                            } catch (ActivityNotFoundException e) {

                                // Reached only when no activity handles the attach intent. It
                                // uses the fallback handler or writes the asset straight to
                                // WallpaperManager.
                                if (WallpaperHelper.hasFallbackHandler()) {
                                    WallpaperHelper.runFallbackHandler(this);
                                } else {
                                    try {
                                        if (assetPath != "") {

                                            try {
                                                // The flag is raised before setStream, so the
                                                // wallpaper-changed broadcast that follows is shown
                                                // to the user as a success.
                                                wallpaperSetPending = true;
                                                try (InputStream assetStream = getResources().getAssets().open(assetPath)) {
                                                    WallpaperManager.getInstance(this).setStream(assetStream);
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e2) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (NullPointerException e2) {
                                    }
                                }
                            }
                        }

                    }
                }
            } else {

                // This route is taken below GINGERBREAD when no chooser is required; it needs no
                // file copy and no MediaStore entry.
                String assetPath = getPhotoPath(i);
                if (assetPath != "") {
                    try {
                        // Same flag order as in the fallback route: set before writing, cleared
                        // with an error toast on IOException.
                        wallpaperSetPending = true;
                        try (InputStream assetStream = getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(assetStream);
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

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145322_activity_title);
    }

    @Override
    public void onItemClick(int position) {

        // The detail activity is looked up by name at run time; if the class is not found, the
        // click does nothing.
        String contentActivity = "com.zalmetia.gambar.lucu.terbaru.Gallery145322_Content";
        try {
            Class newContentActivity = Class.forName(contentActivity);
            Intent intent = new Intent(this, newContentActivity);
            // CLEAR_TOP reuses an existing detail activity in the back stack instead of stacking a
            // new one; index_position tells it which image to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            // start new activity for selected item.
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The result depends on NavigationHelper and the "material" key; this activity only passes
        // itself along.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Only resolved when still unset, which keeps any value given before onCreate.
        if (themeId == -1)
            themeId = ThemeHelper.getThemeId(this);

        setToolbarTitle(R.string.Gallery145322_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();

            // The first guess is a third of the shorter side. For a 1920x1080 landscape display,
            // that gives min(640, 360) = 360.
            itemSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);

            // Rounds the column count up when the width does not divide evenly: 1920 / 360 = 5,
            // and 5 < 5.33, so 6 columns.
            columnCount = (d.getWidth() / itemSize);
            if (columnCount < (double) d.getWidth() / itemSize)
                columnCount += 1;

            // The final size fills the width exactly with those columns: 1920 / 6 = 320. On a
            // 1080x1920 portrait display, the result stays at 3 columns of 360.
            itemSize = (d.getWidth() / columnCount);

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

            adapter = new GalleryAdapter(this, itemSize, this);

            // Spacing is only added for the grid layout, since layoutType 1 is the only case that
            // builds a GridLayoutManager.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));

            recyclerView.setAdapter(adapter);
        }

        // The ad is loaded into the content ad container after the grid is set up, whether or not
        // the recycler was found.
        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        // The item id holds the adapter position set in onCreateContextMenu, not a menu resource
        // id.
        int i = item.getItemId();

        // Items without a valid position go to the parent class unchanged.
        if (i != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {

                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String assetPath = getPhotoPath(i);
                            if (assetPath != "") {
                                // Shares the image through a content URI for the app's
                                // FileAssetProvider authority, followed by the asset path, so the
                                // asset is never copied to storage for sharing.
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    handled = true;
                    break;
                case 1:
                    if (wallpaperSupported) {

                        // Stores the code and the position before any permission request, because
                        // the dialog and the permission callback run later and read these fields.
                        permissionRequestCode = 2;
                        selectedPosition = i;

                        // Writing to public Pictures needs WRITE_EXTERNAL_STORAGE. With it already
                        // granted, the wallpaper is set at once; otherwise a rationale dialog or
                        // the system request comes first.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String dialogMessage = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener dialogClickListener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:

                                                        ActivityCompat.requestPermissions(Gallery145322.this,
                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                permissionRequestCode);
                                                        break;

                                                    case DialogInterface.BUTTON_NEGATIVE:

                                                        break;
                                                }
                                            }
                                        };

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(dialogMessage)
                                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                        .create().show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already held, so no callback is awaited and the
                            // position is used directly.
                            setAsWallpaper(i);
                        }
                    }
                    handled = true;
                    break;
                // Group 2 is consumed without any action; the menu built in onCreateContextMenu
                // never adds it.
                case 2:

                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;

            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position saved when the menu item was picked, since the callback
                    // has no item of its own. A denial does nothing.
                    setAsWallpaper(selectedPosition);

                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; leaving it registered after destruction
        // would leak the receiver.
        unregisterReceiver(wallpaperReceiver);
    }

}
