package com.torvovo.argomanager.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.torvovo.argomanager.ArgoApp;
import com.torvovo.argomanager.ioc.ArgoComponent;
import com.torvovo.argomanager.ui.fragment.DistanceFragment;

/**
 * The launcher activity: shows the distance screen and hands permission answers to the helper.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the screen itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new DistanceFragment()).commit();
        }
    }

    /**
     * Closes the distance screen and opens it again, in two steps so that its onPause comes before
     * its onResume, which then sees the current active network.
     */
    public void showDistanceScreen() {
        // Relies on onCreate having added the screen to android.R.id.content.
        Fragment screen = getFragmentManager().findFragmentById(android.R.id.content);
        // commitNow runs each step at once, so the screen is attached again before this method
        // returns.
        getFragmentManager().beginTransaction().detach(screen).commitNow();
        getFragmentManager().beginTransaction().attach(screen).commitNow();
    }

    public ArgoComponent getComponent() {
        return ((ArgoApp) getApplication()).getComponent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked; every result goes to the one helper, which holds at
        // most one waiting action.
        getComponent().permissionHelper.onRequestPermissionsResult(this, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getComponent().permissionHelper.onActivityResult(this, resultCode);
    }
}
