/*
 * Binds the avatar image and name text of a search result row to SearchUserHolder fields by id,
 * failing with the field name if either is missing. Reset nulls both.
 */
package com.wellabex.android.adpater.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class SearchUserHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, SearchUserHolder target, Object source)
    {
        target.ivImage = (ImageView) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    }

    public static void reset(SearchUserHolder target)
    {
        target.ivImage = null;
        target.tvName = null;
    }
}
