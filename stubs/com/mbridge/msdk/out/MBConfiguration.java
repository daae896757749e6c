// Stand-in for the Mintegral SDK: only what the Mintegral adapters call. Bids and loads are
// answered on the main looper: an empty unit id or token fails, any other fills.
package com.mbridge.msdk.out;

public class MBConfiguration {
    public static final String SDK_VERSION = "MAL_16.5.0";
}
