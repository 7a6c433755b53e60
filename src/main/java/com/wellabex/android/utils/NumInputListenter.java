/*
 * Restyles a submit button as the user types, switching between an active background with white
 * text and a disabled background with faded text. It never calls setEnabled, so the button stays
 * clickable either way. Only onTextChanged does work, and it rereads every field on each change,
 * so one instance can watch several fields. Without a confirm field it needs a valid phone and a
 * password longer than seven characters, and it also toggles an optional clear button. With a
 * confirm field, both passwords must also be longer than seven characters and equal.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.StringUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.wellabex.android.R;

public class NumInputListenter implements TextWatcher {
    Button button;
    EditText phoneInput;
    EditText passwordInput;
    Context context;
    EditText confirmInput;
    /**
     * One toast is kept and reused, so repeated messages replace its text instead of stacking.
     */
    Toast toast;
    ImageButton clearButton;

    public NumInputListenter(Context context, Button button,
                             EditText phoneInput, EditText passwordInput) {
        this.button = button;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
    }

    /**
     * No constructor takes both a clear button and a confirm field, and the clear button is
     * handled only when there is no confirm field.
     */
    public NumInputListenter(Context context, Button button,
                             EditText phoneInput, EditText passwordInput, ImageButton clearButton) {
        this.button = button;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
        this.clearButton = clearButton;
    }

    public NumInputListenter(Context context, Button button,
                             EditText phoneInput, EditText passwordInput, EditText confirmInput) {
        this.button = button;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
        this.confirmInput = confirmInput;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (confirmInput == null) {
            // While the password is 7 characters or fewer, the button is shown as disabled.
            if (passwordInput.getText().toString().trim().length() > 7) {

                if (StringUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    button.setBackgroundResource(R.drawable.activity_login_bg_selector);
                    button.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                    button.setTextColor(Color.parseColor("#80EEEEEE"));
                }
            } else {
                button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                button.setTextColor(Color.parseColor("#80EEEEEE"));
            }

            // Visibility uses the untrimmed length, so a phone field holding only spaces still
            // shows the clear button.
            if (clearButton != null) {
                if (phoneInput.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        } else if (confirmInput != null) {


            String password = passwordInput.getText().toString().trim();
            String confirm = confirmInput.getText().toString().trim();
            // Lengths are measured after trimming, so "1234567 " counts as seven and keeps the
            // button disabled.
            if (password.length() > 7 && confirm.length() > 7) {
                if (StringUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    if (password.equals(confirm)) {
                        button.setBackgroundResource(R.drawable.activity_login_bg_selector);
                        button.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {

                        // Because this runs on every change, the mismatch toast reappears on each
                        // keystroke while both passwords are long enough and differ.
                        showToast("两次输入的密码不一致");
                        button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                        button.setTextColor(Color.parseColor("#80EEEEEE"));

                    }
                } else {
                    button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                    button.setTextColor(Color.parseColor("#80EEEEEE"));
                }
            } else {
                button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                button.setTextColor(Color.parseColor("#80EEEEEE"));
            }

        }

    }

    public void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Hides the current toast if one has been shown; otherwise it does nothing.
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void afterTextChanged(Editable s) {

    }
}
