package com.quarevel.bxt.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.common.DownloadManager;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.user.LoadingActivity;
import com.quarevel.bxt.ui.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import server.Store;

/**
 * Shared test helper: one server stand-in on a free port (bxt.server points AppPaths at it before
 * AppPaths loads), the launcher started through BXTApplication, a seeded user logged in through
 * the real screens, and the main looper idled until the server's answers have arrived.
 */
public final class TestApp {
    /** The seeded user of core.json: two shops, the first one (East Tower, 11) is entered. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private static final StandInServer SERVER = new StandInServer();
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    static {
        try {
            System.setProperty("bxt.server", SERVER.start(0));
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in", e);
        }
    }

    private TestApp() {
    }

    public static StandInServer server() {
        return SERVER;
    }

    /** The stand-in's records; lock on it while changing them from a test. */
    public static Store store() {
        return SERVER.store;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher as the system does (BXTApplication is already created), with the runtime
     * permissions it asks for granted. firstRun false skips the guide.
     */
    public static LoadingActivity launch(boolean firstRun) {
        check();
        drainEarlierRequests();
        clicksOn();
        freshEventBus();
        // a new process starts on the home tab; the static keeps the tab an earlier test left
        BXTTabMainActivity.currentTab = 0;
        // nor a last click: the double-click guard's static keeps an earlier test's, and drops this one's
        com.quarevel.bxt.utils.ClickUtils.initLastClickTime();
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // The app's files go to the test's own external storage, not to the machine's /data.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppPaths.useExternalStorage();
        if (!firstRun) {
            app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), LoadingActivity.class);
        return up(Robolectric.buildActivity(LoadingActivity.class, intent));
    }

    /** Launches the app and logs the user in through the login screen; returns the main tabs. */
    public static BXTTabMainActivity logIn(String phone, String password) {
        LoginActivity login = next(launch(false), LoginActivity.class, 5000);
        // a second login of the same test finds the first one's saved phone and logs in by itself;
        // a click as well would start the main tabs twice
        if (!phone.equals(com.quarevel.bxt.utils.SpUtils.getValue(login, "user_infor", "user_name", ""))
                || !password.equals(com.quarevel.bxt.utils.SpUtils.getValue(login, "user_infor", "user_pwd", ""))) {
            type(login, R.id.et_login_phone, phone);
            type(login, R.id.et_login_psw, password);
            login.findViewById(R.id.submit_login).performClick();
        }
        return next(login, BXTTabMainActivity.class, 10000);
    }

    public static BXTTabMainActivity logIn() {
        return logIn(PHONE, PASSWORD);
    }

