/*
 * Keeps a stack of Screen entries that open() pushes and closeFinished() pops, so activity
 * lifecycle calls follow Android's order. It also keeps a map of Running services keyed by class
 * name, which HostContextImpl fills through startService() and bindService(). Each step() advances
 * Robolectric's clock by the wall time since the last step, runs the main looper's due tasks,
 * opens activities started meanwhile, closes finished ones and reports new toasts, dialogs and top
 * screens. run(), waitFor(), click() and back() all call step(). The static current links the host
 * to HostContextImpl and must be set while the app runs.
 */
package com.fenrazo.firedata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the part of Android that Robolectric leaves out, so that the app runs as a whole: it
 * launches the manifest's launcher activity, opens each activity the app starts and hands results
 * back, resumes the activity below when the top one finishes, runs each service the app starts or
 * binds (one instance per class, with its real binder) and keeps the main looper running in real
 * time. Given a stream, it prints each screen that comes to the top, each dialog and each toast.
 */
public class AppHost {
    /**
     * The host HostContextImpl routes service calls to; the constructor and restart() set it and
     * stop() clears it, so the latest host serves.
     */
    static AppHost current;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Posts to the app's main thread; services in the app's own process run here, and bind
     * callbacks from threads with no looper come here.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PrintStream out;
    /**
     * Activity stack, bottom first; only the last entry is resumed.
     */
    private final List<Screen> screens = new ArrayList<>();
    /**
     * Running services by class name; concurrent because service threads add entries through
     * running() while unbindService() iterates and removes.
     */
    private final Map<String, Running> services = new ConcurrentHashMap<>();
    /**
     * One handler thread per process name other than the app's own, created on first use.
     */
    private final Map<String, Handler> processes = new HashMap<>();
    /** Each activity opened, in order. */
    public final List<Class<?>> opened = new ArrayList<>();
    /** The texts of each dialog shown, in order. */
    public final List<String> dialogs = new ArrayList<>();
    /**
     * Wall-clock nanoseconds at the last step(), used to move Robolectric's clock by the real time
     * elapsed.
     */
    private long clock = System.nanoTime();
    /**
     * Counter handed to onStartCommand; the first start gets 1.
     */
    private int startId;
    /**
     * Indices of the next toast and the next dialog not yet reported in Robolectric's shown lists.
     */
    private int toastsSeen;
    private int dialogsSeen;
    /**
     * Last top activity reported and last screen text printed; showScreen() prints only when the
     * text differs from shownScreen.
     */
    private Activity shownTop;
    private String shownScreen = "";

    /**
     * One activity on the stack: its controller, the intent that opened it and, only when it was
     * started for result, the activity that receives its result.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }
    }

    /**
     * A created service and the handler of the thread it was created on, where its onDestroy is
     * posted when it is unbound.
     */
    private static class Running {
        final Service service;
        final Handler process;
        /**
         * Binders keyed by intent comparison (action, data, type, class and categories, not
         * extras), so onBind runs once per distinct intent.
         */
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        final List<ServiceConnection> connections = new ArrayList<>();
        /**
         * Set by any startService(); a started service is not destroyed when its last connection
         * unbinds.
         */
        boolean started;

        Running(Service service, Handler process) {
            this.service = service;
            this.process = process;
        }
    }

    /**
     * Creating a host makes it the current one; a null stream prints nothing.
     */
    public AppHost(PrintStream out) {
        this.out = out;
        current = this;
    }

    /** Opens the launcher activity, as tapping the app's icon does. */
    public void launch() {
        // The launch intent is opened with no caller and not for result; step() then runs the work
        // its creation posted.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, false);
        step();
    }

    /** Ends every activity and service, then starts the app's process anew and launches it. */
    public void restart() {
        stop();
        // stop() clears current, so it is set again before onCreate(), letting services the
        // application starts there come to this host.
        current = this;
        app.onCreate();
        launch();
    }

