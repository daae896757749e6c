/*
 * Filters a list of test-suite placements by a free-text query inside a Runnable and hands the
 * result to a callback through a Handler. A SearchTask captures the list, query, callback and
 * handler. run filters on whichever thread executes it, then posts notifyCallback to the given
 * handler, so the callback runs on that handler's thread. PlacementSearch holds two handlers, the
 * source placements and a pending task, which starts as the shared EMPTY task.
 */
package com.fyber.mediation;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlacementSearch {

    @NotNull
    public final Handler backgroundHandler;

    @NotNull
    public final Handler mainThreadHandler;

    /**
     * Not final, so the pending task can be replaced; it starts as EMPTY, whose null callback and
     * handler mean running it reports nothing.
     */
    @NotNull
    public SearchTask pendingSearch;

    @NotNull
    public final List<TestSuitePlacement> placements;

    public PlacementSearch(@NotNull Handler backgroundHandler, @NotNull Handler mainThreadHandler, @NotNull List<TestSuitePlacement> sourceList) {
        Intrinsics.checkNotNullParameter(backgroundHandler, "backgroundHandler");
        Intrinsics.checkNotNullParameter(mainThreadHandler, "mainThreadHandler");
        Intrinsics.checkNotNullParameter(sourceList, "sourceList");
        this.backgroundHandler = backgroundHandler;
        this.mainThreadHandler = mainThreadHandler;
        this.placements = sourceList;
        SearchTask empty = SearchTask.EMPTY;
        this.pendingSearch = SearchTask.EmptyHolder.get();
    }

    public static final class SearchTask implements Runnable {

        /**
         * An empty list, empty query, no callback and no handler: running it filters nothing and
         * posts nothing.
         */
        public static final SearchTask EMPTY = new SearchTask(CollectionsKt.emptyList(), "", null, null);

        @NotNull
        public final List<TestSuitePlacement> placements;

        @NotNull
        public final String query;

        @Nullable
        public final PlacementSearchCallback callback;

        @Nullable
        public final Handler handler;

        public SearchTask(@NotNull List<TestSuitePlacement> sourceList, @NotNull String query, @Nullable PlacementSearchCallback callback, @Nullable Handler handler) {
            Intrinsics.checkNotNullParameter(sourceList, "sourceList");
            Intrinsics.checkNotNullParameter(query, "query");
            this.placements = sourceList;
            this.query = query;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public final void run() {
            List<TestSuitePlacement> placementList = this.placements;
            String query = this.query;
            Intrinsics.checkNotNullParameter(placementList, "placements");
            Intrinsics.checkNotNullParameter(query, "query");

            // The ref lets each query word replace the working list; it starts as the full source
            // list, so an empty query hands back that same list unfiltered.
            Ref.ObjectRef filteredRef = new Ref.ObjectRef();
            filteredRef.element = placementList;

            // Each word of the query narrows the list to placements with a field matching it
            if (query.length() > 0) {
                // Example: query "ban 12" first keeps placements with any field containing "ban"
                // ignoring case, then keeps only those that also contain "12". Splitting on single
                // spaces turns a double space into an empty word, which every field contains, so
                // that word removes nothing.
                for (String queryComponent : StringsKt.split(query, new String[]{" "}, false, 0)) {
                    Iterable current = (Iterable) filteredRef.element;
                    ArrayList matching = new ArrayList();
                    for (Object element : current) {
                        TestSuitePlacement placement = (TestSuitePlacement) element;
                        // Searched fields are name, id, type and the keys of each ad unit (its name
                        // and id). One match is enough to keep the placement.
                        Iterator fieldValues = SequencesKt.plus(
                                SequencesKt.sequenceOf(new String[]{placement.name, String.valueOf(placement.id), placement.adType.toString()}),
                                SequencesKt.flattenSequenceOfIterable(SequencesKt.map(CollectionsKt.asSequence(placement.adUnits), AdUnitToKeysMapper.INSTANCE))).iterator();
                        while (fieldValues.hasNext()) {
                            String fieldValue = (String) fieldValues.next();
                            // The third argument makes the match case-insensitive.
                            if (StringsKt.contains(fieldValue, queryComponent, true)) {
                                matching.add(element);
                                break;
                            }
                        }
                    }
                    // The next query word filters this narrowed list, so each word must match some
                    // field of a kept placement.
                    filteredRef.element = matching;
                }
            }
            List filtered = (List) filteredRef.element;

            Handler handler = this.handler;
            // Without a handler the filtered list is computed but never delivered.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        SearchTask.notifyCallback(SearchTask.this, filtered);
                    }
                });
            }
        }

        /**
         * Runs on the handler's thread from the posted Runnable and skips delivery when the task
         * has no callback.
         */
        public static final void notifyCallback(SearchTask task, List filtered) {
            Intrinsics.checkNotNullParameter(task, "this$0");
            Intrinsics.checkNotNullParameter(filtered, "$filtered");
            PlacementSearchCallback callback = task.callback;
            if (callback != null) {
                callback.onPlacementsFiltered(filtered);
            }
        }

        /**
         * Returns the shared EMPTY task, so every default pending search is the same object.
         */
        public static final class EmptyHolder {

            @NotNull
            public static SearchTask get() {
                return SearchTask.EMPTY;
            }
        }
    }
}
