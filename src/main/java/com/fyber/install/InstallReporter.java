/*
 * Sends an install report as a template method. report checks device support and lazily creates
 * the shared InstallSupport. It then calls the subclass hooks in order: createSdkConfig,
 * onPrepare, configureRequest and createListener. It builds an installs request that merges any
 * extra params and sends it on a new background thread.
 */
package com.fyber.install;

import android.content.Context;

import com.fyber.mediation.ContextInitializer;
import com.fyber.mediation.ExtraSettings;
import com.fyber.mediation.InstallReportTask;
import com.fyber.mediation.InstallSupport;
import com.fyber.mediation.MapUtils;
import com.fyber.mediation.RequestOptions;
import com.fyber.mediation.SdkConfig;
import com.fyber.requesters.AdResult;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlUtils;

import java.util.HashMap;

public abstract class InstallReporter {

    public HashMap extras;

    public InstallReporter(String appId) {
        // The id is only checked for being null or empty; it is not stored.
        if (StringUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("App id cannot be null nor empty.");
        }
    }

    public abstract SdkConfig createSdkConfig();

    public abstract void onPrepare();

    public abstract RequestOptions configureRequest(RequestOptions request);

    public abstract ExtraSettings createListener();

    public abstract void onUnsupportedDevice();

    public boolean report(Context context) {
        if (!InstallSupport.isSupported()) {
            onUnsupportedDevice();
            FyberLogger.i("InstallReporter", AdResult.DEVICE_NOT_SUPPORTED.getDescription());
            // Unsupported devices get the onUnsupportedDevice callback and a log line, and no
            // request is made.
            return false;
        }
        // Lazily create the shared instance
        if (InstallSupport.instance == null) {
            synchronized (InstallSupport.class) {
                // Double-checked locking: the second null test under the class lock stops two
                // threads from both initialising the context and building an instance.
                if (InstallSupport.instance == null) {
                    ContextInitializer.init(context);
                    InstallSupport.instance = new InstallSupport(context);
                }
            }
        }
        SdkConfig sdkConfig = createSdkConfig();
        onPrepare();
        RequestOptions requestOptions = new RequestOptions(UrlUtils.buildUrl("installs"), sdkConfig);
        HashMap extraParams = extras;
        // Extras are added only when the map has entries, and the request's param map is created
        // on demand so existing params are merged, not replaced.
        if (MapUtils.isNotEmpty(extraParams)) {
            if (requestOptions.extraParams == null) {
                requestOptions.extraParams = new HashMap<>();
            }
            requestOptions.extraParams.putAll(extraParams);
        }
        requestOptions.isInstall = true;
        // configureRequest runs after the install flag and extras are set, so subclasses see and
        // may override them.
        configureRequest(requestOptions);
        InstallReportTask task = new InstallReportTask(requestOptions, createListener());
        new Thread(task).start();
        // True means the task was started, not that the report succeeded.
        return true;
    }
}
