/*
 * Adapts the Mintegral bid manager to the mediation bidding agent. requestBid builds a BidManager
 * for the unit, using banner parameters when a banner size is set, and registers this object as
 * its listener. The SDK callbacks onSuccessed and onFailed are reposted to a worker thread. There,
 * handleBidResponse checks the price and token, stores the response and publishes a BidPrice, or
 * reports a failure. onBidNotice later sends the SDK win or loss notice for the stored response,
 * and createAdapter builds format-specific loaders that share the same MBridgeIds, whose bid token
 * the success path fills in.
 */
package com.velvovik.adapters.mintegral;

import android.content.Context;

import com.velvovik.mediation.MediationAgent;
import com.velvovik.mediation.NetInfo;
import com.velvovik.mediation.bidding.BidNotice;
import com.velvovik.mediation.bidding.BidPrice;
import com.velvovik.mediation.bidding.BidRequest;
import com.velvovik.mediation.bidding.BiddingAgent;
import com.velvovik.sdk.base.ThreadUtils;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBridgeIds;

import kotlin.NotImplementedError;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MintegralBidAd extends BiddingAgent implements BidListennning {

    /**
     * Null means a non-banner unit; both requestBid and createAdapter branch on it.
     */
    private final BannerSize bannerSize;

    /**
     * The accepted response. It is set only after both price and token check out, is cleared by
     * resetBid, and is needed by isAdCached and by the win and loss notices.
     */
    private BidResponsed bidResponse;

    /**
     * Application context captured in requestBid and reused by every win or loss notice, so
     * notices assume requestBid ran first.
     */
    private Context context;

    /**
     * Ids object shared with the adapters from createAdapter; its bid token is emptied per request
     * and set on a valid response.
     */
    private final MBridgeIds bidIds;
    /**
     * Set by each requestBid and cleared by the first win or loss notice, so a repeated win notice
     * only gets a warning result.
     */
    private boolean awaitingNotice;

    /**
     * The unit id becomes the placement id passed to the base agent.
     */
    public MintegralBidAd(int type, NetInfo netInfo, MBridgeIds mbridgeIds, BannerSize bannerSize) {
        super(type, netInfo, mbridgeIds.getUnitId());
        this.bidIds = mbridgeIds;
        this.bannerSize = bannerSize;
    }

    private static final void dispatchBid(MintegralBidAd ad, BidResponsed response, String error) {
        ad.handleBidResponse(response, error);
    }

    /**
     * Handling is deferred to the worker thread through ThreadUtils, so the SDK callback returns
     * at once.
     */
    private final void postBidResult(BidResponsed response, String error) {
        ThreadUtils.INSTANCE.postToWorker(() -> dispatchBid(this, response, error));
    }

    private final void handleBidResponse(BidResponsed response, String error) {
        // A null response is a failure. From onFailed it carries the SDK message; from onSuccessed
        // it carries "Loaded empty bid", which toBidError turns into code 0 with that text.
        if (response == null) {
            onRequestFailed(MintegralErrorKt.toBidError(error));
            return;
        }
        String price = response.getPrice();
        // For example, "0.85" parses to 0.85, while "" or "abc" give null, so the bid is declined
        // to the SDK as lost and the request errors.
        Double priceValue = StringsKt.toDoubleOrNull(price);
        if (priceValue == null) {
            response.sendLossNotice(this.context, BidLossCode.bidPriceNotHighest());
            StringBuilder sb = new StringBuilder();
            sb.append("Price is empty or not Double: ");
            sb.append(response.getPrice());
            onRequestError(sb.toString());
            return;
        }
        String bidToken = response.getBidToken();
        // A bid without a token cannot be loaded later, so it is declined as lost as well.
        if (bidToken == null) {
            response.sendLossNotice(this.context, BidLossCode.bidPriceNotHighest());
            onRequestError("AdMarkup is empty with price: " + priceValue.doubleValue());
            return;
        }
        // The token goes onto the shared ids before the bid is announced, so a loader created
        // afterwards can load this creative.
        this.bidIds.setBidToken(bidToken);
        String bidId = response.getBidId();
        String cur = response.getCur();
        double doubleValue = priceValue.doubleValue();
        setBid(new BidPrice(null, bidId, cur, doubleValue, bidToken));
        // Stored before onBidReceived and onRequestSuccess run, so isAdCached and later notices
        // already see it.
        this.bidResponse = response;
        onBidReceived();
        onRequestSuccess();
    }

    @Override
    public void resetBid() {
        // Also drops the stored response, which makes isAdCached false and leaves later notices
        // with no bid.
        super.resetBid();
        this.bidResponse = null;
    }

    @Override
    public void onBidNotice(BidNotice notice) {
        try {
            if (notice.isWinner()) {
                if (!this.awaitingNotice) {
                    // A second win notice after the flag was cleared returns a warning instead of
                    // sending another win notice.
                    notice.setResult(new JSONObject().put("warning", "Notice already send"));
                    return;
                }
                this.awaitingNotice = false;
                BidResponsed response = this.bidResponse;
                if (response == null) {
                    notice.setResult(new JSONObject().put("error", "Bid is null"));
                } else {
                    response.sendWinNotice(this.context);
                    notice.setResult(null);
                }
            } else if (hasActiveBid()) {
                // Losses are acted on only while a bid is active. Loss reason 2 maps to the
                // timeout code and any other reason to price-not-highest, and the bid is then
                // reset.
                this.awaitingNotice = false;
                BidLossCode bidLossCode = notice.getLossReason() == 2 ? BidLossCode.bidTimeOut() : BidLossCode.bidPriceNotHighest();
                BidResponsed response = this.bidResponse;
                if (response != null) {
                    response.sendLossNotice(this.context, bidLossCode);
                }
                resetBid();
            }
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable unchanged, including a JSONException from put.
            throw rethrow(thrown);
        }
    }

    @Override
    public void requestBid(BidRequest bidRequest) {
        // Emptied first so a token from an earlier bid is not left on the shared ids if this
        // request fails.
        this.bidIds.setBidToken("");
        this.awaitingNotice = true;
        this.context = bidRequest.getContext().getApplicationContext();
        // A floor of 0 or below sends null, meaning no floor; a floor of 1.5 sends
        // getFloorString().
        String floorPrice = bidRequest.getFloor() > 0.0d ? bidRequest.getFloorString() : null;
        BidManager bidManager = this.bannerSize != null ? new BidManager(new BannerBidRequestParams(this.bidIds.getPlacementId(), this.bidIds.getUnitId(), floorPrice, this.bannerSize.getWidth(), bannerSize.getHeight())) : new BidManager(this.bidIds.getPlacementId(), this.bidIds.getUnitId(), floorPrice);
        // The listener is attached before bid() so the result reaches onSuccessed or onFailed.
        bidManager.setBidListener(this);
        bidManager.bid();
    }

    @Override
    public boolean isAdCached() {
        return super.isAdCached() && this.bidResponse != null;
    }

    @Override
    public void onFailed(String error) {
        postBidResult((BidResponsed) null, error);
    }

    @Override
    public void onSuccessed(BidResponsed response) {
        // The error text is used only if the SDK hands back a null response.
        postBidResult(response, "Loaded empty bid");
    }

    @Override
    public MediationAgent createAdapter() {
        MediationAgent mediationAgent;
        // Type 1 gives a banner when a size exists and an interstitial otherwise, type 2 gives
        // rewarded and type 4 gives native; any other type throws NotImplementedError.
        int adType = getAdType();
        if (adType == 1) {
            if (this.bannerSize != null) {
                mediationAgent = new MintegralBannerBidAd(this.bidIds, this.bannerSize);
            } else {
                mediationAgent = new MintegralInterstitialBidAd(this.bidIds);
            }
        } else if (adType == 2) {
            mediationAgent = new MintegralRewardedBidAd(this.bidIds);
        } else if (adType == 4) {
            mediationAgent = new MintegralNativeBidAd(this.bidIds);
        } else {
            throw new NotImplementedError();
        }
        return mediationAgent;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
