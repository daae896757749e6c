/*
 * Prefixes a log message with the request's placement ad type and name, each part joined by " - ".
 * For example, message "fill" on placement "main" reads "<ad type> - main - fill". The placement
 * is read anew on every call.
 */
package com.fyber.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogMessageFormatter extends Lambda<String> implements Function1<String, String> {

    public final AuctionRequest auctionRequest;

    public LogMessageFormatter(AuctionRequest auctionRequest) {
        super(1);
        this.auctionRequest = auctionRequest;
    }

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        return this.auctionRequest.getPlacement().getAdType() + " - " + this.auctionRequest.getPlacement().getName() + " - " + str;
    }
}
