package com.oops.wheelhub;

import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import unnamed.MainThreadExecutors;
import unnamed.AllowedUserIds;
import unnamed.MultiTaskHandler;
import unnamed.EventDispatcher;
import unnamed.CredentialRequestError;
import unnamed.BaseRequest;
import unnamed.CredentialLookupRequest;
import unnamed.CredentialOptionUtils;
import unnamed.ErrorMessages;
import unnamed.ApiTask;
import unnamed.CredentialLookupOption;
import unnamed.ErrorCodeFormatter;
import unnamed.CredentialResultCallback;
import unnamed.PostingExecutor;
import unnamed.ApiHelper;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.CredentialSource;
import unnamed.BaseActivity;

/**
 * Email and password sign-in. On first creation it also asks a credential provider for a saved
 * credential.
 */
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
    // The span covers index 8 to the end of "Welcome Back", which is "Back". If the title text
    // changes, the start index must change with it.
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
    // The credential lookup runs only on first creation. When the activity is recreated with saved
    // state, the prompt is not repeated.
    if (savedInstanceState == null) {
      CredentialResultCallback callback = new CredentialResultCallback(1, this);
      try {
        ArrayList<CredentialLookupOption> options = new ArrayList<>();
        AllowedUserIds allowedUserIds = AllowedUserIds.DEFAULT;
        Bundle requestData = new Bundle();
        // Both bundles carry the same allowed user ids under the same androidx credentials key.
        requestData.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS",
            new ArrayList<>(allowedUserIds));
        Bundle candidateInfo = new Bundle();
        candidateInfo.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS",
            new ArrayList<>(allowedUserIds));
        options.add(new CredentialLookupOption(requestData, candidateInfo, allowedUserIds));
        List optionList = CredentialOptionUtils.buildOptions(options);
        CredentialLookupRequest request = new CredentialLookupRequest(optionList);
        // API 28 and later use the main executor. Older versions post through a Handler on the
        // main looper.
        Executor executor = Build.VERSION.SDK_INT >= 28 ?
            MainThreadExecutors.mainExecutor(this) :
            new PostingExecutor(new Handler(getMainLooper()), 0);
        MutableContextWrapper contextWrapper = new MutableContextWrapper(this);
        MultiTaskHandler resultHandler = new MultiTaskHandler(20, callback);
        CredentialSource provider = MultiTaskHandler.findProvider(
            new MultiTaskHandler(12, contextWrapper), request);
        // With no provider, the result handler gets an error and no request is sent.
        if (provider == null) {
          resultHandler.handleResult(new CredentialRequestError(
              "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added",
              3));
          return;
        }
        provider.onGetCredential(contextWrapper, request, null, executor, resultHandler);
      } catch (RuntimeException ignored) {
        callback.accept(null);
      }
    }
  }

  /**
   * Disabling the button while a request is in flight blocks duplicate submissions.
   */
  public final void setLoading(boolean loading) {
    submitButton.setEnabled(!loading);
    submitButton.setText(loading ? "Signing in…" : "Login");
  }

  public final void submitLogin() {
    String email = ErrorCodeFormatter.textOf(emailField);
    String password = ErrorCodeFormatter.textOf(passwordField);
    // The message names exactly the fields that are empty.
    if (email.isEmpty() || password.isEmpty()) {
      String message = email.isEmpty() && password.isEmpty() ? "Enter your email address and password to sign in."
          : email.isEmpty() ? "Enter your email address to sign in."
          : "Enter your password to sign in.";
      ErrorMessages.showErrorMessage(this, message);
      return;
    }
    // A null result means the address is invalid. Otherwise the returned value, not the typed
    // text, is what gets sent.
    email = BaseRequest.validateEmail(email);
    if (email == null) {
      ErrorMessages.showErrorMessage(this, "Enter a valid email address and try again.");
      return;
    }
    setLoading(true);
    String finalEmail = email;
    String finalPassword = password;
    JSONObject body = ApiHelper.jsonOf("email", finalEmail, "password", finalPassword);
    ApiTask task = new ApiTask(LoginActivity.this, finalEmail, finalPassword, 6);
    ApiHelper.requestAsync(task, LoginActivity.this, "POST", "auth/login", body);
  }

  /**
   * Does nothing unless the view sits in a LinearLayout. The dp value is converted to pixels, for
   * example 24 dp at density 2.5 gives 60 px. When the margin is already correct, no relayout is
   * requested.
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

  public static final int INITIAL_STATE = 0;
}
