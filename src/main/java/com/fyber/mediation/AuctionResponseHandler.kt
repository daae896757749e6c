package com.fyber.mediation

import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.http.responses.ResponseHandler
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

/**
 * Reads the auction server's answer into the auction request's task: a 2xx answer with its
 * headers (by case-insensitive name) and JSON body (empty for 204), else the failure; a body that is not JSON fails with
 * [AuctionBodyParseException] as the cause.
 */
class AuctionResponseHandler(private val task: SettableFuture<AuctionRequestResponse>) : ResponseHandler<JSONObject> {
    /** The answer's HTTP status; -1 until there is one. */
    @Volatile
    var statusCode = -1

    @Volatile
    var errorMessage: String? = null

    @Volatile
    private var parseException: AuctionBodyParseException? = null

    override fun process(statusCode: Int, contentType: String?, inputStream: InputStream): JSONObject {
        // Reads the whole body into memory as UTF-8 text.
        val text = inputStream.bufferedReader().readText()
        // A blank body, such as a 204's, gives an empty object rather than a parse failure.
        if (text.isBlank()) {
            return JSONObject()
        }
        try {
            return JSONObject(text)
        } catch (e: JSONException) {
            // Kept so onError can attach it as the cause. The JSON error is rethrown so processing
            // fails.
            parseException = AuctionBodyParseException(statusCode, "The auction answer is not JSON: ${e.message}")
            throw e
        }
    }

    override fun onSuccess(statusCode: Int, headers: Map<String, List<String>>, body: JSONObject?) {
        this.statusCode = statusCode
        // Header names are case-insensitive in HTTP, so they are looked up that way.
        val firstValues = sortedMapOf<String, String>(String.CASE_INSENSITIVE_ORDER)
        // Only each header's first value is kept, and a header with no values maps to "". Names
        // that differ only by case keep the last one seen.
        headers.forEach { (name, values) -> firstValues[name] = values.firstOrNull() ?: "" }
        task.set(AuctionRequestResponse(statusCode, firstValues, body ?: JSONObject()))
    }

    override fun onError(statusCode: Int, headers: Map<String, List<String>>, body: JSONObject?, message: String?) {
        this.statusCode = statusCode
        // A null message gives a status-based text, such as "The auction request failed with
        // status 500".
        errorMessage = message ?: "The auction request failed with status $statusCode"
        // The cause is the parse failure when the body was not JSON, otherwise null.
        task.setException(Exception(errorMessage, parseException))
    }
}
