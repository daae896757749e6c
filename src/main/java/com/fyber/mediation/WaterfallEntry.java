package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * One network of a waterfall: its adapter, its fetch request once made, and its latest fetch
 * result. Each accepted change of the result is told to the result listener.
 */
public final class WaterfallEntry {

    /** Told of each accepted result change. */
    public interface ResultListener {
        void onResultChanged(FetchResult previousResult, FetchResult currentResult);
    }

    public final NetworkAdapter adapter;
    public final NetworkModel networkModel;
    public final FetchResult.Factory resultFactory;
    /**
     * Volatile so that stop() and toString() can read it without taking the lock.
     */
    public volatile FetchResult result;
    public volatile FetchRequest fetchRequest;
    /** A cancelled entry takes no further results. */
    public volatile boolean cancelled;
    public ResultListener resultListener;

    public WaterfallEntry(NetworkAdapter adapter, NetworkModel networkModel, FetchResult initialResult,
                          FetchResult.Factory resultFactory) {
        this.adapter = adapter;
        this.networkModel = networkModel;
        this.result = initialResult;
        this.resultFactory = resultFactory;
    }

    /**
     * Takes the result unless the entry is cancelled or already holds a fill; returns whether it
     * was taken.
     */
    public boolean updateResult(FetchResult newResult) {
        FetchResult previousResult;
        synchronized (this) {
            // A fill is final: once the result is a success, every later result is refused.
            if (cancelled || result.isSuccess()) {
                return false;
            }
            previousResult = result;
            result = newResult;
        }
        // The listener is called outside the lock, so other threads updating this entry are not
        // blocked while it runs.
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResultChanged(previousResult, newResult);
        }
        return true;
    }

    /**
     * Ends the entry's part in the waterfall: a network not requested yet is skipped, one still
     * fetching is timed out, both with the reason; a finished result stays.
     */
    public void stop(String reason) {
        // A success, or any result without a failure, is left as it is.
        FetchFailure failure = result.getFetchFailure();
        if (failure == null) {
            return;
        }
        FetchRequest request = fetchRequest;
        if (failure.getErrorType() == RequestFailure.NOT_YET_REQUESTED) {
            setStopped(new FetchFailure(RequestFailure.SKIPPED, reason));
        } else if (request != null && !request.resultFuture.isDone() && failure.getErrorType() != RequestFailure.TIMEOUT) {
            setStopped(new FetchFailure(RequestFailure.TIMEOUT, reason));
        }
    }

    private synchronized void setStopped(FetchFailure failure) {
        // Checked again under the lock, because a fill can land between stop's read and this
        // write.
        if (result.isSuccess()) {
            return;
        }
        // The result listener is not told of this change, and cancelled is not checked.
        result = resultFactory.getFailedFetchResult(failure);
    }

    @Override
    public String toString() {
        return "+-- " + networkModel.getName() + " [" + networkModel.getInstanceId() + "] - " + result;
    }
}
