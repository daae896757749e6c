/*
 * Renders the networks of a list as a text tree under a header, for debug reports.
 */
package com.fyber.mediation;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NetworkReportFormatter {
    /**
     * A null or empty list falls through to the fallback: with z set, a header with a single
     * "None" child, preceded by a newline; without it, an empty string. Otherwise each network
     * becomes a "Network name" node whose children give its instance id and, usually, its pricing
     * value.
     */
    public static final String buildNetworkReport(String str, List<NetworkModel> list, boolean z) {
        String report;
        if (list != null) {
            if (list.isEmpty()) {
                list = null;
            }
            if (list != null) {
                StringBuilder builder = new StringBuilder("\n");
                ArrayList<DebugReportKt.TreeNode> networks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (NetworkModel model : list) {
                    ArrayList<DebugReportKt.TreeNode> details = new ArrayList<>(2);
                    details.add(new DebugReportKt.TreeNode("instance id: " + model.getInstanceId(), CollectionsKt.emptyList()));
                    // Models with instanceType 4 get no pricing line. A one-network list of type 1
                    // gives the header, one network node and two detail nodes; with type 4 it
                    // gives just one detail node.
                    if (model.instanceType != 4) {
                        details.add(new DebugReportKt.TreeNode("pricing value: " + model.pricingValue, CollectionsKt.emptyList()));
                    }
                    networks.add(new DebugReportKt.TreeNode("Network name: " + model.getName(), details));
                }
                // The rendered tree follows a leading newline.
                report = builder.append(new DebugReportKt.TreeNode(str, networks).render()).toString();
                if (report != null) {
                    return report;
                }
            }
        }
        if (z) {
            report = "\n" + new DebugReportKt.TreeNode(str, CollectionsKt.listOf(new DebugReportKt.TreeNode("None", CollectionsKt.emptyList()))).render();
        } else {
            report = "";
        }
        return report;
    }
}
