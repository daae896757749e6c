/*
 * Builds the test-suite view of placements from the SDK's placement events and tells the main
 * thread when it is ready. A lazily created single instance registers a listener in its
 * constructor. Each event flagged with all variants is converted into TestSuitePlacement objects
 * whose ad units hold network instances grouped by type. The first such event also snapshots the
 * adapter pool and completes readyFuture, releasing callers queued through runWhenReady; later
 * events post the ready message directly.
 */
package com.fyber.mediation;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.ServiceLocator;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.placements.IPlacementsHandler;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlacementsManager {

    public final AdapterPool adapterPool;
    public final Handler mainHandler;
    public final ScheduledThreadPoolExecutor executor;

    /**
     * Snapshot of the pool's adapters, taken on the first full placements event and empty until
     * then.
     */
    public List<? extends NetworkAdapter> adapters;
    /**
     * Completed by the first full placements event; until then, runWhenReady queues its work on
     * this future.
     */
    public final SettableFuture<Void> readyFuture;
    /**
     * Replaced as a whole on each full placements event rather than edited.
     */
    public List<TestSuitePlacement> placements;

    /**
     * holder and instanceLazy yield one shared instance; the lazy runs PlacementsManagerFactory
     * once, on the first getInstance call.
     */
    public static final InstanceProvider holder = new InstanceProvider();
    public static final Lazy<PlacementsManager> instanceLazy = LazyKt.lazy(PlacementsManagerFactory.INSTANCE);

    public static final class InstanceProvider {
        public final synchronized PlacementsManager resolve() {
            return instanceLazy.getValue();
        }
    }

    /**
     * Synchronized on the class and again on the holder; the lazy itself ensures the manager is
     * constructed only once.
     */
    public final synchronized static PlacementsManager getInstance() {
        return holder.resolve();
    }

    public PlacementsManager() {
        IPlacementsHandler placementsHandler = ServiceLocator.INSTANCE.getPlacementsHandler();
        this.adapterPool = ServiceLocator.INSTANCE.getAdapterPool();
        this.mainHandler = EventBus.eventBusMainThread;
        this.executor = ServiceLocator.INSTANCE.getExecutorService();

        this.adapters = CollectionsKt.emptyList();
        SettableFuture<Void> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.readyFuture = create;
        this.placements = CollectionsKt.emptyList();

        // The listener runs on the executor, so placement conversion happens there, and only the
        // ready message goes to mainHandler.
        placementsHandler.addPlacementsListener(this.executor, event -> onPlacementsChanged(this, event));
    }

    private static final void onPlacementsChanged(PlacementsManager this$0, IPlacementsHandler.PlacementChangeEvent placementChange) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Events without all variants are ignored entirely, so placements, adapters and readiness
        // stay as they were.
        if (placementChange.getAllVariants()) {
            Map<Integer, Placement> placementMap = placementChange.getPlacements();
            ArrayList<TestSuitePlacement> testSuitePlacements = new ArrayList<>();
            for (Placement placement : placementMap.values()) {
                Iterable adUnits = placement.getAdUnits();
                // collectionSizeOrDefault gives the real size for collections and 10 otherwise;
                // the value only presizes the list.
                int adUnitCount = CollectionsKt.collectionSizeOrDefault(adUnits, 10);
                ArrayList<AdUnit> testSuiteAdUnits = new ArrayList<>(adUnitCount);
                for (MediationSettings adUnit : (Iterable<MediationSettings>) adUnits) {
                    String placementName = placement.getName();
                    Iterable networkModels = adUnit.networkModels;
                    int modelCount = CollectionsKt.collectionSizeOrDefault(networkModels, 10);
                    ArrayList<TestSuiteNetworkInstance> instances = new ArrayList<>(modelCount);
                    for (NetworkModel model : (Iterable<NetworkModel>) networkModels) {
                        Logger.debug("trying to get adapter for instance with network name: " + model.getName());
                        AdapterPool adapterPool = this$0.adapterPool;
                        String networkName = model.getName();
                        NetworkAdapter adapter;
                        // Adapter lookup by network name is done while holding the pool's monitor.
                        synchronized (adapterPool) {
                            adapter = adapterPool.getAdapter(networkName, true);
                        }
                        // A network without an adapter is still listed, but with the warning icon
                        // instead of its own icon.
                        int iconResource = adapter != null ? adapter.getIconResource() : R.drawable.fb_ic_warning;
                        String instanceId = model.getInstanceId();
                        String instanceName = model.getName();
                        double pricingValue = model.pricingValue;
                        double floorPrice = model.floorPrice;
                        double estimatedCpm = model.estimatedCpm;
                        // Active models start as IDLE, and inactive ones are shown as
                        // NOT_REQUESTED.
                        AdLoadState status = model.isActive() ? AdLoadState.IDLE : AdLoadState.NOT_REQUESTED;
                        AdNetworkType category;
                        // Ordinals 0 to 3 map to the four categories in order; any other value
                        // throws NoWhenBranchMatchedException, which aborts the whole event.
                        switch (InstanceTypes.ordinal(model.instanceType)) {
                            case 0:
                                category = AdNetworkType.TRADITIONAL;
                                break;
                            case 1:
                                category = AdNetworkType.PROGRAMMATIC;
                                break;
                            case 2:
                                category = AdNetworkType.MARKETPLACE;
                                break;
                            case 3:
                                category = AdNetworkType.NON_TRADITIONAL;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        instances.add(new TestSuiteNetworkInstance(instanceId, instanceName, iconResource, pricingValue,
                                floorPrice, estimatedCpm, status, category));
                    }
                    // Group the instances by their category, keeping their order
                    LinkedHashMap<AdNetworkType, List<TestSuiteNetworkInstance>> instancesByCategory = new LinkedHashMap<>();
                    for (TestSuiteNetworkInstance instance : instances) {
                        AdNetworkType key = instance.instanceType;
                        List<TestSuiteNetworkInstance> group = instancesByCategory.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            instancesByCategory.put(key, group);
                        }
                        group.add(instance);
                    }
                    // Only the traditional, programmatic and non-traditional groups are read
                    // below, and a missing group becomes an empty list.
                    int adUnitId = adUnit.id;
                    String adUnitName = adUnit.name;
                    List<TestSuiteNetworkInstance> traditional = instancesByCategory.get(AdNetworkType.TRADITIONAL);
                    if (traditional == null) {
                        traditional = CollectionsKt.emptyList();
                    }
                    List<TestSuiteNetworkInstance> programmatic = instancesByCategory.get(AdNetworkType.PROGRAMMATIC);
                    if (programmatic == null) {
                        programmatic = CollectionsKt.emptyList();
                    }
                    // The marketplace instance is always listed after the programmatic ones
                    String canonicalName = Network.FYBERMARKETPLACE.getCanonicalName();
                    int turbineIcon = R.drawable.fb_dt_turbine;
                    AdLoadState idle = AdLoadState.IDLE;
                    AdNetworkType marketplace = AdNetworkType.MARKETPLACE;
                    // The appended entry uses the placement name as its instance id and zero
                    // prices, and plus returns a new list. For example, two programmatic instances
                    // give a three-entry list that ends with this entry.
                    List<TestSuiteNetworkInstance> programmaticWithMarketplace = CollectionsKt.plus(programmatic,
                            new TestSuiteNetworkInstance(placementName, canonicalName, turbineIcon, 0.0, 0.0, 0.0, idle, marketplace));
                    List<TestSuiteNetworkInstance> nonTraditional = instancesByCategory.get(AdNetworkType.NON_TRADITIONAL);
                    if (nonTraditional == null) {
                        nonTraditional = CollectionsKt.emptyList();
                    }
                    testSuiteAdUnits.add(new AdUnit(adUnitId, adUnitName, traditional,
                            programmaticWithMarketplace, nonTraditional));
                }
                String name = placement.getName();
                int id = placement.getId();
                Constants.AdType adType = placement.getAdType();
                boolean mrec = placement.isMrec();
                testSuitePlacements.add(new TestSuitePlacement(name, id, adType, testSuiteAdUnits, mrec));
            }
            this$0.placements = testSuitePlacements;
            // On the first full event the future is not yet done, so the adapters are captured and
            // completing the future runs any queued runWhenReady listeners. Later events skip the
            // snapshot and post the ready message at once.
            if (this$0.readyFuture.isDone()) {
                this$0.runWhenReady();
            } else {
                List<NetworkAdapter> all = this$0.adapterPool.getAll();
                Intrinsics.checkNotNullExpressionValue(all, "adapterPool.all");
                this$0.adapters = all;
                this$0.readyFuture.set(null);
            }
        }
    }

    /**
     * Linear scan by exact name that returns the first match. It returns null when the name is
     * null, when no placement has that name, or while placements is still empty.
     */
    public final TestSuitePlacement findPlacement(final String placement) {
        Object find = null;
        if (placement != null) {
            Iterator it = placements.iterator();
            while (it.hasNext()) {
                Object next = it.next();

                if (Intrinsics.areEqual(((TestSuitePlacement)next).name, placement)) {
                    find = next;
                    break;
                }
            }
            return (TestSuitePlacement) find;
        }
        return (TestSuitePlacement) find;
    }

    /**
     * Posts PLACEMENTS_READY to the main handler right away if ready; otherwise it posts once
     * readyFuture completes, with the listener run on the executor.
     */
    public final void runWhenReady() {
        Runnable runnable = () -> {
            Message message = mainHandler.obtainMessage(EventBus.Events.PLACEMENTS_READY);
            Intrinsics.checkNotNullExpressionValue(message, "mainThreadHandler.obtain\u2026.Events.PLACEMENTS_READY)");
            mainHandler.sendMessage(message);
        };

        if (readyFuture.isDone()) {
            runnable.run();
        } else {
            readyFuture.addListener(runnable, executor);
        }
    }
}
