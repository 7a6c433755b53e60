/*
 * Connects a ZNoteActivity to its layout. The constructor finds the note text view, the title bar
 * and three clickable views in the source view, and stores them on the target's fields. Clicks on
 * the previous and next buttons go to target.onClick(View), and clicks on the send view go to
 * target.onViewClicked(). The clicked views are also kept in private fields so that unbind can
 * detach their listeners. unbind may run only once.
 */
package com.wellabex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.widget.bar.TitleBar;

public class ZNoteActivity_ViewBinding<T extends ZNoteActivity> implements Unbinder {
  protected T target;

  private View btnPreView;

  private View btnNextView;

  private View sendView;

  @UiThread
  public ZNoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", DiyColorTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btn_pre' and method 'onClick'");
    target.btn_pre = Utils.castView(view, R.id.btn_pre, "field 'btn_pre'", Button.class);
    btnPreView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    // btn_next is wired for clicks only, and no target field receives it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after one has already run, fails here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNote = null;
    target.btn_pre = null;
    target.titleBar = null;

    // The listeners capture target, so detaching them keeps the views from holding the activity
    // after unbinding.
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
