/*
 * Fetches a manager's config over HTTP on whatever thread runs it, then reports the result to the
 * manager. prepare must run first, because it stores the storage key and builds the URL that run
 * dereferences. run sends a GET with ten second timeouts. A 200 answer is parsed into a Config
 * tagged with the key. Every other outcome handled here passes a null config with a message.
 */
package com.velvovik.internal

import android.content.Context
import android.util.Log
import com.velvovik.internal.impl.ManagerImpl
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The manager's config request: asks the config server for the manager's ID and hands the answer
 * to [ManagerImpl.applyConfig]. The system property `velvovik.config.endpoint` points it at
 * another server.
 */
internal class RequestTask(context: Context, private val manager: ManagerImpl) : Runnable {

    private val packageName = context.packageName
    private var url: URL? = null
    private var key = ""

    fun prepare(context: Context, managerID: String, enabledTypes: Int, sdkInfo: String?): RequestTask {
        key = getConfigKey(manager)
        // Each value is URL-encoded, so a manager ID of "my app" is sent as id=my+app.
        val query = StringBuilder("id=").append(encode(managerID))
            .append("&types=").append(enabledTypes)
            .append("&package=").append(encode(context.packageName ?: packageName))
        if (sdkInfo != null) query.append("&sdk=").append(encode(sdkInfo))
        url = URL(System.getProperty("velvovik.config.endpoint", DEFAULT_ENDPOINT) + "?" + query)
        return this
    }

    override fun run() {
        val connection = try {
            url!!.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            manager.applyConfig(null, "Connection failed")
            return
        }
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            // Reading responseCode opens the connection, so the timeouts have to be set before it.
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e("CAS.AI", "Initialization:: config server answered $code")
                manager.applyConfig(null, "Verification failed")
                return
            }
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val config = try {
                // Gson reports malformed JSON with runtime exceptions, so bad JSON ends as
                // "Verification failed", the same as a null parse result.
                Config.parse(body, key)
            } catch (e: RuntimeException) {
                null
            }
            if (config == null) {
                manager.applyConfig(null, "Verification failed")
            } else {
                manager.applyConfig(config, null)
            }
        } catch (e: IOException) {
            manager.applyConfig(null, "Connection failed")
        } finally {
            connection.disconnect()
        }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    companion object {
        const val DEFAULT_ENDPOINT = "https://config.ads-sdk.example/v1/manager"
    }
}
