/*
 * Shows the terms of service and reports the choice back to the launching activity. Accept
 * finishes with RESULT_OK, decline with RESULT_CANCELED, and both are delivered under REQUEST_TOS.
 */
package com.pelridor.smartagent.tos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelridor.smartagent.R;

/**
 * The terms of service; the caller gets RESULT_OK under request code 86 when they are accepted.
 */
public class TosActivity extends AppCompatActivity {

    public static final int REQUEST_TOS = 86;

    public static void start(Activity activity) {
        // Started for a result, so the caller's onActivityResult must match REQUEST_TOS; leaving
        // with back also yields RESULT_CANCELED, since no result was set.
        activity.startActivityForResult(new Intent(activity, TosActivity.class), REQUEST_TOS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
        findViewById(R.id.accept).setOnClickListener(v -> close(RESULT_OK));
        findViewById(R.id.decline).setOnClickListener(v -> close(RESULT_CANCELED));
    }

    public final void close(int result) {
        // setResult has to come before finish or the caller would not receive it.
        setResult(result);
        finish();
    }
}
