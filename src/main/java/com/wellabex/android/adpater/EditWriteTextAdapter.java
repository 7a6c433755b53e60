/*
 * Binds a list of editable text items to list rows, each row showing a single text view. Callers
 * supply data through resetItems or updateItems. getView then reads each item's modified and
 * selected flags to choose the shown text and the selected state. Row views are reused through a
 * holder stored in the view's tag.
 */
package com.wellabex.android.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellabex.android.R;
import com.wellabex.android.model.ItemWriteText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class EditWriteTextAdapter extends BaseAdapter {

    private List<ItemWriteText> items ;
    private Context context ;
    private DisplayImageOptions displayOptions;
    public EditWriteTextAdapter(Context context, List<ItemWriteText> items) {
        this.context = context ;
        // Image options: the same placeholder drawable while loading, for an empty URI and on
        // failure; memory and disk caching; RGB_565 bitmaps; and corners rounded with radius 20.
        this.displayOptions = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.iv_part_theme_item)
                .showImageForEmptyUri(R.drawable.iv_part_theme_item)
                .showImageOnFail(R.drawable.iv_part_theme_item)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(20))
                .considerExifParams(true).build();

    }
    /**
     * Replaces the list and invalidates the data set, telling attached views the old data is no
     * longer valid. updateItems only signals that the data changed.
     */
    public void resetItems(List<ItemWriteText> items){
        this.items = items ;
        notifyDataSetInvalidated();
    }

    public void updateItems(List<ItemWriteText> items){
        this.items = items ;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any items are
        // set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        EditItemHolder holder ;
        // The text view is looked up and cached only when a row is first inflated. Recycled rows
        // get their holder back from the tag.
        if(convertView == null){
            holder = new EditItemHolder() ;
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_edit_write_text,viewGroup,false) ;
            holder.textView = (TextView) convertView.findViewById(R.id.tv_write_text_item) ;
            convertView.setTag(holder);
        }else{
            holder = (EditItemHolder) convertView.getTag() ;
        }

        // Unmodified items show a fixed prompt string instead of their own content.
        if(items.get(i).isModified()){
            holder.textView.setText(items.get(i).getContent()) ;
        }else{
            holder.textView.setText("点击修改此处文字");
        }
        // The selected state is set on every bind, so a recycled row does not keep the previous
        // item's highlight.
        holder.textView.setSelected(items.get(i).isSelected());
        return convertView;
    }


    private class  EditItemHolder{
        private TextView textView ;

    }



}
