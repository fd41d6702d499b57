/*
 * Shows an about screen whose text is the info string with the installed app's version name filled
 * in, darkens it for the black theme and records a screen view.
 */
package org.alretor.android.videorss;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.MessageFormat;

public class InfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.info);

        getSupportActionBar().setTitle(R.string.info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView infoText = findViewById(R.id.info_text);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo("org.alretor.android.videorss", 0);
            // MessageFormat fills the string's {0} placeholder with versionName; if the package
            // lookup throws, the trace is printed and the text keeps its layout value.
            infoText.setText(" " + MessageFormat.format(getString(R.string.info_text), packageInfo.versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 1 is the value BaseActivity maps to the black theme, so the background darkens and
        // the text turns white to match.
        if (getThemeMode() == 1) {
            final RelativeLayout layout = findViewById(R.id.main_layout);
            layout.setBackgroundColor(getResources().getColor(R.color.light_black));
            infoText.setTextColor(Color.WHITE);
        }

        tracker.trackScreen("InfoActivity");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Other items return false, leaving them unhandled here.
        return false;
    }

}
