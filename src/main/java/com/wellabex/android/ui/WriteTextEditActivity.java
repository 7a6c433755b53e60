/*
 * Edits the texts of a duet template and renders them onto the template video. initData checks the
 * extras and loops the template in the preview. onItemClick edits one item's text in place through
 * an input dialog. createVideo requires text in every item, then runs overlayTexts on a worker
 * thread and returns to the UI thread to open the editor or resume the preview. The processing
 * flag, shared by createVideo, its callback and onResume, blocks a second run and keeps playback
 * paused while the video is being built.
 */
package com.wellabex.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.VideoView;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.adpater.EditWriteTextAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.event.DialogCancelCallback;
import com.wellabex.android.model.ItemWriteText;
import com.wellabex.android.model.VideoInfo;
import com.wellabex.android.util.DialogHelper;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.video.VideoHandler;
import com.wellabex.android.widget.TitleLinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 合拍编辑：预览下载好的合拍模板视频，填写模板里的每一段文字，
 * 然后把文字做成画面按模板参数叠加到视频上，交给编辑页（CreateVideoActivity）继续制作。
 * <p>
 * Intent："videoInfo"（模板视频，videoPath 为本地文件，videoid 为模板视频 id），
 * "WriteTextList"（ItemWriteText 列表）。
 */
