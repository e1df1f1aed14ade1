package com.seltelix.wiregaugecalculator.wiregaugecalculator;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The About screen that the overflow menu of MainActivity opens: the app's name and what it
 * calculates.
 */
public class AboutActivity extends ActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
