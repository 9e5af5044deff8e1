/*
 * Builds a text-editing dialog entirely in code: a rounded, bordered card with a title header, a
 * centered EditText and a footer holding done and cancel image buttons. The constructor assembles
 * the view tree and registers the dialog itself as click listener for both footer cells. onClick
 * then routes a tap to the optional OnDialogListener, passing the edited text on done. getText and
 * setText work on the EditText directly, and convertDpToPixel scales dp sizes by system density.
 * Neither tap dismisses the dialog, so closing it is up to the caller.
 */
package com.jalbevia.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevia.aispromotion.R;

public class EditTextDialog extends Dialog implements View.OnClickListener {
    private OnDialogListener onDialogListener;

    private EditText etEditTextArtView;
    LinearLayout llFooterDone;
    LinearLayout llFooterCancel;
    /**
     * Written only when done is tapped, holding the text last delivered to the listener; getText
     * does not read it.
     */
    private String text;

    public EditTextDialog(Context context,
            int background_color, int stroke_color, int stroke_width,
            int corner_radius_dp,
            int imgResIdDone,
            int imgResIdCancel,
            int head_text_color,
            int et_text_color,
            int et_bg_color,
            int head_text_size,
            int et_text_size,
            Typeface head_text_typeface,
            Typeface et_text_typeface) {
        super(context);

        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 背景
        GradientDrawable gd_bg = new GradientDrawable();
        gd_bg.setColor(background_color); // background color
        gd_bg.setCornerRadius(EditTextDialog.convertDpToPixel(corner_radius_dp)); // background corner radius
        // The stroke width is given in dp; convertDpToPixel already rounds, so the int cast drops
        // no fraction.
        gd_bg.setStroke((int)EditTextDialog.convertDpToPixel(stroke_width),
                stroke_color); // stroke

        LinearLayout ll_bg_root = new LinearLayout(context);
        ll_bg_root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ll_bg_root.setBackground(gd_bg);
        } else {
            ll_bg_root.setBackgroundDrawable(gd_bg);
        }
        setContentView(ll_bg_root); // set view

        // 大本
        LinearLayout ll_root = new LinearLayout(context);
        ll_root.setOrientation(LinearLayout.VERTICAL); // VERTICAL
        ll_root.setWeightSum(1f);
        ll_root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ll_bg_root.addView(ll_root);

        /**************************************************************************
         Header
         **************************************************************************/
        // header background: only the top corners are rounded
        GradientDrawable gd_bg_core = new GradientDrawable();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded; for example 8 dp at 480 dpi gives 24 px for each of the
        // first four values.
        float radii[] = {
                EditTextDialog.convertDpToPixel(corner_radius_dp),
                EditTextDialog.convertDpToPixel(corner_radius_dp),
                EditTextDialog.convertDpToPixel(corner_radius_dp),
                EditTextDialog.convertDpToPixel(corner_radius_dp),
                0, 0, 0, 0};
        // The header is filled with the stroke color so it blends into the card's border.
        gd_bg_core.setColor(stroke_color);
        gd_bg_core.setCornerRadii(radii);
        gd_bg_core.setStroke((int)EditTextDialog.convertDpToPixel(stroke_width), stroke_color); // stroke

