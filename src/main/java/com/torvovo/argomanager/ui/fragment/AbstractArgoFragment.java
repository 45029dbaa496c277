/*
 * Subclasses pass their FragmentType up and implement injectFrom, which onCreate calls with the
 * component from ArgoApp, so injected fields are set before onCreateView and the later steps.
 * getMainActivity casts the host and throws ClassCastException under any other activity.
 */
package com.torvovo.argomanager.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.torvovo.argomanager.ArgoApp;
import com.torvovo.argomanager.ioc.ArgoComponent;
import com.torvovo.argomanager.prefs.AppPreferenceAccessor;
import com.torvovo.argomanager.ui.MainActivity;

/**
 * Base of the app's screens: injects the fragment from the app's component as it is created.
 */
public abstract class AbstractArgoFragment extends Fragment {
    AppPreferenceAccessor appPreferenceAccessor;
    private final FragmentType fragmentType;

    protected AbstractArgoFragment(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an attached activity whose Application is ArgoApp.
        injectFrom(((ArgoApp) getActivity().getApplication()).getComponent());
    }

    protected abstract void injectFrom(ArgoComponent injector);

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
