/*
 * Connects MapFragment's directionBtn to the ImageView with id direction and clears it on unbind.
 * unbind works only once: a second call finds target null and throws IllegalStateException.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmera.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.directionBtn = Utils.findRequiredViewAsType(source, R.id.direction, "field 'directionBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.directionBtn = null;
  }
}
