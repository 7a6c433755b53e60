/*
 * Shows video themes in a grid, one label per theme, and highlights the single theme at
 * selectedPosition. Theme names have their leading markers removed before display. Each setter
 * triggers a redraw through notifyDataSetChanged.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.entity.VideoTheme;

import java.util.List;

public class VideoThemeAdapter extends BaseAdapter {
    private Context context ;
    private List<VideoTheme> themes ;
    /**
     * -1 means no theme is selected, since no position ever matches it.
     */
    private int selectedPosition = -1 ;

    public VideoThemeAdapter(Context context, List<VideoTheme> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setThemes(List<VideoTheme> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int i) {
        return themes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ColumnHolder holder ;
        if(convertView == null){
            holder = new ColumnHolder() ;
            convertView = LayoutInflater.from(context).inflate(R.layout.griditem_for_column,viewGroup,false) ;
            holder.label = (TextView) convertView.findViewById(R.id.tv_for_column) ;
            convertView.setTag(holder);
        }else{
            holder = (ColumnHolder) convertView.getTag() ;
        }
        String label = themes.get(i).getThemename() ;
        // Names starting with "#hide" lose that prefix and their last character, so "#hideAbc#"
        // becomes "Abc". Other names starting with "#" lose every "#", so "#Abc#" becomes "Abc".
        if(label.startsWith("#hide")){
            label = label.substring("#hide".length(),label.length() - 1 ) ;
        }else if(label.startsWith("#")){
            label = label.replace("#","") ;
        }
        holder.label.setText(label);
        // The selected state is set in both branches, so a recycled cell drops an earlier
        // highlight.
        if(i == selectedPosition){
            holder.label.setSelected(true);
        }else{
            holder.label.setSelected(false);
        }
        return convertView;
    }


    private class ColumnHolder {
        TextView label;
    }
}
