/*
 * Watches the phone and password fields of a login or sign-up form and styles the submit button as
 * active or disabled from what they hold. beforeTextChanged records whether the phone number is
 * valid, and onTextChanged reads that flag. Each edit is therefore judged against the phone text
 * as it stood just before the change. With a confirm field the two passwords must also match, and
 * all messages go through one reused Toast.
 */
package com.wellabex.android.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wellabex.android.R;

public class PasswordTextWatcher implements TextWatcher {
    Button loginButton;
    EditText confirmInput, phoneInput, passwordInput;
    /**
     * Written only in beforeTextChanged and false until the first edit, so the button cannot look
     * active before typing starts.
     */
    private boolean phoneValid = false;
    private Toast toast;
    Context context;

    /**
     * Login mode: confirmInput stays null, which selects the first branch of onTextChanged.
     */
    public PasswordTextWatcher(Context context, Button loginButton, EditText phoneInput, EditText passwordInput) {
        this.loginButton = loginButton;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
    }

    public PasswordTextWatcher(Context context, Button loginButton, EditText phoneInput, EditText passwordInput, EditText confirmInput) {
        this.loginButton = loginButton;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
        this.confirmInput = confirmInput;
    }

    /**
     * Runs before every edit in any field this watcher is attached to, so an invalid phone shows
     * its toast on each keystroke.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (phoneInput != null) {
            if (StringUtils.isPhoneValid(phoneInput.getText().toString().trim())) {
                phoneValid = true;
            } else {
                phoneValid = false;
                showToast("手机号码输入格式不正确！");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 监听如果有输入空格的话，不能输入
        if (!s.toString().trim().equals(s.toString())) {
            showToast("密码不支持空格(＃°Д°)");
            passwordInput.setText("");
            if (confirmInput != null) {
                confirmInput.setText("");
            }
        }
        if (confirmInput == null) {
            // When the phone is invalid the button is shown as disabled.
            if (phoneValid) {
                // Needs at least 8 characters after trimming: "abcdefg" (7) keeps the disabled
                // look, while "abcdefgh" (8) makes it active.
                if ((passwordInput.getText().toString()).trim().length() > 7) {
                    loginButton.setBackgroundResource(R.drawable.activity_login_bg_selector);
                    loginButton.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    loginButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                    loginButton.setTextColor(Color.parseColor("#80EEEEEE"));
                }
            } else {
                loginButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                loginButton.setTextColor(Color.parseColor("#80EEEEEE"));
            }
        } else {
            // When the phone is invalid in this mode, the button keeps its current look.
            if ((confirmInput != null) && (phoneValid)) {
                String pswInput = passwordInput.getText().toString().trim();
                String confrimInput = confirmInput.getText().toString().trim();
                if ((pswInput.length() > 7) && (confirmInput.length() > 7)) {
                    if (pswInput.equals(confrimInput)) {
                        loginButton.setBackgroundResource(R.drawable.activity_login_bg_selector);
                        loginButton.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        // The mismatch toast waits until the confirm text is at least as long as
                        // the password. With "abcdefghi" and confirm "abcdefgh" no toast shows,
                        // and a differing ninth character shows it.
                        if (pswInput.length() <= confrimInput.length()) {
                            showToast("两次输入的密码不一致");
                        }
                        loginButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                        loginButton.setTextColor(Color.parseColor("#80EEEEEE"));
                    }
                } else {
                    loginButton.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                    loginButton.setTextColor(Color.parseColor("#80EEEEEE"));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reusing one Toast replaces the text on screen instead of queuing a new toast per message.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 取消当前的Toast
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
