/*
 * Click listener on the my_friends row; each debounced click calls toMyFocus on the fragment it
 * holds.
 */
package com.wellabex.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftMenuFragment$$ViewInjector$6 extends DebouncingOnClickListener {
  final LeftMenuFragment target;

  LeftMenuFragment$$ViewInjector$6(LeftMenuFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.toMyFocus();
  }
}
