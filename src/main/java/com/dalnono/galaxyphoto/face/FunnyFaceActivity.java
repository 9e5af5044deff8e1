/*
 * Full-screen editor that loads an image named by the intent, fits it to the display, and lets the
 * user reshape it in a WarpView. onCreate decodes the image (a file path for "Gallery", a content
 * URI for "Camera"), gives lay_reltv the scaled bitmap's pixel size, and posts the bitmap to both
 * the WarpView and the img_background used by the press-and-hold compare button. Four tool rows
 * switch the WarpView mode and are highlighted through setSelected and setSelectOption. Saving
 * writes the view's drawing cache to a timestamped file in external storage, triggers a media
 * scan, and opens FullImage in a fresh task.
 */
package com.dalnono.galaxyphoto.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnono.galaxyphoto.Constants;
import com.dalnono.galaxyphoto.FullImage;
import com.dalnono.galaxyphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FunnyFaceActivity extends AppCompatActivity implements View.OnClickListener {
    Bitmap bitmap;
    ImageView img_background;
    Button compare;
    private WarpView warpView;
    private String imgPath;
    /**
     * Tool rows in the order pull, move, push, erase. setSelected walks this array, so it must be
     * filled before the first setSelected call.
     */
    private View[] layArr = new View[4];
    ImageView img_erase, img_move, img_outside, img_inside;
    /**
     * Mirrors the mode last passed to warpView.setMode; it starts as move, matching the mode set
     * in onCreate.
     */
    int modeVal = WarpView.MODE_WARP_MOVE;
    TextView txt_inside, txt_outside, txt_move, txt_erase;
    /**
     * Display size in pixels, used as the container size when the loaded bitmap is scaled.
     */
    private float screenWidth, screenHeight;
    RelativeLayout lay_reltv;
    /**
     * Set by DownloadItem to the file just written, or to null after a failed write; both the save
     * click and the delayed toast read it.
     */
    private File destFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.funny_activity_main);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        img_background = (ImageView) findViewById(R.id.image1);
        lay_reltv = (RelativeLayout) findViewById(R.id.lay_reltv);
        warpView = (WarpView) findViewById(R.id.signature_canvas);
        imgPath = getIntent().getStringExtra("imagepath");
        String from = getIntent().getStringExtra("From");
        Log.e("imgPath", "---imgPath-------" + imgPath);
        // The "From" extra must be present, because a null value throws here. "Gallery" treats
        // imgPath as a file path and "Camera" treats it as a content URI string.
        if (from.equals("Gallery")) {
            bitmap = BitmapFactory.decodeFile(imgPath);
        } else if (from.equals("Camera")) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imgPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Catches a failed decode, a caught IOException, or any other From value; the return stops
        // the rest of setup from touching a null bitmap.
        if (bitmap == null) {
            Toast.makeText(this, "The image could not be loaded", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        bitmap = Constants.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
        lay_reltv.getLayoutParams().height = bitmap.getHeight();
        lay_reltv.getLayoutParams().width = bitmap.getWidth();
        compare = (Button) findViewById(R.id.compare);
        img_inside = (ImageView) findViewById(R.id.img_inside);
        img_erase = (ImageView) findViewById(R.id.img_erase);
        img_outside = (ImageView) findViewById(R.id.img_outside);
        img_move = (ImageView) findViewById(R.id.img_move);
        txt_erase = (TextView) findViewById(R.id.txt_erase);
        txt_inside = (TextView) findViewById(R.id.txt_inside);
        txt_move = (TextView) findViewById(R.id.txt_move);
        txt_outside = (TextView) findViewById(R.id.txt_outside);
        findViewById(R.id.lay_pull).setOnClickListener(this);
        findViewById(R.id.lay_push).setOnClickListener(this);
        findViewById(R.id.lay_erase).setOnClickListener(this);
        findViewById(R.id.lay_move).setOnClickListener(this);
        findViewById(R.id.btn_restore).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        warpView.setMode(WarpView.MODE_WARP_MOVE);

        // Returning true keeps the touch stream so ACTION_UP arrives; while the button is pressed,
        // warpView is gone and img_background shows the loaded bitmap.
        compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        img_background.setVisibility(View.VISIBLE);
                        warpView.setVisibility(View.GONE);
                        break;

                    case MotionEvent.ACTION_UP:
                        warpView.setVisibility(View.VISIBLE);
                        img_background.setVisibility(View.INVISIBLE);
                        break;
                }
                return true;
            }

        });

        layArr[0] = findViewById(R.id.lay_pull);
        layArr[1] = findViewById(R.id.lay_move);
        layArr[2] = findViewById(R.id.lay_push);
        layArr[3] = findViewById(R.id.lay_erase);
        // The initial highlight matches the move mode already set on warpView.
        setSelected(R.id.lay_move);
        setSelectOption("img_move");

        // Posting defers the hand-off until after onCreate, when warpView is attached;
        // img_background receives the same bitmap for comparison.
        warpView.post(new Runnable() {
            public void run() {
                warpView.setWarpBitmap(bitmap);
                img_background.setImageBitmap(bitmap);
                warpView.invalidate();
            }
        });
    }

    /**
     * Each tool row updates the row highlight, the icon and label tint, modeVal and warpView's
     * mode together, keeping all four in step; restore is passed straight to warpView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.lay_pull:
                setSelected(R.id.lay_pull);
                setSelectOption("img_inside");
                modeVal = WarpView.MODE_WARP_PULL;
                warpView.setMode(WarpView.MODE_WARP_PULL);
                break;
            case R.id.lay_push:
                modeVal = WarpView.MODE_WARP_PUSH;
                setSelected(R.id.lay_push);
                setSelectOption("img_outside");
                warpView.setMode(WarpView.MODE_WARP_PUSH);
                break;
            case R.id.lay_move:
                modeVal = WarpView.MODE_WARP_MOVE;
                setSelected(R.id.lay_move);
                setSelectOption("img_move");
                warpView.setMode(WarpView.MODE_WARP_MOVE);
                break;
            case R.id.lay_erase:
                modeVal = WarpView.MODE_WARP_ERASER;
                setSelected(R.id.lay_erase);
                setSelectOption("img_erase");
                warpView.setMode(WarpView.MODE_WARP_ERASER);
                break;
            case R.id.btn_restore:
                warpView.restore();
                break;
            case R.id.save:
                // DownloadItem writes synchronously before FullImage opens, so destFile already
                // points to the new file, or is null when the write failed.
                DownloadItem();

                // NEW_TASK with CLEAR_TASK finishes this editor, so going back from FullImage does
                // not return here.
                if (destFile != null)
                    startActivity(new Intent(this, FullImage.class).putExtra("iimage", destFile + "").putExtra("flag","Saved").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

    /**
     * Writes the current WarpView rendering synchronously on the calling thread to a file under
     * external storage, then asks the media scanner to index it; on IOException, destFile is reset
     * to null.
     */
    void DownloadItem() {
        try {
            // The toast runs one second later on this thread's looper, after the write below has
            // finished, so it reports the final state of destFile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (destFile != null) {
                        Toast.makeText(FunnyFaceActivity.this, "Image has been saved to the /SD" + destFile.getAbsolutePath() + " folder.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(FunnyFaceActivity.this, "An error occurred while saving an Image, please try again", Toast.LENGTH_SHORT).show();

                    }
                }
            }, 1000);


            // The folder name ends in a separator, so the dated file goes inside the folder.
            final String DestinationPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.image_save_folder_name);

            File destDir = new File(DestinationPath);

            // If the folder cannot be created, FileOutputStream below throws
            // FileNotFoundException, which is an IOException, so the catch clears destFile.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            // Names have second precision, so two saves within the same second map to the same
            // path and the second one overwrites the first.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = format.format(new Date());
            String destPath = DestinationPath + date + ".jpg";

            destFile = new File(destPath);

            FileOutputStream fos = new FileOutputStream(destFile);
            // The saved bitmap is the view's drawing cache, so it has the view's size and shows
            // whatever warpView last drew.
            Bitmap bitmap = SaveImages(warpView);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
            // The scan broadcast lets gallery apps find the new file through MediaStore.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(destFile);
            scanIntent.setData(contentUri);
            sendBroadcast(scanIntent);

        } catch (IOException e) {
            destFile = null;
            e.printStackTrace();
        }

    }

    /**
     * Enables the view's drawing cache, builds it and returns the cached bitmap; caching is left
     * enabled afterwards.
     */
    public Bitmap SaveImages(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * Gives the row whose id equals view the deselect colour and makes every other row
     * transparent; an id that is not in layArr leaves all rows transparent.
     */
    public void setSelected(int view) {
        for (int i = 0; i < layArr.length; i++) {
            if (layArr[i].getId() == view) {
                layArr[i].setBackgroundColor(getResources().getColor(R.color.deselect));
            } else {
                layArr[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Tints the named icon and its label white and the other three in the inactive colours; any
     * name other than the four listed changes nothing.
     */
    public void setSelectOption(String view) {

        if (view.equals("img_erase")) {
            img_erase.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
            img_inside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_outside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_move.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            txt_erase.setTextColor(Color.WHITE);
            txt_outside.setTextColor(Color.parseColor("#8F9CA8"));
            txt_move.setTextColor(Color.parseColor("#8F9CA8"));
            txt_inside.setTextColor(Color.parseColor("#8F9CA8"));
        } else if (view.equals("img_inside")) {
            img_inside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
            img_erase.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_outside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_move.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            txt_inside.setTextColor(Color.WHITE);
            txt_outside.setTextColor(Color.parseColor("#8F9CA8"));
            txt_move.setTextColor(Color.parseColor("#8F9CA8"));
            txt_erase.setTextColor(Color.parseColor("#8F9CA8"));
        } else if (view.equals("img_outside")) {
            img_outside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
            img_erase.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_inside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_move.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            txt_outside.setTextColor(Color.WHITE);
            txt_inside.setTextColor(Color.parseColor("#8F9CA8"));
            txt_move.setTextColor(Color.parseColor("#8F9CA8"));
            txt_erase.setTextColor(Color.parseColor("#8F9CA8"));
        } else if (view.equals("img_move")) {
            img_move.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.white), PorterDuff.Mode.SRC_IN);
            img_erase.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_inside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            img_outside.setColorFilter(ContextCompat.getColor(FunnyFaceActivity.this, R.color.image_icon_color), PorterDuff.Mode.SRC_IN);
            txt_move.setTextColor(Color.WHITE);
            txt_inside.setTextColor(Color.parseColor("#8F9CA8"));
            txt_outside.setTextColor(Color.parseColor("#8F9CA8"));
            txt_erase.setTextColor(Color.parseColor("#8F9CA8"));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns a new bitmap with original drawn at the origin and logo at the bottom-right corner
     * with a 10-pixel margin. A logo wider than original is scaled to its width, or else a taller
     * one is scaled to its height, keeping the logo's aspect ratio. Example: a 200x100 logo on a
     * 1000x800 image is not scaled and is drawn at (790, 690).
     */
    private Bitmap mergelogo(Bitmap original, Bitmap logo) {
        Bitmap res = Bitmap.createBitmap(original.getWidth(),
                original.getHeight(), original.getConfig());

        float bWidth = original.getWidth();
        float bHeight = original.getHeight();
        float wr = logo.getWidth();
        float hr = logo.getHeight();
        float rat1 = wr / hr;
        float rat2 = hr / wr;
        if (wr > bWidth) {
            hr = (int) (bWidth * rat2);
            wr = bWidth;
            logo = Bitmap.createScaledBitmap(logo, (int) wr, (int) hr, false);
        } else if (hr > bHeight) {
            hr = bHeight;
            wr = (int) (rat1 * bHeight);
            logo = Bitmap.createScaledBitmap(logo, (int) wr, (int) hr, false);
        }

        Canvas c = new Canvas(res);
        c.drawBitmap(original, 0, 0, null);
        c.drawBitmap(logo, original.getWidth() - logo.getWidth() - 10, original.getHeight() - logo.getHeight() - 10, null);

        return res;
    }
}
