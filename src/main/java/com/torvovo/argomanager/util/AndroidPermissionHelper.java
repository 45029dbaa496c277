/*
 * Only one action waits at a time, and a new call replaces it. proceed checks permissions before
 * Bluetooth and returns after each request it makes. The activity's result callbacks call it again
 * on success, so the steps repeat until both hold and the action runs once, or until a refusal
 * drops it. A result arriving with no pending action does nothing.
 */
package com.torvovo.argomanager.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torvovo.argomanager.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Runs an action once Bluetooth is on and the BLE permissions of the manifest are granted,
 * asking the user for whatever is missing first.
 */
public class AndroidPermissionHelper {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_ENABLE_BLUETOOTH = 2;

    /**
     * Android 12 (API S) and later also need the scan and connect permissions, while older
     * versions ask for fine location only.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

    /** The action waiting for the user's answer; dropped on a refusal. */
    private Action0 pendingAction;

    public void mkSureServicesEnabledAndPermissionsGranted(MainActivity activity, Action0 action) {
        pendingAction = action;
        proceed(activity);
    }

    /** Empty results mean that the request was interrupted, which counts as a refusal. */
    public void onRequestPermissionsResult(MainActivity activity, int[] grantResults) {
        // Starts true only for a non-empty array and stays true only while every entry is granted;
        // for example, {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            proceed(activity);
        } else {
            pendingAction = null;
        }
    }

    public void onActivityResult(MainActivity activity, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            proceed(activity);
        } else {
            pendingAction = null;
        }
    }

    private void proceed(MainActivity activity) {
        if (pendingAction == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only permissions still missing are requested.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (!bluetoothManager.getAdapter().isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            return;
        }
        // Cleared before the call, so a new request made from inside the action is kept, and a
        // stray result during it finds nothing pending.
        Action0 action = pendingAction;
        pendingAction = null;
        action.call();
    }
}
