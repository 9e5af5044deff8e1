/*
 * Builds the photo editor screen. onCreate decodes the photo from the IMAGEPATH extra as a URI,
 * passing the screen's width and height, and sizes the canvas once the editing area has been laid
 * out. All tool buttons share one click handler, which fills the tool strip with an adapter. Each
 * adapter's positions line up with a fixed array (crop ratios, sticker folders, text colours) or
 * with an asset folder listing, and stickers use a second row below. The chosen font and colour
 * live in fields that textBitmap reads whenever text is drawn or redrawn. Filtering passes the
 * photo out through the static FILTERBITMAP and takes it back in onActivityResult.
 */
package com.dalnono.galaxyphoto.ImageEditer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnono.galaxyphoto.FullImage;
import com.dalnono.galaxyphoto.R;
import com.dalnono.galaxyphoto.face.Constant;
import com.jalbevia.customview.ClipArt;
import com.jalbevia.customview.EditTextDialog;
import com.jalbevia.customview.GestureImageview;
import com.jalbevia.utils.JSONResponse;
import com.jalbevia.utils.Utils;

import java.io.IOException;
import java.util.Arrays;

/**
 * The photo editor. The photo sits in a GestureImageview on the editing canvas, between the chosen
 * background and the chosen overlay; stickers and text are ClipArts on the canvas. Each tool of
 * the bottom row fills the strip above it with its adapter. Save writes the canvas as shown.
 */
public class ImagesEditer extends BaseActivity implements View.OnClickListener {
    /**
     * The photo handed to FilterActivity, and the filtered result it hands back.
     */
    public static Bitmap FILTERBITMAP;

