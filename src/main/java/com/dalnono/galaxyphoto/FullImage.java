/*
 * Shows one saved image ("iimage"). A save starts this screen in a cleared task, so with "flag"
 * "Saved" back goes on to the home screen; otherwise back just closes it.
 */
package com.dalnono.galaxyphoto;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class FullImage extends AppCompatActivity {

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
