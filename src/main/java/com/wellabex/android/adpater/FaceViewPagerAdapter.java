/*
 * Pages emoji grids in a ViewPager and inserts the chosen emoji into an EditText. The constructor
 * loads the pages through ExpressionHelper and builds one GridView per page up front. Each grid's
 * FaceAdapter is kept in gridAdapters at the same index, and the pager only adds and removes these
 * prebuilt views. Clicks from any grid are resolved against the adapter of the pager's current
 * item. The delete icon removes a bracketed tag or a single character, and any item with a
 * non-empty tag appends its icon span. Until setEditText is called, clicks change nothing.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.wellabex.android.R;
import com.wellabex.android.model.RankInfo;
import com.wellabex.android.utils.FaceConversionUtil;
import com.wellabex.android.util.ExpressionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情适配器
 */
public class FaceViewPagerAdapter extends PagerAdapter implements
		AdapterView.OnItemClickListener {
	/** 每一页表情显示 */
	private List<View> pageViews;
	/** 所有的表情 */
	private List<List<RankInfo>> emojiPages;
	private Context context;
	/** 当前表情页 */
	private int currentPage;
	/**
	 * The index matches the page index, which lets onItemClick pick the clicked page's adapter
	 * with viewPager.getCurrentItem().
	 */
	List<FaceAdapter> gridAdapters = new ArrayList<FaceAdapter>();
	private ViewPager viewPager; // 表情布局
	/** 表情操作的文本编辑框 */
	private EditText editText;

	public FaceViewPagerAdapter(Context context, ViewPager viewPager) {
		this.context = context;
		this.viewPager = viewPager;
		emojiPages = ExpressionHelper.getInstance().loadPages(context);
		// Must run after emojiPages is loaded, because it builds one page for each list.
		pageViews = createPageViews();
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key is the page view itself, as returned by instantiateItem.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	/**
	 * Re-adds the same cached view each time; nothing is rebuilt. currentPage ends up holding the
	 * last instantiated position, which can be a neighbouring page rather than the visible one.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		currentPage = position;
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	/**
	 * @Description: 生成多个页面的表情布局
	 * @return 表情view集合
	 */
	private List<View> createPageViews() {
		pageViews = new ArrayList<View>();
		for (int i = 0; i < emojiPages.size(); i++) {
			GridView view = new GridView(context);
			FaceAdapter faceAdapter = new FaceAdapter(context, emojiPages.get(i));
			view.setAdapter(faceAdapter);
			gridAdapters.add(faceAdapter);
			view.setOnItemClickListener(this);
			// Seven emoji per row.
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		return pageViews;
	}

	/*
	 * edittext 添加表情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RankInfo rl = (RankInfo)gridAdapters.get(viewPager.getCurrentItem()).getItem(position);
		if (editText != null) {
			// The delete entry is recognised by its drawable id.
			if (rl.getRank() == R.drawable.face_del_icon) {
				int selection = editText.getSelectionStart();
				String text = editText.getText().toString();
				if (selection > 0) {
					// The substring runs from selection - 1 to the end of the text, so it equals
					// "]" only when the cursor is at the end after a "]". For example, with
					// "hi[smile]" and the cursor at 9, start is 2 and delete(2, 9) leaves "hi".
					String text2 = text.substring(selection - 1);
					if ("]".equals(text2)) {
						int start = text.lastIndexOf("[");
						int end = selection;
						if (start >= 0) {
							editText.getText().delete(start, end);
							return;
						}
					}
					// Otherwise one character before the cursor is removed. At position 0, nothing
					// is deleted.
					editText.getText().delete(selection - 1, selection);
				}
			}
			// Also runs after a single-character delete. Any item with a non-empty tag is appended
			// at the end of the text, not at the cursor.
			if (!TextUtils.isEmpty(rl.getTag())) {
				SpannableString spannableString = ExpressionHelper
						.getInstance().createIconSpan(context,
								rl.getRank(), rl.getTag());
				editText.append(spannableString);
			}
		}
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}
}
