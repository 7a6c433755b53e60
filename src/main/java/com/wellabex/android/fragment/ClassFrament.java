/*
 * Fragment that inflates the same fragment_choice layout as ChoiceFrament but leaves initView
 * empty, so its views receive no data.
 */
package com.wellabex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.wellabex.android.R;
import com.wellabex.android.base.BaseFragment;

public class ClassFrament extends BaseFragment {

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void initView(Bundle savedInstanceState, LayoutInflater inflater) {

    }

}
