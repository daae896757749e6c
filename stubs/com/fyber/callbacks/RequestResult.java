// Stand-in for the offer wall library's request result (com.fyber.callbacks): what a request gives
// its callback.
package com.fyber.callbacks;

public interface RequestResult {
}
