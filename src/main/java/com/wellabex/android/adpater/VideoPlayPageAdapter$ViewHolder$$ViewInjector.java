/*
 * Fills and clears the view fields of VideoPlayPageAdapter.ViewHolder for ButterKnife. inject
 * looks up each field's view by resource id in the source and casts it to the field's type. reset
 * sets the same fields back to null, so the holder releases its views.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class VideoPlayPageAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the given field description when the id is
   * absent from the source. The row layout must therefore contain all fourteen ids.
   */
  public static void inject(ButterKnife.Finder finder, final VideoPlayPageAdapter.ViewHolder target, Object source) {
    target.listitem = (RelativeLayout) finder.findRequiredView(source, R.id.listitem, "field 'listitem'");
    target.ivCommentTop = (ImageView) finder.findRequiredView(source, R.id.iv_commentTop, "field 'ivCommentTop'");
    target.tvCommentHeadText = (TextView) finder.findRequiredView(source, R.id.tv_comment_head_text, "field 'tvCommentHeadText'");
    target.rlCommentTop = (RelativeLayout) finder.findRequiredView(source, R.id.rl_comment_top, "field 'rlCommentTop'");
    target.ivCommentsItemHeadicon = (ImageView) finder.findRequiredView(source, R.id.iv_comments_item_headicon, "field 'ivCommentsItemHeadicon'");
    target.ivMingshiMark = (ImageView) finder.findRequiredView(source, R.id.iv_mingshi_mark, "field 'ivMingshiMark'");
    target.ivCommentsItemName = (TextView) finder.findRequiredView(source, R.id.iv_comments_item_name, "field 'ivCommentsItemName'");
    target.ivCommentsItemSex = (ImageView) finder.findRequiredView(source, R.id.iv_comments_item_sex, "field 'ivCommentsItemSex'");
    target.ivCommentsItemTime = (TextView) finder.findRequiredView(source, R.id.iv_comments_item_time, "field 'ivCommentsItemTime'");
    target.ivVoiceContent = (ImageView) finder.findRequiredView(source, R.id.iv_voice_content, "field 'ivVoiceContent'");
    target.tvCommentsItemContent = (TextView) finder.findRequiredView(source, R.id.tv_comments_item_content, "field 'tvCommentsItemContent'");
    target.llForDivider = (LinearLayout) finder.findRequiredView(source, R.id.ll_for_divider, "field 'llForDivider'");
    // These two fields are typed as plain View, so their lookups need no cast.
    target.dividerForComment = finder.findRequiredView(source, R.id.divider_for_comment, "field 'dividerForComment'");
    target.iv_vip_mark = finder.findRequiredView(source, R.id.iv_vip_mark, "field 'iv_vip_mark'");
  }

  /**
   * Clears every field that inject assigns, in the same order. A field added to inject needs a
   * matching line here.
   */
  public static void reset(VideoPlayPageAdapter.ViewHolder target) {
    target.listitem = null;
    target.ivCommentTop = null;
    target.tvCommentHeadText = null;
    target.rlCommentTop = null;
    target.ivCommentsItemHeadicon = null;
    target.ivMingshiMark = null;
    target.ivCommentsItemName = null;
    target.ivCommentsItemSex = null;
    target.ivCommentsItemTime = null;
    target.ivVoiceContent = null;
    target.tvCommentsItemContent = null;
    target.llForDivider = null;
    target.dividerForComment = null;
    target.iv_vip_mark = null;
  }
}
