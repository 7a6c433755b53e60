// Stand-in for JieCaoVideoPlayer 3.x (fm.jiecao.jcvideoplayer_lib): the served 4.x/5.x artifacts have a
// different API (no JCBuriedPointStandard, no JCMediaManager.intance()) and 3.x is not served.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The player with a title (the first setUp object) and a cover image shown until it plays. */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView ivThumb;
    public TextView tvTitle;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tvTitle = new TextView(context);
        super.init(context);
        addView(ivThumb, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        ivThumb.setOnClickListener(this);
        setStateAndUi(currentState);
    }

    /** Sets the listener told about the user's actions on every player. */
    public static void setJcBuriedPointStandard(JCBuriedPointStandard listener) {
        JC_BURIED_POINT = listener;
    }

    @Override
    public boolean setUp(String url, Object... objects) {
        boolean set = super.setUp(url, objects);
        tvTitle.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        return set;
    }

    @Override
    public void onClick(View v) {
        if (v == ivThumb) {
            if (currentState == CURRENT_STATE_NORMAL) {
                onEvent(EVENT_START_THUMB);
                prepareVideo();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (ivThumb != null) {
            ivThumb.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                    || state == CURRENT_STATE_ERROR ? VISIBLE : INVISIBLE);
        }
    }
}
