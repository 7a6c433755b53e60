/*
 * Drives a two-level expandable list of script groups: each header shows a count, a name and an
 * open or closed icon, and each child row shows a script's name, content, image and download
 * state. Data lives in the groups list; setChildren fills one group's scripts and redraws. Group
 * and child rows are recycled through holders kept as view tags. Taps on a child's download icon
 * go to the OnScriptActionListener given to setListener, which has to be set before any tap.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.wellabex.android.R;
import com.wellabex.android.helper.ImageOptions;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScriptLibraryAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ScriptGroup> groups;
    private LayoutInflater inflater;
    /**
     * Receives download and delete taps from child rows; it is null until setListener is called.
     */
    OnScriptActionListener listener;
    private DisplayImageOptions displayOptions;
    public ScriptLibraryAdapter(Context context, List<ScriptGroup> list) {
        super();
        this.context = context;
        this.groups = list;
        this.displayOptions = ImageOptions.getInstance().scriptRoundedOptions();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the scripts of the group at groupPosition; a null list leaves the group as it was
     * but still triggers a redraw.
     */
    public void setChildren(List<Script> children, int groupPosition) {
        if(children != null)
            groups.get(groupPosition).setScripts(children);
        notifyDataSetChanged();
    }

    public ScriptGroup getGroupData(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose scripts are still null counts as having no children, so it can be shown
        // and expanded before setChildren supplies its list.
        return groups.get(groupPosition).getScripts() == null ? 0 : groups.get(groupPosition).getScripts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getScriptGroup(groupPosition);
    }

    public ScriptGroup getScriptGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildScript(groupPosition, childPosition);
    }

    public Script getChildScript(int groupPosition, int childPosition) {
        // Relies on the group's script list being set; because getChildrenCount reports 0 for a
        // null list, the list view does not ask for children of such a group.
        return groups.get(groupPosition).getScripts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, for example the third group has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since child 0 of each group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        HeadHolder headHolder;
        // A new row gets a fresh HeadHolder stored as its tag; a recycled row already carries one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.script_library_parent_list_item, parent, false);
            headHolder = new HeadHolder(convertView);
            convertView.setTag(headHolder);
        }else {
            headHolder = (HeadHolder) convertView.getTag();
        }
        ScriptGroup scriptGroup = groups.get(groupPosition);
        headHolder.script_number.setText(scriptGroup.getCount().toString());
        headHolder.script_title.setText(scriptGroup.getName());
        if(isExpanded){
            headHolder.script_up_down_img.setImageResource(R.mipmap.script_close_deslib);
        }else{
            headHolder.script_up_down_img.setImageResource(R.mipmap.script_lib_open_group);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.script_library_child_list_item, parent, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        final Script script = getChildScript(groupPosition, childPosition);
        // "0": download button, "1": already downloaded, "2": download in progress
        final String isDown = script.getIsDown();
        // Each known state sets the visibility of both the progress bar and the icon, so a
        // recycled row does not keep the look of the script it showed before; a value other than
        // "0", "1" or "2" leaves the views as they were.
        if (isDown.equals("0")) {
            childHolder.pb.setVisibility(View.GONE);
            childHolder.isdownImg.setVisibility(View.VISIBLE);
            childHolder.isdownImg.setImageResource(R.mipmap.btn_scriptlibrary_down);
        } else if (isDown.equals("1")) {
            childHolder.pb.setVisibility(View.GONE);
            childHolder.isdownImg.setVisibility(View.VISIBLE);
            childHolder.isdownImg.setImageResource(R.mipmap.script_isdown);
        } else if (isDown.equals("2")) {
            childHolder.isdownImg.setVisibility(View.GONE);
            childHolder.pb.setVisibility(View.VISIBLE);
        }
        childHolder.childtitle.setText(script.getScriptName());
        childHolder.childcontent.setText(script.getScriptContent());
        ImageLoader.getInstance().displayImage(script.getJpgURL(), childHolder.childimg, this.displayOptions);
        // Final copy of the holder so the click listener can reach this row's views.
        final ChildHolder clickHolder = childHolder;
        // A new listener is set on every bind, replacing the one from the row's previous script,
        // and it captures isDown as it was read at bind time.
        childHolder.isdownImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On "0" the row switches to the progress bar at once, before the listener starts
                // the download; every other state, including "2", goes to onScriptDelete.
                if (isDown.equals("0")) {
                    clickHolder.isdownImg.setVisibility(View.GONE);
                    clickHolder.pb.setVisibility(View.VISIBLE);
                    listener.onScriptDownload(groupPosition, childPosition);
                } else {
                    listener.onScriptDelete(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class HeadHolder{
        @InjectView(R.id.script_number)
        TextView script_number;
        @InjectView(R.id.script_title)
        TextView script_title;
        @InjectView(R.id.script_up_down_img)
        ImageView script_up_down_img;
        public HeadHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    /**
     * Holds a child row's views; isdownImg and pb take turns in one slot, and for the three known
     * states only one of them is visible.
     */
    public class ChildHolder{
        @InjectView(R.id.script_child_title)
        TextView childtitle;
        @InjectView(R.id.script_child_content)
        TextView childcontent;
        @InjectView(R.id.script_more_isdown_img)
        ImageView isdownImg;
        @InjectView(R.id.script_child_item_img)
        ImageView childimg;
        @InjectView(R.id.script_downloading)
        ProgressBar pb;
        public ChildHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    /**
     * Callbacks from child rows, which identify the script by group and child position, the same
     * pair getChildScript takes.
     */
    public interface OnScriptActionListener {
        void onScriptDownload(int groupPosition, int childPosition);
        void onScriptDelete(int groupPosition, int childPosition);
    }

    public void setListener(OnScriptActionListener listener) {
        this.listener = listener;
    }
}
