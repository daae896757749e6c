package com.fyber.fairbid.sdk.configs.adtransparency;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.Network;

import java.util.EnumSet;

/**
 * What ad transparency reads off shown ads: the metadata, for the networks and ad formats it is
 * turned on for.
 */
public final class AdTransparencyConfiguration {

    /** The Kotlin companion's place; {@link #DEFAULT} is on the class. */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /** Metadata is read for every network and ad format. */
    public static final AdTransparencyConfiguration DEFAULT =
            new AdTransparencyConfiguration(new NetworkFormats(EnumSet.allOf(Network.class), EnumSet.allOf(Constants.AdType.class)));

    private final NetworkFormats metadata;

    public AdTransparencyConfiguration(NetworkFormats metadata) {
        this.metadata = metadata;
    }

    public NetworkFormats getMetadata() {
        return metadata;
    }

    /** The networks and the ad formats that a part of ad transparency is turned on for. */
    public static final class NetworkFormats {
        private final EnumSet<Network> networks;
        private final EnumSet<Constants.AdType> adTypes;

        public NetworkFormats(EnumSet<Network> networks, EnumSet<Constants.AdType> adTypes) {
            this.networks = networks;
            this.adTypes = adTypes;
        }

        public boolean forNetworkAndFormat(Network network, Constants.AdType adType) {
            return network != null && networks.contains(network) && adTypes.contains(adType);
        }
    }
}
