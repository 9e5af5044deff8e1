/*
 * Lets the user adjust one image on a GPU-rendered preview, using a strip of tool tiles: an
 * automatic tone curve, light and texture overlays taken from asset folders, and slider-driven
 * brightness, warmth, contrast, saturation, sepia, sharpen, blur and exposure. The image arrives
 * through the static ImagesEditer.FILTERBITMAP, and setGPULayout sizes the preview to its aspect
 * ratio. Opening a slider tool calls GroupFilterChange, which places the stored value on the seek
 * bar; releasing the bar calls FilterGroup, which rebuilds that one filter from the stored value.
 * The panel icons either commit the preview into changedimage or discard it through gpuResult. The
 * main done icon runs SaveImage, which snapshots the layout back into FILTERBITMAP and finishes
 * with RESULT_OK.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dalnono.galaxyphoto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_setimage, iv_setTexture, iv_setLight, iv_maindone;
    RelativeLayout rl_lay, main_layout, rl_resize;
    LinearLayout ll_texture, ll_light, ll_filter_layout, ll_resetfilter;
    RecyclerView hl_filters, hl_texture, hl_light;
    /**
     * Debounce flag for the tool tiles: set on an accepted tap and cleared 500 ms later by a
     * posted runnable.
     */
    boolean isClicked;
    FilterRecycleAdp filterAdapter;
    TextureRecycleAdp textureAdapter;
    LightRecycleAdp lightAdapter;
    String[] filterArray, textureArray, lightArray;
    ArrayList<String[]> loadeddata;
    SeekBar seek_filter;
    Bitmap changedimage, initImage;
    GPUImageView iv_gpuimage;
    /**
     * Tile index of the open tool, or -1 when none is open; tile taps compare against it so that
     * tapping the open tool again does nothing.
     */
    int selectedView;
    /**
     * 1 while a panel has been faded in by alphaAnimation and 0 after alphaanimationreverse;
     * onBackPressed uses it to decide between closing the panel and leaving the screen.
     */
    private int onBack;
    /**
     * Set when the user drags the seek bar; gpuResult(false) consumes it, so the first close after
     * a drag only clears the flag and returns.
     */
    boolean isapplied;

    /**
     * The filter most recently built by FilterGroup; at the end of that method it holds the group
     * wrapper.
     */
    GPUImageFilter mFilter;
    ItenicPhotoFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * True right after the reset button; the main done icon then finishes without saving, and any
     * tile tap sets it back to false.
     */
    boolean isReset = false;
    /**
     * Preview size in pixels, computed by setGPULayout.
     */
    int width, height;
    /**
     * Stored per-tool slider results. Brightness and contrast hold range() output in 20..80, and
     * highlight holds 50..65. The other values hold raw progress 0..100, and minvalue is the lower
     * bound used to map brightness and contrast back onto the bar.
     */
    int brightValue = 50, contrastValue = 50, satuValue = 50, tintvalue = 0, sharpValue = 50, warmthValue = 50, blurValue = 0, highlightValue = 0, minvalue = 20;


    /**
     * Finds the views, fills the three strips, and registers every listener. changedimage must be
     * set from FILTERBITMAP before setGPULayout is called, because that posted layout step shows
     * the bitmap it was given.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        findViewById(R.id.iv_done).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_setimage = (ImageView) findViewById(R.id.iv_setimage);
        iv_setTexture = (ImageView) findViewById(R.id.iv_setTexture);
        iv_setLight = (ImageView) findViewById(R.id.iv_setLight);
        rl_lay = (RelativeLayout) findViewById(R.id.rl_lay);
        iv_maindone = (ImageView) findViewById(R.id.iv_maindone);
        iv_maindone.setOnClickListener(this);
        ll_texture = (LinearLayout) findViewById(R.id.ll_texture);
        ll_light = (LinearLayout) findViewById(R.id.ll_light);
        ll_resetfilter = (LinearLayout) findViewById(R.id.ll_resetfilter);
        seek_filter = (SeekBar) findViewById(R.id.seek_filter);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        rl_resize = (RelativeLayout) findViewById(R.id.rl_resize);
        ll_filter_layout = (LinearLayout) findViewById(R.id.ll_filterseek_layout);
        iv_gpuimage = (GPUImageView) findViewById(R.id.iv_gpuimage);
        hl_filters = (RecyclerView) findViewById(R.id.hl_filters);
        hl_texture = (RecyclerView) findViewById(R.id.hl_texture);
        hl_light = (RecyclerView) findViewById(R.id.hl_light);
        Object object = aisPreference.get("dataLoaded_edit", ArrayList.class);
        loadAd();
        loadeddata = (ArrayList<String[]>) object;
        try {
            // The file names in the two asset folders become the texture and light items; position
            // 0 of each adapter is handled as "no overlay" by its click listener.
            textureArray = getAssets().list(getString(R.string.textureimgpath));
            lightArray = getAssets().list(getString(R.string.lightimgpath));
            // Tiles are drawable resource ids stored as strings, and their order lines up with the
            // cases 0..10 in the tile click listener below.
            filterArray = new String[]{String.valueOf(R.drawable.filter_auto), String.valueOf(R.drawable.filter_light), String.valueOf(R.drawable.filter_squares), String.valueOf(R.drawable.filter_brightess), String.valueOf(R.drawable.filter_thermometer), String.valueOf(R.drawable.filter_contrast), String.valueOf(R.drawable.filter_color_control), String.valueOf(R.drawable.filter_blur), String.valueOf(R.drawable.filter_sharpness), String.valueOf(R.drawable.filter_tint), String.valueOf(R.drawable.filter_highlight)};
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterAdapter = new FilterRecycleAdp(context, Arrays.asList(filterArray), "filter_indigo_s", R.color.deselect);
        hl_filters.setLayoutManager(getLayout(true));
        hl_filters.setAdapter(filterAdapter);


        // The incoming bitmap is both the working image and initImage, the copy that reset returns
        // to; if it is null, both stay null and setGPULayout returns without setting an image.
        if (ImagesEditer.FILTERBITMAP != null) {
            changedimage = ImagesEditer.FILTERBITMAP;
            initImage = changedimage;

        }

        textureAdapter = new TextureRecycleAdp(context);
        textureAdapter.setPath(getString(R.string.textureimgpath));
        textureAdapter.addList(Arrays.asList(textureArray));
        hl_texture.setLayoutManager(getLayout(true));
        hl_texture.setAdapter(textureAdapter);
        textureAdapter.setOnMyClickListner(new TextureRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                isReset = false;
                textureAdapter.setSel(position);

                if (position != 0) {
                    imageLoader.displayImage("assets://" + getString(R.string.textureimgpath) + "/" + textureArray[position], iv_setTexture, options);
                } else {
                    iv_setTexture.setImageBitmap(null);
                }
            }
        });

        lightAdapter = new LightRecycleAdp(context);
        lightAdapter.setPath(getString(R.string.lightimgpath));
        lightAdapter.addList(Arrays.asList(lightArray));
        hl_light.setLayoutManager(getLayout(true));
        hl_light.setAdapter(lightAdapter);
        lightAdapter.setOnMyClickListner(new LightRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                isReset = false;
                lightAdapter.setSel(position);
                if (position != 0)
                    imageLoader.displayImage("assets://" + getString(R.string.lightimgpath) + "/" + lightArray[position], iv_setLight, options);
                else
                    iv_setLight.setImageBitmap(null);
            }
        });
        // The sizing is posted to main_layout so that it runs after layout, when the parent's
        // width and height are known.
        setGPULayout(changedimage);

        // Reset drops both overlays and their selections and puts initImage back as the working
        // image. It applies the same zero-adjusted opacity filter that gpuResult(false) uses to
        // drop uncommitted work, restores the default tool values, and closes every panel.
        ll_resetfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isReset = true;
                iv_setLight.setImageBitmap(null);
                iv_setTexture.setImageBitmap(null);
                textureAdapter.setSel(0);
                lightAdapter.setSel(0);
                GPUImageOpacityFilter opacityFilter = new GPUImageOpacityFilter();
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(opacityFilter);
                mFilterAdjuster.adjust(0);
                iv_gpuimage.setImage(initImage);
                changedimage = initImage;
                iv_gpuimage.setFilter(opacityFilter);
                iv_gpuimage.requestRender();
                selectedView = -1;
                brightValue = 50;
                contrastValue = 50;
                satuValue = 50;
                sharpValue = 50;
                warmthValue = 50;
                tintvalue = 0;
                blurValue = 0;
                highlightValue = 50;
                minvalue = 20;
                filterAdapter.setSel(selectedView);
                alphaanimationreverse(getSubViewVisible());
                ll_filter_layout.setVisibility(View.GONE);
                ll_light.setVisibility(View.GONE);
                ll_texture.setVisibility(View.GONE);
            }
        });

        filterAdapter.setOnMyClickListner(new FilterRecycleAdp.MyOnClickListener() {
            @Override
            public void onClick(int pos) {
                isReset = false;
                // Taps arriving within 500 ms after an accepted tap are ignored; the Handler is
                // created on the main thread, so the reset runs there too.
                if (isClicked) {
                    return;
                }
                isClicked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 500);


                // The panel that is visible now is read before the selection changes, so that it
                // can be faded out before the next one is shown.
                View view = getSubViewVisible();
                filterAdapter.setSel(pos);
                switch (pos) {
                    // Auto applies a tone curve read from a raw resource at once. The capture is
                    // posted to the view so that the filtered frame becomes changedimage after the
                    // view has handled the filter change.
                    case 0:

                        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                        filter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.white));

                        iv_gpuimage.setFilter(filter);
                        selectedView = -1;
                        alphaanimationreverse(view);
                        iv_gpuimage.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    changedimage = iv_gpuimage.capture();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;

                    case 1:

                        // The done icon is made visible after alphaAnimation, because
                        // alphaAnimation hides it; the light and texture panels keep it visible
                        // for saving.
                        if (selectedView != 1) {
                            selectedView = 1;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_light);
                            iv_maindone.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:

                        if (selectedView != 2) {
                            selectedView = 2;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_texture);
                            iv_maindone.setVisibility(View.VISIBLE);
                        }
                        break;

                    // Cases 3 to 10 share one pattern: open the seek panel and bind the slider to
                    // that tool through GroupFilterChange.
                    case 3:
                        if (selectedView != 3) {
                            selectedView = 3;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 4:
                        if (selectedView != 4) {
                            selectedView = 4;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 5:
                        if (selectedView != 5) {
                            selectedView = 5;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 6:
                        if (selectedView != 6) {
                            selectedView = 6;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 7:
                        if (selectedView != 7) {
                            selectedView = 7;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 8:
                        if (selectedView != 8) {
                            selectedView = 8;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 9:
                        if (selectedView != 9) {
                            selectedView = 9;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                    case 10:
                        if (selectedView != 10) {
                            selectedView = 10;
                            alphaanimationreverse(view);
                            alphaAnimation(ll_filter_layout);
                            GroupFilterChange(selectedView);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a single adjustment filter from the stored value of the chosen tool and sets it,
     * wrapped in a group, as the only filter on the preview, so only one adjustment is previewed
     * at a time. Earlier adjustments persist only if gpuResult(true) has baked them into the
     * image. It then captures the frame and redraws it at the size of changedimage; on
     * InterruptedException it returns null.
     */
    private Bitmap FilterGroup(int selectedView) {
        List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
        switch (selectedView) {

            case 3:
                mFilter = new GPUImageBrightnessFilter(1.5f);
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(brightValue);
                filters.add(mFilter);
                break;
            case 4:
                mFilter = new GPUImageWhiteBalanceFilter();
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(warmthValue);
                filters.add(mFilter);

                break;
            case 5:
                mFilter = new GPUImageContrastFilter(2.0f);
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(contrastValue);
                filters.add(mFilter);
                break;
            case 6:
                mFilter = new GPUImageSaturationFilter(1.5f);
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(satuValue);
                filters.add(mFilter);
                break;
            case 7:
                mFilter = new GPUImageSepiaFilter();
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(tintvalue);
                filters.add(mFilter);
                break;
            case 8:
                GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();
                gpuImageSharpenFilter.setSharpness(2.0f);
                mFilter = gpuImageSharpenFilter;
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(sharpValue);
                filters.add(mFilter);
                break;
            case 9:
                mFilter = new GPUImageGaussianBlurFilter();
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                // The blur value is tripled before adjusting, e.g. progress 20 reaches the
                // adjuster as 60.
                mFilterAdjuster.adjust(blurValue * 3);
                filters.add(mFilter);
                break;
            case 10:
                mFilter = new GPUImageExposureFilter();
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(mFilter);
                mFilterAdjuster.adjust(highlightValue);
                filters.add(mFilter);
                break;
        }

        // Wrapping even a single filter in a group keeps the type set on the view the same for
        // every tool, and mFilter then refers to the wrapper.
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
        iv_gpuimage.setFilter(filterGroup);
        iv_gpuimage.requestRender();
        mFilter = filterGroup;

        Bitmap originalbitmap= null;
        try {
            originalbitmap = iv_gpuimage.capture();
            // The capture has the preview's size, so it is scaled back to the working image's size
            // without bitmap filtering; for example, a 540x720 capture of a 1080x1440 image is
            // drawn as 1080x1440 into a new ARGB_8888 bitmap.
            Bitmap bmOverlay = Bitmap.createBitmap(changedimage.getWidth(), changedimage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(Bitmap.createScaledBitmap(originalbitmap, changedimage.getWidth(), changedimage.getHeight(), false), 0, 0, null);
            return bmOverlay;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }

    /**
     * Only looks up the ad container; nothing is placed into it here.
     */
    void loadAd() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
    }

    /**
     * Checks the panels in a fixed order (seek panel, light, texture) and returns null when none
     * is visible; both animation helpers treat null as a no-op.
     */
    public View getSubViewVisible() {
        if (ll_filter_layout.getVisibility() == View.VISIBLE) {
            return ll_filter_layout;
        } else if (ll_light.getVisibility() == View.VISIBLE) {
            return ll_light;
        } else if (ll_texture.getVisibility() == View.VISIBLE) {
            return ll_texture;
        } else {
            return null;
        }
    }


    /**
     * With true it commits: the rendered frame becomes changedimage and the new source, and a
     * plain GPUImageFilter replaces the adjustment so that it is not applied twice. With false it
     * hides the preview's adjustment with the zero-adjusted opacity filter. Either way the tool
     * values return to their defaults, so a reopened brightness slider sits at (50-20)*10/6 = 50.
     */
    private void gpuResult(boolean isDoneImage) {
        try {
            if (isDoneImage) {
                isapplied = false;
                changedimage = iv_gpuimage.capture();
                // The result becomes the image that the next tool works on.
                iv_gpuimage.setImage(changedimage);
                iv_gpuimage.setFilter(new GPUImageFilter());
                alphaanimationreverse(getSubViewVisible());
            } else {
                if (isapplied) {
                    isapplied = false;
                    return;
                }
                GPUImageOpacityFilter opacityFilter = new GPUImageOpacityFilter();
                mFilterAdjuster = new ItenicPhotoFilterTools.FilterAdjuster(opacityFilter);
                mFilterAdjuster.adjust(0);
                iv_gpuimage.setFilter(opacityFilter);
                iv_gpuimage.requestRender();
            }
            selectedView = -1;
            brightValue = 50;
            contrastValue = 50;
            satuValue = 50;
            sharpValue = 50;
            warmthValue = 50;
            tintvalue = 0;
            blurValue = 0;
            highlightValue = 50;
            minvalue = 20;
            filterAdapter.setSel(selectedView);
            alphaanimationreverse(getSubViewVisible());
            ll_filter_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Positions the seek bar for the tool and installs a fresh listener that writes into that
     * tool's stored value; the index is captured as a final copy, so each listener stays bound to
     * the tool that opened it.
     */
    private void GroupFilterChange(final int selectedView) {
        int progress = 0;
        switch (selectedView) {
            case 3:
                // Inverse of range(progress, 20, 80): for example, a stored 50 gives (50-20)*10/6
                // = 50, and 80 gives 100. Integer division drops fractions, so a stored 21 maps to
                // 1.
                progress = (brightValue - minvalue) * 10 / 6;
                break;
            case 4:
                progress = warmthValue;
                break;
            case 5:
                progress = (contrastValue - minvalue) * 10 / 6;
                break;
            case 6:
                progress = satuValue;
                break;
            case 7:
                progress = tintvalue;
                break;
            case 8:
                progress = sharpValue;
                break;
            case 9:
                progress = blurValue;
                break;
            case 10:
                // Inverse of range(progress, 50, 65).
                progress = (highlightValue - 50) * 100 / 15;
                break;
        }

        seek_filter.setProgress(progress);
        // Only drags by the user change the stored values. The preview is rebuilt once, on
        // release, rather than on every progress tick.
        seek_filter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    isapplied = true;
                    switch (selectedView) {
                        case 3:
                            // Maps 0..100 onto 20..80: progress 25 gives 60*25/100+20 = 35.
                            brightValue = (int) range(progress, 20, 80);
                            break;
                        case 4:
                            warmthValue = progress;
                            break;
                        case 5:
                            contrastValue = (int) range(progress, 20, 80);
                            break;
                        case 6:
                            satuValue = progress;
                            break;
                        case 7:
                            tintvalue = progress;
                            break;
                        case 8:
                            sharpValue = progress;
                            break;
                        case 9:
                            blurValue = progress;
                            break;
                        case 10:
                            // Highlight only spans 50..65, so progress 100 gives 65; reopening
                            // the tool maps the stored value back onto the bar.
                            highlightValue = (int) range(progress, 50, 65);
                            break;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FilterGroup(selectedView);
            }
        });

    }

    /**
     * Shows the panel with a 500 ms fade-in, hides the main done icon, and marks a panel as open
     * for the back key.
     */
    public void alphaAnimation(View view) {
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
        AnimationSet as = new AnimationSet(true);


        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

        fadeInAnimation.setDuration(500);

        as.addAnimation(fadeInAnimation);
        view.startAnimation(as);
        iv_maindone.setVisibility(View.GONE);
        onBack = 1;
    }


    /**
     * Starts a 500 ms fade-out, sets the view to GONE straight away, shows the main done icon
     * again, and records that no panel is open.
     */
    public void alphaanimationreverse(View view) {
        if (view == null)
            return;
        AlphaAnimation fadeInAnimation = new AlphaAnimation(1.0f, 0.0f);

        fadeInAnimation.setDuration(500);

        view.startAnimation(fadeInAnimation);
        view.setVisibility(View.GONE);
        onBack = 0;
        iv_maindone.setVisibility(View.VISIBLE);
    }

    /**
     * true gives a horizontal list and false a vertical one.
     */
    LinearLayoutManager getLayout(boolean orientation) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        if (orientation)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        else
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * While a panel is open, back closes it and clears selectedView so that the same tile can be
     * opened again; otherwise the default behaviour leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (onBack == 1) {
            alphaanimationreverse(getSubViewVisible());
            selectedView = -1;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fits the bitmap inside main_layout while keeping its aspect ratio. In a 1080x1600 parent, a
     * 2000x1000 bitmap is wider, so it gets width 1080 and height 1000*1080/2000 = 540. A
     * 1000x2000 bitmap is taller, so it gets height 1600 and width 1000*1600/2000 = 800.
     */
    private void setGPULayout(final Bitmap bitmap) {
        main_layout.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null)
                    return;
                if (main_layout.getWidth() * 1f / main_layout.getHeight() > bitmap.getWidth() * 1f / bitmap.getHeight()) {
                    height = main_layout.getHeight();
                    width = bitmap.getWidth() * height / bitmap.getHeight();
                } else {
                    width = main_layout.getWidth();
                    height = bitmap.getHeight() * width / bitmap.getWidth();
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                // -1 is the value of RelativeLayout.TRUE, so the resized frame is centred in its
                // parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                rl_resize.setLayoutParams(layoutParams);
                rl_resize.invalidate();
                iv_gpuimage.setImage(bitmap);
            }

        });

    }

    /**
     * The main done icon saves unless reset was the last action, in which case it finishes without
     * setting a result and leaves FILTERBITMAP untouched. The panel icons commit or discard, and
     * the back icon behaves like the hardware back key.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_maindone:
                if (!isReset)
                    new SaveImage().execute();
                else
                    finish();
                break;
            case R.id.iv_done:
                gpuResult(true);
                break;
            case R.id.iv_close:
                gpuResult(false);
                break;

            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs its work on the main thread: the GPU frame is copied into the ordinary ImageView and
     * the GPU view is hidden before the layout is drawn into a bitmap. If the capture is
     * interrupted, the ImageView keeps whatever image it had before.
     */
    private class SaveImage extends AsyncTask<Void, Void, Void> {

        Bitmap bmp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                iv_setimage.setImageBitmap(iv_gpuimage.capture());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            iv_gpuimage.setVisibility(View.INVISIBLE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The view is drawn here, on the main thread.
            bmp = aisCommon.getBitmapFromView(rl_lay);
            ImagesEditer.FILTERBITMAP = bmp;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Maps a 0..100 percentage linearly onto start..end; values outside 0..100 extrapolate past
     * the ends. For example, range(40, 50, 65) = 15*40/100+50 = 56.
     */
    protected float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
