/*
 * Shows a scrolling grid of photo thumbnails read from the app's assets, and offers "set as
 * wallpaper" and "share" for each photo through a long-press context menu. Each menu item's id
 * carries the adapter position, and its group id picks the action. The wallpaper path stores that
 * position in pendingItemId, asks for storage permission if needed, and then calls setAsWallpaper.
 * setAsWallpaper either streams the asset into WallpaperManager or exports it to a public Pictures
 * folder and hands a MediaStore URI to a "set as" chooser. The wallpaperSetPending flag and the
 * receiver registered in onCreate show a success toast only after a direct setStream. Tapping a
 * thumbnail starts a content activity, looked up by class name, with the position as an extra.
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
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
 * This activity displays the photo gallery as a grid of thumbnails.
 */
public class Gallery145335 extends AndromoActivity implements ItemClickListener {
    
    /**
     * -1 marks a theme id that has not been resolved yet.
     */
    int themeId = -1;
    
    /** Whether the wallpaper action is enabled. */ 
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
    
    /** Whether the share action is enabled. */
    private static boolean shareEnabled = true;
    
    /** "Helper" class used for navigation. */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
    
    private int selectedIndex = -1;
    
    /**
     * Set to true only just before a direct WallpaperManager.setStream call. It is cleared again
     * if that call fails, or by the receiver once it has shown the success toast.
     */
    private boolean wallpaperSetPending = false;

    /** Handles wallpaper change actions. */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    
    /**
     * A non-static inner class, so it can read and reset the outer activity's wallpaperSetPending
     * flag. It is registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in
     * onDestroy.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The system broadcasts a wallpaper change whatever its source, so the flag keeps the
            // toast to changes this activity made through setStream. Changes made through the
            // chooser never raise the flag.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
        
    }

    /**
     * Used both as the code sent with the storage permission request and as the case that
     * onRequestPermissionsResult matches to resume the wallpaper action.
     */
    private static final int REQ_CODE_SET_WALLPAPER = 2;
    /**
     * Kept in a field because the rationale dialog's click listener runs later and passes this
     * code to requestPermissions.
     */
    int pendingRequestCode;
    /**
     * The position the context menu was opened on. It survives the asynchronous permission round
     * trip so that onRequestPermissionsResult sets the same photo.
     */
    private int pendingItemId;

