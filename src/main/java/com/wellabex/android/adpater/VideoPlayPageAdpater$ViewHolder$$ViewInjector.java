/*
 * Binds each field of VideoPlayPageAdpater.ViewHolder to the row view with the matching id, and
 * clears those bindings again. inject asks the finder for each id under source and casts the
 * result to the field's type. The last field, dividerForComment, is stored as a plain View with no
 * cast. reset sets the same thirteen fields to null so the holder no longer refers to the row's
 * views. Each field that inject assigns is cleared by reset, so a field added to ViewHolder needs
 * a line in both methods.
 */
package com.wellabex.android.adpater;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class VideoPlayPageAdpater$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoPlayPageAdpater.ViewHolder target, Object source) {
    // findRequiredView treats every one of these views as required, and the quoted text names the
    // field in the error raised when an id is missing from the inflated layout.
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
    target.dividerForComment = finder.findRequiredView(source, R.id.divider_for_comment, "field 'dividerForComment'");
  }

  public static void reset(VideoPlayPageAdpater.ViewHolder target) {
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
  }
}