        LinearLayout ll_header = new LinearLayout(context);
        ll_header.setOrientation(LinearLayout.VERTICAL);
        ll_header.setWeightSum(1f);
        // The header, center and footer weights are 0.24, 0.46 and 0.24 of a weight sum of 1. They
        // total 0.94, so the bottom 6% of the card's height stays empty.
        ll_header.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0.24f));
        ll_header.setBackground(gd_bg_core);
        ll_header.setGravity(Gravity.CENTER);
        ll_root.addView(ll_header);

        TextView tvHead = new TextView(context);
        // TextView.setTextSize(float) reads the value as sp, so head_text_size and et_text_size
        // are scaled sizes, not pixels.
        tvHead.setTextSize(head_text_size);
        tvHead.setGravity(Gravity.CENTER);
        tvHead.setTextColor(head_text_color);
        if(head_text_typeface != null) {
            tvHead.setTypeface(head_text_typeface);
        }
        tvHead.setText(context.getString(R.string.dlg_edit_text_head));
        ll_header.addView(tvHead);

        /**************************************************************************
         Center
         **************************************************************************/
        LinearLayout ll_center = new LinearLayout(context);
        ll_center.setOrientation(LinearLayout.VERTICAL); // VERTICAL
        ll_center.setWeightSum(1f);
        ll_center.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0.46f));
        ll_root.addView(ll_center);

        etEditTextArtView = new EditText(context);
        LinearLayout.LayoutParams lp_center = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, not passed through convertDpToPixel, so they look smaller
        // on denser screens.
        lp_center.setMargins(20, 10, 20, 10);
        etEditTextArtView.setLayoutParams(lp_center);
        etEditTextArtView.setGravity(Gravity.CENTER);
        etEditTextArtView.setTextSize(et_text_size);
        etEditTextArtView.setTextColor(et_text_color);
        etEditTextArtView.setBackgroundColor(et_bg_color);
        if(et_text_typeface != null) {
            etEditTextArtView.setTypeface(et_text_typeface);
        }
        ll_center.addView(etEditTextArtView);

        /**************************************************************************
         bottom
         **************************************************************************/
        LinearLayout ll_footer = new LinearLayout(context);
        ll_footer.setOrientation(LinearLayout.HORIZONTAL); // HORIZONTAL
        ll_footer.setWeightSum(1f);
        ll_footer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0.24f));
        ll_footer.setGravity(Gravity.CENTER);
        ll_root.addView(ll_footer);

        llFooterDone = new LinearLayout(context);
        llFooterDone.setOrientation(LinearLayout.VERTICAL);
        llFooterDone.setWeightSum(1f);
        // Done, spacer and cancel take 0.2, 0.15 and 0.2 of the footer's weight sum of 1. The
        // leftover 0.45 is unused, and the footer's center gravity keeps the group in the middle.
        LinearLayout.LayoutParams lp_done = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.2f);
        llFooterDone.setLayoutParams(lp_done);
        llFooterDone.setGravity(Gravity.CENTER);
        ll_footer.addView(llFooterDone);

        // spacer between the done and cancel buttons
        LinearLayout invisible = new LinearLayout(context);
        invisible.setOrientation(LinearLayout.VERTICAL);
        invisible.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                0.15f));
        ll_footer.addView(invisible);

        llFooterCancel = new LinearLayout(context);
        llFooterCancel.setOrientation(LinearLayout.VERTICAL);
        llFooterCancel.setWeightSum(1f);
        // The same LayoutParams object is shared with the done cell, so changing lp_done later
        // changes both cells.
        llFooterCancel.setLayoutParams(lp_done);
        llFooterCancel.setGravity(Gravity.CENTER);
        ll_footer.addView(llFooterCancel);

        ImageView imgDone = new ImageView(context);
        // Each image gets 0.8 of its cell's height; the cell's center gravity splits the spare 0.2
        // above and below it. This LayoutParams object is also shared by both images.
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                0.8f);
        imgDone.setLayoutParams(lp_img);
        imgDone.setImageResource(imgResIdDone);
        llFooterDone.addView(imgDone);

        ImageView imgCancel = new ImageView(context);
        imgCancel.setLayoutParams(lp_img);
        imgCancel.setImageResource(imgResIdCancel);
        llFooterCancel.addView(imgCancel);

        // Listeners sit on the cell containers, not the images, so onClick tells the taps apart by
        // comparing these two references.
        llFooterDone.setOnClickListener(this);
        llFooterCancel.setOnClickListener(this);
    }

    /**
     * デバイスのDPIを使ってDip -> Pixel
     * @param dp value in dp
     * @return value in pixels, rounded
     */
    public static float convertDpToPixel(float dp){
        Resources resources = Resources.getSystem();
        // Scales by densityDpi divided by the 160 dpi baseline; for example 10 dp at 420 dpi gives
        // 10 × 2.625 = 26.25, which rounds to 26. It uses system display metrics, not the dialog's
        // context.
        return Math.round(dp * ((float)resources.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Sets the listener notified when done or cancel is tapped.
     * @param onDialogListener listener, may be null
     */
    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    @Override
    public void onClick(View v) {
        // Reference equality is enough because only these two views ever have this dialog as their
        // listener.
        if(v == llFooterDone) {
            // Captures the EditText content at the moment of the tap, so the listener gets exactly
            // what was shown then.
            text = etEditTextArtView.getText().toString();
            if(onDialogListener != null) {
                onDialogListener.onTextChanged(text);
            }
        } else if(v == llFooterCancel) {
            if(onDialogListener != null) {
                onDialogListener.onCancel();
            }
        }
    }

    /**
     * Reads the EditText live, so the result can differ from the text last delivered on done if
     * the user has edited since.
     */
    public String getText() {
        return etEditTextArtView.getText().toString();
    }

    /**
     * Replaces the EditText content without notifying the listener; onTextChanged fires only from
     * a done tap.
     */
    public void setText(String text) {
        etEditTextArtView.setText(text);
    }

    /**
     * call-back for this view.
     */
    public interface OnDialogListener {
        /**
         * Called only when done is tapped, not on each keystroke, and receives the EditText
         * content as a plain String.
         */
        void onTextChanged(String text);
        /**
         * Called on a cancel tap; the EditText keeps whatever was typed, so getText still returns
         * it afterwards.
         */
        void onCancel();
    }
}
