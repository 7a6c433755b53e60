/*
 * An activity shown as a dialog for posting a comment or reply on a video. launch starts it for a
 * result only when the user is logged in, and otherwise sends the user to login. initData reads
 * the ids from the extras, and initView sets the hint and builds the emoji panel. That panel
 * splits EmojiUtil's keys into GridView pages whose last cell deletes. send encodes the text and
 * posts it, then on success sets a result code telling a new comment from a reply and finishes
 * with a fade.
 */
package com.wellabex.android.pop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.utils.EmojiEncoder;
import com.wellabex.android.util.KeyboardHelper;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.http.ApiClient;
import com.wellabex.android.http.HttpCallback;
import com.wellabex.android.http.model.request.CommentAddRequest;
import com.wellabex.android.http.model.result.BaseNetModel;
import com.wellabex.android.manage.UserManager;
import com.wellabex.android.ui.LoginActivity;
import com.wellabex.android.views.ContainsEmojiEditText;
import com.wellabex.android.widget.face.EmojiUtil;
import com.wellabex.android.widget.face.EmotionGridAdapter;
import com.wellabex.android.widget.face.EmotionKeyboard;
import com.wellabex.android.widget.face.EmotionPagerAdapter;
import com.wellabex.android.widget.pagecontrol.PageControl;

import java.util.ArrayList;
import java.util.List;

import com.wellabex.android.http.framework.HttpException;
import com.wellabex.android.http.framework.ResponseParams;

/**
 * 评论弹窗
 */