    private Uri exportPhotoUri(int position, boolean useWallpaperFileName) {
        Uri exportedUri = null;
        String photoFile = getPhotoPath(position);

        String fileName = "image";
        String ext = ".jpg";
        if (photoFile != "") {
            // Check if uri is present
            Uri imageUri = Uri.parse(photoFile);
            if (imageUri != null) {
                // Grab the last segment
                String lastSegment = imageUri.getLastPathSegment();
                // Use the last segment as the file name
                fileName = lastSegment;
                // Grab the extension
                int dotPos = lastSegment.lastIndexOf(".");
                ext = lastSegment.substring(dotPos);
                // Wallpaper mode keeps the asset's extension but replaces the base name. Repeated
                // exports therefore pile up as wallpaper, wallpaper1, wallpaper2 and so on, rather
                // than reusing the asset's own name.
                if (useWallpaperFileName) {
                    if (fileName != null && !"".equals(fileName)) {
                        dotPos = fileName.lastIndexOf(".");
                        ext = fileName.substring(dotPos);
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    // Outside wallpaper mode the asset's own file name is kept, with "image.jpg"
                    // used only when the last segment is empty.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }
                
                File photoSaveDir = null;
                // getExternalStoragePublicDirectory exists only from API 8, so older devices get
                // the Pictures path built by hand from the storage root.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    photoSaveDir = new File(
                            Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES
                            + File.separator + "Zalmetia Gambar");
                } else {
                    photoSaveDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                                    File.separator + "Zalmetia Gambar");
                }
                // Creates the folder and any missing parent folders on the first export.
                if (!photoSaveDir.exists()) {
                    photoSaveDir.mkdirs();
                }
                String photoSaveDirPath = photoSaveDir.getAbsolutePath();
                if (photoSaveDirPath != null) {
                    photoSaveDirPath = uniqueFilePath(photoSaveDirPath, fileName, ext);
                }

                File photoFileObj = null;
                if (photoSaveDirPath != null) {
                    exportedUri = Uri.parse(photoSaveDirPath);
                    if (exportedUri != null) {
                        photoFileObj = new File(exportedUri.getPath());
                    }
                }
                if (photoFileObj != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the APK. For a
                        // compressed asset it throws an IOException, which lands in the catch
                        // below and makes the method return null.
                        AssetFileDescriptor exportedAssetFd = getResources().getAssets().openFd(photoFile);
                        copyAssetToFile(exportedAssetFd, photoFileObj);
                        
                        // The scan asks the media scanner to add the new file to MediaStore, where
                        // setAsWallpaper later looks the file up by its path. The scan runs
                        // asynchronously, so that lookup can still miss the row.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        exportedUri = null;
                    }
                }
            }
        }
        // This is null when the photo path is empty or the copy fails.
        return exportedUri;
    }
    
    private static String uniqueFilePath(final String photodir, final String filename, final String ext) {
        int cntr = 0;
        String name = filename;
        File file = new File(photodir, name + ext);
        while (file.exists()) {
            name = filename + (++cntr);
            file = new File(photodir, name + ext);
        }
        
        return "file://" + photodir + File.separator + name + ext;
    }
    
    /**
     * Streams the asset into the target file in 8 KB chunks. FileOutputStream truncates an
     * existing file before writing. Each IOException is logged and rethrown, so exportPhotoUri's
     * catch sees it and returns null.
     */
    private static void copyAssetToFile(AssetFileDescriptor exportedAssetFd, File photoFileObj) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(exportedAssetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(photoFileObj));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing happens in finally, so both streams are released whether the copy loop ends
            // normally or by an exception.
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
     * Maps a grid position to a full asset path by prefixing the gallery folder to the entry from
     * the photo_files array. An empty entry yields "". The adapter draws thumbnails from a
     * different array, photo_index_files, so both arrays must hold matching entries in the same
     * order for positions to line up.
     */
    private String getPhotoPath(int position) {
        String photoFile = "";

        String[] photoFiles = getResources().getStringArray(R.array.Gallery145335_photo_files);
        if (!"".equals(photoFiles[position])) {
            photoFile = "Gallery145335/gallery_781651_697570_145335/" + photoFiles[position];
        }
        
        return (photoFile);
    }
    
    /**
     * Sets the photo at the given position as wallpaper by one of two routes. Before API 9, when
     * no chooser is required, it streams the asset into WallpaperManager directly. Otherwise it
     * exports the photo, resolves a MediaStore content URI for it, and starts an ATTACH_DATA
     * chooser, falling back to a helper handler or to a direct setStream when no app can take the
     * intent.
     */
    private void setAsWallpaper(int position) {
        Uri openWithUri = null;
        if (wallpaperEnabled) {
            // Below API 9, unless the chooser is required, the image is streamed straight from the
            // assets into WallpaperManager, with no exported file.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserRequired()) {
                // Set the wallpaper directly from the asset
                String photoFile = getPhotoPath(position);
                if (photoFile != "") {
                    try {
                        // The flag is raised before setStream because the ACTION_WALLPAPER_CHANGED
                        // broadcast follows the call, and the receiver must already see the flag
                        // when it arrives.
                        wallpaperSetPending = true;
                        // try-with-resources closes the asset stream even when setStream throws.
                        try (InputStream in = getResources().getAssets().open(photoFile)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String photoFile = getPhotoPath(position);
                if (photoFile != "") {
                    // wallpaperEnabled is true on this branch, so the exported copy gets the
                    // "wallpaper" base name.
                    openWithUri = exportPhotoUri(position, wallpaperEnabled);
                    if (openWithUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File setAsFile = new File(openWithUri.getPath());
                    String setAsFilePath = setAsFile.getAbsolutePath();
                    String[] proj = {MediaStore.Images.Media._ID};
                    // Looks up the MediaStore row whose DATA column equals the exported path, to
                    // get a content URI that other apps can open.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DATA + "=? ", new String[]{ setAsFilePath }, null);
                    if ((cursor != null) && (cursor.moveToFirst())) {
                        int columnIndex= cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int id = cursor.getInt(columnIndex);
                        // Builds the content URI from the row's _ID. For example, id 42 gives the
                        // images collection URI followed by "/42".
                        openWithUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (setAsFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, setAsFilePath);
                        openWithUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (openWithUri != null) {
                        // ATTACH_DATA with an image type lists apps that can use the picture, such
                        // as wallpaper pickers. The grant flags let the chosen app open the
                        // content URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(openWithUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION 
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(
                                intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            // A chooser starts even when no app takes the intent, so the intent is
                            // started alone then, to throw ActivityNotFoundException.
                            startActivity(intent.resolveActivity(getPackageManager()) != null ? chooserIntent : intent);
                        } catch (ActivityNotFoundException e) {
                            // When nothing can handle the intent, a registered fallback handler
                            // wins. Failing that, the asset is streamed straight into
                            // WallpaperManager, as on the pre-API-9 route.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);
                            } else {
                                try {
                                    if (photoFile != "") {
                                        try {
                                            wallpaperSetPending = true;
                                            try (InputStream in = getResources().getAssets().open(photoFile)) {
                                                WallpaperManager.getInstance(this).setStream(in);
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e1) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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
    }

    /**
     * Returns null when sharing is disabled or the position has no photo, and
     * onContextItemSelected checks for that. The stream extra is a content URI made of the app's
     * FileAssetProvider authority followed by the asset path, and the MIME type is always
     * image/jpeg.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            String photoFile = getPhotoPath(position);
            if (photoFile != "") {
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + photoFile));
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }
    
    protected RecyclerView.LayoutManager layoutManager;
    
    protected RecyclerView recyclerView;
    
    /** Adapter instance. */
    PhotoAdapter photoAdapter;
    
    /** Size (width and height) for grid elements. */
    private int itemSize = 0;
    
    /** Number of columns. */
    private int columnCount = 0;
    
    /** Layout type. 0 = List, 1 = Grid. */
    private int layoutType = 1;
    
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145335_activity_title);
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
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Starts as true, so group 2 is consumed with no action. Only unknown groups, or a missing
        // position, fall through to the superclass.
        boolean handled = true;
        // onCreateContextMenu stores the adapter position as the item id, so it comes back here.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are stored before the permission check, because the permission
                    // result arrives later in a separate callback.
                    pendingRequestCode = REQ_CODE_SET_WALLPAPER;
                    pendingItemId = position;
                    // Check if permission is granted or not
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(
                            this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Provide an additional rationale to the user if the permission was not granted
                        // and the user would benefit from additional context for the use of the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String wallpaperPermissionRequestMsg = getString(R.string.file_save_permission_request);
                            // Only the positive button sends the request. Cancel just dismisses
                            // the dialog, so nothing is set and no further callback occurs.
                            DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int whichButton) {
                                    switch (whichButton) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery145335.this,
                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                        break;
                                    default:
                                        break;
                                    }
                                }
                            };
                            new android.app.AlertDialog.Builder(this)
                                    .setMessage(wallpaperPermissionRequestMsg)
                                    .setPositiveButton(android.R.string.ok, permissionDialogListener)
                                    .setNegativeButton(android.R.string.cancel, permissionDialogListener)
                                    .create()
                                    .show();
                        } else {
                            // Permission has not been granted yet. Request it directly.
                            ActivityCompat.requestPermissions(this, new String[]{
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQ_CODE_SET_WALLPAPER);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set at once.
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = createShareIntent(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                handled = super.onContextItemSelected(item);
                break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return (handled);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The pair must stay matched, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
        // The theme id is looked up only while themeId still holds its initial -1.
        if (themeId == -1) {
            themeId = ThemeHelper.getThemeId(this);
        }
        setToolbarTitle(R.string.Gallery145335_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            android.view.Display display = ((android.view.WindowManager) 
                    getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The item side is a third of the shorter screen side, and the column count is rounded
            // up so the columns span the full width. For example, at 1080x1920: min(360, 640)=360,
            // 1080/360 gives 3 columns, and the size stays 360. At 1920x1080: 360 again,
            // 1920/360=5 is below 5.33 so it becomes 6, and the side becomes 1920/6=320.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / itemSize;
            if (columnCount < (display.getWidth() / (double) itemSize)) {
                columnCount++;
            }
            itemSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            
            switch (layoutType) {
                case 0:
                    layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new android.support.v7.widget.GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new android.support.v7.widget.LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed in as the click listener, so taps on thumbnails reach
            // onItemClick.
            photoAdapter = new PhotoAdapter(this, itemSize, this);
            
            if (layoutType == 1) {
                // Spacing decoration is added only for the grid layout, not for the list layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case REQ_CODE_SET_WALLPAPER:
            // Android delivers empty result arrays when the request is interrupted, so the length
            // is checked before reading the first entry.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same as the "set as" behavior above
                setAsWallpaper(pendingItemId);
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void onItemClick(int position) {
        // The content activity is resolved by name at run time. If the class cannot be found, the
        // exception is swallowed and the tap does nothing.
        String contentActivityClassName = "com.zalmetia.gambar.lucu.terbaru.Gallery145335_Content";
        Class<?> contentActivityClass = null;
        try {
            contentActivityClass = Class.forName(contentActivityClassName);
        } catch (ClassNotFoundException e) {
        }
        if (contentActivityClass != null) {
            Intent contentActivityIntent = new Intent(this, contentActivityClass);
            // CLEAR_TOP reuses an existing content activity in the task. index_position tells it
            // which photo to open.
            contentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentActivityIntent.putExtra("index_position", position);
            Navigator.startActivity(this, contentActivityIntent);
        }
    }
    
    
    /**
     * A static nested class, yet it reads the outer class's static wallpaperEnabled and
     * shareEnabled flags to decide whether cells get a context menu.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * The Class ThumbnailHolder.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Instantiates a new thumbnail holder.
             * 
             * @param itemView
             *            the item view
             */
            public ThumbnailHolder(final View itemView, final int itemSize, final ItemClickListener listener) {
                super(itemView);
                this.clickListener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu listener is attached only when at least one action is
                // available, so long-pressing otherwise opens no menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail into an itemSize by itemSize square so that every grid
                    // cell matches the computed column width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            /**
             * The thumbnail.
             */
            ImageView thumbnail = null;

            /**
             * The click listener. Optional.
             */
            private ItemClickListener clickListener;

            /*
             * (non-Javadoc)
             * 
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public final void onClick(final View view) {
                if (this.clickListener != null) {
                    final int position = this.getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            /*
             * (non-Javadoc)
             * 
             * @see
             * android.view.View.OnCreateContextMenuListener#onCreateContextMenu
             * (android.view.ContextMenu, android.view.View,
             * android.view.ContextMenu.ContextMenuInfo)
             */
            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View view,
                    final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, and group 1 (wallpaper) or group
                // 3 (share) selects the action in onContextItemSelected.
                final int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /** The inflater. */
        private final LayoutInflater inflater;
        
        /** The image loader. */
        private ImageCache imageLoader = null;
        
        /** The photo files. */
        String[] photoFiles;
        
        /** The photo index resource id. */
        int photoIndexResId = R.array.Gallery145335_photo_index_files;
        
        /** The size (width, height) of the thumbnail image view displayed. */
        private int itemSize;
        
        /** The click listener. Optional. */
        private ItemClickListener listener;
        
        /** The resources. */
        Resources resources;
        
        /**
         * Instantiates a new photo adapter.
         * 
         * @param context
         *            the context
         * @param itemSize
         *            the thumbnail size
         * @param listener
         *            an optional click listener
         */
        public PhotoAdapter(Context context, int itemSize, ItemClickListener listener) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            // The thumbnail list, and therefore getItemCount and the grid size, come from the
            // photo_index_files array. Full images come from a separate array in getPhotoPath.
            this.photoFiles = resources.getStringArray(this.photoIndexResId);
            this.itemSize = itemSize;
            this.listener = listener;
        }
        
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
        
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null) {
                if (thumbHolder.thumbnail != null) {
                    String assetPath = "Gallery145335/gallery_781651_697570_145335/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(thumbHolder.thumbnail, assetPath);
                    // The tag records which asset path this recycled view is waiting for. When the
                    // cache returns a drawable at once, the drawable is shown and the tag is
                    // cleared.
                    thumbHolder.thumbnail.setTag(assetPath);
                    
                    BitmapDrawable drawable = imageLoader.getDrawable(assetPath, task);
                    if (drawable != null) {
                        thumbHolder.thumbnail.setImageDrawable(drawable);
                        thumbHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
        
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup container, int viewType) {
            // Inflates one grid cell, and the holder sizes its thumbnail to itemSize.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.index_grid_entry, container, false);
            return new ThumbnailHolder(view, itemSize, listener);
        }
    }
    
}