    /**
     * Each entry is width:height. Entry 0 is free and is never parsed, because setCrop takes the
     * photo's size for it. The order matches the fourteen crop icons listed in onClick, so one
     * tapped position indexes both.
     */
    static final String[] CROP_RATIOS = {"0:0", "1:1", "2:1", "1:2", "3:2", "2:3", "4:3", "3:4", "5:4", "4:5", "7:5", "5:7", "16:9", "9:16"};
    /**
     * Asset subfolders under "stickers", in the same order as the six category icons built in
     * onClick.
     */
    static final String[] STICKER_FOLDERS = {"heart", "comic", "fun", "glasses", "travel", "valentieday"};
    /**
     * The first entry is the text colour before any pick. Positions in the colour grid index this
     * array.
     */
    static final int[] TEXT_COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};

    RelativeLayout rl_editor_area, rl_canvas;
    GestureImageview iv_photo;
    ImageView iv_background, iv_fx;
    RecyclerView rv_tool_strip, rv_sub_strip;
    View ll_text_tools;
    Bitmap photo;
    Utils utils;
    /**
     * The ClipArt that colour picks apply to: the one last added or tapped. It becomes null once
     * that ClipArt is closed.
     */
    ClipArt selectedClipArt;
    /**
     * Font file names from the last listing of the font asset folder. A position in the font grid
     * indexes this array.
     */
    String[] fonts;
    Typeface textFont = Typeface.DEFAULT;
    int textColor = TEXT_COLORS[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_editer);
        rl_editor_area = (RelativeLayout) findViewById(R.id.rl_editor_area);
        rl_canvas = (RelativeLayout) findViewById(R.id.rl_canvas);
        iv_photo = (GestureImageview) findViewById(R.id.iv_photo);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        iv_fx = (ImageView) findViewById(R.id.iv_fx);
        rv_tool_strip = (RecyclerView) findViewById(R.id.rv_tool_strip);
        rv_sub_strip = (RecyclerView) findViewById(R.id.rv_sub_strip);
        ll_text_tools = findViewById(R.id.ll_text_tools);
        // All seven buttons route to onClick, which tells them apart by id.
        for (int id : new int[]{R.id.tv_crop, R.id.tv_background, R.id.tv_filter, R.id.tv_sticker, R.id.tv_text, R.id.tv_fx, R.id.btn_editor_save}) {
            findViewById(id).setOnClickListener(this);
        }
        try {
            photo = Constant.getBitmapFromUri(this, Uri.parse(getIntent().getStringExtra(IMAGEPATH)),
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv_photo.setImageBitmap(photo, true);
        // Deferred with post because rl_editor_area reports a width and height of 0 until it has
        // been laid out, and setCrop sizes the canvas from them.
        rl_editor_area.post(new Runnable() {
            @Override
            public void run() {
                setCrop(0);
            }
        });
    }

    /**
     * Sizes the canvas to the ratio at position of CROP_RATIOS inside the editing area; 0 (free)
     * takes the photo's own ratio.
     */
    void setCrop(int position) {
        String[] ratio = CROP_RATIOS[position].split(":");
        // For example, position 3 ("1:2") gives {1, 2}. Position 0 gives the photo's pixel size,
        // e.g. {1080, 1440}, so free keeps the photo's own shape.
        int[] layoutSize = position == 0 ? new int[]{photo.getWidth(), photo.getHeight()}
                : new int[]{Integer.parseInt(ratio[0]), Integer.parseInt(ratio[1])};
        // The Utils built here is kept in utils and handed to each ClipArt added afterwards.
        utils = Utils.getInstance(this, new int[]{rl_editor_area.getWidth(), rl_editor_area.getHeight()}, layoutSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(utils.getLayoutWidth(), utils.getLayoutHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_canvas.setLayoutParams(params);
        // The photo is set again once the canvas has its new size.
        iv_photo.setImageBitmap(photo, true);
    }

    String[] assetList(String folder) {
        try {
            // A failure to read the folder becomes an empty array, so the strip just shows no
            // items.
            return getAssets().list(folder);
        } catch (IOException e) {
            return new String[0];
        }
    }

    /**
     * Only one strip area shows at a time: the text tools and the sticker row are hidden whenever
     * a tool strip is filled.
     */
    void showStrip(RecyclerView.Adapter adapter) {
        ll_text_tools.setVisibility(View.GONE);
        rv_sub_strip.setVisibility(View.GONE);
        rv_tool_strip.setVisibility(View.VISIBLE);
        rv_tool_strip.setLayoutManager(getLayout());
        rv_tool_strip.setAdapter(adapter);
    }

    /**
     * Returns a fresh manager on each call, since a LayoutManager can be attached to only one
     * RecyclerView and both strips need one.
     */
    LinearLayoutManager getLayout() {
        return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_crop:
                // The fourteen icon ids are passed as strings in CROP_RATIOS order, so the pos the
                // adapter reports is a valid index into that array.
                final CropRecycleAdp cropAdapter = new CropRecycleAdp(this, Arrays.asList(String.valueOf(R.drawable.crop_free),
                        String.valueOf(R.drawable.crop_1_1), String.valueOf(R.drawable.crop_2_1), String.valueOf(R.drawable.crop_1_2),
                        String.valueOf(R.drawable.crop_3_2), String.valueOf(R.drawable.crop_2_3), String.valueOf(R.drawable.crop_4_3),
                        String.valueOf(R.drawable.crop_3_4), String.valueOf(R.drawable.crop_5_4), String.valueOf(R.drawable.crop_4_5),
                        String.valueOf(R.drawable.crop_7_5), String.valueOf(R.drawable.crop_5_7), String.valueOf(R.drawable.crop_16_9),
                        String.valueOf(R.drawable.crop_9_16)));
                cropAdapter.setOnMyClickListner(new CropRecycleAdp.MyOnClickListener() {
                    @Override
                    public void onClick(int pos) {
                        // setSel marks the tapped icon, then setCrop resizes the canvas to that
                        // ratio.
                        cropAdapter.setSel(pos);
                        setCrop(pos);
                    }
                });
                showStrip(cropAdapter);
                break;
            case R.id.tv_background:
                // The listing is kept in backgrounds so that pos maps back to a file name. The
                // adapter receives the same names and folder.
                final String[] backgrounds = assetList("backgrounds");
                final BackgroundRecycleAdp backgroundAdapter = new BackgroundRecycleAdp(this);
                backgroundAdapter.setPath("backgrounds");
                backgroundAdapter.addList(Arrays.asList(backgrounds));
                backgroundAdapter.setOnMyClickListner(new BackgroundRecycleAdp.MyOnClickListener() {
                    @Override
                    public void onClick(int pos) {
                        backgroundAdapter.setSel(pos);
                        imageLoader.displayImage("assets://backgrounds/" + backgrounds[pos], iv_background, options);
                    }
                });
                showStrip(backgroundAdapter);
                break;
            case R.id.tv_filter:
                // The current photo is handed over in the static field. onActivityResult reads the
                // filtered result back from the same field.
                FILTERBITMAP = photo;
                startActivityForResult(new Intent(this, FilterActivity.class), OPENFILTER);
                break;
            case R.id.tv_sticker:
                // The six category icons follow STICKER_FOLDERS order. One ShapeRecycleAdp serves
                // every category, with its path and list replaced on each pick.
                final StickerCatRecycleAdp categoryAdapter = new StickerCatRecycleAdp(this, Arrays.asList(String.valueOf(R.drawable.st_heart),
                        String.valueOf(R.drawable.st_comic), String.valueOf(R.drawable.st_fun), String.valueOf(R.drawable.st_glasses),
                        String.valueOf(R.drawable.st_travel), String.valueOf(R.drawable.st_valentieday)), "stickers", R.color.colorAccent);
                final ShapeRecycleAdp stickerAdapter = new ShapeRecycleAdp(this);
                categoryAdapter.setOnMyClickListner(new StickerCatRecycleAdp.MyOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        categoryAdapter.setSel(position);
                        stickerAdapter.setPath("stickers/" + STICKER_FOLDERS[position]);
                        stickerAdapter.addList(Arrays.asList(assetList(stickerAdapter.getPath())));
                        // The sticker row only shows after a category is picked, and showStrip
                        // hides it again.
                        rv_sub_strip.setVisibility(View.VISIBLE);
                    }
                });
                stickerAdapter.setOnMyClickListner(new ShapeRecycleAdp.MyOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        addClipArt(JSONResponse.getDefaultClipArt("assets://" + stickerAdapter.getPath() + "/" + stickerAdapter.getList().get(position)));
                    }
                });
                showStrip(categoryAdapter);
                rv_sub_strip.setLayoutManager(getLayout());
                rv_sub_strip.setAdapter(stickerAdapter);
                break;
            case R.id.tv_text:
                showTextTools();
                break;
            case R.id.tv_fx:
                final String[] overlays = assetList("fx");
                final FxRecycleAdp fxAdapter = new FxRecycleAdp(this);
                fxAdapter.setPath("fx");
                fxAdapter.addList(Arrays.asList(overlays));
                fxAdapter.setOnMyClickListner(new FxRecycleAdp.MyOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        fxAdapter.setSel(position);
                        // Position 0 clears the overlay, so the first name in the fx listing is
                        // never displayed.
                        if (position == 0)
                            iv_fx.setImageBitmap(null);
                        else
                            imageLoader.displayImage("assets://fx/" + overlays[position], iv_fx, options);
                    }
                });
                showStrip(fxAdapter);
                break;
            case R.id.btn_editor_save:
                save();
                break;
        }
    }

    /**
     * Shows the font and colour rows, and asks for the words; done adds them as a ClipArt drawn in
     * the chosen font and colour.
     */
    void showTextTools() {
        rv_tool_strip.setVisibility(View.GONE);
        rv_sub_strip.setVisibility(View.GONE);
        ll_text_tools.setVisibility(View.VISIBLE);
        // The font folder is listed again on each open, keeping fonts in step with the grid's
        // positions.
        fonts = assetList(getString(R.string.fontfilepath));
        final FontAdapter fontAdapter = new FontAdapter(this, fonts);
        GridView gv_fonts = (GridView) findViewById(R.id.gv_fonts);
        gv_fonts.setAdapter(fontAdapter);
        gv_fonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fontAdapter.setSel(position);
                // Only text drawn later uses the new font; existing texts are not redrawn here.
                textFont = Typeface.createFromAsset(getAssets(), getString(R.string.fontfilepath) + "/" + fonts[position]);
            }
        });
        final ColorAdapter colorAdapter = new ColorAdapter(this, TEXT_COLORS);
        GridView gv_colors = (GridView) findViewById(R.id.gv_colors);
        gv_colors.setAdapter(colorAdapter);
        gv_colors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                colorAdapter.setSel(position);
                // textColor is set first because textBitmap reads it when the selected text is
                // redrawn just below.
                textColor = TEXT_COLORS[position];
                // A selected text is drawn again in the colour; a sticker is tinted.
                if (selectedClipArt != null && selectedClipArt.getTag() instanceof String)
                    selectedClipArt.setImage(textBitmap((String) selectedClipArt.getTag()));
                else if (selectedClipArt != null)
                    selectedClipArt.setColor(textColor);
            }
        });

        final EditTextDialog dialog = new EditTextDialog(this, Color.WHITE, Color.GRAY, 2, 8, R.drawable.ic_done, R.drawable.ic_cancel,
                Color.BLACK, Color.BLACK, Color.WHITE, 18, 16, Typeface.DEFAULT_BOLD, Typeface.DEFAULT);
        dialog.setOnDialogListener(new EditTextDialog.OnDialogListener() {
            @Override
            public void onTextChanged(String text) {
                dialog.dismiss();
                // Empty input adds nothing; the dialog is closed in either case.
                if (!text.isEmpty()) {
                    // A default entity with an empty path receives the text bitmap as its image.
                    JSONResponse.ClipArtEntity entity = JSONResponse.getDefaultClipArt("");
                    entity.setBitmap(ImagesEditer.this, textBitmap(text));
                    addClipArt(entity);
                    // The tag is set after addClipArt because that call makes the new ClipArt
                    // selectedClipArt. A String tag is what marks a ClipArt as text for the colour
                    // grid.
                    selectedClipArt.setTag(text);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog's rows are weighted parts of its height, so it is given a size.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
    }

    /**
     * Draws the text at size 96 in textFont and textColor onto a bitmap fitted to its ink, with a
     * 4 px margin on every side. Example: bounds of left 2, top -70, right 302, bottom 20 give a
     * 308 by 98 bitmap, drawn at x 2 with the baseline at y 74, so the ink starts at (4, 4).
     */
    Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(textFont);
        paint.setColor(textColor);
        paint.setTextSize(96);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 8, bounds.height() + 8, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4 - bounds.left, 4 - bounds.top, paint);
        return bitmap;
    }

    void addClipArt(JSONResponse.ClipArtEntity entity) {
        // Each ClipArt receives the utils from the last setCrop.
        final ClipArt clipArt = new ClipArt(this, utils);
        clipArt.setClipArtEntity(entity);
        // Tapping a ClipArt makes it the target of colour picks.
        clipArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedClipArt = clipArt;
            }
        });
        clipArt.setOnClipArtListner(new ClipArt.ClipArtListner() {
            @Override
            public void onEditClicked(String selection, View layTxtMain) {
            }

            @Override
            public void onSingleTaped(View layTxtMain) {
            }

            @Override
            public void onDoubleTapped(View layTxtMain) {
            }

            @Override
            public void onClosed(View layTxtMain) {
                // Closing removes the view from the canvas. If it was the selected one, the
                // selection is dropped too, so later colour picks do not reach a removed view.
                rl_canvas.removeView(layTxtMain);
                if (selectedClipArt == layTxtMain)
                    selectedClipArt = null;
            }
        });
        rl_canvas.addView(clipArt);
        // A newly added ClipArt becomes the selection.
        selectedClipArt = clipArt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a bitmap replaces the photo; a cancelled filter leaves the photo
        // as it was.
        if (requestCode == OPENFILTER && resultCode == RESULT_OK && FILTERBITMAP != null) {
            photo = FILTERBITMAP;
            iv_photo.setImageBitmap(photo, true);
        }
    }

    /**
     * Saves the canvas as shown, without the ClipArts' controls.
     */
    void save() {
        // Every ClipArt child is disabled before the canvas is drawn. Other children, such as the
        // photo, background and overlay, are drawn as they are.
        for (int i = 0; i < rl_canvas.getChildCount(); i++) {
            if (rl_canvas.getChildAt(i) instanceof ClipArt)
                ((ClipArt) rl_canvas.getChildAt(i)).disableAll();
        }
        Bitmap bitmap = aisCommon.getBitmapFromView(rl_canvas);
        // The canvas is written as lossless PNG.
        FullImage.saveAndShow(this, bitmap, Bitmap.CompressFormat.PNG);
    }
}
