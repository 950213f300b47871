package com.linecorp.line.ladsdk.ui.inventory.timeline.video;

import android.app.Activity;
import android.os.Bundle;

import jp.quatenex.line.androia.R;

/** Stand-in for the ad SDK's video landing activity: shows its landing page WebView, loads nothing. */
public class LadVideoLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lad_video_link_activity);
    }
}
