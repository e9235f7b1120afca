/*
 * Shows the fixed x-ray result layout without a title bar, reading nothing from its intent.
 */
package com.garneria.xrayclothscanner.Activity;

import alina.xrayremoveclothesprank.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/** The x-ray result screen that the scan ends on. */
public class Xray_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xray_activity);
    }
}