    /**
     * Ends the stack top down: only the top activity is resumed, so only it is paused and stopped
     * first, since those below were paused and stopped when covered. Services get onDestroy on the
     * calling thread, other-process threads quit after their queued tasks, and clearing current
     * makes HostContextImpl fall back to Robolectric.
     */
    public void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = screens.get(i).controller;
            if (i == screens.size() - 1) {
                controller.pause();
                controller.stop();
            }
            controller.destroy();
        }
        screens.clear();
        for (Running running : services.values()) {
            running.service.onDestroy();
        }
        services.clear();
        for (Handler process : processes.values()) {
            process.getLooper().quitSafely();
        }
        processes.clear();
        current = null;
    }

    /** Runs the app for the given time. */
    public void run(long millis) {
        // The loop runs at least once, so run(0) still makes one step.
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            pause();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 90 seconds of wall time, naming the wait and dumping the top screen's
        // texts; one step runs before the first check so pending work is seen.
        long end = System.currentTimeMillis() + 90000;
        step();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on " + screen(top()));
            }
            pause();
            step();
        }
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        // Waits until the top is an instance of cls, which makes the cast hold.
        waitFor(cls.getSimpleName() + " on top", () -> cls.isInstance(top()));
        return (T) top();
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        // Waits until some start or bind has created the service on its thread.
        waitFor(cls.getSimpleName() + " running", () -> services.containsKey(cls.getName()));
        return (T) services.get(cls.getName()).service;
    }

    /** The view shown on top, in the showing dialog first, by id name or by its text. */
    public View find(String idOrText) {
        for (View root : roots()) {
            // getIdentifier gives 0 for an unknown id name, and then only a text match is tried; a
            // view found by id skips the text search, and if it is hidden the next root is tried.
            int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                view = findText(root, idOrText);
            }
            // findViewById can return a view inside a hidden parent, so the whole parent chain
            // must be visible.
            if (view != null && visible(view)) {
                return view;
            }
        }
        return null;
    }

    /** Clicks the view on top, or else taps the notification, by its ticker, title or text. */
    public void click(String idOrText) {
        // A view on top wins over a notification with the same text.
        waitFor(idOrText + " shown", () -> find(idOrText) != null || notification(idOrText) != null);
        View view = find(idOrText);
        if (view == null) {
            try {
                // Sending the content intent acts as a tap on the notification; step() then opens
                // any activity it started.
                notification(idOrText).contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            step();
            return;
        }
        // Text usually sits in a child of the clickable row, so the click goes to the nearest
        // clickable ancestor, or to the root when none is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        step();
    }

    public void type(String id, String text) {
        // Unlike click(), no step follows, so work the text change posts runs on the next step.
        waitFor(id + " shown", () -> find(id) instanceof EditText);
        ((EditText) find(id)).setText(text);
    }

    /** The back key: cancels the showing dialog, else goes to the top activity. */
    public void back() {
        Dialog dialog = showingDialog();
        if (dialog != null) {
            // A showing dialog takes the back key before the activity; step() then closes an
            // activity that finished on it.
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        step();
    }

    /** The texts shown on top, e.g. to look for one in a test. */
    public String screenText() {
        // Dialog texts come first, then the activity's, each preceded by " | ", so a test can
        // match adjacent texts such as "a | b".
        StringBuilder text = new StringBuilder();
        for (View root : roots()) {
            texts(root, text);
        }
        return text.toString();
    }

    /** Prints the screen on top if it changed since it was last printed. */
    public void showScreen() {
        String screen = screen(top());
        // shownScreen is updated even with no stream, so the next call compares against the last
        // screen seen.
        if (out != null && !screen.equals(shownScreen)) {
            out.println(screen);
        }
        shownScreen = screen;
    }

    /**
     * Returns the component at once; creation and onStartCommand run later on the service's
     * process thread.
     */
    ComponentName startService(final Intent intent) {
        final ComponentName component = resolve(intent);
        process(component).post(() -> {
            Running running = running(component, intent);
            running.started = true;
            running.service.onStartCommand(intent, 0, ++startId);
        });
        return component;
    }

    boolean bindService(final Intent intent, final ServiceConnection connection) {
        final ComponentName component = resolve(intent);
        // The connection is called back on the binding thread's looper, or the main one if that
        // thread has none, after onBind has run on the service's thread.
        final Handler caller = Looper.myLooper() == null ? main : new Handler(Looper.myLooper());
        process(component).post(() -> {
            Running running = running(component, intent);
            Intent.FilterComparison filter = new Intent.FilterComparison(intent);
            if (!running.binders.containsKey(filter)) {
                running.binders.put(filter, running.service.onBind(intent));
            }
            running.connections.add(connection);
            IBinder binder = running.binders.get(filter);
            caller.post(() -> connection.onServiceConnected(component, binder));
        });
        // Always true, even before the service exists.
        return true;
    }

    void unbindService(ServiceConnection connection) {
        for (Map.Entry<String, Running> entry : services.entrySet()) {
            Running running = entry.getValue();
            // The connection is removed from the first service holding it; that service is dropped
            // and destroyed on its own thread only when no connections are left and it was never
            // started.
            if (running.connections.remove(connection) && running.connections.isEmpty() && !running.started) {
                services.remove(entry.getKey());
                running.process.post(running.service::onDestroy);
                return;
            }
        }
    }

    /** The main thread of the service's process: the app's own, or one for each other process. */
    private Handler process(ComponentName component) {
        String name;
        try {
            // processName comes from the manifest; a service not declared there makes this throw.
            name = app.getPackageManager().getServiceInfo(component, 0).processName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Null or the package name means the app's own process, whose main thread is the main
        // looper.
        if (name == null || name.equals(app.getPackageName())) {
            return main;
        }
        Handler process = processes.get(name);
        if (process == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            process = new Handler(thread.getLooper());
            processes.put(name, process);
        }
        return process;
    }

    /** The running instance of the service, created on its process's thread when first needed. */
    private Running running(ComponentName component, Intent intent) {
        Running running = services.get(component.getClassName());
        if (running == null) {
            // Created reflectively; the controller only prepares the instance, and onCreate is
            // called directly below.
            Service service = (Service) Shadow.newInstanceOf(component.getClassName());
            ServiceController.of(service, intent);
            // Looper.myLooper() is the process thread's here, since running() is called only from
            // tasks posted to that thread.
            running = new Running(service, new Handler(Looper.myLooper()));
            services.put(component.getClassName(), running);
            service.onCreate();
        }
        return running;
    }

    private ComponentName resolve(Intent intent) {
        // An explicit component is used as given; otherwise the intent is resolved as an activity,
        // and null means nothing matched.
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private void step() {
        long now = System.nanoTime();
        // Robolectric's clock moves by the real time since the last step, so delayed tasks fall
        // due in wall time.
        ShadowSystemClock.advanceBy(Duration.ofNanos(now - clock));
        clock = now;
        // Each task that is due runs once, as on a looper; one that posts itself again (an
        // animation) runs again on a later step, when time has passed.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 20 ms of tasks per step, so a busy looper cannot starve the opening, closing and
        // reporting that follow.
        long end = System.nanoTime() + 20_000_000;
        while (!looper.isIdle() && System.nanoTime() < end) {
            looper.runOneTask();
        }
        ShadowActivity.IntentForResult started;
        // Activities started during the tasks are opened in order; a negative requestCode marks a
        // plain start, which gets no result back.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            open(started.intent, top(), started.requestCode >= 0);
        }
        closeFinished();
        report();
    }

    /**
     * The one below pauses, the new one is created and resumed by setup(), and only then does the
     * one below stop.
     */
    private void open(Intent intent, Activity caller, boolean forResult) {
        ComponentName component = resolve(intent);
        // Intents resolving to nothing or to another package are printed and dropped.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            print("outside the app: " + intent);
            return;
        }
        Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            opened.add(cls);
            // The caller is kept only when the activity was started for result, so only then is a
            // result delivered.
            screens.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, forResult ? caller : null));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null) {
            below.controller.stop();
        }
    }

    private void closeFinished() {
        // Walks top down so removing an entry does not shift those still to be visited.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == screens.size() - 1;
            screens.remove(i);
            if (wasTop) {
                // Only the top was resumed, so only it needs pausing; the others were already
                // stopped.
                screen.controller.pause();
            }
            if (screen.caller != null) {
                // The result reaches the caller before it restarts and resumes, so
                // onActivityResult comes before onResume. Example: A opened B for result; B
                // finishes, so B pauses, A receives B's code and data, A restarts and resumes, and
                // B stops and is destroyed.
                shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            if (wasTop) {
                if (!screens.isEmpty()) {
                    screens.get(screens.size() - 1).controller.restart().resume();
                }
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
    }

    private void report() {
        // The toast text is read from the shadow's private field.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            print("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            StringBuilder text = new StringBuilder();
            // A dialog's texts are taken once, when it is first seen, so later changes to it are
            // not recorded.
            texts(dialogs.get(dialogsSeen).getWindow().getDecorView(), text);
            this.dialogs.add(text.toString());
            print("dialog:" + text);
        }
        // A new top resets shownScreen so its screen prints even if its texts match the last one.
        if (top() != shownTop) {
            shownTop = top();
            shownScreen = "";
            showScreen();
        }
    }

    private Notification notification(String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Matches whole strings against the ticker, the title or the text.
            if (text.equals(String.valueOf(notification.tickerText))
                    || text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return notification;
            }
        }
        return null;
    }

    /**
     * The most recently shown dialog that is still showing; dismissed dialogs stay in
     * Robolectric's list and are skipped.
     */
    private Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = showingDialog();
        if (dialog != null) {
            // The dialog root comes first so find() prefers its views over the activity's.
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private String screen(Activity activity) {
        if (activity == null) {
            return "== (no screen)";
        }
        StringBuilder text = new StringBuilder();
        texts(activity.getWindow().getDecorView(), text);
        // Example: a top activity Foo with texts a and b gives "== Foo | a | b".
        return "== " + activity.getClass().getSimpleName() + text;
    }

    private static void texts(View view, StringBuilder text) {
        // A view that is invisible or gone drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                text.append(" | ").append(textView.getText());
            } else if (textView.getHint() != null) {
                // An empty field shows its hint in brackets; an empty TextView with no hint adds
                // nothing.
                text.append(" | [").append(textView.getHint()).append("]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }

    private static boolean visible(View view) {
        // Walks up to the root; any ancestor that is not visible hides the view.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, depth first in child order; the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    private static void pause() {
        try {
            // The 10 ms sleep between steps lets other threads make progress; an interrupt is set
            // again for the caller.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
