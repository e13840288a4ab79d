/*
 * Shows a titled screen that hosts a list fragment for one notification type and subtype. start
 * packs the title, type and subtype into intent extras, and onCreate reads them back under the
 * same keys. onCreate then logs an analytics screen name for the known type and subtype pairs,
 * sets up a back arrow that finishes the activity, and rejects a missing type or subtype. It adds
 * the list fragment only when the content container is still empty.
 */
package com.pelridor.smartagent.lists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelridor.smartagent.R;

import unnamed.Analytics;
import unnamed.ListFragment;

public class NotificationListActivity extends AppCompatActivity {

    /**
     * The extra keys "list_type", "subtype" and "title" must match the keys read in onCreate, or
     * the type checks there see null.
     */
    public static void start(Context context, String title, String notificationType, String notificationSubtype) {
        Intent intent = new Intent(context, NotificationListActivity.class);
        intent.putExtra("list_type", notificationType);
        intent.putExtra("subtype", notificationSubtype);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        toolbar = findViewById(R.id.toolbar);

        String title = getIntent().getStringExtra("title");
        String type = getIntent().getStringExtra("list_type");
        String subtype = getIntent().getStringExtra("subtype");

        // Only the types SC and CW with subtype COMPLETE or PENDING log a screen; any other pair,
        // such as SC with OTHER, logs nothing and still shows the list.
        if("SC".equals(type)){
            if("COMPLETE".equals(subtype)) Analytics.logScreen("screen_rescheduled_complete_list");
            if("PENDING".equals(subtype)) Analytics.logScreen("screen_rescheduled_pending_list");
        }

        if("CW".equals(type)){
            if("COMPLETE".equals(subtype)) Analytics.logScreen("screen_wait_list_complete_list");
            if("PENDING".equals(subtype)) Analytics.logScreen("screen_wait_list_pending_list");
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);
        toolbar.setTitle(title);

        // This check runs after the analytics and toolbar steps, so those run even when the
        // activity then throws.
        if (type == null || subtype == null) {
            throw new IllegalArgumentException("Notification type is absent.");
        }

        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // R.id.content, and this check stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, ListFragment.createWithArgs(type, subtype))
                    .commit();
        }
    }

    private void onNavigateBack(View view) {
        finish();
    }
}
