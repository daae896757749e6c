// Stand-in for the offer wall library's show callback (com.fyber.requesters): the Intent that opens
// the offer wall, or the reason it can't.
package com.fyber.requesters;

import android.content.Intent;

public interface ShowResultListener {
    void onIntent(Intent intent);

    void onError(AdResult error);
}
