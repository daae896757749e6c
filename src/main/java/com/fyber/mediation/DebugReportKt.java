/*
 * Builds plain-text debug reports for mediation: trees of labelled nodes describing a network
 * result, a mediation request or a timed step, plus helpers that format durations and draw a box
 * around a title and message. Each tree function returns a TreeNode whose children are leaves with
 * empty child lists or nested subtrees. TreeNode.render turns a tree into connector-prefixed lines
 * by rendering each child recursively. drawBox measures the longest title and message lines to
 * pick one width for the borders and rows, and hands each row to formatBoxedLines. All functions
 * are static and keep no state between calls.
 */
package com.fyber.mediation;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DebugReportKt {

    /**
     * Immutable pair of a label and its ordered children; equals and hashCode compare both fields,
     * so trees built from equal strings in the same shape are equal.
     */
    public static final class TreeNode {

        @NotNull
        public final String node;

        @NotNull
        public final List<TreeNode> children;

        public TreeNode(@NotNull String node, @NotNull List<TreeNode> children) {
            Intrinsics.checkNotNullParameter(node, "node");
            Intrinsics.checkNotNullParameter(children, "children");
            this.node = node;
            this.children = children;
        }

        /**
         * Starts with this node's label, then renders each child recursively and appends the lines
         * the filter passes, each on a new line; a child's first line gets a branch connector and
         * later lines a continuation prefix, so each nesting level indents by four columns.
         */
        @NotNull
        public final String render() {
            StringBuilder builder = new StringBuilder(node);
            Iterator<TreeNode> it = children.iterator();
            while (it.hasNext()) {
                TreeNode child = it.next();
                String childText = child.render();
                // Whether another sibling follows picks the prefixes: "├── " and "│   " keep the
                // vertical bar running down to later siblings, while "└── " and plain spaces close
                // the branch under the last child.
                if (it.hasNext()) {
                    int count = 0;
                    for (Iterator lines = SequencesKt.filter(StringsKt.lineSequence(childText), MiddleBlankLineFilter.INSTANCE).iterator(); lines.hasNext(); ) {
                        String line = (String) lines.next();
                        // The counter can only go negative by being incremented past
                        // Integer.MAX_VALUE, and throwIndexOverflow then throws instead of
                        // continuing with a wrapped index.
                        if (count < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        // The newline goes before each appended line, not after, so the result has
                        // no trailing newline and a leaf renders as just its label.
                        builder.append("\n");
                        builder.append(count == 0 ? StringsKt.prependIndent(line, "├── ") : StringsKt.prependIndent(line, "│   "));
                        count++;
                    }
                } else {
                    // Same loop as above with the last-child filter and closing prefixes.
                    int count2 = 0;
                    for (Iterator lines = SequencesKt.filter(StringsKt.lineSequence(childText), LastBlankLineFilter.INSTANCE).iterator(); lines.hasNext(); ) {
                        String line = (String) lines.next();
                        if (count2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        builder.append("\n");
                        builder.append(count2 == 0 ? StringsKt.prependIndent(line, "└── ") : StringsKt.prependIndent(line, "    "));
                        count2++;
                    }
                }
            }
            String result = builder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
            return result;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TreeNode)) {
                return false;
            }
            TreeNode treeNode = (TreeNode) other;
            if (!Intrinsics.areEqual(this.node, treeNode.node)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.children, treeNode.children)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the same two fields as equals, combined with the usual factor of 31, so equal
            // nodes always hash alike.
            int result = this.node.hashCode() * 31;
            return this.children.hashCode() + result;
        }

        @NotNull
        @Override
        public final String toString() {
            return "TreeNode(node=" + this.node + ", children=" + this.children + ')';
        }
    }

    /**
     * Puts the instance id and pricing value first, then a fetch result line, giving two or three
     * leaf children under a "Network name" root.
     */
    @NotNull
    public static final TreeNode networkResultTree(@NotNull NetworkResult networkResult) {
        Intrinsics.checkNotNullParameter(networkResult, "<this>");
        // Capacity 3 matches the most children this function adds.
        List children = new ArrayList(3);
        children.add(new TreeNode("instance id: " + networkResult.getNetworkModel().getInstanceId(), CollectionsKt.emptyList()));
        children.add(new TreeNode("pricing value: " + networkResult.getPricingValue(), CollectionsKt.emptyList()));
        // Networks that were never requested get no fetch result line
        if (!networkResult.getFetchResult().isSuccess()) {
            FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();
            if ((fetchFailure == null ? null : fetchFailure.getErrorType()) == RequestFailure.NOT_YET_REQUESTED) {
                String name = networkResult.getNetworkModel().getName();
                return new TreeNode("Network name: " + name, children);
            }
        }
        // Reached when the fetch succeeded or failed for a reason other than NOT_YET_REQUESTED; a
        // failure is shown through String.valueOf, so a missing FetchFailure prints "null".
        boolean isSuccess = networkResult.getFetchResult().isSuccess();
        children.add(new TreeNode("fetch result: " + (isSuccess ? "Fill" : String.valueOf(networkResult.getFetchResult().getFetchFailure())), CollectionsKt.emptyList()));
        String name2 = networkResult.getNetworkModel().getName();
        return new TreeNode("Network name: " + name2, children);
    }

    /**
     * Lines are added in the order they should appear when rendered.
     */
    @NotNull
    public static final TreeNode mediationRequestTree(@Nullable MediationRequest request) {
        List children = new ArrayList();
        // A null request still gives a "Request" root with one explanatory child, so reports keep
        // the same top-level shape.
        if (request == null) {
            children.add(new TreeNode("No mediation request", CollectionsKt.emptyList()));
        } else {
            children.add(new TreeNode("Mediation session id: " + request.getMediationSessionId(), CollectionsKt.emptyList()));
            children.add(new TreeNode("Is auto-request: " + request.isAutoRequest(), CollectionsKt.emptyList()));
            children.add(new TreeNode("Is testsuite request: " + request.isTestSuiteRequest(), CollectionsKt.emptyList()));
            // Only banner requests get the Banner subtree, placed after the three common lines.
            if (request.getAdType() == Constants.AdType.BANNER) {
                List bannerChildren = new ArrayList();
                bannerChildren.add(new TreeNode("Is refresh: " + request.isRefresh(), CollectionsKt.emptyList()));
                InternalBannerOptions options = request.getInternalBannerOptions();
                TreeNode treeNode;
                if (options == null) {
                    treeNode = new TreeNode("Options: No banner options", CollectionsKt.emptyList());
                } else {
                    List optionChildren = new ArrayList();
                    // A set container wins whatever the position; otherwise position 48 reads
                    // "Shown at the top", 80 "Shown at the bottom", and any other value "No idea".
                    String positionText = options.getContainer() != null ? "User managed view" : options.getPosition() == 48 ? "Shown at the top" : options.getPosition() == 80 ? "Shown at the bottom" : "No idea";
                    optionChildren.add(new TreeNode(positionText, CollectionsKt.emptyList()));
                    // Any size other than SMART is labelled MREC.
                    optionChildren.add(new TreeNode(options.getBannerSize() == BannerSize.SMART ? "SMART" : "MREC", CollectionsKt.emptyList()));
                    optionChildren.add(new TreeNode(options.isAdaptive() ? "Adaptive" : "Non adaptive", CollectionsKt.emptyList()));
                    // stringPlus appends String.valueOf of the refresh mode, so a null mode prints
                    // "null".
                    optionChildren.add(new TreeNode(Intrinsics.stringPlus("Refresh mode - ", options.getRefreshMode()), CollectionsKt.emptyList()));
                    treeNode = new TreeNode("Options:", optionChildren);
                }
                bannerChildren.add(treeNode);
                // Prints true only when Framework.framework equals "unity3d" exactly; areEqual
                // also handles a null framework value.
                bannerChildren.add(new TreeNode("Is this using a popup window: " + Intrinsics.areEqual(Framework.framework, "unity3d"), CollectionsKt.emptyList()));
                children.add(new TreeNode("Banner", bannerChildren));
            }
        }
        return new TreeNode("Request", children);
    }

    /**
     * Gives a node labelled with the description and three leaves; for example start 1000 and end
     * 1250 yield "Duration - 250ms", and an end before the start gives a negative duration.
     */
    @NotNull
    public static final TreeNode timingNode(@NotNull String description, long startTime, long endTime) {
        Intrinsics.checkNotNullParameter(description, "description");
        TreeNode startTree = new TreeNode(Intrinsics.stringPlus("Start time: - ", formatDuration(startTime)), CollectionsKt.emptyList());
        TreeNode endTree = new TreeNode(Intrinsics.stringPlus("End time: - ", formatDuration(endTime)), CollectionsKt.emptyList());
        TreeNode durationTree = new TreeNode("Duration - " + (endTime - startTime) + "ms", CollectionsKt.emptyList());
        List timings = CollectionsKt.listOf(startTree, endTree, durationTree);
        return new TreeNode(description, timings);
    }

    /**
     * Each line becomes "┃ " plus the line right-padded with spaces to lineWidth - 1 plus "┃", so
     * a row spans lineWidth + 2 characters, the same as drawBox's borders. padEnd never shortens a
     * longer line and throws for a negative target length, so lineWidth must be at least 1 and at
     * least one more than the longest line.
     */
    @NotNull
    public static String formatBoxedLines(int lineWidth, String text) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String line : StringsKt.lines(text)) {
            if (count < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // The separator goes only between rows, so the result has no trailing newline.
            if (count > 0) {
                builder.append("\n");
            }
            builder.append("┃ ");
            builder.append(StringsKt.padEnd(line, lineWidth - 1, ' '));
            builder.append("┃");
            count++;
        }
        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
        return result;
    }

    /**
     * The t conversions read the long as epoch milliseconds: H is the hour, M the minute, S the
     * second, L the millisecond. Locale.ENGLISH keeps the digit format the same on every device.
     */
    @NotNull
    public static String formatDuration(long millis) {
        // From one hour (3,600,000 ms) upward the hour field is printed; below that a literal
        // "00:" stands in its place.
        if (millis >= TimeUnit.HOURS.toMillis(1L)) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = String.format(Locale.ENGLISH, "%1$tH:%1$tM:%1$tS.%1$tL", Arrays.copyOf(new Object[]{Long.valueOf(millis)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
            return format;
        }
        StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
        String format2 = String.format(Locale.ENGLISH, "00:%1$tM:%1$tS.%1$tL", Arrays.copyOf(new Object[]{Long.valueOf(millis)}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
        return format2;
    }

    /**
     * Null title or message counts as empty, and each block is omitted when blank.
     */
    @NotNull
    public static final String drawBox(@Nullable String title, @Nullable String message) {
        String replacedTitle;
        String replacedMessage;
        int messageLength = 0;
        if (title == null) {
            replacedTitle = null;
        } else {
            // Tabs become two spaces before measuring, so every column counts as one character;
            // false means the match is case-sensitive.
            String replaced = StringsKt.replace(title, "\t", "  ", false);
            if (replaced == null) {
                replacedTitle = null;
            } else {
                replacedTitle = replaced;
            }
        }
        String safeTitle = replacedTitle == null ? "" : replacedTitle;
        if (message == null) {
            replacedMessage = null;
        } else {
            String replaced2 = StringsKt.replace(message, "\t", "  ", false);
            if (replaced2 == null) {
                replacedMessage = null;
            } else {
                replacedMessage = replaced2;
            }
        }
        String safeMessage = replacedMessage == null ? "" : replacedMessage;

        // Longest line of the title
        Iterator<String> iterator = StringsKt.lines(safeTitle).iterator();
        // Only a strictly longer line replaces the current pick, so among equal-length longest
        // lines the first one is kept.
        String longestTitleLine;
        if (!iterator.hasNext()) {
            longestTitleLine = null;
        } else {
            longestTitleLine = iterator.next();
            if (iterator.hasNext()) {
                int maxLength = longestTitleLine.length();
                do {
                    String line = iterator.next();
                    int lineLength = line.length();
                    if (maxLength < lineLength) {
                        longestTitleLine = line;
                        maxLength = lineLength;
                    }
                } while (iterator.hasNext());
            }
        }
        int titleLength = longestTitleLine == null ? 0 : longestTitleLine.length();

        // Longest line of the message
        Iterator<String> iterator2 = StringsKt.lines(safeMessage).iterator();
        String longestMessageLine;
        if (!iterator2.hasNext()) {
            longestMessageLine = null;
        } else {
            longestMessageLine = iterator2.next();
            if (iterator2.hasNext()) {
                int maxLength2 = longestMessageLine.length();
                do {
                    String line2 = iterator2.next();
                    int lineLength2 = line2.length();
                    if (maxLength2 < lineLength2) {
                        longestMessageLine = line2;
                        maxLength2 = lineLength2;
                    }
                } while (iterator2.hasNext());
            }
        }

        if (longestMessageLine != null) {
            messageLength = longestMessageLine.length();
        }
        // The +2 leaves one column of margin on each side. Example: title "Hi" and message
        // "Hello\nA" give lengths 2 and 5, so lineWidth is 7. The top border is ┏, seven ━ and ┓,
        // nine characters. Each row is "┃ ", the line padded to 6, then "┃", also nine.
        int lineWidth = Math.max(titleLength, messageLength) + 2;
        StringBuilder builder = new StringBuilder();
        builder.append("┏");
        builder.append(StringsKt.repeat("━", lineWidth));
        builder.append("┓");
        builder.append("\n");
        String boxedTitle = safeTitle;
        // A title that is empty or all whitespace drops both its rows and the ┠─┨ divider under
        // them; if both parts are blank, only the top and bottom borders are drawn.
        if (StringsKt.isBlank(boxedTitle)) {
            boxedTitle = null;
        }
        if (boxedTitle != null) {
            builder.append(formatBoxedLines(lineWidth, boxedTitle));
            builder.append("\n┠");
            builder.append(StringsKt.repeat("─", lineWidth));
            builder.append("┨");
            builder.append("\n");
        }
        String boxedMessage = safeMessage;
        if (StringsKt.isBlank(boxedMessage)) {
            boxedMessage = null;
        }
        if (boxedMessage != null) {
            // The trailing newline puts the bottom border on its own line; the title block already
            // ends with one after its divider.
            builder.append(formatBoxedLines(lineWidth, boxedMessage));
            builder.append("\n");
        }
        builder.append("┗");
        builder.append(StringsKt.repeat("━", lineWidth));
        builder.append("┛");

        String result = builder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
        return result;
    }
}
