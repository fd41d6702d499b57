/*
 * Shows a screen inflated from the market layout; beyond the base Activity setup it adds no
 * behavior.
 */
package com.soldevo.locale.platform.com.soldevo;

import android.app.Activity;
import android.os.Bundle;

import org.alretor.android.videorss.R;

public class MarketActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.market);
    }
}
