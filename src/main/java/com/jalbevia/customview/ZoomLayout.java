/*
 * Builds a full-size container that holds a gesture image view, hidden at first, and a plus button
 * that asks for an image to be picked. Both children are added 100 ms after construction. A click
 * on the plus button is sent to the registered ZoomLayoutListner with the layout itself, and a
 * double tap is sent with the layout's id. Images load through Universal Image Loader from a Uri
 * or a string, or are restored from an IMAGEBean. The bean also sets this layout's size and
 * margins. setOnZoomLayoutListner must be called before any tap. setImage(Uri) also needs
 * imageBean to be set, because it writes the loaded bitmap into the bean.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbevia.aispromotion.R;
import com.jalbevia.utils.ChildViewData;
import com.jalbevia.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class ZoomLayout extends RelativeLayout implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Called without a null check by both tap handlers.
	 */
	private ZoomLayoutListner zoomLayoutListner;
	/**
	 * Alias of this, so onImagePick receives the whole layout rather than the button.
	 */
	RelativeLayout layGroup;
	public GestureImageview zoomimageVew;
	public ImageView ivPick;
	/**
	 * Holds the last bitmap that finished loading by either loader method, and stays null until
	 * one does.
	 */
	Bitmap bitmap;
	Utils utils;
	Context context;
	/**
	 * Caches in memory and on disk, shows a placeholder while loading, applies EXIF orientation
	 * and decodes as ARGB_8888.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnLoading(R.drawable.ic_loading)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	
	/**
	 * Supplies size, position and a cached bitmap, and setImage(Uri) writes the loaded bitmap back
	 * into it.
	 */
	ChildViewData.IMAGEBean imageBean;

	public ZoomLayout(Context context) {
		super(context);
		this.context = context;
		layGroup = this;

		LayoutParams layparam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layparam);
		zoomimageVew = new GestureImageview(context);
		// MATRIX scale type lets the view's image matrix alone decide where the bitmap is drawn.
		zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
		// Stays hidden until a load callback or setImage() makes it visible.
		zoomimageVew.setVisibility(View.GONE);
		zoomimageVew.setLayoutParams(layparam);

		zoomimageVew.onDoubleTapListner(new GestureImageview.onDoubleTap() {

			@Override
			public void getDoubleTapEvent() {
				 // Sends this layout's own id, so one listener can serve several layouts.
				 zoomLayoutListner.onDoubleTapped(ZoomLayout.this.getId());
			}

			@Override
			public void gettouchEvent() {
			}

		});

		ivPick = new ImageView(context);
		ivPick.setImageResource(R.drawable.ic_plus);

		ivPick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				zoomLayoutListner.onImagePick(layGroup);
			}
		});
		// Children are added after a short delay
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The size is 50x50 pixels. The button is added after the image view, so it is
				// drawn on top of it.
				LayoutParams params1 = new LayoutParams(50, 50);
				ivPick.setLayoutParams(params1);
				addView(zoomimageVew);
				ZoomLayout.this.addView(ivPick);
			}
		}, 100);

		this.setGravity(Gravity.CENTER);
	}

	/**
	 * Replaces this layout's params with a fixed pixel size and left/top margins. For example,
	 * (300, 200, 40, 60) gives a 300x200 box placed 40 right and 60 down.
	 */
	private void setLayoutWH(int x, int y, int leftMargin, int topMargin) {

		LayoutParams vp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		vp.width = x;
		vp.height = y;
		vp.leftMargin = leftMargin;
		vp.topMargin = topMargin;
		this.setLayoutParams(vp);
		this.invalidate();
	}

	public Bitmap getImage() {
		return bitmap;
	}

	/**
	 * The plus button is hidden at once, before loading starts, and shown again if loading fails.
	 */
	public void setImage(Uri uri) {
		
		ivPick.setVisibility(View.GONE);
		// loadImage has no target view, so showing the bitmap is done by hand in
		// onLoadingComplete.
		ImageLoader.getInstance().loadImage(uri.toString(),
				options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						ivPick.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, final Bitmap loadedImage) {
						// Stored before posting, so the Runnable and getImage see the same bitmap.
						bitmap = loadedImage;
						zoomimageVew.post  (new Runnable() {
	
							@Override
							public void run() {
								zoomimageVew.setVisibility(View.VISIBLE);
								zoomimageVew.setImageBitmap(
										bitmap,
										true);
								// Saves the bitmap into the bean, which is where setImage() later
								// reads it from.
								imageBean.setBitmap(context, bitmap);
							}
						});
	
					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
					}
				});
	}
	
	/**
	 * Unlike setImage(Uri), the plus button is hidden only after a successful load, so it stays
	 * visible on failure. The bean is not updated.
	 */
	public void setImageString(String uri) {
		
		ImageLoader.getInstance().loadImage(uri.toString(),
				options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, final Bitmap loadedImage) {
						bitmap = loadedImage;
						zoomimageVew.post  (new Runnable() {
	
							@Override
							public void run() {
								ivPick.setVisibility(View.GONE);
								zoomimageVew.setVisibility(View.VISIBLE);
								zoomimageVew.setImageBitmap(
										bitmap,
										true);
							}
						});
	
					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
					}
				});
	}

  /**
   * Shows the bitmap cached in the bean. If it is null, the image view stays hidden and the plus
   * button stays as it was. The 500 ms delay is longer than the 100 ms one that attaches the
   * children, so when both are posted together the image view is already added.
   */
  private void setImage() {
	  
	final Bitmap localBitmap = imageBean.getBitmap(context);

			if (localBitmap != null) {
				 
				zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
				(new Handler()).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ivPick.setVisibility(View.GONE);
						zoomimageVew.setVisibility(View.VISIBLE);
						zoomimageVew.setImageBitmap(localBitmap, true);
					}
				}, 500);
			}
  }
  
  public ChildViewData.IMAGEBean getImageBeanEntity() {
          
          return imageBean;
  }

  /**
   * The bean must be assigned before setImage() runs, because setImage() reads this.imageBean.
   */
  public void setImageBeanEntity(ChildViewData.IMAGEBean imageBean) {
          this.imageBean = imageBean;
          Log.d("AddChildImageView", "From height width");
          setLayoutWH(imageBean.getWIDTH(),
                  imageBean.getHEIGHT(),
                  imageBean.getX(), imageBean.getY());
          setImage();

  }

	public static interface ZoomLayoutListner {
		public void onDoubleTapped(int layoutID);
		public void onImagePick(View view);	
	}

  public void setOnZoomLayoutListner(ZoomLayoutListner zoomLayoutListner) {
		this.zoomLayoutListner = zoomLayoutListner;
	}
 

}
