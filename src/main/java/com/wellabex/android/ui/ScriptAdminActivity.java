/*
 * Shows the scripts returned by findScripts("1") in a swipe list whose single swipe action deletes
 * a script. initData relies on initViews having already set the store and the empty view. A delete
 * removes each lens image file and updates each lens row, removes the script's lens data, reloads
 * the list into the adapter and broadcasts script_admin_delete.
 */
package com.wellabex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.wellabex.android.R;
import com.wellabex.android.adpater.BaseListAdapter;
import com.wellabex.android.base.BaseActivity;
import com.wellabex.android.db.greendao.cache.ScriptStore;
import com.wellabex.android.db.greendao.contract.ScriptManager;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.model.Script;
import com.wellabex.android.util.DensityUtil;
import com.wellabex.android.util.FileUtils;
import com.wellabex.android.util.Logger;
import com.wellabex.android.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 后台管理的剧本展示页面
 */
public class ScriptAdminActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener {
	@InjectView(R.id.script_content_data)
	SwipeMenuListView dataList;

	@InjectView(R.id.script_no_downloaded_tips) TextView script_no_downloaded_tips;

	private ArrayList<Script> scripts;

	private ScriptManager scriptDao;

	private AdminAdpater adapter;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_script_admin;
	}

	@Override
	public void initViews() {
		setLiftImageTitle("剧本管理");
		// The tips start hidden; once set as the empty view, the list shows them whenever the
		// adapter holds no scripts.
		script_no_downloaded_tips.setVisibility(View.GONE);
		dataList.setEmptyView(script_no_downloaded_tips);
		scriptDao= ScriptStore.getInstance(this);
	}

	@Override
	public void initData() {
		 // The same query with "1" reloads the list after each delete.
		 scripts=scriptDao.findScripts("1");
		dataList.setVisibility(View.VISIBLE);
		adapter=new AdminAdpater(this, scripts);
		dataList.setAdapter(adapter);
		// Every row gets the same one-item menu, so the clicked item's index is always 0 in
		// onMenuItemClick.
		SwipeMenuCreator creator=new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#40FFFFFF")));
				// set item width
				deleteItem.setWidth(DensityUtil.dpToPx(ScriptAdminActivity.this, 90.0F));
				// set a icon
				deleteItem.setIcon(R.color.btn_script_delete_selector);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		dataList.setMenuCreator(creator);
		dataList.setOnMenuItemClickListener(this);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onMenuItemClick(int position,
								 SwipeMenu menu, int index) {
		switch (index){
			// delete
			case 0:
				// The toast is posted before any file or row is removed.
				ToastUtil.postText("删除成功");
				String id=scripts.get(position).getId();
				Logger.logInfo("你要删除的剧本的id",id);

				// Each map describes one lens of the script: its lensURL is the file path deleted
				// and its id is the lens key passed to updateScript.
				List list=scriptDao.findScriptMaps(id);
				for(int i=0;i<list.size();i++){
					Logger.logInfo("该剧本对应的所有的镜头的存储物理地址",(String)((Map)list.get(i)).get("lensURL"));
					FileUtils.deleteImageFile((String)((Map)list.get(i)).get("lensURL"));
					Logger.logInfo("删除的剧本的镜头的编号",(String)((Map)list.get(i)).get("id"));
					scriptDao.updateScript(id,(String)((Map)list.get(i)).get("id"));
					Logger.logInfo("删除的数据的数据库信息",id+"--  --"+(String)((Map)list.get(i)).get("id"));
				}
				Logger.logInfo("镜头对应的len表的数据已经删除完毕","success");
				// Runs only after every lens file and lens row has been handled by the loop.
				scriptDao.deleteScriptLenses(id);
				Logger.logInfo("镜头对应的script表的数据已经删除完毕","success");
				// Re-querying replaces the field that positions index into, so later clicks and
				// getItemView stay in step with the adapter's data.
				scripts=scriptDao.findScripts("1");
				adapter.replaceItems(scripts);
				sendBroadcast(new Intent("script_admin_delete"));
				break;
		}
	}

	class AdminAdpater extends BaseListAdapter<Script> {
		public AdminAdpater(Context context, List<Script> datas) {
			super(context, datas);
		}
		@Override
		public View getItemView(int position, View convertView,
										ViewGroup parent) {
			ScriptHolder holder;
			// Rows are recycled: a row is inflated and bound only when convertView is null;
			// otherwise the holder kept in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(
								R.layout.script_admin_list_item,
								parent,false);
				holder = new ScriptHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ScriptHolder) convertView.getTag();
			}
			// Reads the activity's scripts field rather than the adapter's own list, so both must
			// hold the same items; onMenuItemClick keeps them aligned by replacing both.
			holder.admintitle.setText(scripts.get(position).getScriptName());
			holder.admincontent.setText(scripts.get(position).getScriptContent());
			// Loads the script's jpg URL into the row image using the script background display
			// options.
			ImageLoader.getInstance().displayImage(scripts.get(position).getJpgURL(),holder.adminimg,ImageOptions.getInstance().scriptBackgroundOptions());
			return convertView;
		}

		public class ScriptHolder {
			@InjectView(R.id.script_admin_content)
			TextView admincontent;
			@InjectView(R.id.script_admin_title)
			TextView admintitle;
			@InjectView(R.id.script_admin_isdown_img)
			ImageView isdownImg;
			@InjectView(R.id.script_admin_item_img)
			ImageView adminimg;

			public ScriptHolder(View convertView) {
				ButterKnife.inject(this, convertView);
			}
		}
	}

}
