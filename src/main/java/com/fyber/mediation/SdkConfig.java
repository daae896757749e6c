/*
 * Holds the app id, user id and security token that configure the SDK, either as empty defaults or
 * copied from a Builder. toString prints all three on separate lines.
 */
package com.fyber.mediation;

import com.fyber.utils.StringUtils;

public final class SdkConfig {
    /**
     * The default has empty app and user ids and a null security token.
     */
    public static final SdkConfig DEFAULT = new SdkConfig();
    public final String appId;
    /**
     * userId is the only field that is not final, so it can change after construction.
     */
    public String userId;
    public final String securityToken;

    public SdkConfig() {
        this.appId = "";
        this.userId = "";
        this.securityToken = null;
    }

    public SdkConfig(Builder builder) {
        this.appId = Builder.getAppId(builder);
        this.userId = Builder.getUserId(builder);
        this.securityToken = Builder.getSecurityToken(builder);
    }

    @Override
    public final String toString() {
        String format = "AppId - %s\nUserId - %s\nSecurityToken - %s";
        Object[] args = new Object[3];
        args[0] = this.appId;
        // An empty user id or token is printed as "N/A", while appId is printed as it is; for
        // example, appId "a1" with no user id gives "AppId - a1\nUserId - N/A\nSecurityToken -
        // N/A".
        args[1] = StringUtils.isNotEmpty(this.userId) ? this.userId : "N/A";
        args[2] = StringUtils.isNotEmpty(this.securityToken) ? this.securityToken : "N/A";
        return String.format(format, args);
    }

    public static final class Builder {
        public String appId;
        public String userId;
        public String securityToken;

        public Builder(String appId) {
            this.appId = StringUtils.normalize(appId);
        }

        public final Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }
        
        public static String getAppId(Builder builder) {
            return builder.appId;
        }
        
        public static String getUserId(Builder builder) {
            return builder.userId;
        }
        
        public static String getSecurityToken(Builder builder) {
            return builder.securityToken;
        }
    }
}
