package com.fyber.fairbid.sdk.configs.adtransparency;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;
import com.fyber.mediation.ImageFormat;

import java.util.EnumSet;

/**
 * What ad transparency reports, by network and ad format: the metadata of shown ads, and
 * screenshots of them (image format, quality, the width they are scaled to, 0 for none, and the
 * delay after the impression). {@link #DEFAULT} reports metadata of every format and screenshots
 * of interstitial and rewarded ads, for every network.
 */
public final class AdTransparencyConfiguration {
    public static final AdTransparencyConfiguration DEFAULT = new AdTransparencyConfiguration(
            new Metadata(EnumSet.allOf(Network.class), EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER)),
            new Screenshots(EnumSet.allOf(Network.class), EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED),
                    ImageFormat.JPEG, 80, 360, 1000L));

    private final Metadata metadata;
    private final Screenshots screenshots;

    public AdTransparencyConfiguration(Metadata metadata, Screenshots screenshots) {
        this.metadata = metadata;
        this.screenshots = screenshots;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Screenshots getScreenshots() {
        return screenshots;
    }

    public static final class Metadata {
        private final EnumSet<Network> networks;
        private final EnumSet<Constants.AdType> formats;

        public Metadata(EnumSet<Network> networks, EnumSet<Constants.AdType> formats) {
            this.networks = networks;
            this.formats = formats;
        }

        public boolean forNetworkAndFormat(Network network, Constants.AdType adType) {
            return networks.contains(network) && formats.contains(adType);
        }
    }

    public static final class Screenshots {
        private final EnumSet<Network> networks;
        private final EnumSet<Constants.AdType> formats;
        public final ImageFormat format;
        public final int quality;
        public final int maxWidth;
        public final long delayMillis;

        public Screenshots(EnumSet<Network> networks, EnumSet<Constants.AdType> formats, ImageFormat format, int quality,
                           int maxWidth, long delayMillis) {
            this.networks = networks;
            this.formats = formats;
            this.format = format;
            this.quality = quality;
            this.maxWidth = maxWidth;
            this.delayMillis = delayMillis;
        }

        public Status statusFor(Network network, Constants.AdType adType) {
            return new Status(networks.contains(network) && formats.contains(adType));
        }

        public static final class Status {
            public final boolean isEnabled;

            Status(boolean isEnabled) {
                this.isEnabled = isEnabled;
            }
        }
    }
}
