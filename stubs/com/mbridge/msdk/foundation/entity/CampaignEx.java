// Stand-in for the Mintegral SDK: only what the Mintegral adapter calls. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Campaign;

public class CampaignEx extends Campaign {
    public String getVideoUrlEncode() {
        return null;
    }
}
