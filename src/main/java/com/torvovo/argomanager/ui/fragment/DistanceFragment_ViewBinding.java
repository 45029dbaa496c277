/*
 * Binds DistanceFragment's noNetworkSelected to the R.id.noNetwork view when constructed, and
 * clears it on unbind; unbind also drops the target, so a second call throws.
 */
package com.torvovo.argomanager.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovo.argomanager.R;

public class DistanceFragment_ViewBinding implements Unbinder {
  private DistanceFragment target;

  @UiThread
  public DistanceFragment_ViewBinding(DistanceFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks R.id.noNetwork; the string names the field in
    // that message.
    target.noNetworkSelected = Utils.findRequiredView(source, R.id.noNetwork, "field 'noNetworkSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetworkSelected = null;
  }
}
