/*
 * Keeps its own back stack of Robolectric controllers to play the system's part in one JUnit run.
 * start launches the app and calls settle after every step; settle turns each activity start the
 * app recorded into a new controller, destroys finished ones, resumes the one uncovered and prints
 * it. print and collect walk the resumed window's view tree into text lines, and the tap overloads
 * search the same tree, then the options menu. The stack and resumed are the state these methods
 * share.
 */
package com.rentedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * The README's start, not a test: plays the host's part under Robolectric. It starts the
 * manifest's launcher activity, then each activity that the app asks to start, as the system
 * would, and prints each screen's visible text. -Dtaps="Uganda,Pearl Tel,Save" taps, in order, the
 * view, spinner entry or menu item that shows each text, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Starts made by any of the app's activities are recorded on this application's shadow, which
     * settle drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Newest screen first: push adds at the head and peek returns it, so iteration runs from the
     * top down.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The one resumed controller, or null between a finish and settle resuming the screen below;
     * every other controller on the stack is stopped.
     */
    private ActivityController<? extends Activity> resumed;

    @Test
    public void start() throws Exception {
        // Background tasks run in turn on the main thread, so each screen is printed complete.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started through the application so the launcher intent is recorded like any start the
        // app makes, and settle builds it.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        String taps = System.getProperty("taps", "");
        // An empty property must give no taps, since "".split(",") returns one empty string that
        // would otherwise be tapped as "".
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("> tap " + tap);
            // A tap that matches nothing is reported and the run goes on; settle still follows so
            // the next tap sees the current screen.
            if (!tap(tap.trim())) {
                System.out.println("  nothing on screen shows \"" + tap.trim() + "\"");
            }
            settle();
        }
    }

    /** Draws the top screen for a second of frames, as the display would, so that scrolls end. */
    private void frames() {
        // 60 steps of 16 ms advance the main looper by 960 ms; drawing the decor after each step
        // gives animations and scrolls the frames they advance on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (resumed != null) {
                View decor = resumed.get().getWindow().getDecorView();
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Starts what the app asked for, drops finished screens and prints the screen on top. */
    private void settle() throws Exception {
        frames();
        Intent next;
        // Starts requested while an activity is being set up, such as the first-run redirect to
        // Settings, are picked up by this same loop on its next pass.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // An intent with no component names no class of this app, such as a dial, SMS or
            // browser intent, so it is only printed.
            if (next.getComponent() == null) {
                System.out.println("  the app asks another app to open: " + next.toUri(0));
                continue;
            }
            // The covered screen is paused and stopped, as the system does when another activity
            // comes on top.
            if (resumed != null) {
                resumed.pause().stop();
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the new controller
            // becomes the resumed one.
            resumed = Robolectric.buildActivity(type, next).setup();
            stack.push(resumed);
            // Runs work the new activity posted to the main looper before the next recorded start
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finished screens are removed at any depth, not only at the top; removing through the
        // iterator keeps the loop valid.
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                // Only the resumed controller still needs pause and stop before destroy; the
                // others were stopped when covered.
                if (controller == resumed) {
                    controller.pause().stop();
                    resumed = null;
                }
                controller.destroy();
                it.remove();
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(no screen left)");
            return;
        }
        // Every screen below the top one is stopped: the one uncovered comes back.
        if (resumed == null) {
            // restart, start and resume follow the lifecycle a stopped activity goes through when
            // uncovered.
            resumed = stack.peek().restart().start().resume();
        }
        // Drawn again after any start or resume so the views have sizes and list rows are bound
        // before collect checks visibility.
        frames();
        print(resumed.get());
    }

    /**
     * Prints the class name, then one line per visible text, spinner or list row in view-tree
     * order, then the menu titles, if there are any.
     */
    private void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        Menu menu = optionsMenu(activity);
        if (menu.size() > 0) {
            StringBuilder items = new StringBuilder("menu:");
            for (int i = 0; i < menu.size(); i++) {
                items.append(" [").append(menu.getItem(i).getTitle()).append("]");
            }
            lines.add(items.toString());
        }
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    /** The options menu as the system builds it for the action bar's overflow. */
    private Menu optionsMenu(Activity activity) {
        // A menu to which onCreateOptionsMenu adds nothing has size 0 and gives no menu line; it
        // is rebuilt on each call.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private void collect(View view, List<String> lines) {
        // Skips views that are hidden themselves or through a parent, or that lie outside the
        // window, so only what a user would see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // All entries are listed, with (*) at the selected position; Kenya and Uganda with Uganda
        // selected give "spinner: ( ) Kenya (*) Uganda".
        if (view instanceof Spinner) {
            Adapter adapter = ((Spinner) view).getAdapter();
            StringBuilder items = new StringBuilder("spinner:");
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                boolean selected = i == ((Spinner) view).getSelectedItemPosition();
                items.append(selected ? " (*) " : " ( ) ").append(adapter.getItem(i));
            }
            lines.add(items.toString());
        } else if (view.getParent() instanceof RecyclerView) {
            List<String> cells = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
            lines.add("row: " + String.join(" | ", cells));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are dropped; buttons are bracketed so "[Save]" is told apart from a
            // label.
            if (text.length() > 0) {
                lines.add(view instanceof Button ? "[" + text + "]" : text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /**
     * The menu is searched only when no visible view or spinner entry matched the text.
     */
    private boolean tap(String text) {
        Activity activity = resumed.get();
        if (tap(activity.getWindow().getDecorView(), text)) {
            return true;
        }
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            if (text.contentEquals(menu.getItem(i).getTitle())) {
                // Handled as the system would handle a tap on the item; the handler's result is
                // the tap's result.
                return activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
        return false;
    }

    /**
     * Depth-first in child order, and the first match wins, so of two views showing the same text
     * only the earlier is tapped.
     */
    private boolean tap(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        // A spinner matches when an entry's toString equals the text; setSelection stands for
        // opening the dropdown and choosing, and its listener runs as settle advances the looper.
        if (view instanceof Spinner) {
            Adapter adapter = ((Spinner) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (text.equals(String.valueOf(adapter.getItem(i)))) {
                    ((Spinner) view).setSelection(i);
                    return true;
                }
            }
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
