/*
 * Click listener on the rl_draft row; each debounced click calls toMyDraft on the fragment it
 * holds.
 */
package com.wellabex.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LeftMenuFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final LeftMenuFragment target;

  LeftMenuFragment$$ViewInjector$3(LeftMenuFragment target)
  {
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.toMyDraft();
  }
}
