/*
 * Hosts the main screen of the app: a side drawer of sections, a content area whose fragment is
 * swapped per section, an activation panel and a progress panel, with a presenter deciding which
 * of these to show. The presenter is created in onCreate and receives lifecycle calls, app
 * broadcasts and drawer actions, and it calls back into the MainView methods here to switch
 * panels, open login or terms, restore the screen and show dialogs. The integer currentScreen is
 * the shared state: each show method checks it to skip reloading the section already on screen,
 * and it is saved and restored across recreation. Launch intents that carry a "url" extra are
 * turned into a notification or a section by handleLaunchUrl, both on creation and on each new
 * intent.
 */
package com.pelridor.smartagent.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.cancellation.CancellationActivity;
import com.pelridor.smartagent.help.WebActivity;
import com.pelridor.smartagent.lists.NotificationListActivity;
import com.pelridor.smartagent.login.LoginActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.ProfitType;
import com.pelridor.smartagent.reprice.RepriceActivity;
import com.pelridor.smartagent.rescheduled.RescheduledActivity;
import com.pelridor.smartagent.search.SearchActivity;
import com.pelridor.smartagent.system_alert.SystemAlertActivity;
import com.pelridor.smartagent.ticket_due.TicketDueActivity;
import com.pelridor.smartagent.tos.TosActivity;
import com.pelridor.smartagent.view.CheckableRelativeLayout;
import com.pelridor.smartagent.waitlist.WaitListActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountSettingsFragment;
import unnamed.AppDependencies;
import unnamed.Analytics;
import unnamed.AlertNotificationDialog;
import unnamed.AuthPreferences;
import unnamed.DashboardFragment;
import unnamed.ErrorHandler;
import unnamed.FragmentCallbacks;
import unnamed.MainPresenter;
import unnamed.MainPresenterImpl;
import unnamed.MainView;
import unnamed.NotificationCounts;
import unnamed.NotificationListFragments;
import unnamed.NotificationOpener;

public class MainActivity extends AppCompatActivity implements MainView, Toolbar.OnMenuItemClickListener, NotificationOpener, FragmentCallbacks {

    /**
     * Holds the section fragment, which each show method replaces, and anchors the snackbars from
     * showMessage.
     */
    public View contentView;

    /**
     * This panel, contentView and progressView are switched together by showLoading, showContent
     * and showNotActivated, so exactly one of the three is visible after any of those calls.
     */
    public View activationView;

    public View progressView;

    public TextView activationMessageView;

    public Toolbar toolbar;

    public DrawerLayout drawerLayout;

    public ActionBarDrawerToggle drawerToggle;

    /**
     * The drawer rows checked by selectDrawerItem; only one is checked at a time.
     */
    public CheckableRelativeLayout recentItem;

    public CheckableRelativeLayout repriceItem;

    public CheckableRelativeLayout cancelledItem;

    public CheckableRelativeLayout ticketDueItem;

    public CheckableRelativeLayout rescheduledItem;

    public CheckableRelativeLayout waitlistItem;

    public CheckableRelativeLayout dashboardItem;

    public CheckableRelativeLayout manageAccountItem;

    public CheckableRelativeLayout helpItem;

    public TextView drawerNameView;

    public TextView drawerMailView;

    /**
     * Drawer titles that refreshTabCounts rewrites with a count suffix.
     */
    public TextView titleRecent;

    public TextView titleReprice;

    public TextView titleCancelled;

    public TextView titleTicketDue;

    public TextView titleRescheduled;

    public TextView titleWaitlist;

    /**
     * Built in onCreate; the receivers, lifecycle callbacks and several click handlers forward to
     * it.
     */
    public MainPresenter presenter;

    // 1 recent, 2 reprice, 3 cancelled, 4 ticket due, 5 rescheduled, 6 wait list,
    // 7 dashboard, 8 manage accounts, 9 help
    public int currentScreen;

    /**
     * Non-null while the contextual delete/share mode is open; set by startActionMode and cleared
     * by onDestroyActionMode and by every section switch.
     */
    public ActionMode actionMode;

