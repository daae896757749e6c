// Stand-in for the offer wall library's screen: a plain Activity that shows which placement it
// opened for; the user closes it with back (finish).
package com.fyber.requesters;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class OfferWallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Offer wall " + getIntent().getStringExtra(OfferWallRequester.EXTRA_PLACEMENT_ID));
        setContentView(text);
    }
}
