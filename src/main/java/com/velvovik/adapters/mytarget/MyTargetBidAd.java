/*
 * Bidding agent that writes a JSON bid request for one impression and posts it through the base
 * class. The impression is native, banner, or video with a companion, and the request also carries
 * app, user with the SDK bidder token, and a publisher ext. On a win, onBidNotice resolves the
 * markup for the notice price into pendingMarkup, and applyPendingMarkup passes it to setAdMarkup
 * once. createAdapter builds format loaders that receive this agent.
 */
package com.velvovik.adapters.mytarget;

import com.cleversolutions.ads.AdSize;

import com.velvovik.mediation.MediationAgent;
import com.velvovik.mediation.NetInfo;
import com.velvovik.mediation.bidding.BidNotice;
import com.velvovik.mediation.bidding.BidPrice;
import com.velvovik.mediation.bidding.BidRequest;
import com.velvovik.mediation.bidding.BiddingAgent;
import com.my.target.common.MyTargetManager;

import kotlin.NotImplementedError;
import kotlin.TuplesKt;

import org.json.JSONException;
import org.json.JSONStringer;

public final class MyTargetBidAd extends BiddingAgent {

    /**
     * Null means no banner size, so requestBid writes a native or video impression instead.
     */
    private final AdSize bannerParams;

    private final String appId;
    /**
     * Bit 8 of the type marks native; for example, type 9 has it set, so nativeFormat is true.
     */
    private final boolean nativeFormat;
    private final int publisherId;

    /**
     * Markup resolved on a win and consumed by applyPendingMarkup; it is emptied at each new
     * request.
     */
    private String pendingMarkup;
    private final int slotId;

    /**
     * The slot id, as a string, becomes the placement id.
     */
    public MyTargetBidAd(int type, NetInfo netInfo, int slotId, AdSize adSize, String appId, int publisherId) {
        super(type, netInfo, String.valueOf(slotId));
        this.slotId = slotId;
        this.bannerParams = adSize;
        this.appId = appId;
        this.publisherId = publisherId;
        this.nativeFormat = (type & 8) == 8;
    }

    @Override
    public void onBidNotice(BidNotice notice) {
        String str;
        // On a win, the markup comes from the current bid at the notice price; with no bid it is
        // null. The base class still handles every notice afterwards.
        if (notice.isWinner()) {
            BidPrice bidPrice = getBid();
            if (bidPrice == null) {
                str = null;
            } else {
                str = bidPrice.getMarkup(notice.getPrice());
            }
            this.pendingMarkup = str;
        }
        super.onBidNotice(notice);
    }

    public final void applyPendingMarkup() {
        String markup = this.pendingMarkup;
        if (markup != null) {
            // Cleared before use, so repeated calls apply a given markup only once.
            this.pendingMarkup = null;
            setAdMarkup(markup);
        }
    }