public class WriteTextEditActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 合成视频的码率（kbit/s） */
    private static final int OVERLAY_BIT_RATE = 2000;

    private VideoView preview;
    private ListView textList;
    private EditWriteTextAdapter adapter;
    private VideoInfo templateVideo;
    /**
     * The list passed to the adapter; onItemClick changes its items in place and overlayTexts
     * reads them in order.
     */
    private ArrayList<ItemWriteText> items;
    /**
     * True from the start of createVideo until its UI-thread callback runs; it blocks repeated
     * taps on Next and keeps onResume from restarting the preview.
     */
    private boolean processing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_text_edit;
    }

    @Override
    public void initViews() {
        setDoubleImageTitle("合拍", 0, "下一步", new TitleLinearLayout.DraftListener() {
            @Override
            public void onNext() {
                createVideo();
            }
        });
        preview = (VideoView) findViewById(R.id.vv_write_text);
        textList = (ListView) findViewById(R.id.lv_write_text);
        // The preview is 4:3 at full screen width; for example, a 1080 px wide screen gives an 810
        // px high preview.
        preview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(getScreenWidth(), getScreenWidth() * 3 / 4));
    }

    @Override
    public void initData() {
        templateVideo = getIntent().getParcelableExtra("videoInfo");
        items = getIntent().getParcelableArrayListExtra("WriteTextList");
        // Any missing extra or an empty list ends the screen before the adapter exists;
        // createVideo and onResume later check items and templateVideo for null for this case.
        if (templateVideo == null || items == null || items.isEmpty()) {
            ToastUtil.showText("缺少合拍参数");
            finish();
            return;
        }
        adapter = new EditWriteTextAdapter(this, items);
        adapter.resetItems(items);
        textList.setAdapter(adapter);
        preview.setVideoPath(templateVideo.getVideoPath());
        preview.start();
    }

    @Override
    public void initListeners() {
        textList.setOnItemClickListener(this);
        preview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set here because the MediaPlayer is only available once the video is
                // prepared.
                mp.setLooping(true);
            }
        });
    }

    /** 点击一段文字，输入新的内容 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Clears every selection first so that only the tapped row stays marked.
        for (ItemWriteText item : items) {
            item.setSelected(false);
        }
        final ItemWriteText item = items.get(position);
        item.setSelected(true);
        adapter.updateItems(items);
        DialogHelper.showInputDialog("修改文字", item.hasText() ? item.getText() : "", new DialogCancelCallback() {
            @Override
            public void onCancel(Dialog dialog, Object... values) {
                // The dialog's onCancel callback acts as the confirm handler: the first value,
                // trimmed, is the new text, and blank input returns before dismiss, so the dialog
                // stays open.
                String text = values.length > 0 && values[0] != null ? values[0].toString().trim() : "";
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showText("文字不能为空");
                    return;
                }
                item.setText(text);
                item.setModified(true);
                adapter.updateItems(items);
                dialog.dismiss();
            }
        });
    }

    private void createVideo() {
        // Guards against a second background run while one is in progress, and against a screen
        // whose initData bailed out and left items null.
        if (processing || items == null) {
            return;
        }
        // The first item without text stops the whole run with a toast.
        for (ItemWriteText item : items) {
            if (!item.hasText()) {
                ToastUtil.showText("请先填写文字");
                return;
            }
        }
        processing = true;
        preview.pause();
        loadingDialog.setMessage("正在生成合拍视频...");
        loadingDialog.show();
        // The overlay work encodes video, so it runs on a plain thread, and the result is handed
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String output = overlayTexts();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the destroyed check so that the flag is reset in every
                        // case.
                        processing = false;
                        if (destroyed) {
                            return;
                        }
                        loadingDialog.dismiss();
                        // A null path means some step failed; the preview restarts so the user can
                        // try again.
                        if (output == null) {
                            ToastUtil.showText("合拍视频生成失败，请重试");
                            preview.start();
                        } else {
                            openVideoEditor(output);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 依次把每段文字做成画面叠加到视频上，返回最终视频的路径，失败返回 null。
     */
    private String overlayTexts() {
        // Returns null on the first failure of any step, including a temp directory that cannot be
        // created.
        File dir = new File(AppConstants.VIDEO_TEMP_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        VideoHandler videoHandler = new VideoHandler(this);
        String current = templateVideo.getVideoPath();
        // One stamp is shared by all files of a run and the index separates the steps. With two
        // items, the template becomes wt_<id>_<stamp>_0.mp4, then wt_<id>_<stamp>_1.mp4, and that
        // last path is returned.
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < items.size(); i++) {
            ItemWriteText item = items.get(i);
            String picture = new File(dir, "wt_text_" + stamp + "_" + i + ".png").getAbsolutePath();
            if (!saveTextPicture(item, picture)) {
                return null;
            }
            String textVideo = new File(dir, "wt_text_" + stamp + "_" + i + ".mp4").getAbsolutePath();
            // Any non-zero return code from VideoHandler is treated as failure here and in the
            // overlay step below.
            if (videoHandler.createVideoFromPhoto(new String[]{picture}, 1, textVideo) != 0) {
                return null;
            }
            String output = new File(dir, "wt_" + templateVideo.getVideoid() + "_" + stamp + "_" + i + ".mp4").getAbsolutePath();
            // The overlay window runs from offset to offset plus overlayMax; for example, offset
            // 2.5 and overlayMax 3 give 2.5 to 5.5.
            float start = item.getOffset();
            float end = item.getOffset() + item.getOverlayMax();
            if (videoHandler.overlayVideo(new String[]{current, textVideo}, item.getTemplateNo(), OVERLAY_BIT_RATE,
                    start, end, item.getVideoFadeIn(), output) != 0) {
                return null;
            }
            // Each step's output becomes the next step's input, so the texts pile up on one video
            // in list order.
            current = output;
        }
        return current;
    }

    /**
     * 画一段文字：画面大小为模板给的宽高，文字从给定位置开始，按模板的字号和颜色绘制，超宽自动换行。
     */
    private static boolean saveTextPicture(ItemWriteText item, String path) {
        // Template values that are not positive fall back to a 640 x 480 picture, a text size of
        // 32 and the color #222222.
        int width = item.getSizeWidth() > 0 ? item.getSizeWidth() : 640;
        int height = item.getSizeHeight() > 0 ? item.getSizeHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(item.getFontSize() > 0 ? item.getFontSize() : 32);
        int color = Color.parseColor("#222222");
        try {
            if (!TextUtils.isEmpty(item.getFontColor())) {
                color = Color.parseColor(item.getFontColor());
            }
        } catch (IllegalArgumentException e) {
            // 颜色写法不对时用默认颜色
        }
        paint.setColor(color);
        // The start point is clamped inside the bitmap; for example, positionX 700 on a 640-wide
        // picture becomes 639.
        int x = Math.max(0, Math.min(item.getPositionX(), width - 1));
        int y = Math.max(0, Math.min(item.getPositionY(), height - 1));
        // The wrap width is whatever remains to the right of x, at least 1, so the layout never
        // gets a zero or negative width. In the case above it is 1.
        StaticLayout layout = new StaticLayout(item.getText(), paint, Math.max(1, width - x),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // The canvas is translated so the layout draws from its own origin at (x, y), and restored
        // afterwards.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs after the compress result has been computed, so the bitmap is released on
            // success and on failure.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 合拍视频交给编辑页，编辑页沿用模板视频的 id 并按合拍作品上传 */
    private void openVideoEditor(String videoPath) {
        VideoInfo video = new VideoInfo();
        video.setVideoPath(videoPath);
        video.setVideoid(templateVideo.getVideoid());
        video.setIsVR(2);
        // The duration is 0 when the file's metadata cannot be read.
        video.setDuration(readDuration(videoPath));
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(video);
        Intent intent = new Intent(this, CreateVideoActivity.class);
        intent.putParcelableArrayListExtra("selectedVideoList", list);
        startActivity(intent);
    }

    /**
     * Reads the container's duration in milliseconds. A missing value, an unreadable file or a
     * non-numeric string (NumberFormatException is a RuntimeException) all give 0, and the
     * retriever is released in every case.
     */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (preview != null) {
            preview.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is not restarted while a render is running or when initData ended the screen
        // without a template.
        if (preview != null && !processing && templateVideo != null) {
            preview.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class tears the activity down.
        if (preview != null) {
            preview.stopPlayback();
        }
        super.onDestroy();
    }
}
