/*
 * Fills a script list row from a Script: its name, a rounded image loaded by URL, overlays chosen
 * by the isDown code, and a selection mark. The views arrive through the base constructor, and the
 * base class reports taps.
 */
package com.wellabex.android.adpater.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.event.ItemClickListener;
import com.wellabex.android.model.Script;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 剧本列表
 */
public class ScriptViewHolder extends BaseRecyclerViewHolder<Script> {

    @InjectView(R.id.iv_script)
    ImageView ivScript;
    @InjectView(R.id.iv_shade_for_script)
    ImageView ivShadeForScript;
    @InjectView(R.id.iv_choiced)
    ImageView ivChoiced;
    @InjectView(R.id.loading_ball)
    ImageView loadingBall;
    @InjectView(R.id.test_info)
    ImageView testInfo;
    @InjectView(R.id.tv_script)
    TextView tvScript;

    /**
     * The options are fetched once per holder and reused on every bind.
     */
    private DisplayImageOptions displayOptions = ImageOptions.getInstance().roundedDrawableOptions();

    public ScriptViewHolder(Context context, ViewGroup itemView, ItemClickListener listener) {
        super(context, itemView, R.layout.script_choice_list_item, listener);

    }

    @Override
    public void bindData(Script data, int position) {

        tvScript.setText(data.getScriptName());

        ImageLoader.getInstance().displayImage(data.getJpgURL(), ivScript, displayOptions);

        // Code "1" hides the shade and info views, "0" shows both, and "2" or "3" shows the shade
        // with the spinning ball. Any other value leaves these three views as an earlier bind of
        // this recycled holder set them.
        if ("1".equals(data.getIsDown())) {
            ivShadeForScript.setVisibility(View.INVISIBLE);
            testInfo.setVisibility(View.INVISIBLE);
            loadingBall.setVisibility(View.GONE);
        } else if ("0".equals(data.getIsDown())) {
            ivShadeForScript.setVisibility(View.VISIBLE);
            testInfo.setVisibility(View.VISIBLE);
            loadingBall.setVisibility(View.GONE);

        } else if ("2".equals(data.getIsDown()) || "3".equals(data.getIsDown())) {
            ivShadeForScript.setVisibility(View.VISIBLE);
            testInfo.setVisibility(View.GONE);
            loadingBall.setVisibility(View.VISIBLE);
            // A new animation starts only when none is attached or the attached one has not
            // started, so rebinding a row whose ball is already spinning does not restart it.
            if (loadingBall.getAnimation() != null) {
                if (!loadingBall.getAnimation().hasStarted()) {
                    Animation myLoadingAnima = AnimationUtils.loadAnimation(mContext, R.anim.loading_ball_anim);
                    loadingBall.startAnimation(myLoadingAnima);
                }
            } else {
                Animation myLoadingAnima = AnimationUtils.loadAnimation(mContext, R.anim.loading_ball_anim);
                loadingBall.startAnimation(myLoadingAnima);
            }
        }

        // Visibility is set in both branches because holders are reused across rows.
        if (data.isChoiced()) {
            ivChoiced.setVisibility(View.VISIBLE);
        } else {
            ivChoiced.setVisibility(View.GONE);
        }
    }
}
