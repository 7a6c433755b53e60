/*
 * Fills a CommentDialog's view fields from the inflated source and wires two views to its methods,
 * then undoes all of it in unbind. Every lookup is required, so a missing id or a view of the
 * wrong type throws, with the field named in the message. The binding keeps its own references to
 * the two click views so unbind can clear their listeners after nulling the target's fields.
 * unbind can run once; a second call throws.
 */
package com.wellabex.android.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellabex.android.R;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.pagecontrol.PageControl;

/**
 * Binds the views of a CommentDialog; the send button goes to send(), the area outside the panel
 * to onViewClicked().
 */
public class CommentDialog_ViewBinding<T extends CommentDialog> implements Unbinder {
  protected T target;

  private View sendView;

  private View closeView;

  @UiThread
  public CommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for the views that need a listener as well as, or instead of, a field.
    View view;
    target.tv_len = Utils.findRequiredViewAsType(source, R.id.tv_len, "field 'tv_len'", TextView.class);
    target.faceEditText = Utils.findRequiredViewAsType(source, R.id.face_edit_text, "field 'faceEditText'", ContainsEmojiEditText.class);
    target.commentDialogView = Utils.findRequiredView(source, R.id.comment_dialog_view, "field 'commentDialogView'");
    target.faceLlContent = Utils.findRequiredView(source, R.id.face_ll_content, "field 'faceLlContent'");
    target.faceVp = Utils.findRequiredViewAsType(source, R.id.face_vp, "field 'faceVp'", ViewPager.class);
    target.faceControl = Utils.findRequiredViewAsType(source, R.id.face_control, "field 'faceControl'", PageControl.class);
    target.faceSwitch = Utils.findRequiredViewAsType(source, R.id.face_switch, "field 'faceSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.face_tv_send, "field 'faceTvSend' and method 'send'");
    // The view is found once and then cast for the field, so the field and the click source are
    // the same object.
    target.faceTvSend = Utils.castView(view, R.id.face_tv_send, "field 'faceTvSend'", TextView.class);
    sendView = view;
    // Butter Knife's debouncing listener drops repeat clicks that come in quick succession, so a
    // fast double tap does not reach send() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // close_layout has no field on the target; only the binding holds it, in closeView.
    view = Utils.findRequiredView(source, R.id.close_layout, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_len = null;
    target.faceEditText = null;
    target.commentDialogView = null;
    target.faceLlContent = null;
    target.faceVp = null;
    target.faceControl = null;
    target.faceSwitch = null;
    target.faceTvSend = null;

    // Clearing the listeners drops the anonymous classes, which hold the dialog through target.
    sendView.setOnClickListener(null);
    sendView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