    @Override
    public void requestBid(BidRequest bidRequest) throws JSONException {
        // Without an IP address the request fails at once and nothing is sent.
        if (!bidRequest.hasIpAddress()) {
            onRequestError("Ip Address can not be null");
            return;
        }
        // The bidder token is written as buyeruid in the user object below.
        String bidderToken = MyTargetManager.getBidderToken(bidRequest.getContext());
        this.pendingMarkup = null;
        // The helper calls and endObject calls below must stay in this order to keep the JSON
        // nesting balanced.
        JSONStringer jsonStringer = bidRequest.createBody(0);
        bidRequest.beginImpression(getPlacementId(), "myTarget", "5.17.0", jsonStringer);
        AdSize adSize = this.bannerParams;
        Integer bannerHeight = adSize == null ? null : adSize.getHeight();
        if (this.nativeFormat || getAdType() == 8) {
            JSONStringer key4 = jsonStringer.key("native");
            JSONStringer object = key4.object();
            // The flag is true when there is no size or the height exceeds 180; height 250 gives
            // true and 50 gives false.
            bidRequest.writeNativeRequest(bannerHeight == null || bannerHeight.intValue() > 180, object);
            key4.endObject();
        } else {
            // A non-native request with no size writes a video impression. Type 2 also adds a
            // banner at pos 7 and sets instl to 1.
            if (bannerHeight == null) {
                if (getAdType() == 2) {
                    JSONStringer key5 = jsonStringer.key("banner");
                    JSONStringer object2 = key5.object();
                    object2.key("pos").value(7);
                    bidRequest.writeScreenSize(object2);
                    key5.endObject();
                    jsonStringer.key("instl").value(1);
                }
                JSONStringer key6 = jsonStringer.key("video");
                JSONStringer object3 = key6.object();
                bidRequest.writeScreenSize(object3);
                JSONStringer key7 = object3.key("mimes");
                JSONStringer array = key7.array();
                array.value("video/mp4");
                key7.endArray();
                object3.key("minduration").value(5);
                object3.key("maxduration").value(60);
                object3.key("companiontype").value(1);
                JSONStringer key8 = object3.key("protocols");
                JSONStringer array2 = key8.array();
                array2.value(3);
                array2.value(4);
                key8.endArray();
                // Type 4 writes skip 0; every other type writes skip 1.
                if (getAdType() == 4) {
                    object3.key("skip").value(0);
                } else {
                    object3.key("skip").value(1);
                }
                object3.key("pos").value(7);
                // One companion ad, with the request id as its id.
                JSONStringer key9 = object3.key("companionad");
                JSONStringer array3 = key9.array();
                JSONStringer object4 = array3.object();
                object4.key("id").value(getRequestId());
                JSONStringer key10 = object4.key("btype");
                JSONStringer array4 = key10.array();
                array4.value(4);
                key10.endArray();
                object4.key("pos").value(4);
                array3.endObject();
                key9.endArray();
                key6.endObject();
            } else {
                JSONStringer key11 = jsonStringer.key("banner");
                JSONStringer object5 = key11.object();
                bidRequest.writeBannerSize(this.bannerParams, object5);
                key11.endObject();
            }
        }
        bidRequest.writeImpressionEnd(jsonStringer);
        bidRequest.writeApp(this.appId, "", jsonStringer);
        jsonStringer.endObject();
        bidRequest.writeUser(jsonStringer, TuplesKt.to("buyeruid", bidderToken));
        jsonStringer.endObject();
        JSONStringer key12 = jsonStringer.key("ext");
        JSONStringer object6 = key12.object();
        // The publisher id is sent as ext.pid.
        object6.key("pid").value(Integer.valueOf(this.publisherId));
        key12.endObject();
        String body = jsonStringer.endObject().toString();
        postBidRequest("https://ad.mail.ru/api/bid", body);
    }

    @Override
    public double getCpm() {
        // Only a demo bid with a zero CPM reports 9.9; with no bid, outside demo mode, or with a
        // nonzero CPM, the base value is returned.
        if (getBid() == null || !isDemo() || super.getCpm() != 0.0d) {
            return super.getCpm();
        }
        return 9.9d;
    }

    @Override
    public String getBidId() {
        // The id of the current bid, or null when there is none.
        BidPrice bidPrice = getBid();
        if (bidPrice == null) {
            return null;
        }
        return bidPrice.getId();
    }

    @Override
    public MediationAgent createAdapter() {
        MediationAgent mediationAgent;
        int adType = getAdType();
        // Type 2 gives an interstitial and type 4 gives rewarded; any other type throws
        // NotImplementedError.
        if (adType == 1) {
            // Type 1 with the native bit makes a native ad; otherwise a banner.
            if (this.nativeFormat) {
                mediationAgent = new MyTargetNativeBidAd(this.slotId, this);
            } else {
                mediationAgent = new MyTargetBannerBidAd(this.slotId, this);
            }
        } else if (adType == 2) {
            mediationAgent = new MyTargetInterstitialBidAd(this.slotId, this);
        } else if (adType == 4) {
            mediationAgent = new MyTargetRewardedBidAd(this.slotId, this);
        } else {
            throw new NotImplementedError();
        }
        return mediationAgent;
    }
}
