package com.fyber.fairbid.http.requests;

/**
 * The body of a POST request and its content type.
 */
public interface PostBodyProvider {
    /**
     * Should name the charset that the bytes of getBody are encoded in.
     */
    String getContentType();

    byte[] getBody();
}
