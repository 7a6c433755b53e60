/*
 * Shows a titled grid of four videos from a column, with a button that swaps in the next four.
 * bindData stores the list and calls refreshGrid, which asks pickVideos for the current page and
 * builds a new VideoAdapter; each click raises pageIndex and refreshes again. pageIndex is kept
 * across binds and brought back into range by pickVideos.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Video;
import com.wellabex.android.http.model.result.bean.ColumnItemBean;
import com.wellabex.android.ui.adapter.choice.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVideoHolder extends BaseRecyAdapter.ViewHolder<ColumnItemBean> {


    List<Video> videos;
    List<Video> currentVideos;
    int pageIndex = 0;

    @BindView(R.id.item_choice_title)
    TextView itemChoiceTitle;
    @BindView(R.id.item_choice_gridview)
    GridView itemChoiceGridview;
    @BindView(R.id.item_choice_huanyihuan)
    LinearLayout itemChoiceHuanyihuan;

    public ChoiceVideoHolder(View itemView) {
        super(itemView);
        // The grid is 300/375 of the screen width tall, e.g. 864 px on a 1080 px screen.
        itemChoiceGridview.getLayoutParams().height = ScreenUtil.getScreenWidth()*300/375;
    }

    @Override
    public void bindData(int position, ColumnItemBean item) {
        itemChoiceTitle.setText(item.getColumnname());
        videos = item.getVideoList();
        refreshGrid();
    }

    private void refreshGrid() {
        currentVideos = pickVideos();
        // Item size is the grid height less 13dp, halved, e.g. (864 - 39) / 2 = 412 px if 13dp
        // converts to 39 px.
        itemChoiceGridview.setAdapter(new VideoAdapter(itemContext, currentVideos,(ScreenUtil.getScreenWidth()*300/375-ScreenUtil.dpToPx(13.0F))/2));
        // pickVideos returns either no videos or exactly four, so the half height applies only to
        // an empty list.
        if (currentVideos.size() < 4) {
            itemChoiceGridview.getLayoutParams().height = ScreenUtil.getScreenWidth()*300/375/2;
        } else {
            itemChoiceGridview.getLayoutParams().height = ScreenUtil.getScreenWidth()*300/375;
        }
    }

    @OnClick(R.id.item_choice_huanyihuan)
    public void onViewClicked() {
        pageIndex++;
        refreshGrid();
    }

    private List<Video> pickVideos() {
        List<Video> tempList;
        if (videos == null || videos.size() == 0) {
            tempList = new ArrayList<>();
        } else {
            //页码超标了
            if (pageIndex > videos.size() / 4)
                pageIndex = 0;
            tempList = new ArrayList<>();
            // Always takes four entries and wraps indices past the end with modulo, so fewer than
            // four videos repeat; with 10 videos page 2 takes indices 8, 9, 0 and 1, and page 3 is
            // reset to page 0 first.
            for (int i = 0; i < 4; i++) {
                int index = (pageIndex * 4 + i);
                if (index >= videos.size()) {
                    //如果超过了总数，就从头取。
                    index = index % videos.size();
                }
                tempList.add(videos.get(index));
            }
        }
        return tempList;
    }


}
