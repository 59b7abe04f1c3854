/*
 * Collects a name, email, phone number and password and posts them as JSON to auth/register. The
 * checks run in a fixed order and stop at the first failure with a single error message. First all
 * empty fields are reported together, then the email goes through BaseRequest.validateEmail, then
 * the phone must reduce to an Indian mobile number, and then the password must meet the strength
 * rule. onCreate binds the four inputs and the button that submitRegistration and setLoading read,
 * so it must run before either of them.
 */
package com.oops.wheelhub;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.BaseRequest;
import unnamed.TextHelpers;
import unnamed.ErrorMessages;
import unnamed.AuthOrEarlyReturnListener;
import unnamed.LoginEditorActionListener;
import unnamed.BackPressHandler;
import unnamed.RegisterClickListener;

public class RegisterActivity extends BaseActivity {

    public TextInputEditText emailInput;
    public TextInputEditText nameInput;
    public TextInputEditText passwordInput;
    public TextInputEditText phoneInput;
    public MaterialButton submitButton;

    public final void submitRegistration() {
        String name = TextHelpers.textOf(nameInput);
        String email = TextHelpers.textOf(emailInput);
        String phone = TextHelpers.textOf(phoneInput);
        String password = TextHelpers.textOf(passwordInput);
        // Every empty field is named in one message in form order. For example, an empty name and
        // password give "…account: name, password.".
        if (name.isEmpty() || email.isEmpty() || phone.isEmpty() || password.isEmpty()) {
            ArrayList<String> missing = new ArrayList();
            if (name.isEmpty()) {
                missing.add("name");
            }
            if (email.isEmpty()) {
                missing.add("email");
            }
            if (phone.isEmpty()) {
                missing.add("phone number");
            }
            if (password.isEmpty()) {
                missing.add("password");
            }
            ErrorMessages.showErrorMessage(this, "Complete these details to create your account: " + TextUtils.join(", ", missing) + ".");
            return;
        }
        // A null result means the email is invalid. From here on the validated value is used, not
        // the raw text.
        String validEmail = BaseRequest.validateEmail(email);
        if (validEmail == null) {
            ErrorMessages.showErrorMessage(this, "Enter a valid email address to create your account.");
            return;
        }
        // Normalize the number to +91 followed by a 10-digit mobile number
        String trimmedPhone = phone.trim();
        String mobile = null;
        // Only digits, plus signs, parentheses, spaces, dots and hyphens are accepted, so any
        // letter makes the number invalid.
        if (!trimmedPhone.isEmpty() && trimmedPhone.matches("[+0-9()\\s.-]+")) {
            String digits = trimmedPhone.replaceAll("\\D", "");
            // For example, "+91 98765-43210" gives the digits "919876543210", and dropping the
            // leading 91 leaves "9876543210".
            if (trimmedPhone.startsWith("+91")) {
                if (digits.startsWith("91")) {
                    digits = digits.substring(2);
                }
            } else if (digits.startsWith("0091") && digits.length() == 14) {
                digits = digits.substring(4);
            } else if (digits.startsWith("91") && digits.length() == 12) {
                digits = digits.substring(2);
            }
            // A leading 0 fails here because the first digit must be 6 to 9. For example,
            // "09876543210" stays eleven digits and is rejected.
            if (digits.matches("[6-9][0-9]{9}")) {
                mobile = "+91" + digits;
            }
        }
        if (mobile == null) {
            ErrorMessages.showErrorMessage(this, "Enter the 10-digit mobile number after +91. It should begin with 6, 7, 8, or 9.");
            return;
        }
        // The password needs 8 or more characters, a digit, an uppercase letter and a character
        // that is not a letter or digit. "Passw0rd!" passes, while "passw0rd!" fails for lack of
        // an uppercase letter.
        if (password.length() < 8 || !password.matches(".*[0-9].*") || !password.matches(".*[A-Z].*") || !password.matches(".*[^A-Za-z0-9].*")) {
            ErrorMessages.showErrorMessage(this, "Use at least 8 characters, including a number, an uppercase letter, and a special character.");
            return;
        }
        // The button is disabled before the request is sent, so another tap cannot start a second
        // registration while it is pending.
        setLoading(true);
        JSONObject body = ApiHelper.jsonOf("name", name, "email", validEmail, "phone", mobile, "password", password);
        AuthOrEarlyReturnListener listener = new AuthOrEarlyReturnListener(this, validEmail, password, 12);
        ApiHelper.requestAsync(listener, this, "POST", "auth/register", body);
    }

    /**
     * Pairs the enabled state with the label: while loading, the button shows the progress text
     * and cannot be tapped.
     */
    public final void setLoading(boolean loading) {
        this.submitButton.setEnabled(!loading);
        this.submitButton.setText(loading ? "Creating account…" : "Register");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        BaseRequest.setupAuthLayout(this, findViewById(R.id.authRoot), findViewById(R.id.authScroll), null, null);
        TextView title = findViewById(R.id.authTitle);
        SpannableString titleText = new SpannableString("Create Account");
        // Starting at offset 7, the colour covers "Account".
        titleText.setSpan(new ForegroundColorSpan(Color.rgb(223, 255, 63)), 7, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(titleText);
        TextView terms = findViewById(R.id.registerTerms);
        SpannableString termsText = new SpannableString("By creating an account, you agree to RideDock’s terms and conditions. Tap here for more.");
        // Offsets 70 to 87 cover exactly "Tap here for more", leaving out the closing full stop.
        termsText.setSpan(new URLSpan("https://ridedock.example/terms.html"), 70, 87, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        terms.setText(termsText);
        // Without LinkMovementMethod the TextView ignores taps on the URLSpan.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        this.nameInput = findViewById(R.id.edtName);
        this.emailInput = findViewById(R.id.edtEmail);
        this.phoneInput = findViewById(R.id.edtPhone);
        this.passwordInput = findViewById(R.id.edtPassword);
        this.submitButton = findViewById(R.id.btnRegisterSubmit);
        // The password field's editor action gets its own listener, so the keyboard action can act
        // on the form without a button tap.
        this.passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this, 1));
        this.submitButton.setOnClickListener(new RegisterClickListener(this, 0));
        findViewById(R.id.txtGoLogin).setOnClickListener(new RegisterClickListener(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 4));
    }
}
