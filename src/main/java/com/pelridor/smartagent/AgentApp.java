/*
 * Application entry point that, when the process starts, publishes itself as a static singleton,
 * starts analytics and crash reporting, and sets Realm's default configuration.
 */
package com.pelridor.smartagent;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import unnamed.Analytics;

public class AgentApp extends MultiDexApplication {

    public static AgentApp instance;

    public static AgentApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        AgentApp.instance = this;

        Analytics.init(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, any schema change wipes the local database instead of
        // requiring a migration, so locally stored data is lost on such a change.
        RealmConfiguration realmConfiguration = new RealmConfiguration
                .Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

}
