/*
 * Shows the bundled gallery images as a grid of square thumbnails and gives each thumbnail a
 * context menu to set it as wallpaper or share it. A tap opens the detail activity, found by class
 * name, with the tapped position. Setting a wallpaper first checks the external storage write
 * permission, storing the position in pendingPosition until onRequestPermissionsResult.
 * setImageAsWallpaper then either streams the asset straight into WallpaperManager or copies it to
 * the public pictures folder, finds or inserts it in the media store and offers an
 * ACTION_ATTACH_DATA chooser. wallpaperPending is shared by the direct set and the receiver
 * registered in onCreate, which shows a success toast on ACTION_WALLPAPER_CHANGED.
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

public class Gallery145331 extends AndromoActivity
  implements ItemClickListener
{
  /**
   * Computed once when the class loads. Both the activity and the nested holder read it to decide
   * which context menu entries exist and whether a wallpaper can be set.
   */
  private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
  private static boolean shareEnabled = true;
  /**
   * Shared by all instances and used only by isParentReachable.
   */
  private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

  ThumbnailAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Set to 2 before a permission request. The rationale dialog passes it as the request code, and
   * onRequestPermissionsResult matches case 2.
   */
  int permissionRequestCode;
  /**
   * Keeps the long-pressed position across the asynchronous permission request, so the wallpaper
   * can be set after the user grants access.
   */
  private int pendingPosition;
  /**
   * -1 means no theme id has been read yet, so onCreate fetches it only once.
   */
  int themeId = -1;
  private int selectedIndex = -1;
  /**
   * True from just before a direct WallpaperManager.setStream call until the receiver shows its
   * toast. It is reset to false when the stream cannot be opened.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * thumbnailSize and columnCount stay 0 until onCreate derives them from the display size.
   */
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects a grid layout with spacing. 0 or any other value selects a single-column list.
   */
  private int layoutType = 1;

  // Copies the asset at the given position into the public pictures folder and returns its file uri,
  // or null when the copy fails.
  private Uri copyAssetToPictures(int position, boolean asWallpaper)
  {
    // Stays null unless a unique target path can be built, which makes the method return null.
    File targetFile = null;
    String assetPath = getPhotoPath(position);
    if (assetPath != "")
    {
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null)
      {
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot, so "cat.png" gives ".png".
        String extension = fileName.substring(fileName.lastIndexOf("."));
        // For a wallpaper only the base name changes. "cat.png" becomes "wallpaper.png", or
        // "wallpaper1.png" when that file already exists.
        if (asWallpaper)
        {
          if ((fileName != null) && (!"".equals(fileName)))
          {
            extension = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          }
          else
          {
            fileName = "wallpaper";
            extension = ".jpg";
          }
        }
        else if ((fileName == null) || ("".equals(fileName)))
        {
          fileName = "image";
          extension = ".jpg";
        }
        File directory;
        // From API 8 the public pictures directory is used. Older builds put together the same
        // Pictures subfolder under external storage by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
          directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Gambar");
        else
          directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Gambar");
        // Creates the folder and any missing parents on first use.
        if (!directory.exists())
          directory.mkdirs();
        String targetPath = directory.getAbsolutePath();
        if (targetPath != null)
          targetPath = uniqueFilePath(targetPath, fileName, extension);
        Uri targetUri;
        if (targetPath != null)
        {
          targetUri = Uri.parse(targetPath);
          if (targetUri != null)
            targetFile = new File(targetUri.getPath());
        }
        else
        {
          targetUri = null;
        }
        if (targetFile != null)
        {
          try
          {
            // openFd needs an asset stored uncompressed. For a compressed asset it throws an
            // IOException, which lands in the catch below and makes the method return null.
            copyStream(getResources().getAssets().openFd(assetPath), targetFile);
            // Asks the media scanner to index the new file so gallery apps and the media store can
            // see it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
            return targetUri;
          }
          catch (IOException e)
          {
            e.printStackTrace();
            return null;
          }
        }
        return targetUri;
      }
    }
    return null;
  }

  // Appends a growing counter to the file name until no file with that name exists.
  private static String uniqueFilePath(String directory, String baseName, String extension)
  {
    String fileName = baseName + extension;
    int counter = 0;
    for (File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName))
    {
      counter++;
      fileName = baseName + counter + extension;
    }
    return "file://" + directory + File.separator + fileName;
  }

  /**
   * Copies every byte of the asset into target, overwriting it. Any IOException is printed and
   * then rethrown to the caller.
   */
  private static void copyStream(AssetFileDescriptor descriptor, File target)
    throws IOException
  {
    BufferedInputStream input = null;
    BufferedOutputStream output = null;
    try
    {
      // Reads in 8 KB chunks until read returns -1 at the end of the stream.
      byte[] buffer = new byte[8192];
      input = new BufferedInputStream(descriptor.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(target));
      while (true)
      {
        int read = input.read(buffer);
        if (read == -1)
          break;
        output.write(buffer, 0, read);
      }
    }
    catch (IOException copyException)
    {
      copyException.printStackTrace();
      throw copyException;
    }
    finally
    {
      try
      {
        // Closing the output flushes the bytes still held by BufferedOutputStream. An exception
        // thrown while closing replaces any exception from the copy.
        if (input != null)
          input.close();
        if (output != null)
          output.close();
      }
      catch (IOException closeException)
      {
        closeException.printStackTrace();
        throw closeException;
      }
    }
  }

  /**
   * Maps a position to an asset path through the photo_files array. An empty entry gives "". The
   * adapter indexes a different array, photo_index_files, with the same positions, so both arrays
   * must list the photos in the same order.
   */
  private String getPhotoPath(int position)
  {
    String path = "";
    String[] photoFiles = getResources().getStringArray(R.array.Gallery145331_photo_files);
    if (!"".equals(photoFiles[position]))
      path = "Gallery145331/gallery_781651_697570_145331/" + photoFiles[position];
    return path;
  }

  private void setImageAsWallpaper(int position)
  {
    Uri imageUri = null;
    if (wallpaperEnabled)
    {
      // The direct WallpaperManager route is used only before Gingerbread and only when
      // WallpaperHelper does not require a chooser. Every other case goes through the
      // copy-and-chooser branch.
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperHelper.isChooserRequired()))
      {
        String assetPath = getPhotoPath(position);
        if (assetPath != "")
        {
          try
          {
            // Set before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that follows finds
            // the flag and shows the success toast.
            this.wallpaperPending = true;
            try (InputStream input = getResources().getAssets().open(assetPath))
            {
              WallpaperManager.getInstance(this).setStream(input);
            }
            getActivityTitleForAnalytics();
          }
          catch (IOException e)
          {
            this.wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else if (wallpaperEnabled)
      {
        String assetPath = getPhotoPath(position);
        if (assetPath != "")
        {
          // wallpaperEnabled is true in this branch, so the copy is always named "wallpaper" plus
          // the asset's extension.
          Uri copiedUri = copyAssetToPictures(position, wallpaperEnabled);
          if (copiedUri == null)
          {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
          File copiedFile = new File(copiedUri.getPath());
          String absolutePath = copiedFile.getAbsolutePath();
          // Look up the copied image in the media store, inserting it when it is not indexed yet.
          Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
          if ((cursor != null) && (cursor.moveToFirst()))
          {
            // Builds the content uri from the row id. Id 42 gives EXTERNAL_CONTENT_URI with "/42"
            // appended.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          }
          else if (copiedFile.exists())
          {
            // A file the media store doesn't know yet is inserted with only its DATA path, and the
            // new row's uri is returned.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          }
          // The cursor is closed whichever branch ran above.
          if (cursor != null)
          {
            cursor.close();
          }
          if (imageUri != null)
          {
            // ACTION_ATTACH_DATA lets the user pick any app that accepts an image, not only a
            // wallpaper setter.
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(imageUri, "image/*");
            // Passes the type a second time as a plain "mimeType" extra, alongside the one set
            // through setDataAndType.
            attachIntent.putExtra("mimeType", "image/*");
            // The grant flags give the receiving app read and write access to the uri. The chooser's
            // flag starts it in a new task.
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try
            {
              // A chooser starts even when no app takes the intent, so the intent is started alone
              // then, to throw ActivityNotFoundException.
              startActivity(attachIntent.resolveActivity(getPackageManager()) != null ? chooserIntent : attachIntent);
            }
            catch (ActivityNotFoundException e)
            {
              // With no app for ACTION_ATTACH_DATA, a fallback handler from WallpaperHelper is
              // preferred. Otherwise the asset is streamed directly into WallpaperManager, as on
              // old platforms.
              if (WallpaperHelper.hasFallbackHandler())
              {
                WallpaperHelper.runFallbackHandler(this);
              }
              else
              {
                try
                {
                  if (assetPath != "")
                  {
                    try
                    {
                      // Same flag rule as the direct path. The receiver shows the toast only while
                      // this is true.
                      this.wallpaperPending = true;
                      try (InputStream input = getResources().getAssets().open(assetPath))
                      {
                        WallpaperManager.getInstance(this).setStream(input);
                      }
                      getActivityTitleForAnalytics();
                    }
                    catch (IOException ioException)
                    {
                      this.wallpaperPending = false;
                      Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                  }
                }
                catch (NullPointerException nullPointerException)
                {
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final void onItemClick(int position)
  {
    try
    {
      // The detail activity is looked up by name. If the class can't be found, the tap does
      // nothing.
      Class contentClass = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145331_Content");
      Intent intent = new Intent(this, contentClass);
      // CLEAR_TOP clears any activities above an existing detail activity instead of stacking a new
      // one. The position goes in the "index_position" extra.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The detail activity reads the position from "index_position", so this key must match
      // there.
      intent.putExtra("index_position", position);
      Navigator.startActivity(this, intent);
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Gallery145331_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Photo Index";
  }

  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray()
  {
    // The parent activity class names come from a resource array, not from code.
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity()
  {
    return false;
  }

  @Override
  protected boolean isParentReachable()
  {
    return navigationHelper.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    boolean handled = true;
    // The item id carries the adapter position set in onCreateContextMenu. The group id picks the
    // action: 1 sets a wallpaper, 3 shares, and 2 does nothing.
    int position = item.getItemId();
    if (position != RecyclerView.NO_POSITION)
    {
      switch (item.getGroupId())
      {
      case 1:
        if (wallpaperEnabled)
        {
          this.permissionRequestCode = 2;
          this.pendingPosition = position;
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
          {
            // The rationale dialog appears only after the user has already denied the permission
            // once. A first request goes straight to requestPermissions below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
              String message = getString(R.string.file_save_permission_request);
              // Only the positive button requests the permission. Any other button leaves the
              // wallpaper unset.
              DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
              {
                @Override
                public final void onClick(DialogInterface dialog, int which)
                {
                  switch (which)
                  {
                  case DialogInterface.BUTTON_POSITIVE:
                    ActivityCompat.requestPermissions(Gallery145331.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery145331.this.permissionRequestCode);
                    break;
                  default:
                    break;
                  }
                }
              };
              new android.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
              // Leaves the switch without setting the wallpaper. onRequestPermissionsResult does
              // that if access is granted.
              break;
            }
            // The literal 2 equals permissionRequestCode set above, so the result arrives in case
            // 2 of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            break;
          }
          // Permission is already granted, so the wallpaper is set right away.
          setImageAsWallpaper(this.pendingPosition);
        }
        break;
      case 2:
        break;
      case 3:
        if (shareEnabled)
        {
          Intent chooserIntent;
          if (shareEnabled)
          {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The type is always image/jpeg, whatever the asset's real extension.
            shareIntent.setType("image/jpeg");
            String assetPath = getPhotoPath(position);
            if (assetPath != "")
            {
              // The stream uri is the provider authority followed by the asset path, so the
              // receiving app reads the image through that provider and no copy is made.
              shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + assetPath));
              chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
            else
            {
              chooserIntent = null;
            }
          }
          else
          {
            chooserIntent = null;
          }
          if (chooserIntent != null)
            startActivity(chooserIntent);
        }
        break;
      default:
        // Any other group is passed to the base class, as is NO_POSITION below.
        handled = super.onContextItemSelected(item);
        break;
      }
    }
    else
    {
      handled = super.onContextItemSelected(item);
    }
    return handled;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(this.wallpaperReceiver, filter);
    if (this.themeId == -1)
      this.themeId = ThemeHelper.getThemeId(this);
    setToolbarTitle(R.string.Gallery145331_activity_title);
    this.recyclerView = findViewById(R.id.recycler);
    if (this.recyclerView != null)
    {
      Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Size the thumbnails so that a whole number of columns fills the screen width.
      this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      this.columnCount = (display.getWidth() / this.thumbnailSize);
      if (this.columnCount < (double) display.getWidth() / this.thumbnailSize)
        this.columnCount = (1 + this.columnCount);
      this.thumbnailSize = (display.getWidth() / this.columnCount);
      // Tells the RecyclerView that its size doesn't change with the content, so item changes
      // don't trigger a full relayout.
      this.recyclerView.setHasFixedSize(true);
      switch (this.layoutType)
      {
      case 0:
        this.layoutManager = new LinearLayoutManager(this);
        break;
      case 1:
        this.layoutManager = new GridLayoutManager(this, this.columnCount);
        break;
      default:
        this.layoutManager = new LinearLayoutManager(this);
        break;
      }
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.adapter = new ThumbnailAdapter(this, this.thumbnailSize, this);
      if (this.layoutType == 1)
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      this.recyclerView.setAdapter(this.adapter);
    }
    AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Pairs with registerReceiver in onCreate. Without it the receiver would outlive the activity.
    unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 2:
      // Only a PERMISSION_GRANTED result lets the stored position be used.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        setImageAsWallpaper(this.pendingPosition);
      break;
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      break;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.photo_index_main);
  }

  private final class WallpaperReceiver extends BroadcastReceiver
  {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Only the direct setStream paths raise the flag, so a wallpaper set through the chooser, or
      // by another app, shows no toast.
      if (Gallery145331.this.wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery145331.this.wallpaperPending = false;
      }
    }
  }

  /**
   * Binds one thumbnail per entry of photo_index_files and creates holders sized to the square
   * edge computed in onCreate.
   */
  public static final class ThumbnailAdapter extends RecyclerView.Adapter
  {
    Resources resources;
    String[] photoFiles;
    private final LayoutInflater inflater;
    private ImageCache imageLoader = null;
    private int thumbSize;
    private ItemClickListener listener;
    int photoIndexArrayId = R.array.Gallery145331_photo_index_files;

    public ThumbnailAdapter(Context context, int size, ItemClickListener clickListener)
    {
      this.inflater = LayoutInflater.from(context);
      this.imageLoader = ImageCache.getInstance(context);
      this.resources = context.getResources();
      this.photoFiles = this.resources.getStringArray(this.photoIndexArrayId);
      this.thumbSize = size;
      this.listener = clickListener;
    }

    @Override
    public final int getItemCount()
    {
      return this.photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
      ThumbnailHolder holder = (ThumbnailHolder)viewHolder;
      if ((holder != null) && (holder.thumbnail != null))
      {
        // Thumbnails come from photo_index_files in the same asset folder used by getPhotoPath,
        // matched by position.
        String path = "Gallery145331/gallery_781651_697570_145331/" + this.photoFiles[position];
        ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, path);
        // The view keeps the path as its tag unless getDrawable returns a drawable right away. In
        // that case the drawable is shown and the tag reset to null. Otherwise loadTask is left
        // with the cache.
        holder.thumbnail.setTag(path);
        BitmapDrawable drawable = this.imageLoader.getDrawable(path, loadTask);
        if (drawable != null)
        {
          holder.thumbnail.setImageDrawable(drawable);
          holder.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      // Each holder gets the same size and listener. The size makes every thumbnail a square.
      return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbSize, this.listener);
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;
      private ItemClickListener listener;

      public ThumbnailHolder(View view, int size, ItemClickListener clickListener)
      {
        super(view);
        this.listener = clickListener;
        view.setOnClickListener(this);
        // With both actions disabled, no context menu listener is attached, so a long press shows
        // nothing.
        if ((Gallery145331.wallpaperEnabled) || (Gallery145331.shareEnabled))
          view.setOnCreateContextMenuListener(this);
        this.thumbnail = view.findViewById(R.id.thumbnail);
        if (this.thumbnail != null)
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
      }

      @Override
      public final void onClick(View view)
      {
        if (this.listener != null)
        {
          // getAdapterPosition returns RecyclerView.NO_POSITION when the holder no longer has a
          // position, and that value is passed on unchanged.
          int position = getAdapterPosition();
          this.listener.onItemClick(position);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
      {
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (Gallery145331.wallpaperEnabled)
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        if (Gallery145331.shareEnabled)
          menu.add(3, position, 0, R.string.photo_context_menu_share);
      }
    }
  }
}
