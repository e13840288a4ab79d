/*
 * Collects a name, a phone number with a country code, and an email, then hands login to a
 * presenter. The presenter reads the fields through the LoginForm getters and reports back through
 * the show, hide and error methods here. On success the activity returns RESULT_OK to the caller
 * that opened it with REQUEST_LOGIN. The presenter is created in onCreate and detached in
 * onDestroy. Touch dispatch also counts taps in a top-left zone and opens a server settings dialog
 * after enough of them.
 */
package com.pelridor.smartagent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.R;

import unnamed.AppDependencies;
import unnamed.Analytics;
import unnamed.ErrorHandler;
import unnamed.FragmentCallbacks;
import unnamed.LoginForm;
import unnamed.LoginPresenter;
import unnamed.LoginPresenterImpl;
import unnamed.ServerSettingsDialog;

public class LoginActivity extends AppCompatActivity implements FragmentCallbacks, LoginForm {

    /**
     * The caller matches this request code in its activity result handling to recognise the result
     * of start.
     */
    public final static int REQUEST_LOGIN = 21;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public View progressView;
    public View contentView;
    public EditText nameField;
    public EditText phoneField;
    public EditText emailField;

    public LoginPresenter presenter;
    /**
     * Counts ACTION_UP touches inside the corner zone. It is a plain field, so it restarts at 0
     * whenever the activity is recreated, and it is reset after the dialog opens.
     */
    public int tapCount;
    public AppCompatSpinner countryCodeSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        progressView = findViewById(R.id.progress);
        countryCodeSpinner = findViewById(R.id.country_code);
        nameField = findViewById(R.id.name);
        phoneField = findViewById(R.id.phone_number);
        emailField = findViewById(R.id.email_address);
        contentView = findViewById(R.id.content);

        findViewById(R.id.login_button).setOnClickListener(this::onLoginClicked);

        // The presenter keeps this activity as its form, which is why onDestroy detaches it.
        presenter = new LoginPresenterImpl(this, AppDependencies.getAgentRepository());

        Analytics.logScreen("screen_login");

        String[] countryCodes = getResources().getStringArray(R.array.country_code);
        // The closed spinner shows only the digits and plus signs of each entry through this
        // getView. Drop-down rows come from the adapter's default drop-down view and show the full
        // entry text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_country_code_label, countryCodes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled view when one is given. The cast below requires the root of
                // item_country_code_label to be a TextView.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_code_label, parent, false);
                }
                // Strips every character except digits and '+'. For example, an entry "Name (+12)"
                // is shown as "+12".
                String countryCode = getItem(position).replaceAll("[^\\d\\+]", "");
                TextView label = (TextView) convertView;
                label.setText(countryCode);
                return convertView;
            }
        };
        adapter.setDropDownViewResource(R.layout.item_country_code_label);

        countryCodeSpinner.setAdapter(adapter);

        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone numbers are entered without a leading zero
                if(s.length() != 0 && s.charAt(0) == '0') s.delete(0, 1);
            }
        });

        // Any editor action on the email field starts login, not just Done. Returning false also
        // leaves the system's default action handling in place.
        emailField.setOnEditorActionListener((v, actionId, event) -> {
            presenter.login();
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    private void onLoginClicked(View view) {
        presenter.login();
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress swap the two views, so only one of the progress view and
        // the content is visible at a time.
        progressView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginSuccess() {
        // The result is set before finish so that it is delivered to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String error) {
        Snackbar.make(contentView, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onError(Throwable error) {
        ErrorHandler.handle(this, this, error);
    }

    @Override
    public void showEmptyNameError() {
        nameField.setError(getString(R.string.error_empty_field));
        // requestFocusFromTouch moves focus to the field even in touch mode, so the field with the
        // error becomes the focused one.
        nameField.requestFocusFromTouch();
    }

    @Override
    public void showInvalidEmailError() {
        emailField.setError(getString(R.string.error_invalid_email));
        emailField.requestFocusFromTouch();
    }

    @Override
    public void showInvalidPhoneError() {
        phoneField.setError(getString(R.string.error_invalid_phone_number));
        phoneField.requestFocusFromTouch();
    }

    @Override
    public String getName() {
        // The getters trim whitespace, so input made only of spaces reaches the presenter as "".
        return nameField.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return phoneField.getText().toString().trim();
    }

    @Override
    public String getEmail() {
        return emailField.getText().toString().trim();
    }

    @Override
    public String getCountryCode() {
        // Applies the same filter as the spinner's getView, so the presenter receives the code as
        // displayed, for example "+12". The cast holds because the adapter holds Strings.
        return ((String)countryCodeSpinner.getSelectedItem()).replaceAll("[^\\d\\+]", "");
    }

    @Override
    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; if no view has focus,
        // nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Repeated taps in the top-left corner open the server settings dialog
        float zone = getResources().getDimension(R.dimen.rabbit_zone);
        float statusBarHeight = getResources().getDimension(R.dimen.status_bar_height);
        // X is measured from the left edge. Y is measured from the bottom of the status bar
        // height, and a tap inside the status bar gives a negative value that also counts. For
        // example, with a zone of 48 and a status bar of 24, a tap at (10, 60) gives 36 and
        // counts.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() < zone && event.getY() - statusBarHeight < zone) {
            // The post-increment tests the old value: taps 1 to 20 see 0 to 19, and the 21st
            // qualifying tap sees 20 and opens the dialog.
            if (tapCount++ >= 20) {
                ServerSettingsDialog settingsDialog = new ServerSettingsDialog();
                settingsDialog.show(getSupportFragmentManager(), "ServerSettingsDialog");
                tapCount = 0;
            }
        }

        // The event is always passed on, so taps in the corner zone still reach the views under
        // them.
        return super.dispatchTouchEvent(event);
    }
}