    /**
     * Each receiver below is registered in onCreate and unregistered in onDestroy, so the five
     * must stay paired in both places.
     */
    public final BroadcastReceiver notActivatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            presenter.onNotActivated();
        }
    };

    public final BroadcastReceiver activatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            presenter.load(true);
        }
    };

    public final BroadcastReceiver unauthorizedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            presenter.onUnauthorized();
        }
    };

    /**
     * Only refreshes the drawer counts here, without going through the presenter.
     */
    public final BroadcastReceiver storageUpdatedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            refreshTabCounts();
        }
    };

    public final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            presenter.updateUnread();
        }
    };

    /**
     * Drives the contextual mode: it recolours the toolbar and tells the rest of the app by
     * broadcast when the mode opens, acts or closes.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

            actionMode.getMenuInflater().inflate(R.menu.delete, menu);

            // Swaps the toolbar to the control colour while the mode is open; onDestroyActionMode
            // puts the primary colour back.
            int color = ContextCompat.getColor(MainActivity.this, R.color.colorControl);
            toolbar.setBackgroundColor(color);

            sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_MODE_OPEN"));

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

            // Returning false tells the framework the menu was not changed on prepare.
            return false;
        }

        @Override
        @SuppressLint("NonConstantResourceId")
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {

            // Share and delete first broadcast their action and then finish the mode, so any
            // listener gets SHARE or DELETE before the CLOSE sent from onDestroyActionMode.
            switch (item.getItemId()) {
                case R.id.share: {

                    MainActivity.this.sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_MODE_SHARE"));
                    actionMode.finish();
                    return true;
                }

                case R.id.delete: {

                    MainActivity.this.sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_MODE_DELETE"));
                    actionMode.finish();
                    return true;
                }

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {

            sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_MODE_CLOSE"));
            // Clearing the field lets startActionMode open a new mode later, since it refuses
            // while the field is set.
            MainActivity.this.actionMode = null;
            MainActivity.this.findViewById(R.id.action_mode_bar).setVisibility(View.INVISIBLE);

            int color = ContextCompat.getColor(MainActivity.this, R.color.colorPrimary);
            toolbar.setBackgroundColor(color);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        contentView = findViewById(R.id.content);
        activationView = findViewById(R.id.activation);
        progressView = findViewById(R.id.progress);
        activationMessageView = findViewById(R.id.activation_message);
        drawerLayout = findViewById(R.id.drawer_layout);
        recentItem = findViewById(R.id.recent_item);
        repriceItem = findViewById(R.id.reprice_item);
        cancelledItem = findViewById(R.id.cancelled_item);
        ticketDueItem = findViewById(R.id.ticket_due_item);
        rescheduledItem = findViewById(R.id.rescheduled_item);
        waitlistItem = findViewById(R.id.waitlist_item);
        dashboardItem = findViewById(R.id.dashboard_item);
        manageAccountItem = findViewById(R.id.manage_account_item);
        helpItem = findViewById(R.id.help_item);
        drawerNameView = findViewById(R.id.drawer_name);
        drawerMailView = findViewById(R.id.drawer_mail);
        titleRecent = findViewById(R.id.title_recent);
        titleReprice = findViewById(R.id.title_reprice);
        titleCancelled = findViewById(R.id.title_cancelled);
        titleTicketDue = findViewById(R.id.title_ticket_due);
        titleRescheduled = findViewById(R.id.title_rescheduled);
        titleWaitlist = findViewById(R.id.title_waitlist);

        // Each drawer row routes to a show or open method; the same methods are reached from
        // launch URLs.
        findViewById(R.id.email_not_received).setOnClickListener(this::onEmailNotReceivedClick);
        findViewById(R.id.recent_item).setOnClickListener(this::onRecentClick);
        findViewById(R.id.reprice_item).setOnClickListener(this::onRepriceClick);
        findViewById(R.id.cancelled_item).setOnClickListener(this::onCancelledClick);
        findViewById(R.id.ticket_due_item).setOnClickListener(this::onTicketDueClick);
        findViewById(R.id.rescheduled_item).setOnClickListener(this::onRescheduledClick);
        findViewById(R.id.waitlist_item).setOnClickListener(this::onWaitlistClick);
        findViewById(R.id.dashboard_item).setOnClickListener(this::onDashboardClick);
        findViewById(R.id.notification_settings_item).setOnClickListener(this::onNotificationSettingsClick);
        findViewById(R.id.manage_account_item).setOnClickListener(this::onManageAccountClick);
        findViewById(R.id.help_item).setOnClickListener(this::onHelpClick);

        toolbar.setTitle(R.string.smart_agent);

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app itself.
        ContextCompat.registerReceiver(this, notActivatedReceiver, new IntentFilter("com.pelridor.smartagent.ACTION_NOT_ACTIVATED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, unauthorizedReceiver, new IntentFilter("com.pelridor.smartagent.ACTION_UNAUTHORIZED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat
                .registerReceiver(this, storageUpdatedReceiver, new IntentFilter("com.pelridor.smartagent.ACTION_STORAGE_UPDATED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, unreadReceiver, new IntentFilter("com.pelridor.smartagent.ACTION_UPDATE_UNREAD"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, activatedReceiver, new IntentFilter("com.pelridor.smartagent.ACTION_ACTIVATED"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // A fresh start shows the recent list (1); after recreation the saved value comes back,
        // and a bundle lacking the key yields 0.
        currentScreen = savedInstanceState == null ? 1 : savedInstanceState.getInt("selected_item");

        // The last argument is true only on a fresh start, not after recreation.
        presenter = new MainPresenterImpl(
                this,
                AppDependencies.getAgentRepository(),
                AppDependencies.getNotificationRepository(),
                AuthPreferences.getInstance(this),
                savedInstanceState == null
        );

        // Runs after the presenter exists, because a notification URL is passed to
        // presenter.openNotification.
        handleLaunchUrl();
    }

    @Override
    public void onResume() {

        super.onResume();
        presenter.resume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        presenter.destroy();

        unregisterReceiver(notActivatedReceiver);
        unregisterReceiver(unauthorizedReceiver);
        unregisterReceiver(storageUpdatedReceiver);
        unregisterReceiver(unreadReceiver);
        unregisterReceiver(activatedReceiver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle out) {

        super.onSaveInstanceState(out);
        // Uses the same key that onCreate reads back.
        out.putInt("selected_item", currentScreen);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 42 is the request code passed in requestNotificationPermission; an interrupted request
        // arrives with empty grantResults, which the length check treats as not granted.
        if (requestCode == 42 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            presenter.onNotificationPermissionGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // For REQUEST_LOGIN, an OK result goes on to load if the terms were already accepted,
        // and otherwise shows the terms screen. Any other result closes this activity.
        if (requestCode == LoginActivity.REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {

                if (AuthPreferences.getInstance(this).isTosAccepted()) {
                    presenter.load(true);
                }
                else {
                    TosActivity.start(this);
                }
            }
            else {
                finish();
            }
        }

        // For REQUEST_TOS, an OK result records acceptance before loading, so a later pass
        // through REQUEST_LOGIN goes straight to load. Any other result closes this activity.
        if (requestCode == TosActivity.REQUEST_TOS) {
            if (resultCode == RESULT_OK) {

                AuthPreferences.getInstance(this).setTosAccepted(true);
                presenter.load(true);
            }
            else {
                finish();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        // Must come before the calls below, since handleLaunchUrl and takeNotificationExtra read
        // getIntent() and would otherwise see the intent the activity was first started with.
        setIntent(intent);

        super.onNewIntent(intent);
        presenter.onNewIntent();

        handleLaunchUrl();
    }

    /**
     * Reads the "url" extra of the current intent and either opens a notification through the
     * presenter or maps the path to a section or list screen; intents without that extra do
     * nothing.
     */
    public final void handleLaunchUrl() {

        Bundle bundle = getIntent().getExtras();

        if (bundle == null || !bundle.containsKey("url")) {
            return;
        }

        String path = bundle.getString("url");

        if (path == null) {
            return;
        }

        int index = -1;

        try {

            // find() matches anywhere in the path, so "/notification/57/price_rules" yields id 57
            // with the rules flag true, and "/notification/57" yields the flag false.
            Pattern pattern = Pattern.compile("/notification/(\\d+)");
            Matcher matcher = pattern.matcher(path);

            if (matcher.find()) {

                // A digit run too long for a long throws NumberFormatException, which the catch
                // below swallows, and the path then falls through to the exact-match switch.
                long id = Long.valueOf(matcher.group(1));
                presenter.openNotification(id, path.contains("price_rules"));
                return;
            }
        }
        catch (Throwable ignored) {

        }

        // Paths must match exactly; a trailing slash or query string leaves index at -1, and the
        // second switch then runs no case.
        switch (path) {
            case "/search": {

                index = 0;
                break;
            }

            case "/waitlist/pending": {

                index = 1;
                break;
            }

            case "/dashboard": {

                index = 2;
                break;
            }

            case "/waitlist/complete": {

                index = 3;
                break;
            }

            case "/dashboard/month": {

                index = 4;
                break;
            }

            case "/rescheduled/complete": {

                index = 5;
                break;
            }

            case "/reprice/complete": {

                index = 6;
                break;
            }

            case "/cancelled": {

                index = 7;
                break;
            }

            case "/rescheduled": {

                index = 8;
                break;
            }

            case "/cancelled/pending": {

                index = 9;
                break;
            }

            case "/cancelled/complete": {

                index = 10;
                break;
            }

            case "/reprice/pending": {

                index = 11;
                break;
            }

            case "/waitlist": {

                index = 12;
                break;
            }

            case "/dashboard/day": {

                index = 13;
                break;
            }

            case "/reprice": {

                index = 14;
                break;
            }

            case "/account_settings": {

                index = 15;
                break;
            }

            case "/dashboard/week": {

                index = 16;
                break;
            }

            case "/rescheduled/pending": {

                index = 17;
                break;
            }

            case "/notification_settings": {

                index = 18;
                break;
            }

            case "/recent": {

                index = 19;
                break;
            }
        }

        // Maps the index to an action; for example "/dashboard/week" gives 16 and opens the
        // dashboard with "week". The list cases start NotificationListActivity with a title made
        // of two strings joined by a space, plus a type and a status code.
        switch (index) {
            case 0: {

                SearchActivity.start(this);
                break;
            }

            case 1: {

                NotificationListActivity.start(this, getString(R.string.waitlist) + " " + getString(R.string.pending),
                        "CW", "PENDING"
                );
                break;
            }

            case 2: {

                showDefaultDashboard();
                break;
            }

            case 3: {

                NotificationListActivity.start(this, getString(R.string.waitlist) + " " + getString(R.string.completed),
                        "CW", "COMPLETE"
                );
                break;
            }

            case 4: {

                showDashboard("month");
                break;
            }

            case 5: {

                NotificationListActivity.start(this, getString(R.string.rescheduled) + " " + getString(R.string.completed),
                        "SC", "COMPLETE"
                );
                break;
            }

            case 6: {

                NotificationListActivity.start(this, getString(R.string.reprice) + " " + getString(R.string.completed),
                        "RP", "COMPLETE"
                );
                break;
            }

            case 7: {

                showCancelledList();
                break;
            }

            case 8: {

                showRescheduledList();
                break;
            }

            case 9: {

                NotificationListActivity.start(this, getString(R.string.cancelled) + " " + getString(R.string.pending),
                        "ADM", "PENDING"
                );
                break;
            }

            case 10: {

                NotificationListActivity.start(this, getString(R.string.cancelled) + " " + getString(R.string.completed),
                        "ADM", "COMPLETE"
                );
                break;
            }

            case 11: {

                NotificationListActivity.start(this, getString(R.string.reprice) + " " + getString(R.string.pending),
                        "RP", "PENDING"
                );
                break;
            }

            case 12: {

                showWaitList();
                break;
            }

            case 13: {

                showDashboard("day");
                break;
            }

            case 14: {

                showRepriceList();
                break;
            }

            case 15: {

                showManageAccounts();
                break;
            }

            case 16: {

                showDashboard("week");
                break;
            }

            case 17: {

                NotificationListActivity.start(this, getString(R.string.rescheduled) + " " + getString(R.string.pending),
                        "SC", "PENDING"
                );
                break;
            }

            case 18: {

                openNotificationSettings();
                break;
            }

            case 19: {

                showRecentList();
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Always returns false, including after starting search.
        if (item.getItemId() == R.id.search) {
            SearchActivity.start(this);
        }

        return false;
    }

    @Override
    public void openNotification(Notification notification, boolean rulesFlag) {

        // Types not listed here open nothing.
        switch (notification.realmGet$type()) {
            case "C":
            case "ADM": {

                CancellationActivity.startCancellationWithOption(this, notification, rulesFlag);
                break;
            }

            case "CW":
            case "HL": {

                WaitListActivity.start(this, notification, rulesFlag);
                break;
            }

            case "RP": {

                RepriceActivity.startRepriceWithRules(this, notification, rulesFlag);
                break;
            }

            case "SC": {

                RescheduledActivity.startWithOption(this, notification, rulesFlag);
                break;
            }

            case "TD": {

                TicketDueActivity.start(this, notification, rulesFlag);
                break;
            }
        }
    }

    @Override
    public void showLoading() {

        activationView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {

        // Undoes the lock that showNotActivated puts on the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        activationView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {

        ErrorHandler.handle(this, this, throwable);
    }

    @Override
    public void showNotificationDetail(Notification notification) {

        AlertNotificationDialog.show(getSupportFragmentManager(), notification);
    }

    @Override
    public void openTerms() {

        TosActivity.start(this);
    }

    @Override
    public void openLogin() {

        LoginActivity.start(this);
    }

    @Override
    public void showNotActivated(String licenseKey) {

        // Hides the navigation icon and locks the drawer closed so no section can be reached until
        // activation.
        Analytics.logScreen("screen_not_activated");

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(R.string.app_name);

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        activationView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        // The license key replaces the format placeholder in the resource string, and the result
        // is parsed as HTML, so markup in the resource is rendered.
        activationMessageView.setText(Html.fromHtml(String.format(getString(R.string.activation_message), licenseKey)));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void refreshTabCounts() {

        // Counts are read again on every call, so each storage-updated broadcast shows the latest
        // values.
        NotificationCounts counts = NotificationCounts.getInstance(this);

        // A count of 0 shows the bare title; a count of 3 appends " (3)" to it.
        titleRecent.setText(counts.getTotal() == 0 ? getString(R.string.recent)
                : getString(R.string.recent) + String.format(" (%d)", counts.getTotal()));
        titleReprice.setText(counts.getReprice() == 0 ? getString(R.string.reprice)
                : getString(R.string.reprice) + String.format(" (%d)", counts.getReprice()));
        titleCancelled.setText(counts.getCancelled() == 0 ? getString(R.string.cancelled)
                : getString(R.string.cancelled) + String.format(" (%d)", counts.getCancelled()));
        titleTicketDue.setText(counts.getTicketDue() == 0 ? getString(R.string.ticket_due)
                : getString(R.string.ticket_due) + String.format(" (%d)", counts.getTicketDue()));
        titleRescheduled.setText(counts.getScheduled() == 0 ? getString(R.string.rescheduled)
                : getString(R.string.rescheduled) + String.format(" (%d)", counts.getScheduled()));
        titleWaitlist.setText(counts.getWaitList() == 0 ? getString(R.string.waitlist)
                : getString(R.string.waitlist) + String.format(" (%d)", counts.getWaitList()));
    }

    private void onEmailNotReceivedClick(View view) {

        presenter.onEmailNotReceived();
    }

    private void onRecentClick(View view) {

        showRecentList();
    }

    public final void onRepriceClick(View view) {

        showRepriceList();
    }

    public final void onCancelledClick(View view) {

        showCancelledList();
    }

    public final void onTicketDueClick(View view) {

        showTicketDueList();
    }

    public final void onRescheduledClick(View view) {

        showRescheduledList();
    }

    public final void onWaitlistClick(View view) {

        showWaitList();
    }

    public final void onDashboardClick(View view) {

        showDefaultDashboard();
    }

    public final void onNotificationSettingsClick(View view) {

        openNotificationSettings();
    }

    public final void onManageAccountClick(View view) {

        showManageAccounts();
    }

    public final void onHelpClick(View view) {

        showHelp();
    }

    @Override
    public void setDrawerUser(String name, String email) {

        drawerNameView.setText(name);
        drawerMailView.setText(email);
    }

    /**
     * Unchecks all nine rows before checking the given one, so exactly that one ends up checked.
     */
    public final void selectDrawerItem(CheckableRelativeLayout item) {

        recentItem.setChecked(false);
        repriceItem.setChecked(false);
        cancelledItem.setChecked(false);
        ticketDueItem.setChecked(false);
        rescheduledItem.setChecked(false);
        waitlistItem.setChecked(false);
        dashboardItem.setChecked(false);
        manageAccountItem.setChecked(false);
        helpItem.setChecked(false);

        item.setChecked(true);
    }

    public void showRecentList() {

        // The drawer closes before the guard, so tapping the row of the screen already shown still
        // closes the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 1) {
            return;
        }

        Analytics.logScreen("screen_recent_list");

        // A mode left open from the previous list is finished so its selection does not carry into
        // the new list; finishing also runs onDestroyActionMode.
        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(recentItem);
        currentScreen = 1;

        drawerLayout.closeDrawer(GravityCompat.START);

        toolbar.setTitle(R.string.recent);

        // commitAllowingStateLoss lets the swap run even after the state was saved, as when
        // reached from a broadcast or a new intent, at the cost that the swap may not survive
        // recreation.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationListFragments.newInstance("RC"))
                .commitAllowingStateLoss();
    }

    public void showRepriceList() {

        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 2) {
            return;
        }

        Analytics.logScreen("screen_reprice_list");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(repriceItem);
        currentScreen = 2;

        toolbar.setTitle(R.string.reprice);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationListFragments.newInstance("REPRICE"))
                .commitAllowingStateLoss();
    }

    public void showCancelledList() {

        // Follows the same steps as showRecentList: close drawer, guard on currentScreen, finish
        // any action mode, check the row, set the title and replace the fragment.
        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 3) {
            return;
        }

        Analytics.logScreen("screen_cancelled_list");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(cancelledItem);
        currentScreen = 3;

        toolbar.setTitle(R.string.cancelled);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationListFragments.newInstance("ADM"))
                .commitAllowingStateLoss();
    }

    public void showTicketDueList() {

        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 4) {
            return;
        }

        Analytics.logScreen("screen_ticket_due_list");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(ticketDueItem);
        currentScreen = 4;

        toolbar.setTitle(R.string.ticket_due);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationListFragments.newInstance("TICKETING_DUE"))
                .commitAllowingStateLoss();
    }

    public void showRescheduledList() {

        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 5) {
            return;
        }

        Analytics.logScreen("screen_rescheduled");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(rescheduledItem);
        currentScreen = 5;

        toolbar.setTitle(R.string.rescheduled);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationListFragments.newInstance("RESCHEDULE"))
                .commitAllowingStateLoss();
    }

    public void showWaitList() {

        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 6) {
            return;
        }

        Analytics.logScreen("screen_wait_list");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(waitlistItem);
        currentScreen = 6;

        toolbar.setTitle(R.string.waitlist);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, NotificationListFragments.newInstance("WAITLIST"))
                .commitAllowingStateLoss();
    }

    /**
     * Opens the dashboard with no profit type, which leaves the fragment without arguments.
     */
    public void showDefaultDashboard() {

        showDashboard(null);
    }

    public void showDashboard(@ProfitType String profitType) {

        drawerLayout.closeDrawer(GravityCompat.START);

        // The guard ignores profitType, so asking for "month" while the dashboard is already shown
        // only closes the drawer.
        if (currentScreen == 7) {
            return;
        }

        Analytics.logScreen("screen_dashboard");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(dashboardItem);
        currentScreen = 7;

        toolbar.setTitle(R.string.dashboard);

        Fragment fragment = new DashboardFragment();

        // Arguments are attached only for a non-null type.
        if (profitType != null) {

            Bundle args = new Bundle();
            args.putString("profit_type", profitType);
            fragment.setArguments(args);
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    public void showManageAccounts() {

        drawerLayout.closeDrawer(GravityCompat.START);

        if (currentScreen == 8) {
            return;
        }

        Analytics.logScreen("screen_manage_accounts");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        selectDrawerItem(manageAccountItem);
        currentScreen = 8;

        toolbar.setTitle(R.string.manage_accounts);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new AccountSettingsFragment())
                .commitAllowingStateLoss();
    }

    /**
     * Opens a separate web screen and leaves the drawer, the checked row and currentScreen as they
     * are.
     */
    public void showHelp() {

        if (currentScreen == 9) {
            return;
        }

        Analytics.logScreen("screen_help");

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }

        WebActivity.start(this, "https://www.travel-desk.example/support", WebActivity.class);
    }

    /**
     * Opens the system notification settings for this app without changing currentScreen or the
     * drawer.
     */
    public void openNotificationSettings() {

        Analytics.logScreen("screen_notification_settings");

        // From API 26 the platform constants name the action and package extra; the else branch
        // builds the same action from its literal string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

            startActivity(intent);
        }
        else {

            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

            // before API 26 the settings screen reads these extras
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);

            startActivity(intent);
        }
    }

    @Override
    public void clearSubtitle() {

        toolbar.setSubtitle(null);
    }

    @Override
    public void clearMenu() {

        // The menu is cleared only when the toolbar returns one.
        if (toolbar.getMenu() != null) {
            toolbar.getMenu().clear();
        }
    }

    @Override
    public void showTestModeSubtitle() {

        toolbar.setSubtitle(R.string.test_mode);
    }

    /**
     * The new instance starts with no saved state, so it opens on the recent list and the
     * presenter is told it is a fresh start.
     */
    @Override
    public void restartActivity() {

        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void restoreScreen() {

        // Replaces whatever menu is present with the search menu and routes its clicks to
        // onMenuItemClick.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.search);
        toolbar.setOnMenuItemClickListener(this);

        // The toggle of an earlier call is removed, so one toggle follows the drawer.
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
        );

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Zeroing currentScreen defeats the early return in the show methods so the fragment is
        // rebuilt; for example, a saved 3 runs showCancelledList in full and ends with
        // currentScreen back at 3.
        int prevScreen = currentScreen;
        currentScreen = 0;

        switch (prevScreen) {
            case 1: {

                showRecentList();
                break;
            }

            case 2: {

                showRepriceList();
                break;
            }

            case 3: {

                showCancelledList();
                break;
            }

            case 4: {

                showTicketDueList();
                break;
            }

            case 6: {

                showWaitList();
                break;
            }

            default:
                // Values without a case, such as 5, 7, 8, 9 or 0, are put back without replacing
                // the fragment.
                currentScreen = prevScreen;
                break;
        }
    }

    /**
     * Closes the dialog; the id argument is not read.
     */
    public static void dismissDialog(DialogInterface dialog, int id) {

        dialog.dismiss();
    }

    @Override
    public void showUpdateDialog(String ver) {

        // The version text is appended straight after the message string, with nothing added
        // between.
        new AlertDialog.Builder(this, R.style.Agent_AlertDialog)
                .setTitle(R.string.new_version)
                .setMessage(getString(R.string.new_version_message) + ver)
                .setPositiveButton(R.string.ok, (dialog, id) -> openAppStore(dialog, id))
                .setNegativeButton(R.string.cancel, (dialog, id) -> dismissDialog(dialog, id))
                .create()
                .show();
    }

    /**
     * Tries the store app's scheme first; when no activity handles it, the same package id is
     * opened as a web page, and that second start is not guarded.
     */
    public final void openAppStore(DialogInterface dialog, int id) {

        String packageName = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException exc) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void startActionMode() {

        // Only one contextual mode is kept; a call while one is open does nothing.
        if (actionMode != null) {
            return;
        }

        actionMode = startSupportActionMode(actionModeCallback);
    }

    @Override
    public Notification takeNotificationExtra() {

        // Returns the notification extra once and removes it, so a second call on the same intent
        // returns null.
        Notification notification = (Notification) getIntent().getSerializableExtra("notification");

        if (notification != null) {

            getIntent().removeExtra("notification");
            return notification;
        }

        return null;
    }

    /**
     * Used from outside this class to close the contextual mode; calling it with no mode open does
     * nothing.
     */
    public void finishActionMode() {

        if (actionMode != null) {

            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void requestNotificationPermission() {

        // Asks at runtime only on API 33 and later and only when the permission is missing;
        // otherwise nothing happens and onRequestPermissionsResult is not reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 42);
            }
        }
    }

    @Override
    public void showSystemAlert() {

        SystemAlertActivity.start(this);
    }

    @Override
    public void showMessage(String msg) {

        // Anchored to the content view, so the snackbar needs that view attached to show.
        Snackbar.make(contentView, msg, Snackbar.LENGTH_LONG).show();
    }
}
