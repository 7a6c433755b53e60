/*
 * Binds RegisterActivity's views and click handlers. inject looks up each required view by id in
 * source and stores it in the matching field. For the two buttons and the protocol layout, it also
 * attaches a click listener that calls getYnum, doRegister or showProtocol on the activity. reset
 * clears the same six fields.
 */
package com.wellabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wellabex.android.R;

public class RegisterActivity$$ViewInjector {
    /**
     * ButterKnife uses the quoted description in the error it throws when a required id is absent
     * from source, so a layout without one of these views fails here instead of leaving a null
     * field.
     */
    public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        View view;
        target.edittext_num = (EditText) finder.findRequiredView(source, R.id.edittext_num, "field 'edittext_num'");
        target.edittext_pas = (EditText) finder.findRequiredView(source, R.id.edittext_pas, "field 'edittext_pas'");
        target.edittext_ynum = (EditText) finder.findRequiredView(source, R.id.edittext_ynum, "field 'edittext_ynum'");
        view = finder.findRequiredView(source, R.id.ynum_get, "field 'ynum_get' and method 'getYnum'");
        target.ynum_get = (Button) view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not start two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getYnum();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'doRegister'");
        target.btn_register = (Button) view;
        // Debounced the same way, so a double tap on the register button calls doRegister once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doRegister();
            }
        });
        view = finder.findRequiredView(source, R.id.userprotocol, "field 'userprotocol' and method 'showProtocol'");
        target.userprotocol = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showProtocol();
            }
        });
    }

    /**
     * Nulls every field that inject set; the click listeners stay attached to the views
     * themselves.
     */
    public static void reset(RegisterActivity target) {
        target.edittext_num = null;
        target.edittext_pas = null;
        target.edittext_ynum = null;
        target.ynum_get = null;
        target.btn_register = null;
        target.userprotocol = null;
    }
}
