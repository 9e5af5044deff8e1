/*
 * A clip-art overlay that the user can drag, resize, rotate, flip, tint and fade inside a parent
 * RelativeLayout. Its position and size are held in its RelativeLayout.LayoutParams: margins give
 * the position, and width and height give the box. Each change is copied into the bound
 * ClipArtEntity through setParams, setRotation, setColor or setAlpha. setClipArtEntity must run
 * before any touch, rotate or flip, because those paths dereference clipArtEntity. It restores or
 * derives the layout, loads the bitmap, then applies the stored rotation and flip. While freeze is
 * set, dragging, scaling, rotating and delete do nothing.
 */
package com.jalbevia.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalbevia.aispromotion.R;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

/**
 * The view is its own layGroup, so listener callbacks receive this whole overlay as layTxtMain.
 */
public class ClipArt extends RelativeLayout implements Serializable {
    private static final long serialVersionUID = 1L;
    RelativeLayout layGroup;
    RelativeLayout layBg;
    public LayoutInflater mInflater;

    ImageView image;
    Button btndel;
    Button btnrot;
    Button btnscl;
    Button btnflip;
    Button btnedit;
    Button imgring;

    /**
     * basex and basey mean different things in each handler: the finger offset from the margins
     * when dragging, the raw start point when scaling, and the start vector from the pivot when
     * rotating. Each gesture's DOWN resets them.
     */
    int basex, basey;
    int basew, baseh;
    int margl, margt;
    int pivx, pivy;
    /**
     * Rotation at the start of a rotate gesture; each MOVE adds the swept angle to this value
     * instead of accumulating.
     */
    float startDegree;
    public Bitmap originalBitmap;

    public JSONResponse.ClipArtEntity clipArtEntity;

    /**
     * When true, the touch handlers still return true, so events are consumed without any change.
     */
    boolean freeze = false;
    Context context;




    private ClipArtListner clipArtListner;

    DisplayImageOptions options;
    String imageUri;
    Utils utils;

    public interface ClipArtListner {
        public void onEditClicked(String selection, View layTxtMain);

        public void onSingleTaped(View layTxtMain);

        public void onDoubleTapped(View layTxtMain);

        public void onClosed(View layTxtMain);

    }

