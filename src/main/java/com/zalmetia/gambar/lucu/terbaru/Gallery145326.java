/*
 * Shows a grid of photo thumbnails bundled in the app's assets and listed in string-array
 * resources. A tap opens a detail screen. A long-press menu either shares the photo through a
 * content provider URI or sets it as wallpaper. The wallpaper route runs from the context menu
 * through a storage permission check, with pendingItemPosition and pendingRequestCode carrying the
 * choice across the permission dialog, into setPhotoAsWallpaper. That method either streams the
 * asset straight into WallpaperManager or exports it to public Pictures storage, resolves a
 * MediaStore URI and launches an "attach data" chooser. wallpaperPending links a direct wallpaper
 * set to the success toast shown by the receiver that onCreate registers and onDestroy
 * unregisters.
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

/**
 * Photo index view.
 */
public class Gallery145326 extends AndromoActivity implements ItemClickListener {

    /** Whether setting a photo as wallpaper is enabled. */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();

    /** Whether sharing a photo is enabled. */
    private static boolean shareEnabled = true;

    /**
     * Static, so one helper is shared by every instance of this screen; it is only used by
     * isParentReachable with the "material" argument.
     */
    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();
    /**
     * The value -1 marks a theme id that is not resolved yet; onCreate fills it in from
     * ThemeHelper.
     */
    int themeId = -1;

    /** Position of photo selected for wallpaper in index. Used while permission granting. */
    private int pendingItemPosition;

    /** Pending request code. Used while permission granting. */
    int pendingRequestCode;

    /**
     * Created in onCreate, and only when the layout contains the recycler view, so it stays null
     * otherwise.
     */
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    private int lastPosition = -1;
    /**
     * Side length in pixels of each square thumbnail; it is 0 until onCreate derives it from the
     * display size.
     */
    private int columnWidth = 0;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and back to false on
     * IOException or by WallpaperReceiver after its toast. Because of this, only wallpaper changes
     * that this screen applies itself produce the success message.
     */
    private boolean wallpaperPending = false;

    /**
     * Number of grid columns, derived in onCreate so that columns of columnWidth fill the display
     * width.
     */
    private int columnCount = 0;
    /**
     * Layout type 1 selects a grid with spacing decoration; 0 or any other value selects a plain
     * vertical list.
     */
    private int layoutType = 1;

    protected RecyclerView.LayoutManager layoutManager;



    /** Copy a photo from assets to the public pictures directory and return the uri of the copy, or null. */
    private Uri exportPhoto(int photoIndex, boolean forWallpaper) {
        // Stays null on every failure path (blank photo entry, no export name, or an IOException
        // while copying), and the caller treats null as "failed to set wallpaper".
        Uri result = null;
        File photoFile = null;
        // getPhotoPath yields "" when the resource entry for this index is blank.
        String filename = getPhotoPath(photoIndex);
        if (filename != "") {
            Uri uri = Uri.parse(filename);
            if (uri != null) {
                // The last path segment is the bare asset file name, and the extension is taken
                // from its last dot; for example ".../cat.png" gives "cat.png" and ".png".
                String photoFilename = uri.getLastPathSegment();
                String photoExt = photoFilename.substring(photoFilename.lastIndexOf("."));
                String photoName;

                // For wallpaper the copy is named "wallpaper" with the source extension, so
                // repeated exports become wallpaper.png, wallpaper1.png and so on via
                // uniqueFileName. The other branch keeps the source file name as the base name and
                // falls back to "image" with ".jpg" when that name is empty.
                if (forWallpaper) {
                    photoName = "wallpaper";
                    if (photoFilename != null && !"".equals(photoFilename)) {
                        photoExt = photoFilename.substring(photoFilename.lastIndexOf("."));
                    } else {
                        photoExt = ".jpg";
                    }
                } else {
                    photoName = photoFilename;
                    if (photoFilename == null || "".equals(photoFilename)) {
                        photoName = "image";
                        photoExt = ".jpg";
                    }
                }

                // Create output directories if they don't exist.
                File exportDir;
                // getExternalStoragePublicDirectory exists from API 8 on; older releases build the
                // same Pictures subfolder by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Gambar");
                } else {
                    exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Gambar");
                }

                // The Pictures/Zalmetia Gambar directory is created on first export.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }

                // Search for unique filename if photo with the same name already exists.
                photoFilename = exportDir.getAbsolutePath();
                if (photoFilename != null) {
                    photoFilename = uniqueFileName(photoFilename, photoName, photoExt);
                }

                if (photoFilename != null) {
                    result = Uri.parse(photoFilename);

                    if (result != null) {
                        photoFile = new File(result.getPath());
                    }
                }

                // Copy photo file from assets to external storage directory.
                if (photoFile != null) {
                    try {
                        // AssetManager.openFd throws an IOException for assets stored compressed
                        // in the package; that ends in the catch below with a null result.
                        AssetFileDescriptor photoDescriptor = getResources().getAssets().openFd(filename);
                        copyAssetToFile(photoDescriptor, photoFile);

                        // Notify media scanner about new file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partly copied file can remain on storage, but the null result makes
                        // the caller report failure.
                        result = null;
                    }
                }
            }
        }

