/*
 * Shows one saved image ("iimage"). A save starts this screen in a cleared task, so with "flag"
 * "Saved" back goes on to the home screen; otherwise back just closes it.
 */
package com.dalnono.galaxyphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FullImage extends AppCompatActivity {

    /**
     * Writes the bitmap into the save folder (string image_save_folder_name), asks the media
     * scanner to index it and shows it here in a cleared task, as the funny face screen does.
     */
    public static void saveAndShow(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format) {
        File destDir = new File(Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.image_save_folder_name));
        destDir.mkdirs();
        File destFile = new File(destDir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(destFile)) {
            bitmap.compress(format, 100, fos);
        } catch (IOException e) {
            Toast.makeText(activity, "An error occurred while saving an Image, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(destFile)));
        activity.startActivity(new Intent(activity, FullImage.class).putExtra("iimage", destFile + "").putExtra("flag", "Saved")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("iimage")));
        setContentView(imageView);
    }

    @Override
    public void onBackPressed() {
        if ("Saved".equals(getIntent().getStringExtra("flag"))) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
