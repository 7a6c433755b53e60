/*
 * Binds and clears the video list view of PhoneVideoFragment: inject looks up the required
 * child_list_video view in the given source and stores it in childListVideo, and reset sets that
 * field back to null.
 */
package com.wellabex.android.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.wellabex.android.R;

public class PhoneVideoFragment$$ViewInjector
  {
    public static void inject(ButterKnife.Finder paramFinder, PhoneVideoFragment paramPhoneVideoFragment, Object paramObject)
    {
      paramPhoneVideoFragment.childListVideo = ((ListView)paramFinder.findRequiredView(paramObject, R.id.child_list_video, "field 'childListVideo'"));
    }
    
    public static void reset(PhoneVideoFragment paramPhoneVideoFragment)
    {
      paramPhoneVideoFragment.childListVideo = null;
    }
  }