        return result;
    }

    /** If filename exists - find first not existed filename by index. */
    private static String uniqueFileName(String directory, String photoName, String photoExt) {
        // Tries the plain name first and then appends 1, 2, 3 and so on until no file has that
        // name. For example, with wallpaper.jpg and wallpaper1.jpg present, "wallpaper" and ".jpg"
        // give wallpaper2.jpg.
        int index = 0;
        String name = photoName + photoExt;
        File file = new File(directory, name);

        while (file.exists()) {
            index++;
            name = photoName + index + photoExt;
            file = new File(directory, name);
        }

        // The result is a file URI string built from the directory and the chosen name, and it is
        // never null.
        return "file://" + directory + File.separator + name;
    }

    /** Copy asset to file. */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            // Copies in 8 KB chunks; read returns -1 at the end of the asset and otherwise the
            // count of bytes to write.
            byte[] bytes = new byte[8192];
            int count;

            // The descriptor's stream covers only this asset's byte range inside the package, so
            // the loop copies exactly the asset's contents.
            bis = new BufferedInputStream(asset.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(file));

            while ((count = bis.read(bytes)) != -1) {
                bos.write(bytes, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Logs and rethrows, so exportPhoto turns the failure into a null result.
            throw e;
        } finally {
            // Closing the buffered output stream flushes its last bytes, so the file is complete
            // only once this finally block has run.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /** Get file path of photo in list. */
    private String getPhotoPath(int photoIndex) {
        // Returns "" for a blank resource entry, and callers test for that value before using the
        // path. photoIndex must be within the array bounds. Positions come from the adapter, which
        // is sized by a different array (photo_index_files), so both arrays must list the same
        // photos in the same order.
        String result = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery145326_photo_files);
        if (!"".equals(photoFiles[photoIndex])) {
            // The asset folder prefix matches the one the adapter uses for thumbnails.
            result = "Gallery145326/gallery_781651_697570_145326/" + photoFiles[photoIndex];
        }
        return result;
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED for as long as the activity is alive. It shows the success
     * toast only while wallpaperPending is set, then clears the flag, so wallpaper changes made
     * elsewhere stay silent. It is a non-static inner class because it reads and writes the
     * activity's field.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /** Wallpaper broadcast receiver. */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /** Set photo as wallpaper. */
    private void setPhotoAsWallpaper(int photoIndex) {
        // Both the menu entry and onContextItemSelected check this flag too; this return guards
        // the permission-result route.
        if (!wallpaperEnabled) {
            return;
        }

        // A direct WallpaperManager call is used only on releases before Gingerbread when
        // WallpaperHelper reports that no chooser is needed. All other cases export the file and
        // hand it to a "set as" chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserRequired()) {
            // Set the wallpaper directly on older devices.
            String filename = getPhotoPath(photoIndex);
            if (filename != "") {
                try {
                    // Set before setStream so that the wallpaper-changed broadcast caused by the
                    // change finds the flag and shows the success toast; the catch resets it.
                    wallpaperPending = true;
                    // Try-with-resources closes the asset stream whether or not setStream
                    // succeeds.
                    try (InputStream photoStream = getResources().getAssets().open(filename)) {
                        WallpaperManager.getInstance(this).setStream(photoStream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else if (wallpaperEnabled) {
            String filename = getPhotoPath(photoIndex);
            if (filename != "") {
                // Export photo and try to get export photo uri.
                Uri uri = null;
                // wallpaperEnabled is true at this point, so the export is named "wallpaper".
                Uri exportedUri = exportPhoto(photoIndex, wallpaperEnabled);
                if (exportedUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File photoFile = new File(exportedUri.getPath());

                String filePath = photoFile.getAbsolutePath();
                // Looks up an existing MediaStore image row whose DATA column equals the exported
                // file's path. A hit becomes a content URI with the row id appended; for example,
                // id 42 gives the images URI followed by "/42".
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] {
                            MediaStore.Images.Media._ID
                        }, MediaStore.Images.Media.DATA + "=? ",
                        new String[] {
                            filePath
                        }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (photoFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (uri != null) {
                    // ACTION_ATTACH_DATA with an image type offers the user any app that can take
                    // the picture, such as a wallpaper setter. The type is given both as the
                    // intent type and as a "mimeType" extra.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content URI without holding
                    // storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        // A chooser starts even when no app takes the intent, so the intent is
                        // started alone then, to throw ActivityNotFoundException.
                        startActivity(intent.resolveActivity(getPackageManager()) != null ? chooser : intent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app accepts ATTACH_DATA. A registered WallpaperHelper
                        // fallback runs if there is one; otherwise the asset is streamed into
                        // WallpaperManager directly, with the same wallpaperPending handshake as
                        // the older-device path.
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.runFallbackHandler(this);
                        } else {
                            // Fallback for some devices.
                            try {
                                if (filename != "") {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream photoStream = getResources().getAssets().open(filename)) {
                                            WallpaperManager.getInstance(this).setStream(photoStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // Ignore.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Static nested adapter with one cell per entry of the thumbnail file list. Each cell is a
     * square image fetched through the shared ImageCache. Clicks and context-menu requests are
     * passed to the given ItemClickListener and to the activity's menu handling.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        /**
         * Thumbnail file names; their positions must line up with Gallery145326_photo_files, which
         * getPhotoPath indexes with the same position.
         */
        int fileListRes = R.array.Gallery145326_photo_index_files;
        Resources resources;
        String[] photoFiles;
        /**
         * Square cell side in pixels, taken from the activity's computed columnWidth.
         */
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(final Context context, final int size, final ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileListRes);
            thumbnailSize = size;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // The count is the full array length, so a blank entry still gets a cell.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder thumbView, int i) {
            // The view is tagged with the path it is waiting for. When getDrawable already returns
            // a drawable, it is set at once and the tag is cleared. When it returns null, the view
            // keeps its tag and the image is left to the ImageLoadTask passed with the request.
            if (thumbView != null && thumbView.thumbnail != null) {
                String photoPath = "Gallery145326/gallery_781651_697570_145326/" + photoFiles[i];
                ImageLoadTask imageTask = new ImageLoadTask(thumbView.thumbnail, photoPath);
                thumbView.thumbnail.setTag(photoPath);
                BitmapDrawable thumbImage = imageLoader.getDrawable(photoPath, imageTask);
                if (thumbImage != null) {
                    thumbView.thumbnail.setImageDrawable(thumbImage);
                    thumbView.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Static nested holder that reads the activity's static wallpaperEnabled and shareEnabled
         * flags to decide whether a long-press menu exists.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(final View view, final int thumbnailSize, final ItemClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // The context menu listener is registered only when at least one menu item would
                // be added, so a long press never opens a menu holding just a header.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square thumbnailSize by thumbnailSize box so that every grid cell
                    // has the same size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (clickListener != null) {
                    // getAdapterPosition returns the holder's current position, or
                    // RecyclerView.NO_POSITION while the adapter is updating.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as each item's id and the group id selects the action (1
                // for wallpaper, 3 for share); onContextItemSelected reads both back.
                final int pos = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        // open item detail view
        try {
            // The detail activity is loaded by name, so a missing class is silently ignored.
            // CLEAR_TOP brings an existing instance to the front with the new "index_position"
            // extra.
            Class<?> clazz = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145326_Content");
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException ex) {
            // Ignore: detail activity class is not present.
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145326_activity_title);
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
        // Asks the shared navigation helper whether the parent screen can be reached under the
        // "material" style.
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
    public boolean onContextItemSelected(final MenuItem item) {
        boolean result = true;
        // The item id holds the adapter position set in onCreateContextMenu, and NO_POSITION (-1)
        // is passed to the superclass.
        int photoIndex = item.getItemId();
        if (photoIndex != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (!wallpaperEnabled) {
                        break;
                    }
                    // The choice is saved in fields because the permission result arrives later in
                    // onRequestPermissionsResult carrying only request code 2.
                    pendingRequestCode = 2;
                    pendingItemPosition = photoIndex;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Shown after an earlier denial. OK requests the permission again; Cancel
                        // closes the dialog and nothing more happens.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String permissionPrompt = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery145326.this,
                                                    new String[] {
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    }, pendingRequestCode);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            };
                            new android.app.AlertDialog.Builder(this)
                                    .setMessage(permissionPrompt)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
                        }
                    } else {
                        // The permission is already held, so the wallpaper is set straight away
                        // for the saved position.
                        setPhotoAsWallpaper(pendingItemPosition);
                    }
                    break;
                }

                case 2: {
                    break;
                }

                case 3: {
                    if (!shareEnabled) {
                        break;
                    }

                    // Share photo.
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String photoPath = getPhotoPath(photoIndex);
                        if (photoPath != "") {
                            // Builds a content URI under the app's FileAssetProvider authority
                            // with the asset path appended, so sharing needs neither the export to
                            // storage nor the permission check used for wallpaper.
                            String shareFileUri = "content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + photoPath;
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareFileUri));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            // A blank resource entry produces no share intent, and nothing is
                            // started.
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;
                }

                default: {
                    // Groups this screen does not add are left to the superclass.
                    result = super.onContextItemSelected(item);
                    break;
                }
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 means the theme id has not been resolved yet.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }

        // Set toolbar title.
        setToolbarTitle(R.string.Gallery145326_activity_title);

        recyclerView = findViewById(R.id.recycler);
            if (recyclerView != null) {
                // Compute thumbnail size and column count from the display size.
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                // Worked example for a 1080x1920 display: min(360, 640) = 360 and 1080 / 360 = 3
                // exactly, so the width stays 360. For 1000x1920: 333 gives 3 columns, but 3 <
                // 1000 / 333.0 (about 3.003), so there are 4 columns and columnWidth becomes 1000
                // / 4 = 250.
                columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
                columnCount = display.getWidth() / columnWidth;

                // Rounds the column count up when integer division dropped a remainder, and the
                // width is then recomputed so that the columns divide the display width.
                if (columnCount < (double) display.getWidth() / columnWidth) {
                    columnCount++;
                }
                columnWidth = display.getWidth() / columnCount;

                // The list's own size does not depend on its contents, so RecyclerView can skip
                // re-measuring itself when items change.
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

                adapter = new PhotoAdapter(this, columnWidth, this);
                if (layoutType == 1) {
                    // Spacing is added only in grid mode, with a spacing value of 4.0F.
                    recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
                }
                recyclerView.setAdapter(adapter);
            }

        // Load ads into the content ad layout.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
        // after the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Request code 2 matches pendingRequestCode from onContextItemSelected. An empty
            // result array (a cancelled request) or a denial does nothing; a grant sets the
            // wallpaper for the saved position.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(pendingItemPosition);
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

    /** Set layout content. */
    @Override
    protected void setContentView() {
        // Supplies the layout whose recycler and contentAdLayout views onCreate looks up by id.
        setContentView(R.layout.photo_index_main);
    }
}
