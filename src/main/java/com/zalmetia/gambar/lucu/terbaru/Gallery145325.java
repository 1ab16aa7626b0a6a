/*
 * Shows asset images as square thumbnails in a RecyclerView, opens a detail activity on tap, and
 * offers a long-press menu to set an image as wallpaper or share it. PhotoAdapter builds the cells
 * and passes taps back through onItemClick; menu items carry the adapter position as item id and
 * the action as group id. A wallpaper request first needs WRITE_EXTERNAL_STORAGE, so the position
 * waits in pendingPosition until permission is held or onRequestPermissionsResult gets code 2.
 * setAsWallpaper then streams the asset to WallpaperManager or exports it and hands it to another
 * app, and wallpaperPending lets a receiver toast a direct success.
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

/**
 * Displays the photo index.
 */
public class Gallery145325 extends AndromoActivity implements ItemClickListener {

    /**
     * Static so the static nested PhotoViewHolder can read it too; when false, no wallpaper menu
     * entry is added and setAsWallpaper returns at once.
     */
    private static boolean canSetWallpaper = !DeviceCheck.isWallpaperUnsupported();
    /**
     * Always true here, so every thumbnail gets a context menu with the share entry.
     */
    private static boolean canShare = true;
    /**
     * Shared by all instances of the activity and used only by isParentReachable.
     */
    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();
    /**
     * Created in onCreate only when the layout contains the recycler view, so it stays null
     * otherwise.
     */
    PhotoAdapter adapter;

    // 0: list layout, 1: grid layout
    private int layoutStyle = 1;
    int themeId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Request code handed to the rationale dialog's listener; onContextItemSelected sets it to 2,
     * the only code onRequestPermissionsResult acts on.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the image waiting for the storage permission; onRequestPermissionsResult
     * reads it to finish the wallpaper request after the system prompt returns.
     */
    private int pendingPosition;
    private int lastPosition = -1;
    /**
     * Set just before a wallpaper is applied directly and cleared on failure, so the receiver
     * toasts only for changes this activity made itself; the chooser path never sets it, so no
     * toast follows a change made by another app.
     */
    private boolean wallpaperPending = false;
    /**
     * Final so the same object is registered in onCreate and unregistered in onDestroy; a
     * different instance would make unregisterReceiver throw.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    /**
     * Broadcast receiver for wallpaper changed event.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The flag is consumed here, so one direct wallpaper set gives exactly one success
            // toast even if more change broadcasts arrive later.
            if (wallpaperPending) {
                // Show wallpaper changed notification
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Thumbnail size for grid view, based on screen size
    private int thumbnailSize = 0;

    // Grid view column count, based on screen size
    private int columnCount = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Invoke super implementation
        super.onCreate(savedInstanceState);

        // Register receiver for wallpaper changed event so that we can notify the user.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver listens for the whole life of
        // the activity, including while it is in the background.
        registerReceiver(wallpaperReceiver, filter);


        // -1 means the theme id has not been resolved yet. Any other value is kept as it is.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }
        // Set title text
        setToolbarTitle(R.string.Gallery145325_activity_title);

        // Get reference to grid view
        recyclerView = findViewById(R.id.recycler);
        // If the layout lacks the recycler id, no layout manager or adapter is created and only
        // the ad is loaded.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);

            // Get screen width
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Calculate column count

            // 3 columns on portrait even on small screens

            // Minimum thumbnail size is screen size divided by column count
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Example: a 1080x1920 portrait screen gives thumbnailSize min(360, 640) = 360 and
            // 1080 / 360 = 3 columns with no remainder. A 1920x1080 landscape screen gives
            // min(640, 360) = 360 and 1920 / 360 = 5 with a remainder, so the count is raised to 6
            // and the cell becomes 1920 / 6 = 320 pixels.
            columnCount = display.getWidth() / thumbnailSize;

            // If there's a decimal part, there's a gap at the end of the line...
            if (columnCount < ((double)display.getWidth()) / thumbnailSize) {
                columnCount += 1;
            }

            // Calculate actual thumbnail size so that there aren't any gaps
            thumbnailSize = display.getWidth() / columnCount;

            // layoutStyle is fixed at 1, so a grid with columnCount columns is used; any other
            // value falls back to a single-column list.
            switch (layoutStyle) {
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

            // Create photo adapter for grid view
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // Decorate / Add margin to the recyclerView GridView
            if (layoutStyle == 1) {
                // Only the grid gets the spacing decoration; the list layout has no added margins.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Load Ad
        AdLoader.loadAd(this,
                findViewById(R.id.contentAdLayout));
    }

    /**
     * Get image resource file path for the specified index.
     *
     * @param index image index.
     * @return Resource file name.
     */
    private String getPhotoPath(int index) {
        // Reads the photo_files array, which differs from the photo_index_files array the adapter
        // displays; index must be valid here too, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        final String[] asset_list = getResources().
                getStringArray(R.array.Gallery145325_photo_files);
        final String file_name = asset_list[index];
        String file_path = "";
        // An empty array entry returns the literal "" unchanged; callers compare against that same
        // literal to skip an image that has no file.
        if (!"".equals(file_name)) {
            file_path = "Gallery145325/gallery_781651_697570_145325/" + file_name;
        }
        return file_path;
    }


