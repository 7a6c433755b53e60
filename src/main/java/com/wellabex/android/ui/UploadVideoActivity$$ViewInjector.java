/*
 * Binds the views of the upload-details screen into the fields of an UploadVideoActivity and
 * connects four clickable views to its handler methods. inject looks up each view by resource id
 * in the given source, casts it to the field's type and assigns it. reset clears every field that
 * inject sets, so it belongs after inject, once the views are no longer needed.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.views.gallery3D.GalleryView;

public class UploadVideoActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an exception naming the quoted field when the id is
   * absent from the source, so the layout must hold every id listed here. A cast fails likewise if
   * the view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.ui.UploadVideoActivity target, Object source) {
    View view;
    target.gallery3d = (GalleryView) finder.findRequiredView(source, R.id.gallery3d, "field 'gallery3d'");
    target.tvPrefix = (TextView) finder.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix'");
    target.etTitle = (ContainsEmojiEditText) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etDescription = (ContainsEmojiEditText) finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    // The local view variable is reused for each id that needs both a field and a click handler,
    // so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'videoTopic'");
    target.llTopic = (LinearLayout) view;
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled, so a double tap on this row opens the topic picker once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.videoTopic();
      }
    });
    target.ivLocation = (ImageView) finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.tvAddress = (TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'videoLocation'");
    target.llAddress = (LinearLayout) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.videoLocation();
      }
    });
    target.ivWeblink = (ImageView) finder.findRequiredView(source, R.id.iv_weblink, "field 'ivWeblink'");
    target.tvWeblink = (TextView) finder.findRequiredView(source, R.id.tv_weblink, "field 'tvWeblink'");
    view = finder.findRequiredView(source, R.id.ll_weblink, "field 'llWeblink' and method 'clickWebLink'");
    target.llWeblink = (LinearLayout) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.clickWebLink();
      }
    });
    target.userIsapply = (CheckBox) finder.findRequiredView(source, R.id.user_isapply, "field 'userIsapply'");
    target.tvShare = (TextView) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.wxCircle = (CheckBox) finder.findRequiredView(source, R.id.wx_circle, "field 'wxCircle'");
    target.sinaWeibo = (CheckBox) finder.findRequiredView(source, R.id.sina_weibo, "field 'sinaWeibo'");
    target.qqQzone = (CheckBox) finder.findRequiredView(source, R.id.qq_qzone, "field 'qqQzone'");
    // The confirm button gets the same debouncing, which matters here because its handler
    // broadcasts the upload and finishes the activity.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'uploadVideo'");
    target.btnConfirm = (Button) view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {
        target.uploadVideo();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set by inject stay on the views and still
   * capture the target.
   */
  public static void reset(com.wellabex.android.ui.UploadVideoActivity target) {
    target.gallery3d = null;
    target.tvPrefix = null;
    target.etTitle = null;
    target.etDescription = null;
    target.llTopic = null;
    target.ivLocation = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.ivWeblink = null;
    target.tvWeblink = null;
    target.llWeblink = null;
    target.userIsapply = null;
    target.tvShare = null;
    target.wxCircle = null;
    target.sinaWeibo = null;
    target.qqQzone = null;
    target.btnConfirm = null;
  }
}
