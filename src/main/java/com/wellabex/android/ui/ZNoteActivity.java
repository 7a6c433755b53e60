/*
 * Browses the crash records in CRASH_DIR one at a time. initData lists and sorts the files, and
 * index marks the one on screen. showNote renders notes[index] and the page counter, the two
 * paging buttons move index within bounds, and Send shares the text currently on screen.
 */
package com.wellabex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.wellabex.android.AppConstants;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.util.ToastUtil;
import com.wellabex.android.views.DiyColorTextView;
import com.wellabex.android.widget.bar.TitleBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 隐藏的调试页：逐条查看 CrashHandler 写在 {@link AppConstants#CRASH_DIR} 里的崩溃记录
 * （最新的在前），可以把当前这条通过系统分享发送出去。
 */
public class ZNoteActivity extends BaseActivity {

    DiyColorTextView tvNote;
    Button btn_pre;
    TitleBar titleBar;

    /**
     * Sorted in reverse name order; index stays within 0..size-1, or 0 when the list is empty.
     */
    private final List<File> notes = new ArrayList<>();
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.activity_znote;
    }

    @Override
    public void initViews() {
        tvNote = (DiyColorTextView) findViewById(R.id.tv_note);
        btn_pre = (Button) findViewById(R.id.btn_pre);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
    }

    @Override
    public void initData() {
        // listFiles returns null when the directory is missing or unreadable, which leaves the
        // list empty.
        File[] files = new File(AppConstants.CRASH_DIR).listFiles();
        if (files != null) {
            notes.addAll(Arrays.asList(files));
        }
        // 文件名是写入时间，按名称倒序即最新的在前
        Collections.sort(notes, Collections.reverseOrder());
        index = 0;
        showNote();
    }

    @Override
    public void initListeners() {
        // One listener serves both paging buttons and hands off to onClick, which tells them apart
        // by view id.
        View.OnClickListener pager = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZNoteActivity.this.onClick(v);
            }
        };
        btn_pre.setOnClickListener(pager);
        findViewById(R.id.btn_next).setOnClickListener(pager);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }

    /** 上一条 / 下一条 */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                // With 5 records, index moves only within 0..4, so extra taps at either end do
                // nothing.
                if (index > 0) {
                    index--;
                    showNote();
                }
                break;
            case R.id.btn_next:
                if (index < notes.size() - 1) {
                    index++;
                    showNote();
                }
                break;
            default:
                break;
        }
    }

    /** 发送当前这条记录 */
    public void onViewClicked() {
        if (notes.isEmpty()) {
            ToastUtil.showText("没有记录");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, notes.get(index).getName());
        // Sends the text as displayed, which is the file content or, after a read error, the error
        // message.
        intent.putExtra(Intent.EXTRA_TEXT, tvNote.getText().toString());
        startActivity(Intent.createChooser(intent, "发送"));
    }

    private void showNote() {
        if (notes.isEmpty()) {
            titleBar.setTitle("记录");
            tvNote.setText((CharSequence) "没有记录");
            btn_pre.setEnabled(false);
            return;
        }
        titleBar.setTitle("记录 " + (index + 1) + "/" + notes.size());
        tvNote.setText((CharSequence) readText(notes.get(index)));
        // Only the previous button is enabled or disabled; the next button stays enabled, and
        // onClick's bounds check ignores it at the end.
        btn_pre.setEnabled(index > 0);
    }

    private static String readText(File file) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is followed by '\n', so the text always ends with a newline. On an
                // IOException the message is appended after whatever was already read.
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            text.append(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return text.toString();
    }
}
