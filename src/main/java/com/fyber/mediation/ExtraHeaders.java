package com.fyber.mediation;

import java.util.Map;

/**
 * Headers that an analytics event carries, such as the auction's X-IA-* headers.
 */
public interface ExtraHeaders {
    Map<String, String> headers();
}