public class CommentDialog extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * launch passes this value to startActivityForResult; it is public and not final, so any
     * change also changes what callers receive.
     */
    public static int requestCode = 110;

    public static void launch(final BaseActivity context, Bundle b) {

        // When logged out, only the login screen opens and the comment screen never starts, so the
        // caller must launch again after login.
        if (!UserManager.isLogin()) {
            context.openActivity(LoginActivity.class);
        } else {
            Intent intent = new Intent(context, CommentDialog.class);
            intent.putExtras(b);
            context.startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * After send, content holds the emoji-encoded text, not what the user typed.
     */
    private String userId, videoId, commentId, replyId,content;
    @BindView(R.id.tv_len)
    TextView tv_len;
    @BindView(R.id.face_edit_text)
    ContainsEmojiEditText faceEditText;

    @BindView(R.id.comment_dialog_view)
    View commentDialogView;
    @BindView(R.id.face_ll_content)
    View faceLlContent;
    @BindView(R.id.face_vp)
    ViewPager faceVp;
    @BindView(R.id.face_control)
    PageControl faceControl;
    @BindView(R.id.face_switch)
    ImageView faceSwitch;
    @BindView(R.id.face_tv_send)
    TextView faceTvSend;
    private final boolean emojiPanelVisible = false;

    private EmotionKeyboard emotionKeyboard;
    /**
     * With 4 rows and 8 columns a page has 32 cells: 31 emoji plus one delete cell.
     */
    private final int emojiRows = 4;
    private final int emojiColumns = 8;
    private final int emojiSizeDp = 28;
    private final int gridPaddingVertical = 0;
    private final int gridPaddingHorizontal = 0;
    private float density;
    /**
     * This starts as a dp count and setupFacePanel converts it to pixels in place. At density 3 it
     * becomes 75, so setupFacePanel must run only once.
     */
    private int bottomPaddingDp = 25;
    /**
     * This is set in setupFacePanel before any grid is built, because buildFaceGrid reads it.
     */
    private int screenWidthPx;

    @Override
    protected Object getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initData(Bundle bundle) {
        userId = UserManager.getUserInfo().getUserid();
        // Missing extras default to an empty string. An empty commentId later selects RESULT_OK
        // rather than 100.
        videoId = (String) getExtra("videoid", "");
        commentId = (String) getExtra("commentid", "");
        replyId = (String) getExtra("replyid", "");
    }

    @Override
    protected void initView() {
        setStatusBarColor(Color.BLACK, false);
        // The concatenation turns any extra type into text; the default hint means "please enter a
        // comment".
        faceEditText.setHint("" + getExtra("hint", "请输入评论"));
        setupFacePanel();
    }


    @Override
    protected void initListener() {
        // The keyboard request is posted 100 ms after the listener setup instead of being made at
        // once.
        faceEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showKeyboard(CommentDialog.this,faceEditText);
            }
        }, 100);
        faceEditText.setTextLenListenner(new ContainsEmojiEditText.TextLengthListener() {
            @Override
            public void onTextLengthChanged(int len) {
                // The counter shows the length against a fixed 300, for example "12/300".
                tv_len.setText(len + "/300");
            }
        });
    }

    @OnClick(R.id.face_tv_send)
    public void send() {
        content = faceEditText.getText().toString();
        // Empty input shows a toast and returns before any request is built.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showText("输入不能为空");
            return;
        }
        // The emoji are encoded before the request, so the server receives the encoded form.
        content= EmojiEncoder.with(this).encode(content);
        CommentAddRequest request = new CommentAddRequest();
        request.setUserId(userId);
        request.setVideoId(videoId);
        request.setCommentId(commentId);
        request.setReplyId(replyId);
        request.setContent(content);
        showLoading(false);
        ApiClient.post("/comment/v2/post")
                .setParams(request)
                .setModelClass(BaseNetModel.class)
                .setCallback(new HttpCallback() {
                    @Override
                    protected void onSuccess(ResponseParams result) {
                        BaseNetModel model = (BaseNetModel) result.parserObject();
                        model.show();
                        // RESULT_OK marks a new comment (empty commentId) and 100 marks a reply,
                        // so the caller can tell them apart.
                        setResult(TextUtils.isEmpty(commentId) ? RESULT_OK : 100);
                        finish();
                    }

                    @Override
                    protected void onFail(HttpException e) {
                        // On failure the error is shown and the activity stays open, keeping the
                        // typed text.
                        e.show();

                    }

                    @Override
                    protected boolean isShowLoading() {
                        return showLoading;
                    }

                    @Override
                    protected void onFinish() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void finish() {
        // The fade is applied here, so every exit path uses the same animation as launch.
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @OnClick(R.id.close_layout)
    public void onViewClicked() {
        finish();
    }

    /**
     * 初始化表情面板内容
     */
    private void setupFacePanel() {
        density = getResources().getDisplayMetrics().density;
        // The compound assignment multiplies by the float density and truncates back to int; 25 at
        // density 2.75 gives 68.
        bottomPaddingDp *= density; // 转换dp值
        emotionKeyboard = EmotionKeyboard.with(this)
                .bindToContent(faceLlContent)
                .bindToBaseView(commentDialogView)
                .bindToEditText(faceEditText)
                .bindToEmotionButton(faceSwitch)
                .build();

        screenWidthPx = emotionKeyboard.getContentWidth();

        // emoji图标数量
        int itemCount = emojiRows * emojiColumns - 1; // 一般都是最后一个为删除按钮，所以这里要-1
        List<String> data = new ArrayList<>();
        List<GridView> pageViews = new ArrayList<>();

        // Emoji follow the iteration order of emojiMap's key set.
        for (String imagesKey : EmojiUtil.emojiMap.keySet()) {
            data.add(imagesKey);

            // 判断data够一页就添加当前页的View到集合中
            if (data.size() == itemCount) {
                pageViews.add(buildFaceGrid(data));
                data = new ArrayList<>();
            }
        }
        // 添加最后一页数据。当然最后一页数据为空时，那就不需要添加了
        if (data.size() > 0) {
            pageViews.add(buildFaceGrid(data));
        }

        // emoji面板
        faceVp.setAdapter(new EmotionPagerAdapter(pageViews));

        // 分页控制条
        faceControl.setDotColors(Color.GRAY, getResources().getColor(R.color.colorMain));
        // The dot count is the number of pages, so each page gets one dot.
        faceControl.setDotSize((int) (8 * density)) // 转换dp值
                .bindViewPager(faceVp, pageViews.size());
    }

    private GridView buildFaceGrid(List<String> data) {
        int paddingVertical = (int) (gridPaddingVertical * density); // 转换dp值
        int paddingHorizontal = (int) (gridPaddingHorizontal * density); // 转换dp值
        int emojiSize = (int) (emojiSizeDp * density); // 转换dp值

        // With a 1080 px content width and density 3, (1080 - 0 - 75) / 4 = 251 px per column.
        int columnWidth = (screenWidthPx - paddingVertical * 2 - bottomPaddingDp) / emojiRows;
        GridView gv = new GridView(this);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(emojiColumns);
        // The extra bottom padding leaves space below the grid for the page dots.
        gv.setPadding(paddingHorizontal,paddingVertical,
                paddingHorizontal, paddingVertical + bottomPaddingDp);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setAdapter(new EmotionGridAdapter(this, data, emojiSize,
                columnWidth));
        // Every page shares this activity as listener, and onItemClick finds the page through the
        // parent's adapter.
        gv.setOnItemClickListener(this);

        return gv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmotionGridAdapter emotionGridAdapter = (EmotionGridAdapter) parent.getAdapter();
        // The adapter's last position is taken as the delete cell reserved by itemCount - 1.
        if (position == emotionGridAdapter.getCount() - 1) {
            // 如果点击了最后一个回退按钮,则调用删除键事件
            faceEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        } else {
            // 如果点击了表情，则添加到输入框中
            String emotionName = emotionGridAdapter.getItem(position);
            // The emoji span is scaled to 1.3 times the text size.
            SpannableStringBuilder spannableStringBuilder = EmojiUtil.getEmoji(
                    CommentDialog.this, emotionName, faceEditText.getTextSize() * 1.3f);
            // The span is appended at the end of the text, not at the cursor.
            faceEditText.append(spannableStringBuilder);
        }
    }
}
