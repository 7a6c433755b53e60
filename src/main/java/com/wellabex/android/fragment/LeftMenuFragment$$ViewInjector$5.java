/*
 * Click listener on the me_massage row; each debounced click calls toMyMessages on the fragment it
 * holds.
 */
package com.wellabex.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftMenuFragment$$ViewInjector$5 extends DebouncingOnClickListener {
  final LeftMenuFragment target;

  LeftMenuFragment$$ViewInjector$5(LeftMenuFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.toMyMessages();
  }
}
