package com.pelridor.smartagent;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import rx.Observable;
import rx.schedulers.Schedulers;
import unnamed.AppDependencies;
import unnamed.AuthPreferences;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a fresh back-end stand-in whose address the app's own server
 * setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    public BackendServer server;
    public AgentApp app;

    @Before
    public void startBackend() {
        AuthPreferences.instance = null;
        FirebaseAuth.getInstance().signOut();
        server = BackendServer.start(0);
        app = (AgentApp) RuntimeEnvironment.getApplication();
        AuthPreferences.getInstance(app).setServerAddress(server.getUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Registers the agent with the back end and accepts the terms. Activation stays a licence check
     * that the back end never grants: a test that needs the content sets the stored flag itself.
     */
    public void signIn(boolean activated) {
        await(AppDependencies.getAgentRepository().register("+15551234567", "ann@example.com", "Ann Lee"));
        AuthPreferences.getInstance(app).setTosAccepted(true);
        AuthPreferences.getInstance(app).setActivated(activated);
    }

    /**
     * The value of a server call, run off the main thread as the app runs it.
     */
    public static <T> T await(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).toBlocking().single();
    }

    /**
     * Runs the main looper until the condition holds; background work posts its results there.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
