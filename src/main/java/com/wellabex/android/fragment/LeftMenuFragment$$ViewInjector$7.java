/*
 * Click listener on the add_my_fv row; each debounced click calls toMyLikes on the fragment it
 * holds.
 */
package com.wellabex.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftMenuFragment$$ViewInjector$7 extends DebouncingOnClickListener {
  final LeftMenuFragment target;

  LeftMenuFragment$$ViewInjector$7(LeftMenuFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.toMyLikes();
  }
}
