/*
 * Shows a titled row of artists as swipeable pages, each a four-column grid of at most eight
 * users. bindData takes the column's title and user list, then buildPages splits the list into
 * chunks, gives each chunk its own GridView and ArtistAdapter, hands the grids to a
 * ViewPagerAdapter and wires the PageControl with one dot per page. The pager's height is reset
 * from the user count on every bind.
 */
package com.wellabex.android.ui.adapter.choice.holder;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellabex.android.util.ScreenUtil;
import com.wellabex.android.R;
import com.wellabex.android.base.BaseRecyAdapter;
import com.wellabex.android.bean.Users;
import com.wellabex.android.http.model.result.bean.ColumnItemBean;
import com.wellabex.android.ui.adapter.ViewPagerAdapter;
import com.wellabex.android.ui.adapter.choice.ArtistAdapter;
import com.wellabex.android.widget.pagecontrol.PageControl;

import java.util.ArrayList;
import java.util.List;

public class ChoiceArtistHolder extends BaseRecyAdapter.ViewHolder<ColumnItemBean> {


    @BindView(R.id.item_choice_title)
    TextView itemChoiceTitle;
    @BindView(R.id.item_choice_viewpager)
    ViewPager itemChoiceViewpager;
    @BindView(R.id.page_control)
    PageControl pageControl;


    private List<Users> usersList;
    /**
     * Replaced on each bind, so it holds only the pages of the current item.
     */
    private List<GridView> gridViews = new ArrayList<>();
    /**
     * Row height in dp: the pager is 100dp tall for up to four users and 200dp beyond that, and
     * the same value in pixels is passed to each ArtistAdapter.
     */
    private int baseHeight = 100;

    public ChoiceArtistHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position, ColumnItemBean item) {
        itemChoiceTitle.setText(item.getColumnname());
        usersList = item.getUsersList();
        buildPages();
    }

    private void buildPages() {
        gridViews = new ArrayList<>();
        List<Users> tempList = new ArrayList<>();
        for (Users users : usersList) {
            tempList.add(users);
            // Closes a page at every eighth user, e.g. 19 users give pages of 8, 8 and 3, so three
            // grids and three dots; an empty list gives no pages.
            if (tempList.size() == 8) {
                gridViews.add(createGridView(tempList));
                tempList = new ArrayList<>();
            }
        }
        //最后剩下的。
        if (tempList.size() > 0) {
            gridViews.add(createGridView(tempList));
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(gridViews);
        itemChoiceViewpager.setAdapter(pagerAdapter);
        pageControl.setDotSize(ScreenUtil.dpToPx(6.0F));
        pageControl.setDotColors(Color.parseColor("#44000000"), itemContext.getResources().getColor(R.color.colorMain));
        pageControl.bindViewPager(itemChoiceViewpager, gridViews.size());

        // Uses the total list size, not the size of any page, so 5 users and 19 users both get
        // 200dp.
        itemChoiceViewpager.getLayoutParams().height
                = ScreenUtil.dpToPx(usersList.size() > 4 ? (float) (baseHeight * 2) : baseHeight);

    }

    private GridView createGridView(List<Users> tempList) {
        GridView gridView = new GridView(itemContext);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(4);
        int padding = ScreenUtil.dpToPx(12.0F);
        gridView.setPadding(padding, 0, padding, 0);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setAdapter(new ArtistAdapter(itemContext, tempList, ScreenUtil.dpToPx(baseHeight)));
        return gridView;
    }


}
