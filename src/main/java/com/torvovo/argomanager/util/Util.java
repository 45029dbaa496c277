package com.torvovo.argomanager.util;

import android.view.View;

import com.torvovo.argomanager.R;
import com.torvovo.argomanager.ui.MainActivity;

import rx.functions.Action0;

public class Util {

    /**
     * Sets the no-network panel's Discover button: once the services and permissions are there, the
     * nodes in range are discovered and the screen is opened again to show the active network.
     */
    public static void configureNoNetworkScreen(View view, final AndroidPermissionHelper permissionHelper,
                                                final MainActivity mainActivity) {
        view.findViewById(R.id.discoverButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionHelper.mkSureServicesEnabledAndPermissionsGranted(mainActivity, new Action0() {
                    @Override
                    public void call() {
                        // Runs only once permissions and Bluetooth are in place. Discovery sets
                        // the active network if there was none, and reopening lets the screen show
                        // it.
                        mainActivity.getComponent().discoveryManager.discoverNodes();
                        mainActivity.showDistanceScreen();
                    }
                });
            }
        });
    }
}
