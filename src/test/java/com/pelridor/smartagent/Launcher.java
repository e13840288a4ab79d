/*
 * Builds MainActivity from a launcher intent through Robolectric's full setup and drains the main
 * looper. It then dumps the visible view tree to standard output. Next it pops each intent that
 * the current activity started and builds that activity in the same way. The walk stops at the
 * first activity that starts nothing. The view dump recurses depth first, keeping the same indent
 * at every level.
 */
package com.pelridor.smartagent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelridor.smartagent.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does (AgentApp, then MainActivity) against the back-end stand-in
 * with its sample data, follows the screens it opens and prints what each shows.
 * Run: mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Launcher extends BackendTest {

    @Test
    public void start() {
        System.out.println("back end: " + server.getUrl());
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // A condition that already holds makes waitFor idle the main looper once, delivering
        // whatever background work has posted.
        waitFor(() -> true);
        print(activity);
        // getNextStartedActivity removes the intent it returns, so each started intent is followed
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            waitFor(() -> true);
            print(activity);
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit component. The class is loaded by name, so the loop can build
            // whichever activity was started.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    public static void print(View view, String indent) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText must be tested before TextView because it is one. A TextView with empty text
        // prints nothing.
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            System.out.println(indent + "[" + ((Toolbar) view).getTitle() + "]");
        } else if (view instanceof EditText) {
            System.out.println(indent + "(" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // Toolbar children are not visited, so its title is printed only once, in brackets.
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
