package com.lanvitix.pokewiki;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a user does with the app, from its start. */
final class Screens {

    /**
     * Runs main-looper work that falls due within the next 100 ms of Robolectric's clock, so
     * posted tasks and short delays finish before a check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static MainActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the app and shows the gadget at this position of the spinner. */
    static MainActivity gadget(int position) {
        MainActivity activity = start();
        tab(activity, "Gadgets");
        ((Spinner) activity.findViewById(R.id.gadget_choices)).setSelection(position);
        idle();
        return activity;
    }

    /** Taps the bottom bar's tab with this title. */
    static void tab(MainActivity activity, String title) {
        // The bottom bar is the third child of the coordinator layout, and each of its tabs is a
        // TextView.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.coordinatorLayout)).getChildAt(2);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(title)) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // An id missing from this layout counts as not shown; isShown() also needs every parent to
        // be visible.
        return view != null && view.isShown();
    }

    /** The names in the rows that a list shows, top to bottom. */
    static List<String> names(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<String>();
        // Only rows laid out as children are read, not every item of the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.pkmn_name)).getText().toString());
        }
        return names;
    }

    /** Opens the activity that this one has just started. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        // Peeking leaves the intent queued, so pick() can still take it afterwards.
        T next = Robolectric.buildActivity(type, shadowOf(activity).peekNextStartedActivity()).setup().get();
        idle();
        return next;
    }

    /** Picks an entry by name in the picker that the activity has just started, and hands back its result. */
    static SelectItemActivity pick(MainActivity activity, String name) {
        SelectItemActivity picker = next(activity, SelectItemActivity.class);
        // Taken off the queue so that the picker's result can be paired with this request.
        Intent started = shadowOf(activity).getNextStartedActivity();
        type(picker, R.id.searchList, name);
        ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Activities built apart pass no result, so the result is handed to onActivityResult here.
        shadowOf(activity).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return picker;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 200 × 50 ms, 10 s of real time, for work on other threads; each idle() runs
        // what they post to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Screens() {
    }
}
