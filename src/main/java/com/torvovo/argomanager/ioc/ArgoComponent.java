/*
 * Field initialisers run in order, so networkNodeManager exists before the two managers built from
 * it, and both get that same instance. appPreferenceAccessor waits for the constructor because it
 * needs the Context. inject hands the fragment's members injector suppliers that return these
 * fields, so every injected DistanceFragment works on the same managers and preference accessor.
 */
package com.torvovo.argomanager.ioc;

import android.content.Context;

import com.torvovo.argomanager.components.DiscoveryManager;
import com.torvovo.argomanager.components.NetworkNodeManager;
import com.torvovo.argomanager.components.PositionObservationManager;
import com.torvovo.argomanager.prefs.AppPreferenceAccessor;
import com.torvovo.argomanager.ui.fragment.DistanceFragment;
import com.torvovo.argomanager.ui.fragment.DistanceFragment_MembersInjector;
import com.torvovo.argomanager.util.AndroidPermissionHelper;

/**
 * The app's object graph, written by hand: one instance of each manager.
 */
public class ArgoComponent {
    public final AppPreferenceAccessor appPreferenceAccessor;
    public final AndroidPermissionHelper permissionHelper = new AndroidPermissionHelper();
    /**
     * Moving this below the fields that use it would hand them null.
     */
    public final NetworkNodeManager networkNodeManager = new NetworkNodeManager();
    public final PositionObservationManager positionObservationManager =
            new PositionObservationManager(networkNodeManager);
    public final DiscoveryManager discoveryManager = new DiscoveryManager(networkNodeManager);

    public ArgoComponent(Context context) {
        appPreferenceAccessor = new AppPreferenceAccessor(context);
    }

    public void inject(DistanceFragment fragment) {
        DistanceFragment_MembersInjector.create(() -> appPreferenceAccessor, () -> permissionHelper,
                () -> positionObservationManager, () -> networkNodeManager, () -> discoveryManager)
                .injectMembers(fragment);
    }
}
