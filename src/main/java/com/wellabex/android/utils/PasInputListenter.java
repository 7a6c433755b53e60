/*
 * Restyles a submit button between an active and a disabled look as fields change, without calling
 * setEnabled. Before each change it rechecks the phone and records the result in phoneValid,
 * showing a toast when it is invalid. On each change it clears the password fields if the watched
 * text has leading or trailing whitespace, then styles the button. Without a confirm field it
 * needs a valid phone and a password longer than seven characters; with one, both passwords must
 * also match.
 */
package com.wellabex.android.utils;

import com.wellabex.android.util.StringUtils;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wellabex.android.R;

public class PasInputListenter implements TextWatcher {
    Button button;
    EditText phoneInput;
    EditText passwordInput;
    Context context;
    EditText confirmInput;
    private Toast toast;
    /**
     * Set by beforeTextChanged, and recomputed in onTextChanged only when there is no confirm
     * field. With a confirm field, onTextChanged uses the value taken just before the change.
     */
    private boolean phoneValid = false;

    public PasInputListenter(Context context, Button button,
                             EditText phoneInput, EditText passwordInput) {
        this.button = button;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
    }

    public PasInputListenter(Context context, Button button,
                             EditText phoneInput, EditText passwordInput, EditText confirmInput) {
        this.button = button;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.context = context;
        this.confirmInput = confirmInput;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Without a phone field phoneValid stays false, so the button is never shown as active.
        if (phoneInput != null) {
            if (StringUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
                phoneValid = true;
            } else {
                phoneValid = false;
                showToast("手机号码输入格式不正确！");
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String ss = s.toString();
        // trim removes characters only at the ends, so "ab cd" passes while " abcd" clears the
        // password fields.
        if (!ss.trim().equals(ss.toString())) {
            showToast("密码不支持空格(＃°Д°)");
            passwordInput.setText("");
            if (confirmInput != null) {
                confirmInput.setText("");
            }
        }

        if (confirmInput == null) {
            // While the phone is invalid, the button is shown as disabled.
            if (phoneInput != null) {
                phoneValid = StringUtils.isPhoneNumber(phoneInput.getText().toString().trim());
            }
            if (phoneValid) {
                if (passwordInput.getText().toString().trim().length() > 7) {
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

        } else if (confirmInput != null) {
            // While the phone is invalid, this branch leaves the button in its previous style.
            if (phoneValid) {
                String password = passwordInput.getText().toString().trim();
                String confirm = confirmInput.getText().toString().trim();
                if (password.length() > 7 && confirmInput.length() > 7) {
                    if (password.equals(confirm)) {
                        button.setBackgroundResource(R.drawable.activity_login_bg_selector);
                        button.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        // The mismatch toast waits until the confirmation is at least as long as
                        // the password. With a ten-character password, a differing nine-character
                        // confirmation stays silent and a differing ten-character one shows the
                        // toast.
                        if (password.length() <= confirm.length()) {
                            showToast("两次输入的密码不一致");
                        }
                        button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                        button.setTextColor(Color.parseColor("#80EEEEEE"));
                    }
                } else {
                    button.setBackgroundResource(R.drawable.activity_login_bg_disabled);
                    button.setTextColor(Color.parseColor("#80EEEEEE"));


                }
            }

        }

    }

    public void afterTextChanged(Editable s) {

    }

    /**
     * One toast is reused, so new messages replace its text rather than stacking.
     */
    public void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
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
