/*
 * Restyles a submit button as the user types a password, switching between an enabled-looking and
 * a disabled-looking background and text colour. The constructor used decides the mode: with only
 * a first field it checks one password, optionally toggling a clear button; with a second field it
 * also requires both entries to match and shows a toast when they differ. Each change rereads the
 * fields' current text instead of using the change arguments.
 */
package com.wellabex.android.util;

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

public class PasswordTextWatcher2 implements TextWatcher {

    /**
     * Created by the first showToast call and reused afterwards with new text and a short
     * duration, so repeated messages share one Toast.
     */
    Toast toast;
    Context context;
    EditText firstField;
    EditText inputField;
    EditText secondField;
    Button submitButton;
    ImageButton clearButton;

    public PasswordTextWatcher2(Context context, Button submitButton, EditText inputField, EditText firstField) {
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.firstField = firstField;
        this.context = context;
    }

    public PasswordTextWatcher2(Context context, Button submitButton, EditText inputField, EditText firstField, ImageButton clearButton) {
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.firstField = firstField;
        this.context = context;
        this.clearButton = clearButton;
    }

    public PasswordTextWatcher2(Context context, Button submitButton, EditText inputField, EditText firstField, EditText secondField) {
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.firstField = firstField;
        this.context = context;
        this.secondField = secondField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Single-entry mode: the button style changes only while firstField holds more than 7
        // trimmed characters; below that the last style stays.
        if(secondField == null) {
             if(firstField.getText().toString().trim().length() > 7) {
                 String password = inputField.getText().toString().trim();
                 // Validity is judged on inputField, which is whichever field the caller passed,
                 // not necessarily firstField.
                 if(StringUtils.isValidPassword(password)) {
                     submitButton.setBackgroundResource(R.drawable.activity_login_bg_selector);
                     submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                 } else {
                     submitButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                     submitButton.setTextColor(Color.parseColor("#80EEEEEE"));
                 }
             }

            //输入框为空时隐藏清除按钮
            if(clearButton != null) {
                // The clear button follows inputField's untrimmed length, so a field holding only
                // spaces still shows it.
                if(inputField.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

        } else if(secondField != null) {
            String firstPhoneNum = firstField.getText().toString().trim();
            String secondPhoneNum = secondField.getText().toString().trim();
            // Confirm mode: both entries need at least 8 trimmed characters before any check, so 8
            // and 7 characters leave the button untouched.
            if(firstPhoneNum.length() > 7 && secondPhoneNum.length() > 7) {

                String password = inputField.getText().toString().trim();
                if(StringUtils.isValidPassword(password)) {
                    // The match is tested only after inputField passes isValidPassword; a mismatch
                    // shows the toast again on every keystroke until the entries agree.
                    if (firstPhoneNum.equals(secondPhoneNum)) {
                        submitButton.setBackgroundResource(R.drawable.activity_login_bg_selector);
                        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        showToast("两次输入的密码不一致");
                        submitButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                        submitButton.setTextColor(Color.parseColor("#80EEEEEE"));
                    }
                } else {
                    submitButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                    submitButton.setTextColor(Color.parseColor("#80EEEEEE"));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
