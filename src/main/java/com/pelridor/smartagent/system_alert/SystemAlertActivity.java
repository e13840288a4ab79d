/*
 * Shows the list of system alerts under a toolbar whose back arrow closes the screen. start
 * launches it, and onCreate builds the toolbar and puts a ListFragment for type "SA" into the
 * content container, but only on a fresh start.
 */
package com.pelridor.smartagent.system_alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelridor.smartagent.R;

import unnamed.ListFragment;

/**
 * The system alerts (type SA), stored and paged in from the server.
 */
public class SystemAlertActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemAlertActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.system_alerts);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        // After a configuration change the fragment manager restores the earlier fragment, so
        // adding another here would stack a second list over it.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, ListFragment.createWithArgs("SA", null))
                    .commit();
        }
    }
}