    /**
     * Waits (running the main looper and its clock) until a screen is started, then builds it
     * from its intent and brings it up. Fails when none comes, or another one does.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected, long timeoutMillis) {
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = Shadows.shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis,
                "no screen started after " + from.getClass().getSimpleName());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but " + started[0].getComponent().getClassName()
                    + " was started");
        }
        return up(Robolectric.buildActivity(expected, started[0]));
    }

    /** Waits (as next does) for the intent of the next screen started, without bringing it up. */
    public static Intent startedIntent(long timeoutMillis) {
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = Shadows.shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis,
                "no screen started");
        return started[0];
    }

    /** Sends the screen to the background and brings it back, as a user leaving and returning does. */
    public static void pauseAndResume(Activity activity) {
        ActivityController<?> controller = CONTROLLERS.get(activity);
        controller.pause().stop();
        controller.restart().start().resume();
    }

    /** Brings the screen up and lets the answers to what it asked for arrive, as a user waits for it. */
    private static <T extends Activity> T up(ActivityController<T> controller) {
        T activity = controller.setup().get();
        CONTROLLERS.put(activity, controller);
        settle();
        assertReachable(activity);
        return activity;
    }

    /**
     * Runs the main looper, without moving its clock, until every request sent so far has had its
     * answer delivered, however long the server takes on a busy machine (at most a minute).
     */
    public static void settle() {
        java.util.List<?> inFlight = requests();
        long end = System.currentTimeMillis() + 60000;
        long posted = System.currentTimeMillis() + 1000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (inFlight.isEmpty()) {
                return;
            }
            // A finished request's answer is posted at once; one still pending a second later was
            // dropped with an earlier test's looper.
            if (inFlight.stream().anyMatch(r -> !((com.yolanda.nohttp.BasicRequest) r).isFinished())) {
                posted = System.currentTimeMillis() + 1000;
            } else if (System.currentTimeMillis() > posted) {
                inFlight.removeIf(r -> ((com.yolanda.nohttp.BasicRequest) r).isFinished());
                return;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs the main looper, moving its clock on in small steps, until the condition holds; each
     * step first lets the server's answers arrive. Fails once the timeout has passed in looper time,
     * in real time and in this program's own work (CPU time, which a busy machine doesn't stretch),
     * or ten times the timeout in real time.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis, String failure) {
        com.sun.management.OperatingSystemMXBean cpu =
                (com.sun.management.OperatingSystemMXBean) java.lang.management.ManagementFactory.getOperatingSystemMXBean();
        long start = System.currentTimeMillis();
        long cpuEnd = cpu.getProcessCpuTime() + timeoutMillis * 1000000L;
        long looperTime = 0;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            long spent = System.currentTimeMillis() - start;
            if (looperTime > timeoutMillis && spent > timeoutMillis && (cpu.getProcessCpuTime() > cpuEnd || spent > 10 * timeoutMillis)) {
                throw new AssertionError(failure);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            looperTime += 50;
        }
    }

    /** Runs the main looper for the given looper time, waiting for the server as it goes. */
    public static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            settle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Types into a field of the screen as a user does: the field must be on the screen (the reach check). */
    public static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    public static void type(View field, String text) {
        assertReachable(field);
        ((TextView) field).setText(text);
    }

    /** Taps a view of the screen as a user does: it must be on the screen (the reach check). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        assertReachable(view);
        view.performClick();
    }

    /**
     * Taps the button that opens the screen's drawer, waits until the drawer has slid in (it moves
     * as frames are drawn: computeScroll), and runs the reach check on the screen.
     */
    public static void openDrawer(Activity screen, int button) {
        click(screen, button);
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) screen.findViewById(R.id.drawer_layout);
        idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.support.v4.view.GravityCompat.END) || drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START);
        }, 5000, "the drawer does not open");
        assertReachable(screen);
    }

    /**
     * The reach check: fails on a view that is shown, holds text or takes clicks, and has no width
     * or height, or lies outside the window (less than 16dp of it, or all of it where smaller, on the
     * screen) where no scrolling parent can bring it in. Pages of a ViewPager other than the one
     * shown are not checked.
     */
    public static void assertReachable(Activity activity) {
        if (activity.getWindow().getDecorView().isLayoutRequested()) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        reachAll(activity.getWindow().getDecorView());
    }

    private static void reachAll(View view) {
        // a row's swipe menu waits beside the row until a swipe brings it in
        if (!view.isShown() || view instanceof com.yanzhenjie.recyclerview.swipe.SwipeMenuView) {
            return;
        }
        // a list with no rows shows nothing to reach
        boolean emptyList = view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getCount() == 0
                || view instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) view).getChildCount() == 0
                && (((android.support.v7.widget.RecyclerView) view).getAdapter() == null
                || ((android.support.v7.widget.RecyclerView) view).getAdapter().getItemCount() == 0);
        if (!emptyList && (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0)) {
            assertReachable(view);
        }
        // a container that the code collapses by giving it no width or height (with no weight) hides its views on purpose
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        boolean weighted = params instanceof android.widget.LinearLayout.LayoutParams
                && ((android.widget.LinearLayout.LayoutParams) params).weight > 0;
        if (params != null && !weighted && (params.width == 0 || params.height == 0)) {
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof android.support.v4.view.ViewPager) || child.getRight() > group.getScrollX()
                        && child.getLeft() < group.getScrollX() + group.getWidth()) {
                    reachAll(child);
                }
            }
        }
    }

    /** The reach check of one view (see assertReachable(Activity)); scrolls it into the window where it can. */
    public static void assertReachable(View view) {
        // a view just shown, or a popup just opened, is laid out by the next frame, as a user sees it
        if (view != null && (view.isLayoutRequested() || view.getWidth() == 0 || view.getHeight() == 0)) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        if (view == null || !view.isShown()) {
            throw new AssertionError((view == null ? "no such view" : "not shown: " + name(view)) + " in the screen");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name(view) + " has no width or height (" + view.getWidth() + "x" + view.getHeight()
                    + ") in " + view.getContext().getClass().getSimpleName());
        }
        if (!onScreen(view)) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            if (!onScreen(view)) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                throw new AssertionError(name(view) + " lies outside the window at " + at[0] + "," + at[1] + " ("
                        + view.getWidth() + "x" + view.getHeight() + ") in " + view.getContext().getClass().getSimpleName());
            }
        }
    }

    private static boolean onScreen(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        int least = (int) (16 * view.getResources().getDisplayMetrics().density);
        if (!view.getGlobalVisibleRect(seen)) {
            return false;
        }
        // a list lays out the rows that it shows in part, and scrolls the rest of them in
        for (android.view.ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof android.widget.AbsListView || parent instanceof android.support.v7.widget.RecyclerView) {
                return true;
            }
        }
        return seen.width() >= Math.min(least, view.getWidth()) && seen.height() >= Math.min(least, view.getHeight());
    }

    /** A view's id name and text, for a failure. */
    private static String name(View view) {
        String id = view.getClass().getSimpleName();
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // no id, or one made at run time
        }
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }

    /** The text of a text view that is set visible, or null when it is missing, gone or hidden. */
    public static String shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? null : String.valueOf(((TextView) view).getText());
    }

    /**
     * The shared label check: fails when a text that the screen shows (a text, or the hint of an
     * empty field) is a view id, in its own form ("tv_star") or in words ("Tv cache num", "User row
     * id"), holds a string's name in words joined with other text ("Tt already select2Tt ren",
     * "Current chan id 0"), or holds a format placeholder that nothing filled ("%1$s").
     */
    public static void assertNoIdTexts(Activity activity) {
        assertNoIdTexts(activity.getWindow().getDecorView());
    }

    public static void assertNoIdTexts(View root) {
        if (!root.isShown()) {
            return;
        }
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
            String found = idIn(text == null ? "" : text.toString(), root.getResources());
            if (found != null) {
                throw new AssertionError("shows " + found + ": \"" + text + "\" in "
                        + root.getContext().getClass().getSimpleName());
            }
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                assertNoIdTexts(group.getChildAt(i));
            }
        }
    }

    private static java.util.List<String> idWords;
    /** The names in words of the strings that read as their names (of two words or more). */
    private static java.util.List<String> stringNames;
    /** Every string's value in words: a text that is one of them whole is a label. */
    private static java.util.Set<String> stringValues;

    /** The id, string name or placeholder that a shown text holds, or null. */
    private static String idIn(String text, android.content.res.Resources resources) {
        if (java.util.regex.Pattern.compile("%(\\d+\\$)?[sd]|%\\d*\\.?\\d*f").matcher(text).find()) {
            return "a placeholder";
        }
        if (idWords == null) {
            java.util.List<String> words = new java.util.ArrayList<>();
            for (java.lang.reflect.Field id : R.id.class.getFields()) {
                String name = words(id.getName());
                if (name.indexOf(' ') > 0) {
                    words.add(name);
                }
            }
            java.util.List<String> names = new java.util.ArrayList<>();
            java.util.Set<String> values = new java.util.HashSet<>();
            for (java.lang.reflect.Field string : R.string.class.getFields()) {
                String name = words(string.getName());
                try {
                    String value = words(resources.getString(string.getInt(null)).replaceAll("%(\\d+\\$)?s", ""));
                    values.add(value);
                    if (name.indexOf(' ') > 0 && name.equals(value)) {
                        names.add(name);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a string that can't be read is not checked
                }
            }
            idWords = words;
            stringNames = names;
            stringValues = values;
        }
        String words = " " + words(text) + " ";
        for (String id : idWords) {
            if (words.contains(" " + id + " ")) {
                return "the id " + id.replace(' ', '_');
            }
        }
        // a string that reads as its name is a label when it stands alone, not joined with more
        for (String name : stringNames) {
            if (words.contains(" " + name + " ") && !stringValues.contains(words.trim())) {
                return "the string " + name.replace(' ', '_');
            }
        }
        return null;
    }

    /** A name or text in lower-case words: "tvCacheNum", "tv_cache_num" and "Tv cache num" alike; "select2Tt", "select 2 tt". */
    private static String words(String text) {
        return text.replaceAll("([a-z])([A-Z])", "$1 $2").replaceAll("([a-zA-Z])([0-9])|([0-9])([a-zA-Z])", "$1$3 $2$4")
                .toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    /** AppPaths must have read this server's address. */
    private static void check() {
        String base = System.getProperty("bxt.server");
        if (!base.equals(AppPaths.SERVER)) {
            throw new IllegalStateException("AppPaths read " + AppPaths.SERVER + " before the stand-in started at " + base);
        }
    }

    /**
     * EventBus's default bus is a static that outlives a test: the screens of earlier tests stay
     * subscribed to it and would answer this test's events with their old sessions.
     */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The request queue outlives a test: an earlier test's last answers arrive here before this
     * test starts (one carrying a replaced session is answered 037 and logs out), and the screens
     * they start are forgotten.
     */
    private static void drainEarlierRequests() {
        java.util.List<?> inFlight = requests();
        long end = System.currentTimeMillis() + 8000;
        // Answers the looper reset dropped stay pending though their requests have finished; an
        // answer still to come is dropped all the same (its application is gone).
        inFlight.removeIf(r -> ((com.yolanda.nohttp.BasicRequest) r).isFinished());
        while (System.currentTimeMillis() < end && (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()
                || inFlight.stream().anyMatch(r -> !((com.yolanda.nohttp.BasicRequest) r).isFinished()))) {
            idleFor(20);
        }
        idleFor(200);
        while (Shadows.shadowOf(app()).getNextStartedActivity() != null) {
            // dropped: started by an earlier test's answers
        }
    }

    /** The app's request queue: the requests whose answers have not been delivered yet. */
    private static java.util.List<?> requests() {
        try {
            java.lang.reflect.Field queue = DownloadManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            Object requests = queue.get(DownloadManager.getRequestInstance());
            java.lang.reflect.Field pending = requests.getClass().getDeclaredField("pending");
            pending.setAccessible(true);
            return (java.util.List<?>) pending.get(requests);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife drops clicks until the main looper runs its re-enable message, held in a static
     * that outlives a test whose last click was never followed by an idle.
     */
    public static void clicksOn() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
