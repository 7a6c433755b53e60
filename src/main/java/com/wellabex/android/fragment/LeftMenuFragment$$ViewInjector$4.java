/*
 * Click listener on the rl_materialBox row; each debounced click calls toMyLibrary on the fragment
 * it holds.
 */
package com.wellabex.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftMenuFragment$$ViewInjector$4 extends DebouncingOnClickListener {
  final LeftMenuFragment target;

  LeftMenuFragment$$ViewInjector$4(LeftMenuFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.toMyLibrary();
  }
}
