/*
 * Starts with a new empty ArrayList as its data, and createHolder returns null without building
 * any view.
 */
package com.wellabex.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellabex.android.base.BaseRecyAdapter;

import java.util.ArrayList;

public class NullAdapter extends BaseRecyAdapter {
    public NullAdapter(Context context) {
        super(context, new ArrayList());
    }

    @Override
    public BaseRecyAdapter.ViewHolder createHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        return null;
    }
}