    /**
     * Set selected image as wallpaper. On older devices the image is set directly
     * through WallpaperManager. Otherwise the image is exported and the user is asked
     * to choose which application should be used to set the wallpaper; if none is found,
     * a fallback is used or the wallpaper is set directly.
     *
     * @param index index of the image to set as wallpaper.
     */
    private void setAsWallpaper(final int index) {

        // Set only on the export path, from a MediaStore lookup or insert; if both yield nothing
        // it stays null and no intent is started.
        Uri photoUri = null;

        if (!canSetWallpaper) {
            return;
        }

        // Check if we should use WallpaperManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserRequired()) {
            // Direct path: the asset is streamed straight into WallpaperManager, with no copy to
            // external storage.
            if (canSetWallpaper) {
                final String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    // Load image as stream
                    try {
                        // Set flag so that we can notify the user after the wallpaper is set.
                        wallpaperPending = true;
                        // try-with-resources closes the asset stream whether setStream succeeds or
                        // throws.
                        try (final InputStream in = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (final IOException e) {
                        // Failed to set wallpaper, notify user.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }


                }
            }

        } else {
            if (canSetWallpaper) {
                final String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    // Copies the asset to public storage under the base name wallpaper plus the
                    // asset's extension; null means naming or copying failed, and the user is told
                    // so.
                    final Uri photo_uri = exportPhotoUri(index, canSetWallpaper);
                    if (photo_uri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                        return;
                    }
                    final File photoFile = new File(photo_uri.getPath());
                    final String photoFilePath = photoFile.getAbsolutePath();
                    final String[] columns = {MediaStore.Images.Media._ID};

                    // Looks for an existing MediaStore row with exactly this path, so an already
                    // indexed file is reused rather than inserted again.
                    final Cursor pathCursor =
                            getContentResolver().
                                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            columns, MediaStore.Images.ImageColumns.DATA + "=? ",
                                            new String[]{photoFilePath}, null);

                    // The first match's _ID becomes a content URI; for example id 42 gives
                    // EXTERNAL_CONTENT_URI with /42 appended.
                    if (pathCursor != null && pathCursor.moveToFirst()) {
                        final int id = pathCursor.getInt(pathCursor.
                                getColumnIndex(MediaStore.MediaColumns._ID));
                        photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    } else {

                        // No indexed row: if the file exists, a row holding only its path is
                        // inserted and the returned content URI is used; if not, photoUri stays
                        // null and nothing is started.
                        if (photoFile.exists()) {
                            final ContentValues values = new ContentValues();

                            values.put(MediaStore.Images.Media.DATA, photoFilePath);

                            photoUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        }
                    }
                    // Closed on both branches, after the id has been read from it.
                    if (pathCursor != null) {
                        pathCursor.close();
                    }
                    if (photoUri != null) {
                        // Ask another application to set the image
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        // The MIME type is given both as the data type and as a mimeType extra;
                        // the URI grants let the receiving app open the content URI.
                        intent.setDataAndType(photoUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        final Intent chooser = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            // A chooser starts even when no app takes the intent, so the intent is
                            // started alone then, to throw ActivityNotFoundException.
                            startActivity(intent.resolveActivity(getPackageManager()) != null ? chooser : intent);
                        } catch (final ActivityNotFoundException e) {

                            // When no app accepts the attach intent, WallpaperHelper's fallback
                            // runs if one exists; otherwise the asset is streamed to
                            // WallpaperManager exactly as in the direct path, with the same
                            // pending flag and failure toast.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        // Load image as stream
                                        try {
                                            // Set flag so that we can notify the user after the wallpaper is set.
                                            wallpaperPending = true;
                                            try (final InputStream in = getResources().getAssets().open(photoPath)) {
                                                WallpaperManager.getInstance(this).setStream(in);
                                            }

                                            getActivityTitleForAnalytics();
                                        } catch (final IOException IOex) {
                                            // Failed to set wallpaper, notify user.
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                    .show();
                                        }


                                    }
                                } catch (NullPointerException ex) {
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private Uri exportPhotoUri(final int index, boolean forWallpaper) {
        File photoFile;
        Uri photo_uri = null;
        String photo_path = getPhotoPath(index);

        if (photo_path != "") {
            // photo_uri is reused: first it holds the relative asset path, only to take its last
            // segment, later the output file URI.
            photo_uri = Uri.parse(photo_path);
            if (photo_uri != null) {
                String image_title = photo_uri.getLastPathSegment();
                String file_name = image_title;
                // The extension keeps its dot, so an asset named cat.png gives .png.
                String extension = image_title.substring(image_title.lastIndexOf("."));
                if (forWallpaper) {
                    if (image_title != null && !"".equals(image_title)) {
                        extension = image_title.substring(image_title.lastIndexOf("."));
                        file_name = "wallpaper";
                    } else {
                        file_name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (image_title == null || "".equals(image_title)) {
                    file_name = "image";
                    extension = ".jpg";
                }
                // FROYO and later ask the platform for the public Pictures directory; older
                // versions build the same Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Gambar");
                } else {
                    photoFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Gambar");
                }
                // If the folder cannot be created, the copy below throws, the exception is caught
                // and null is returned.
                if (!photoFile.exists()) {
                    photoFile.mkdirs();
                }
                String outputPath = photoFile.getAbsolutePath();
                if (outputPath != null) {
                    // Picks the first free file name in the folder; see uniqueFileUrl.
                    outputPath = uniqueFileUrl(outputPath, file_name, extension);
                }
                if (outputPath != null) {
                    photo_uri = Uri.parse(outputPath);
                    if (photo_uri != null) {
                        photoFile = new File(photo_uri.getPath());
                    } else {
                        photoFile = null;
                    }
                } else {
                    photoFile = null;
                    photo_uri = null;
                }
                if (photoFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. If it
                        // throws, no scan broadcast is sent and null is returned.
                        copyAsset(getResources().getAssets().openFd(photo_path), photoFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photo_uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        photo_uri = null;
                    }
                }
            }
        }
        return photo_uri;
    }

    private static String uniqueFileUrl(String dirPathStr, String file_name, String extension) {
        String fileName = file_name + extension;
        File dir = new File(dirPathStr);
        File file = new File(dir, fileName);
        for (int i = 1; file.exists(); i++) {
            fileName = file_name + i + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dirPathStr + File.separator + fileName;
    }

    /**
     * Streams the asset descriptor's bytes into target through an 8 KB buffer, overwriting any
     * existing file. Streams are closed after the loop and again in finally, so they are released
     * when the copy fails too; each IOException is printed and rethrown, and exportPhotoUri then
     * returns null.
     */
    private static void copyAsset(final AssetFileDescriptor fileAssetFd, final File target)
            throws IOException {
        InputStream source = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            int len;
            source = new BufferedInputStream(fileAssetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));
            // read returns -1 at end of stream; each pass writes only the len bytes actually read,
            // so a short final chunk is not padded.
            while ((len = source.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            source.close();
            out.close();
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Binds each entry of the photo_index_files array to a square thumbnail fetched through
     * ImageCache by its asset path. The item count is the array length, and taps reach the
     * ItemClickListener given at construction.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        Resources resources;
        String[] photoFiles;
        /**
         * Read once in the constructor; changing it afterwards has no effect on photoFiles.
         */
        int photoArrayResId = R.array.Gallery145325_photo_index_files;
        private ItemClickListener clickListener;
        private ImageCache thumbnailLoader;

        /**
         * One thumbnail cell: forwards taps as adapter positions and builds the wallpaper and
         * share context menu for its image.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private ItemClickListener listener;

            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener cl) {
                super(itemView);
                listener = cl;
                itemView.setOnClickListener(this);

                // Without this listener a long press shows no menu, so neither action can be
                // reached when both flags are false.
                if (canSetWallpaper || canShare) {

                    // Set view as context menu target
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each cell to thumbnailSize by thumbnailSize pixels, the width
                    // computed in onCreate so the columns fill the screen.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while the adapter is
                    // updating; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }


            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // Get index for the selected view
                final int index = getAdapterPosition();

                // Set menu title
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // Set menu items; the group id tells wallpaper and share apart
                if (canSetWallpaper) {
                    // The item id is the adapter position; onContextItemSelected reads it back as
                    // the image index and hands NO_POSITION to the base class.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }


        }

        /**
         * The file name array is loaded once here, so the list stays fixed for the adapter's life;
         * thumbW is the square size computed in onCreate.
         */
        public PhotoAdapter(
                final Context context, int thumbW, ItemClickListener cl) {
            inflater = LayoutInflater.from(context);
            thumbnailLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayResId);
            thumbnailSize = thumbW;
            this.clickListener = cl;

        }


        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder pvHolder = (PhotoViewHolder) holder;
            // A layout with no thumbnail view is left unbound.
            if (pvHolder != null && pvHolder.thumbnail != null) {

                // The asset path serves both as the cache key and as the view tag.
                final String thumbKey =
                        ("Gallery145325/gallery_781651_697570_145325/" + photoFiles[position]);
                final ImageLoadTask task = new ImageLoadTask(pvHolder.thumbnail, thumbKey);

                // Store task's key as a tag to view
                pvHolder.thumbnail.setTag(thumbKey);

                // Load thumbnail for this view
                final BitmapDrawable thumb = thumbnailLoader.getDrawable(thumbKey, task);
                // A non-null result means the cache could supply the drawable at once, so it is
                // set and the tag cleared; otherwise the view keeps its key tag and no drawable is
                // set here.
                if (thumb != null) {
                    // Thumbnail is available now, set drawable to view
                    pvHolder.thumbnail.setImageDrawable(thumb);

                    // Clear tag
                    pvHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //use view layout is index_grid_entry.xml
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Inflated with attachToRoot false, since RecyclerView adds the view to its parent
            // itself.
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }
    }

    /**
     * Opens the detail activity, looked up by class name at run time, with the tapped position as
     * index_position; CLEAR_TOP closes activities above an existing instance instead of stacking a
     * new one. If the class cannot be found, the tap does nothing.
     */
    @Override
    public void onItemClick(final int index) {
        try {
            final Class<?> c = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145325_Content");
            // Set up an intent to start a new instance of detail activity
            final Intent intent = new Intent(Gallery145325.this, c);
            // Specify that we don't want new instances of activities in the stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Index tells which item was clicked
            intent.putExtra("index_position", index);


            // Start activity
            Navigator.startActivity(Gallery145325.this, intent);
        } catch (final ClassNotFoundException e) {

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared NavigationHelper with the style key material.
        return Gallery145325.activityHelper.isReachable(this, "material");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Read from resources on each call and returned to the base class.
        return getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // Invoke superclass implementation
        super.onResume();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Invoke superclass implementation
        super.onBackPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        // Check menu item type
        switch (item.getItemId()) {
            // NO_POSITION means the menu was built while the cell had no adapter position, so
            // there is no image to act on and the base class handles the item.
            case RecyclerView.NO_POSITION:
                return super.onContextItemSelected(item);

            default: {
                // The group id tells wallpaper and share apart
                switch (item.getGroupId()) {
                    case 1:
                        // Set image as wallpaper
                        if (canSetWallpaper) {
                            //We need WRITE_EXTERNAL_STORAGE permission, check with user
                            pendingRequestCode = 2;
                            // Stored in a field because, when permission is missing, the answer
                            // arrives later in onRequestPermissionsResult.
                            pendingPosition = item.getItemId();
                            // With permission already granted the wallpaper is set at once;
                            // otherwise a rationale dialog or the system prompt comes first.
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // True after an earlier denial: OK then requests with
                                // pendingRequestCode, while Cancel drops the wallpaper request.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    final String rationale = getString(R.string.file_save_permission_request);
                                    final DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(final DialogInterface dialog, final int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    //Show permission prompt
                                                    ActivityCompat.requestPermissions(Gallery145325.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            pendingRequestCode);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };

                                    //show rationale dialog
                                    new android.app.AlertDialog.Builder(this)
                                            .setMessage(rationale)
                                            .setPositiveButton(android.R.string.ok, permissionListener)
                                            .setNegativeButton(android.R.string.cancel, permissionListener)
                                            .create()
                                            .show();

                                } else {
                                    //Show permission prompt
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            2);
                                }

                            } else {
                                setAsWallpaper(pendingPosition);
                            }
                        }
                        break;
                    // Group 2 is never added by the context menu; it is consumed without any
                    // action.
                    case 2:
                        break;
                    case 3:
                        // Share image

                        if (canShare) {
                            Intent intent = null;
                            if (canShare) {
                                // Create new ACTION_SEND intent
                                intent = new Intent(Intent.ACTION_SEND);
                                // Set MIME content type as JPEG image
                                intent.setType("image/jpeg");
                                // Add image file as an extra into the intent

                                String contentURIPrefix = "content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/";

                                // The asset path is appended to the FileAssetProvider content URI,
                                // so the receiving app reads the image through that provider; this
                                // path asks for no storage permission.
                                String share_asset_path = getPhotoPath(item.getItemId());

                                // An empty array entry leaves intent null, so nothing is started.
                                if (share_asset_path != "") {
                                    intent.putExtra(Intent.EXTRA_STREAM,
                                            Uri.parse(contentURIPrefix + share_asset_path));
                                    // Create chooser dialog
                                    intent = Intent.createChooser(intent, getString(R.string.share_using));
                                } else {
                                    intent = null;
                                }
                            }
                            // If check succeeded, "intent" points to an intent for sharing image
                            // if check failed, "intent" is null
                            if (intent != null) {
                                // Share image send ready intent
                                startActivity(intent);
                            }
                        }
                        break;
                    default:
                        return super.onContextItemSelected(item);
                }
            }

            // Reached from the wallpaper, group 2 and share cases, marking the item as handled.
            return true;
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        // The same string resource is also the toolbar title set in onCreate.
        return getString(R.string.Gallery145325_activity_title);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setContentView() {
        // The layout is expected to hold the recycler and contentAdLayout ids looked up in
        // onCreate.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Undoes the registerReceiver call in onCreate; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        // Call superclass implementation
        super.onDestroy();
        // Unregister broadcast receiver for wallpaper changed events
        unregisterReceiver(wallpaperReceiver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 2 is the storage request made for a wallpaper; every other code goes to the base
        // class.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the position saved when the menu item was chosen; a denial or a
                    // cancelled prompt drops the wallpaper request without a message.
                    setAsWallpaper(pendingPosition);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }
}
