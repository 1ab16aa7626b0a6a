package com.zalmetia.gambar.lucu.terbaru;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Gallery145317 extends AndromoActivity implements ItemClickListener {

	protected RecyclerView.LayoutManager layoutManager;
	
	PhotoAdapter adapter;
	
	// Layout type: 0 = linear with 1 column; 1 = grid
	private int layoutType = 1;
	
	private int thumbnailSize = 0;
	private int columnCount = 0;
	
	/**
	 * Evaluated once when the class loads and shared by all instances, including the static holder
	 * class.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperUnsupported();
	private static boolean shareEnabled = true; 
	 
	int themeId = -1;
	private int selectedPosition = -1;
	
	//*****************************************************************************
	// Grant WRITE_EXTERNAL_STORAGE permission to manage local files
    // Request code for WRITE_EXTERNAL_STORAGE permission
	int permissionRequestCode;
	private int pendingPosition;
	//*****************************************************************************

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// receive broadcast messages for wallpaper receiver
    	IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy. The two must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, filter);
        
		// Computed once per instance; -1 means not yet known.
		if (themeId == -1) {
			themeId = ThemeHelper.getThemeId(this);
		}
		
		//Define Toolbar title
        setToolbarTitle(R.string.Gallery145317_activity_title);
		
		// use a grid layout
		recyclerView = findViewById(R.id.recycler);
	    if (recyclerView != null) {
	        
			// determine photo thumbnail size
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Thumbnails start at a third of the shorter screen side. The width is then split into
			// whole columns and the size recomputed so the columns fill the width exactly.
			// Portrait 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, and the size stays
			// 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			
			// now calculate column count and update thumbnailSize
			columnCount = display.getWidth() / thumbnailSize;
			// Any remainder adds one more column instead of leaving a gap. Landscape 1920x1080:
			// 1920/360 = 5 but 1920/360.0 = 5.33, so there are 6 columns and thumbnailSize becomes
			// 1920/6 = 320.
			if(columnCount < (display.getWidth() / (double) thumbnailSize)) {
				columnCount++;
			} 
			thumbnailSize = display.getWidth() / columnCount;
	         
			// The list's own size does not depend on its items, so adapter changes skip a full
			// relayout.
			recyclerView.setHasFixedSize(true);
			
			switch(layoutType) {
	            case 0:
	               // makes a vertical layout with 1 column
	            	layoutManager = new LinearLayoutManager(this);
	               	break;
	            case 1:
	               // makes a vertical grid layout with columnCount columns
	            	layoutManager = new GridLayoutManager(this, columnCount);
	                
	            	break;
	            default:
	            	layoutManager = new LinearLayoutManager(this);
	            	
	            	break;
	        }
	        recyclerView.setLayoutManager(layoutManager);
	
	        // initialize Adapter
	        adapter = new PhotoAdapter(this, thumbnailSize, this);
			
	        // add spacing decoration if layout type is grid
			if (layoutType == 1) {
				// Spacing applies only to the grid layout; the linear layout gets none.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			
	        // set recyclerView adapter
	        recyclerView.setAdapter(adapter);
	    }
        
        // create ads
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(wallpaperReceiver);
	}

	//*********************************************************************************************
	// RecyclerView
	//*********************************************************************************************
	protected RecyclerView recyclerView;

	public static final class PhotoAdapter extends RecyclerView.Adapter {

	    private final LayoutInflater inflater;
	    private ImageCache imageLoader = null;
	
	    public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemListener) {
	        inflater = LayoutInflater.from(context);
	        imageLoader = ImageCache.getInstance(context);
	
	        // read thumbnail file array
	        resources = context.getResources();
	        photoFiles = resources.getStringArray(photoIndexArrayId);
	        
	        this.thumbnailSize = thumbnailSize;
	        
	        this.itemListener = itemListener;
	    }
	
	    // RecyclerView.Adapter methods
	    @Override
	    public final int getItemCount() {
	    	return photoFiles.length;
	    }
	
	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
	        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
	        if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
	        	// The adapter shows thumbnails listed in Gallery145317_photo_index_files. Full
	        	// images come from Gallery145317_photo_files through getAssetPath, under the same
	        	// asset folder.
	        	String uri = "Gallery145317/gallery_781651_697570_145317/" + photoFiles[position];
	            
				// create task to download image off-UI thread, attach to thumbnail while it executes
				ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, uri);
				// The tag records which image this view expects while loading. It is cleared when
				// a cached drawable can be applied at once.
				thumbnailHolder.thumbnail.setTag(uri);
				BitmapDrawable bkImage = imageLoader.getDrawable(uri, task);
	
				if (bkImage != null) {
					// attach the recycled image to the thumbnail view
					thumbnailHolder.thumbnail.setImageDrawable(bkImage);
					thumbnailHolder.thumbnail.setTag(null);
				} 
	        }
	    }
	    
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    	View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	    	return new ThumbnailHolder(v, thumbnailSize, itemListener);
	    } 
	    
	    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
		    
		    ImageView thumbnail = null;
		    
			private ItemClickListener listener;
			
	        public ThumbnailHolder(View container, int thumbnailSize, ItemClickListener listener) {
	        	super(container);

				this.listener = listener;
				container.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its entries can
				// appear.
				if (wallpaperEnabled || shareEnabled == true) {
					container.setOnCreateContextMenuListener(this);
				}

	            thumbnail = container.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail is a square of the computed size, so the grid columns match
					// the screen split above.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
	        }
	        
			@Override
			public final void onClick(View view) {
				if (listener != null) {
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			} 
			
			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				int position = getAdapterPosition();
	            contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
	            
	            if (wallpaperEnabled) {
	            	// The item id carries the adapter position. Group 1 means wallpaper and group
	            	// 3 means share, matching the cases in onContextItemSelected.
	            	contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
	            }
				if (shareEnabled == true) {
					contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}
	        }
	    }
	
	    Resources resources;
	    String photoFiles[];
	    int photoIndexArrayId = R.array.Gallery145317_photo_index_files;
	    private int thumbnailSize;
	    private ItemClickListener itemListener;
	}

	//*********************************************************************************************
	// Callback to handle thumbnail item click
	//*********************************************************************************************
	@Override
	public final void onItemClick(int position) {
		try {
			// The detail class is loaded by name. If it is absent, the click does nothing.
			Class<?> cls = Class.forName("com.zalmetia.gambar.lucu.terbaru.Gallery145317_Content");
			Intent intent = new Intent(this, cls);
			// CLEAR_TOP finishes activities above an existing detail screen and brings it forward,
			// instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.startActivity(this, intent);	
		} catch (ClassNotFoundException e) {
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean handled = true;
		// Holds the adapter position carried in the item id. Share uses it directly, and wallpaper
		// keeps a copy in pendingPosition.
		int selectedPosition = item.getItemId();
		
		switch (item.getItemId()) {
	      // getAdapterPosition returns -1 when the holder is no longer bound, so a menu item built
	      // then carries no photo and goes to the superclass.
	      case RecyclerView.NO_POSITION:
	    	  
	    	  handled = super.onContextItemSelected(item);
	    	  break;
	      default:
	    	  switch(item.getGroupId()) {
	    		//**************************************************************
	    		// Set Wallpaper
	    		//**************************************************************
	    		case 1:
	    			if (wallpaperEnabled) {
	    				
	    				//*****************************************************************************
	    				// Grant WRITE_EXTERNAL_STORAGE permission to manage local files
	    		        // Request code for WRITE_EXTERNAL_STORAGE permission
	    				permissionRequestCode = 2;
	    				// Kept in a field because the permission result arrives later in
	    				// onRequestPermissionsResult, which then sets the wallpaper for this
	    				// position.
	    				pendingPosition = selectedPosition;
	    				// Check permission first at runtime
	    		        if (PackageManager.PERMISSION_GRANTED != android.support.v4.content.ContextCompat.checkSelfPermission(Gallery145317.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	    		            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery145317.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	    		                //Show dialog to explain why permission is needed and then request the permission
	    		                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
	    		                    @Override
	    		                    public void onClick(DialogInterface dialog, int which) {
	    		                        switch(which) {
	    		                            case DialogInterface.BUTTON_POSITIVE:
	    		                                ActivityCompat.requestPermissions(Gallery145317.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
	    		                                break;
	    		                            default:
	    		                                break;
	    		                        }
	    		                    }
	    		                };
	    		                // Show a dialog explaining why the app needs the permission
	    		                String content = getString(R.string.file_save_permission_request);
	    		                new android.app.AlertDialog.Builder(Gallery145317.this)
	    		                    .setMessage(content)
	    		                    .setPositiveButton(android.R.string.ok, onClickListener)
	    		                    .setNegativeButton(android.R.string.cancel, onClickListener)
	    		                    .create()
	    		                    .show();
	    		                // Leaves the switch without requesting, so the request is made
	    		                // only if the user taps the positive dialog button.
	    		                break;
	    		            }
	    		            ActivityCompat.requestPermissions(Gallery145317.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
	    		            break;
	    		        } else {
	    		        	//**********************************************************************
	        				// Set homescreen wallpaper
	    					//**********************************************************************
	    		        	setAsWallpaper(pendingPosition);
	    		        }
	    			}
	    			break;
	    		case 2:
	            	break;
	            //**************************************************************
	            // Share image
	            //**************************************************************
	    		case 3:
	    			if (shareEnabled == true) {
	    				Intent share = shareImage(selectedPosition);
	    				if (share != null) {
	    					startActivity(share);
	    				}
	    			}
	    			break;
	    		default:
	    			handled = super.onContextItemSelected(item);
	    			break;
	        }
		}
		
		return handled;
	}
	
	//*********************************************************************************************
	/**
	 * Copy the photo asset to the public pictures folder
	 *
	 * @param position position of the photo
	 * @param isWallpaper whether the file is named as a wallpaper
	 * @return Uri of the local file, or null if the copy failed
	 */
	//*********************************************************************************************
	private Uri saveImageFile(int position, boolean isWallpaper) {
		
		File exportFile = null;
		Uri exportUri = null;
		String imageFileAssetPath = getAssetPath(position);
		if (imageFileAssetPath != "") {
			Uri uri;
						
			// parse the asset file path as Uri
			uri = Uri.parse(imageFileAssetPath);
			if (uri != null){
				String imageFileName = uri.getLastPathSegment();
				// The suffix keeps its dot, so "cat.png" gives ".png".
				String fileSuffix = imageFileName.substring(imageFileName.lastIndexOf("."));
				
				// rename the filename for wallpaper
				if (isWallpaper == true) {
					
					if (imageFileName == null || "".equals(imageFileName)) {
						imageFileName = "wallpaper";
						fileSuffix = ".jpg";
					}
					else {
						// A wallpaper export keeps the source suffix but always takes the name
						// "wallpaper", e.g. "cat.png" becomes "wallpaper.png".
						fileSuffix = imageFileName.substring(imageFileName.lastIndexOf("."));
						imageFileName = "wallpaper";
					}
				}
				else if (imageFileName == null || "".equals(imageFileName)) {
					imageFileName = "image";
					fileSuffix = ".jpg";
				}
				
				File dir = null;
				// getExternalStoragePublicDirectory exists from API 8, so older devices build the
				// same Pictures path by hand.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), java.io.File.separator + "Zalmetia Gambar");
				}
				else {
					dir = new File(Environment.getExternalStorageDirectory()+java.io.File.separator+"Pictures"+java.io.File.separator+"Zalmetia Gambar");
				}
				if (! dir.exists()) {
					dir.mkdirs();
				}
				String path = dir.getAbsolutePath();
				if (path != null) {
					// create a unique export file path (string)
					path = uniqueFileUri(path, imageFileName, fileSuffix);
				}
	        
			    // create the export uri and file objects
				if (path != null) {
					exportUri = Uri.parse(path);
					if (exportUri != null) {
						exportFile = new File(exportUri.getPath());
					}
				}
	
				if (exportFile != null) {
		    		try {
		    			// copy the resource to the export location on the file system
				    	copyAssetToFile(getResources().getAssets().openFd(imageFileAssetPath), exportFile);
	
						// add export file to the system's media scanner
						// this will make it available over USB immediately
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
						// Sent only after the copy has finished, so the scanner sees the complete
						// file.
						sendBroadcast(mediaScanIntent);
		    		} catch (IOException e) {
		    			e.printStackTrace();
		    			exportUri = null;
		    		}
				}
			}
		}
    	return exportUri;
	}
	    
	/**
	*
	* @param destPath destination folder
	* @param imageFileName file name without suffix
	* @param fileSuffix file suffix
	* @return "file://" path of a file that does not exist yet
	*/
	private static String uniqueFileUri(String destPath, String imageFileName, String fileSuffix) {
		String path = imageFileName + fileSuffix;
	
		// modify filename if necessary to ensure uniqueness
		int index = 0;
		File test = new File(destPath, path);
		// Appends a counter until the name is free. With wallpaper.png and wallpaper1.png present,
		// the result is wallpaper2.png.
		while (test.exists()) {
			path = imageFileName + (++index) + fileSuffix;
			test = new File(destPath, path);  
		}
		path = "file://" + destPath + java.io.File.separator + path;
		
		return path;
	}

	/**
	 * Read resource InputStream, write to external file
	 * @param asset asset to write as file
	 * @param exportFile destination file
	 * @throws IOException if unable to perform file manipulation
	 */
	private static void copyAssetToFile(AssetFileDescriptor asset, File exportFile) throws IOException {
		InputStream in = null;
	    OutputStream out = null;
	    
	    try {
	    	byte[] buffer = new byte[8192];
	    	in = new BufferedInputStream(asset.createInputStream());
	    	out = new BufferedOutputStream(new FileOutputStream(exportFile));
			
	    	int read;
	    	// read returns -1 at end of stream. Only the bytes actually read are written, so a
	    	// short last read copies no stale buffer data.
	    	while ((read = in.read(buffer)) != -1) {
	    		out.write(buffer, 0, read);
	    	}
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	throw e;
	    } finally {
	    	try {
	    		if (in != null) {
	    			in.close();
	    		}
	    		// Closing the buffered output flushes its last bytes. An exception from close is
	    		// rethrown, so an incomplete file is reported to the caller.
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
	 * 
	 * @param position the position of the current photo
	 * @return the photo asset path, or "" if there is none
	 */
	private String getAssetPath(int position) {
    	
		String imageFileAssetPath = "";

		String[] photoFiles = getResources().getStringArray(R.array.Gallery145317_photo_files);
		// position must lie within the photo files array. An empty entry leaves the result as "".
		if (!"".equals(photoFiles[position])) {
			imageFileAssetPath = "Gallery145317/gallery_781651_697570_145317/" + photoFiles[position];
		}
		return imageFileAssetPath;
    }
	//************************************************************************************
	// Share current photo
	//************************************************************************************
	private Intent shareImage(int position) {
		
		Intent shareIntent = null;
		// Returns null when sharing is off or the photo has no asset path, and the caller then
		// starts nothing.
		if (!shareEnabled) {
			return shareIntent;
		}
		else if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
			
			String imageFileAssetPath = getAssetPath(position);
			// Shares through the asset provider authority, so no file is copied and no storage
			// permission is requested.
			if (imageFileAssetPath != "") {
				// share using the asset content provider
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.gambar.lucu.terbaru.provider.FileAssetProvider/" + imageFileAssetPath));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
			else {
				shareIntent = null;
			}
		}
		
		return shareIntent;
	}
	
	//************************************************************************************
	// Set homescreen wallpaper
	//************************************************************************************
	private void setAsWallpaper(int position) {
		Uri sendData = null;
		
		if (wallpaperEnabled) {
			// older devices: set the wallpaper directly from the asset stream
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperHelper.isChooserRequired()) {
				// wallpaper set from asset InputStream
				String imageFileAssetPath = getAssetPath(position);
				if (imageFileAssetPath != "") {
					try {
					    // load photo into wallpaper InputStream
						wallpaperPending = true;
						// wallpaperPending was set just before, so the receiver's success toast
						// fires only for a change made here. It is cleared again if opening or
						// setting the stream fails.
						try (InputStream inputStream = getResources().getAssets().open(imageFileAssetPath)) {
							WallpaperManager.getInstance(this).setStream(inputStream);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} 
			else {
				
				//*********************************************************************************************
				// set homescreen wallpaper through a chooser
				//
				if (wallpaperEnabled) {
					
					// copy file to external file storage so the external application can use it
					String imageFileAssetPath = getAssetPath(position);
					if (imageFileAssetPath != "") {
						
						// copy the internal InputStream to file and provide the file Uri to external application
						Uri exportUri = saveImageFile(position, wallpaperEnabled);
						if (exportUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File exportFile = new File(exportUri.getPath());
						
						// get the file name or file path
						String path = exportFile.getAbsolutePath();
						ContentResolver cr = getContentResolver();
						
						// look the file up in the media store
						Cursor c = cr.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { android.provider.MediaStore.Images.ImageColumns._ID }, android.provider.MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
						
						// if the file is not found, we try to add it
						if (c != null && c.moveToFirst()) {
							// it's in the database
							int id = c.getInt(c.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID));
							// The media store row id gives a content Uri for the chooser. If the
							// path has no row yet and the file exists, a row is inserted instead.
							sendData = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} 
						else if (exportFile.exists()) {
							// if the file not found at database
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, path);
							sendData = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (c != null) {
							c.close();
						}
						
						// Without a media store Uri no chooser is shown and nothing happens.
						if (sendData != null) {
							// use an ACTION_ATTACH_DATA intent to launch the standard Set As Wallpaper activity
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							
							wallpaperIntent.setDataAndType(sendData, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							// The read and write grants let the app picked in the chooser open the
							// media store Uri.
							wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							
							try {
								// A chooser starts even when no app takes the intent, so the intent is
								// started alone then, to throw ActivityNotFoundException.
								startActivity(wallpaperIntent.resolveActivity(getPackageManager()) != null ? chooser : wallpaperIntent);
							} catch (ActivityNotFoundException e) {
								// When no app handles ACTION_ATTACH_DATA, a fallback screen is
								// tried first, and only without one is the asset stream set
								// directly.
								if (WallpaperHelper.hasFallbackHandler()) {
									WallpaperHelper.runFallbackHandler(this);
								} 
								else {
									try {
										if (imageFileAssetPath != "") {
											// load photo into wallpaper InputStream
											wallpaperPending = true;
											try (InputStream inputStream = getResources().getAssets().open(imageFileAssetPath)) {
												WallpaperManager.getInstance(this).setStream(inputStream);
											}
											getActivityTitleForAnalytics();
										}
									} catch (IOException e1) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									} catch (NullPointerException e1) {
									  //Do nothing...
									}
								}
							}
	        			}
					}
				}
			}
		}
	}
	
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a change started by this activity shows the toast. Resetting the flag keeps
			// later wallpaper changes from elsewhere silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	//*********************************************************************************************
	// handle wallpaper broadcast receivers
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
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
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery145317_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}
	
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        // Matches the request code 2 used when asking for WRITE_EXTERNAL_STORAGE. The
	        // wallpaper is set only when the first result is a grant.
	        case 2: {
	            if (grantResults.length > 0 &&
	                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	            	//**********************************************************************
    				// Set homescreen wallpaper
					//**********************************************************************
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
