/*
 * Provides the email and password sign-in screen. onCreate builds the shared auth layout, colours
 * part of the title, and wires the submit button, the password field's editor action, and the
 * register and forgot-password links. On a fresh start it also asks the Credential Manager for a
 * saved password and routes the result to a CredentialResultCallback. submitLogin checks the
 * fields, disables the button through setLoading, and POSTs to auth/login; the listener created
 * with the email and password handles the reply. setTopMargin sets a view's top margin in dp.
 */
package com.oops.wheelhub;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetPasswordOption;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Collections;

import org.json.JSONObject;

import unnamed.EventDispatcher;
import unnamed.BaseRequest;
import unnamed.ErrorMessages;
import unnamed.TextHelpers;
import unnamed.CredentialResultCallback;
import unnamed.ApiHelper;
import unnamed.AuthOrEarlyReturnListener;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.BaseActivity;

public class LoginActivity extends BaseActivity {

  public TextInputEditText emailField;
  public TextInputEditText passwordField;
  public MaterialButton submitButton;
  public View contentView;
  public View titleView;
  public View introView;
  public View emailLayout;
  public boolean credentialRequested;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    BaseRequest.setupAuthLayout(this, findViewById(R.id.authRoot), findViewById(R.id.authScroll),
        findViewById(R.id.imgCar), new EventDispatcher(16, this));

    titleView = findViewById(R.id.authTitle);
    introView = findViewById(R.id.loginIntro);
    emailLayout = findViewById(R.id.loginEmailLayout);
    contentView = findViewById(R.id.authContent);
    TextView title = (TextView) titleView;
    SpannableString titleText = new SpannableString("Welcome Back");
    // Index 8 is just past "Welcome " (eight characters), so only "Back" takes the accent colour.
    titleText.setSpan(new ForegroundColorSpan(Color.rgb(223, 255, 63)), 8, titleText.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    title.setText(titleText);

    emailField = findViewById(R.id.edtEmail);
    passwordField = findViewById(R.id.edtPassword);
    submitButton = findViewById(R.id.btnLoginSubmit);
    submitButton.setOnClickListener(new LoginClickListener(this, 0));
    passwordField.setOnEditorActionListener(new LoginEditorActionListener(this, 0));
    findViewById(R.id.txtGoRegister).setOnClickListener(new LoginClickListener(this, 1));
    findViewById(R.id.txtForgotPassword).setOnClickListener(new LoginClickListener(this, 2));
    // This runs only when savedInstanceState is null, so recreating the activity, for example on
    // rotation, does not ask for credentials again.
    if (savedInstanceState == null) {
      CredentialResultCallback callback = new CredentialResultCallback(1, this);
      try {
        // With no credential provider on the device the callback hears so at once and the form
        // stays empty.
        GetCredentialRequest request = new GetCredentialRequest(Collections.singletonList(new GetPasswordOption()));
        CredentialManager.create(this).getCredentialAsync(this, request, null,
            ContextCompat.getMainExecutor(this), callback);
      } catch (RuntimeException ignored) {
        // If building or starting the request throws, the callback is given null instead, so it
        // runs on both paths.
        callback.accept(null);
      }
    }
  }

  /**
   * Disabling the button while loading stops a second tap from sending a duplicate login. Passing
   * false restores the "Login" label.
   */
  public final void setLoading(boolean loading) {
    submitButton.setEnabled(!loading);
    submitButton.setText(loading ? "Signing in…" : "Login");
  }

  public final void submitLogin() {
    String email = TextHelpers.textOf(emailField);
    String password = TextHelpers.textOf(passwordField);
    if (email.isEmpty() || password.isEmpty()) {
      // The message depends on which fields are blank: both, only the email, or only the password.
      String message = email.isEmpty() && password.isEmpty() ? "Enter your email address and password to sign in."
          : email.isEmpty() ? "Enter your email address to sign in."
          : "Enter your password to sign in.";
      ErrorMessages.showErrorMessage(this, message);
      return;
    }
    // validateEmail returns the address to use, or null when it rejects it. The returned value,
    // not the typed text, is what gets sent.
    email = BaseRequest.validateEmail(email);
    if (email == null) {
      ErrorMessages.showErrorMessage(this, "Enter a valid email address and try again.");
      return;
    }
    // From here the button stays disabled until setLoading(false) is called.
    setLoading(true);
    // The request body is a JSON object with "email" and "password" keys.
    JSONObject body = ApiHelper.jsonOf("email", email, "password", password);
    AuthOrEarlyReturnListener task = new AuthOrEarlyReturnListener(this, email, password, 6);
    // The POST runs asynchronously, so submitLogin returns right away and the listener handles the
    // outcome.
    ApiHelper.requestAsync(task, this, "POST", "auth/login", body);
  }

  /**
   * Converts dp to pixels using the display density and rounds; for example, 24 dp at density 2.75
   * gives 66 px. A null view, or one without LinearLayout params, is left as it is. The params are
   * reassigned only when the margin actually changes, which avoids a needless layout request.
   */
  public final void setTopMargin(View view, int dp) {
    if (view == null || !(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) view.getLayoutParams();
    int value = Math.round(dp * getResources().getDisplayMetrics().density);
    if (params.topMargin != value) {
      params.topMargin = value;
      view.setLayoutParams(params);
    }
  }
}
