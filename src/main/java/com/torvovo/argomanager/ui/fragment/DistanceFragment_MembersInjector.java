/*
 * Fills DistanceFragment's injected fields from five providers kept since construction. create
 * wraps the constructor; injectMembers rejects a null target and then assigns one get result per
 * field, calling the preference provider twice so both the field on AbstractArgoFragment and the
 * same-named field on DistanceFragment are set. The static inject methods each set one
 * DistanceFragment field from a provider passed in, without touching the superclass field.
 */
package com.torvovo.argomanager.ui.fragment;

import com.torvovo.argomanager.components.DiscoveryManager;
import com.torvovo.argomanager.components.NetworkNodeManager;
import com.torvovo.argomanager.components.PositionObservationManager;
import com.torvovo.argomanager.prefs.AppPreferenceAccessor;
import com.torvovo.argomanager.util.AndroidPermissionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistanceFragment_MembersInjector implements MembersInjector<DistanceFragment> {
  private final Provider<AppPreferenceAccessor> appPreferenceAccessorProvider;

  private final Provider<AndroidPermissionHelper> permissionHelperProvider;

  private final Provider<PositionObservationManager> positionObservationManagerProvider;

  private final Provider<NetworkNodeManager> networkNodeManagerProvider;

  private final Provider<DiscoveryManager> discoveryManagerProvider;

  public DistanceFragment_MembersInjector(
      Provider<AppPreferenceAccessor> appPreferenceAccessorProvider,
      Provider<AndroidPermissionHelper> permissionHelperProvider,
      Provider<PositionObservationManager> positionObservationManagerProvider,
      Provider<NetworkNodeManager> networkNodeManagerProvider,
      Provider<DiscoveryManager> discoveryManagerProvider) {
    // These checks only run when assertions are enabled; otherwise a null provider is stored and
    // fails first at injectMembers.
    assert appPreferenceAccessorProvider != null;
    this.appPreferenceAccessorProvider = appPreferenceAccessorProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
    assert positionObservationManagerProvider != null;
    this.positionObservationManagerProvider = positionObservationManagerProvider;
    assert networkNodeManagerProvider != null;
    this.networkNodeManagerProvider = networkNodeManagerProvider;
    assert discoveryManagerProvider != null;
    this.discoveryManagerProvider = discoveryManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<DistanceFragment> create(
      Provider<AppPreferenceAccessor> appPreferenceAccessorProvider,
      Provider<AndroidPermissionHelper> permissionHelperProvider,
      Provider<PositionObservationManager> positionObservationManagerProvider,
      Provider<NetworkNodeManager> networkNodeManagerProvider,
      Provider<DiscoveryManager> discoveryManagerProvider) {
    return new DistanceFragment_MembersInjector(appPreferenceAccessorProvider,
        permissionHelperProvider, positionObservationManagerProvider, networkNodeManagerProvider,
        discoveryManagerProvider);
  }

  @Override
  public void injectMembers(DistanceFragment instance) {
    // A null target is rejected with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((AbstractArgoFragment) instance).appPreferenceAccessor = appPreferenceAccessorProvider.get();
    // Second get call, for DistanceFragment's own field; whether both calls return the same object
    // depends on the provider.
    instance.appPreferenceAccessor = appPreferenceAccessorProvider.get();
    // The remaining four fields exist only on DistanceFragment and take one get each.
    instance.permissionHelper = permissionHelperProvider.get();
    instance.positionObservationManager = positionObservationManagerProvider.get();
    instance.networkNodeManager = networkNodeManagerProvider.get();
    instance.discoveryManager = discoveryManagerProvider.get();
  }

  /**
   * Sets only DistanceFragment's field; the one on AbstractArgoFragment stays as it was.
   */
  public static void injectAppPreferenceAccessor(DistanceFragment instance,
      Provider<AppPreferenceAccessor> appPreferenceAccessorProvider) {
    instance.appPreferenceAccessor = appPreferenceAccessorProvider.get();
  }

  public static void injectPermissionHelper(DistanceFragment instance,
      Provider<AndroidPermissionHelper> permissionHelperProvider) {
    instance.permissionHelper = permissionHelperProvider.get();
  }

  public static void injectPositionObservationManager(DistanceFragment instance,
      Provider<PositionObservationManager> positionObservationManagerProvider) {
    instance.positionObservationManager = positionObservationManagerProvider.get();
  }

  public static void injectNetworkNodeManager(DistanceFragment instance,
      Provider<NetworkNodeManager> networkNodeManagerProvider) {
    instance.networkNodeManager = networkNodeManagerProvider.get();
  }

  public static void injectDiscoveryManager(DistanceFragment instance,
      Provider<DiscoveryManager> discoveryManagerProvider) {
    instance.discoveryManager = discoveryManagerProvider.get();
  }
}
