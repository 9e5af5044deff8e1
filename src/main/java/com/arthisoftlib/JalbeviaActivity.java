package com.arthisoftlib;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the maker's screens; the app's BaseActivity builds on it.
 */
public class JalbeviaActivity extends AppCompatActivity {
}
