/*
 * Binds the image folder fragment's list field to the phone_data_dir view found in a source. reset
 * nulls the field so the fragment drops the view.
 */
package com.wellabex.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class ImportPhoneImgDataDirFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.wellabex.android.fragment.ImportPhoneImgDataDirFragment target, Object source) {
    View view;
    // The string names the field in the error raised when phone_data_dir is missing.
    view = finder.findRequiredView(source, R.id.phone_data_dir, "field 'phoneDataDir'");
    target.phoneDataDir = (ListView) view;
  }

  public static void reset(com.wellabex.android.fragment.ImportPhoneImgDataDirFragment target) {
    target.phoneDataDir = null;
  }
}