    public ClipArt(Context context, Utils utils) {
        super(context);
        this.context = context;
        this.utils = utils;
        layGroup = this;
        // Caches in memory and on disk, honours EXIF orientation, and shows the loading drawable
        // while a URL loads.
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_loading))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);
        image = (ImageView) findViewById(R.id.stikerimage);
        // The tag holds the last tint colour set by setColor; 0 means no tint yet.
        image.setTag(0);//Default color
        btndel = (Button) findViewById(R.id.close);
        btnrot = (Button) findViewById(R.id.rotate);
        btnscl = (Button) findViewById(R.id.zoom);
        btnedit = (Button) findViewById(R.id.edit);
        btnflip = (Button) findViewById(R.id.flip);
        imgring = (Button) findViewById(R.id.outring);


        // Dragging the image moves the overlay by changing its left and top margins.
        image.setOnTouchListener(new OnTouchListener() {
            // Every event is fed to this detector after the drag logic, but both of its callbacks
            // return false.
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup
                            .getLayoutParams();
                    int aEvent = event.getAction();
                    // Masking drops the pointer-index bits, so DOWN and MOVE are matched even for
                    // multi-pointer events.
                    switch (aEvent & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.performClick();
                            layGroup.bringToFront();
                            enableAll();
                            // Stores the finger's offset from the margins. Example: raw x 300 with
                            // leftMargin 120 gives 180, so a MOVE to raw x 350 sets the margin to
                            // 170, and the same point stays under the finger.
                            basex = (int) (event.getRawX() - params.leftMargin);
                            basey = (int) (event.getRawY() - params.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();


                            layBg = (RelativeLayout) getParent();


                            // Each axis accepts its new margin only while at least half the view
                            // stays inside the parent. Example: view width 200 in a parent 1000
                            // wide needs a margin above -100 and below 900; otherwise the old
                            // margin is kept.
                            if (!(x - basex <= (-(layGroup.getWidth() * 1 / 2)))
                                    && !(x - basex >= (layBg.getWidth() - layGroup
                                    .getWidth() / 2)))
                                params.leftMargin = x - basex;

                            if (!(y - basey <= (-(layGroup.getHeight() * 1 / 2)))
                                    && !(y - basey >= (layBg.getHeight() - layGroup
                                    .getHeight() / 2)))
                                params.topMargin = y - basey;

                            // Large negative right and bottom margins keep those edges from
                            // limiting the box as it nears the parent's right or bottom side.
                            params.rightMargin = -1000;
                            params.bottomMargin = -1000;

                            layGroup.setLayoutParams(params);
                            clipArtEntity.setParams(params);
                            break;
                    }
                    layGroup.invalidate();
                    gestureDetector.onTouchEvent(event);
                    return true;
                } else {
                    return freeze;
                }
            }
        });
        // The scale handle resizes the box about its centre, along the view's own rotated axes.
        btnscl.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    int x = 0, y = 0;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup
                            .getLayoutParams();
                    int aEvent = event.getAction();
                    switch (aEvent) {
                        case MotionEvent.ACTION_DOWN:
                            // Start touch, size and margins are recorded so that each MOVE is
                            // computed from the gesture start, not from the previous step.
                            basex = (int) event.getRawX();
                            basey = (int) event.getRawY();
                            basew = (layGroup.getWidth());
                            baseh = (layGroup.getHeight());
                            int[] screen_pts = new int[2];
                            layGroup.getLocationOnScreen(screen_pts);
                            margl = params.leftMargin;
                            margt = params.topMargin;
                            layGroup.invalidate();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            x = (int) event.getRawX();
                            y = (int) event.getRawY();
                            {
                                // Direction of the drag vector in screen space, normalised to
                                // 0–360 degrees.
                                float angle = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
                                if (angle < 0) {
                                    angle += 360;
                                }
                                int xdif = (x - basex);
                                int ydif = (y - basey);
                                // Projects the drag onto the rotated view's axes, using length
                                // times cos or sin of (angle minus rotation). Example: rotation 0
                                // and drag (30, 40) give length 50 and xdifp 30, ydifp 40. At
                                // rotation 90, dragging straight down by 50 gives xdifp 50, ydifp
                                // 0, so the box widens.
                                int xdifp = (int) (Math.sqrt((xdif * xdif) + (ydif * ydif)) * (Math.cos(Math.toRadians(angle - layGroup.getRotation()))));
                                int ydifp = (int) (Math.sqrt((xdif * xdif) + (ydif * ydif)) * (Math.sin(Math.toRadians(angle - layGroup.getRotation()))));
                                // Growth is doubled and the margin is moved back by one share, so
                                // the box grows evenly on both sides. Example: basew 200 and xdifp
                                // 30 give width 260 with leftMargin at margl minus 30.
                                int newWidth = basew + 2 * xdifp;
                                int newHeight = baseh + 2 * ydifp;
                                // The new size is accepted only inside bounds. Width must be above
                                // one seventh of the layout width and below 1.25 times it; with a
                                // layout width of 700, that is 101 to 874. The height's lower
                                // bound also uses the layout width.
                                if (newWidth > utils.getLayoutWidth() / 7 && newWidth < (utils.getLayoutWidth() + utils.getLayoutWidth() / 4)) {
                                    params.width = newWidth;
                                    params.leftMargin = margl - xdifp;
                                }

                                if (newHeight > utils.getLayoutWidth() / 7 && newHeight < (utils.getLayoutHeight() + utils.getLayoutHeight() / 4)) {
                                    params.height = newHeight;
                                    params.topMargin = margt - ydifp;
                                }

                                layGroup.setLayoutParams(params);
                                clipArtEntity.setParams(params);

                                layGroup.invalidate();
                                return true;
                            }

                        // On release, performLongClick notifies any long-click listener that the
                        // size changed; control then falls through to the logging below.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_POINTER_UP:
                            layGroup.performLongClick();
                            break;
                        default:
                            layGroup.invalidate();
                            return true;
                    }
                    Log.e("Move", "Width:+" + params.width + " Height:" + params.height);
                    Log.d("Move", "Width:+" + clipArtEntity.getParams().width + " Height:" + clipArtEntity.getParams().height);
                    layGroup.invalidate();
                    return true;
                } else {
                    return freeze;
                }
            }
        });

        // The rotate handle turns the overlay about its centre by the angle the finger sweeps
        // around that centre.
        btnrot.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    int x = 0, y = 0;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup
                            .getLayoutParams();
                    // Touch points are made relative to the parent so they share a frame with the
                    // margins.
                    layBg = (RelativeLayout) getParent();
                    int[] loc = new int[2];
                    layBg.getLocationOnScreen(loc);
                    x = (int) event.getRawX() - loc[0];
                    y = (int) event.getRawY() - loc[1];
                    int aEvent = event.getAction();
                    switch (aEvent) {
                        case MotionEvent.ACTION_DOWN:
                            startDegree = layGroup.getRotation();
                            // Pivot is the box centre in parent coordinates: the margin plus half
                            // the width or height.
                            pivx = params.leftMargin + getWidth() / 2;
                            pivy = params.topMargin + getHeight() / 2;

                            basex = x - pivx;
                            // Y is inverted so atan2 works with up as positive.
                            basey = (pivy) - y;
                            break;
                        case MotionEvent.ACTION_MOVE:

                            int x1 = x - pivx;
                            int y1 = (pivy) - y;
                            // a1 is the start angle and a2 the current one; a1 minus a2 is the
                            // clockwise sweep. Example: a start vector to the right gives a1 0.
                            // The finger moving below the centre gives a2 -90, so ang is 90 and
                            // the view turns 90 degrees clockwise, following the finger.
                            double a1 = Math.toDegrees((Math.atan2(basey, basex)));
                            double a2 = Math.toDegrees((Math.atan2(y1, x1)));

                            // The difference is truncated to an int, then wrapped into 0–359 by
                            // adding 360 when negative.
                            int ang = ((int) (a1 - a2) < 0 ? (360 + (int) (a1 - a2)) : (int) (a1 - a2));

                            layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            rotate((startDegree + ang) % 360);

                            break;
                        case MotionEvent.ACTION_UP:

                            break;
                    }
                    layGroup.invalidate();
                    return true;
                } else {

                    return freeze;
                }

            }
        });

        // Delete only notifies the listener; removing the view is left to the listener. It is
        // ignored while frozen or when no listener is set.
        btndel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!freeze && clipArtListner != null)
                    clipArtListner.onClosed(layGroup);
            }
        });

        // Unlike the other actions, edit is not blocked by freeze; it always passes a null
        // selection.
        btnedit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clipArtListner != null) {
                    clipArtListner.onEditClicked(null, layGroup);
                }

            }
        });
        btnflip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flip();
            }
        });

        // Handles start hidden and appear on the first touch of the image.
        disableAll();
    }

    /**
     * After a 500 ms delay, once layGroup has been laid out with real sizes, one side of the box
     * is shrunk to the bitmap's aspect ratio. The box is then centred by shifting both opposite
     * margins by half the leftover. Example: a 400x200 box and a 100x100 bitmap give a 200x200
     * box, with left and right margins each increased by 100.
     */
    private void adjustSize(final Bitmap bitmap) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int Width = 0, Height = 0;
                // Space left over by the aspect-ratio fit, split evenly on both sides
                int widthDiff = 0, heightDiff = 0;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                // If the box is relatively wider than the bitmap, the height is kept and the width
                // is fitted; otherwise the width is kept and the height is fitted.
                if (((float) layGroup.getWidth() * 1 / layGroup.getHeight()) > (float) bitmap.getWidth() * 1 / bitmap.getHeight()) {
                    Height = layGroup.getHeight();
                    Width = Height * bitmap.getWidth() / bitmap.getHeight();

                    Log.e("Before layout", "layGroup.getWidth():" + layGroup.getWidth());
                    Log.e("Before layout", "Width:" + Width + " Height:" + Height);
                    // A fitted side shorter than 20% of the box side is replaced with 50 dp.
                    if (Width < layGroup.getWidth() * 0.2f) {
                        Width = utils.dpToPx(context, 50);
                    }
                    Log.e("After layout", "Width:" + Width + " Height:" + Height);

                    widthDiff = layGroup.getWidth() - Width;
                } else {
                    Width = layGroup.getWidth();
                    Height = Width * bitmap.getHeight() / bitmap.getWidth();

                    Log.e("Before layout", "layGroup.getHeight():" + layGroup.getHeight());
                    Log.e("Before layout", "Width:" + Width + " Height:" + Height);
                    if (Height < layGroup.getHeight() * 0.2f) {
                        Height = utils.dpToPx(context, 50);
                    }
                    Log.e("After layout", "Width:" + Width + " Height:" + Height);

                    heightDiff = layGroup.getHeight() - Height;
                }
                // Only a dimension that actually changed is written into the params.
                if (Width != layGroup.getWidth()) {
                    params.width = Width;
                }
                if (Height != layGroup.getHeight()) {
                    params.height = Height;
                }
                if (heightDiff != 0) {
                    params.topMargin += heightDiff / 2;
                    params.bottomMargin += heightDiff / 2;
                }
                if (widthDiff != 0) {
                    params.leftMargin += widthDiff / 2;
                    params.rightMargin += widthDiff / 2;
                }
                Log.d("layout", "Width:" + Width + " Height:" + Height);
                layGroup.setLayoutParams(params);
                clipArtEntity.setParams(params);
                layGroup.invalidate();
                // The bitmap is shown only after the box is resized, so it is stretched into the
                // final aspect-matched box.
                image.setImageBitmap(bitmap);
            }
        }, 500);

    }

    /**
     * Uses the entity's stored bitmap if it has one. Otherwise it loads the entity URL with the
     * image loader; on failure it retries the stored bitmap, then falls back to the loading
     * drawable and marks the entity editable.
     */
    private void setImage() {
        Bitmap bitmap = clipArtEntity.getBitmap(context);
        if (bitmap != null) {
            // FIT_XY stretching is distortion-free here because adjustSize matches the box to the
            // bitmap's ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            adjustSize(bitmap);
        } else {
            ImageLoader.getInstance().loadImage(clipArtEntity.getUrl(), options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            Bitmap bitmap;
                            if ((bitmap = clipArtEntity.getBitmap(context)) != null) {
                                adjustSize(bitmap);
                            } else {
                                clipArtEntity.setEditable(true);
                                image.setImageResource(R.drawable.ic_loading);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                adjustSize(bitmap);
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                // A freshly downloaded bitmap is stored in the entity and its
                                // effect id reset to -1.
                                clipArtEntity.setBitmap(context, bitmap);
                                clipArtEntity.setEffectId(-1);
                            } else {
                                clipArtEntity.setEditable(true);
                                image.setImageResource(R.drawable.ic_loading);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    }

            );
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public JSONResponse.ClipArtEntity getClipArtEntity() {
        return clipArtEntity;
    }

    /**
     * Binds the model and rebuilds the view from it: layout first, then image, rotation and flip.
     */
    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEntity) {
        this.clipArtEntity = clipArtEntity;
        if (this.clipArtEntity.getParams() != null) {
            setParams(this.clipArtEntity.getParams());
        } else {
            Log.d("AddClipArt", "From height width");
            // 12 dp of padding surrounds the image on each side. The box grows by twice the
            // padding and shifts back by one padding, so the image area lands at the stored
            // position. Example: with padding 24 px, width 100 becomes 148 and x 50 becomes 26.
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            float x_position = this.clipArtEntity.getX_position();
            float y_position = this.clipArtEntity.getY_position();
            float width = this.clipArtEntity.getWidth();
            float height = this.clipArtEntity.getHeight();
            // Stored position and size are percentages, turned into pixels of the layout by utils.
            x_position = utils.getPercentageRelativeToLayoutWidth(x_position);
            y_position = utils.getPercentageRelativeToLayoutHeight(y_position);
            width = utils.getPercentageRelativeToLayoutWidth(width);
            height = utils.getPercentageRelativeToLayoutHeight(height);
            setLayoutWH((int) (width + padding * 2), (int) (height + padding * 2), (int) (x_position - padding), (int) (y_position - padding), padding);
        }

        setImage();
        rotate(this.clipArtEntity.getRotation());
        // Toggling the entity off first and then calling flip, which toggles it back, leaves the
        // flag true and mirrors the image.
        if (this.clipArtEntity.getFlip()) {
            this.clipArtEntity.flip();
            flip();
        }

    }


    /**
     * Mirrors only the image, not the handles, by switching its Y rotation between 0 and 180. The
     * entity flag is toggled to match.
     */
    public void flip() {
        if (image.getRotationY() == 180)
            image.setRotationY(0);
        else {
            image.setRotationY(180);
        }
        clipArtEntity.flip();
    }


    public void disableAll() {
        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        btnedit.setVisibility(View.INVISIBLE);
        btnflip.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows every handle except the edit button, which stays as disableAll left it.
     */
    public void enableAll() {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        btnflip.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    /**
     * Each output channel becomes the average of R, G and B plus the tint's channel value, so the
     * image turns gray and is shifted by the tint. Example: pixel (128,128,128) with tint
     * (100,0,0) gives about (227,128,128). Alpha passes unchanged.
     */
    public void setColor(int color) {
        image.getDrawable().setColorFilter(null);
        float[] mat = new float[]
                {
                        0.33f, 0.33f, 0.33f, 0, Color.red(color),
                        0.33f, 0.33f, 0.33f, 0, Color.green(color),
                        0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                        0, 0, 0, 1, 0,
                };
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(mat);
        image.getDrawable().setColorFilter(colorMatrixColorFilter);
        image.setTag(color);
        // Signals the change through the long-click listener; the entity stores the colour in the
        // form utils.getColor returns.
        layGroup.performLongClick();
        clipArtEntity.setColor(utils.getColor(color));
    }

    public void setImage(Bitmap bitmap) {
        clipArtEntity.setBitmap(context, bitmap);
        adjustSize(bitmap);
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * Maps a 0–255 value to 0–1; for example, 128 becomes about 0.502.
     */
    public void adjustOpacity(int progress) {
        adjustOpacity((float) progress / 255.0f);
    }

    public void adjustOpacity(float progress) {
        // Values outside 0–1 are ignored. The entity keeps the alpha as a rounded 0–255 value, for
        // example 0.5 becomes 128.
        if (progress >= 0 && progress <= 1) {
            image.setAlpha(progress);
            clipArtEntity.setAlpha(Math.round(255 * progress));
        }
    }

    public void resetImage() {
        layGroup.performLongClick();
    }

    public float getOpacity() {
        return image.getAlpha();
    }

    public int getImageOpacity() {
        return Math.round(255 * image.getAlpha());
    }

    public void setOnClipArtListner(ClipArtListner clipArtListner) {
        this.clipArtListner = clipArtListner;
    }

    /**
     * Rotates the whole overlay, handles included, about the view's pivot and records the angle in
     * the entity.
     */
    public void rotate(float ang) {
        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        layGroup.setRotation(ang);
        layGroup.invalidate();
        clipArtEntity.setRotation(ang);
    }

    /**
     * Builds fresh params. The right and bottom margins are set to minus the padding so that the
     * padded box is not held back at those edges.
     */
    private void setLayoutWH(int width, int height, int marginLeft, int marginTop, float padding) {

        RelativeLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        params.bottomMargin = params.rightMargin = (int) -padding;

        layGroup.setLayoutParams(params);
        layGroup.invalidate();
        clipArtEntity.setParams(params);
    }

    /**
     * Reuses the entity's own params object as this view's layout params.
     */
    private void setParams(LayoutParams params) {
        layGroup.setLayoutParams(params);
        layGroup.invalidate();
        clipArtEntity.setParams(params);
    }
}
