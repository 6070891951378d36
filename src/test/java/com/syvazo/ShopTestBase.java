/*
 * Gives each Robolectric test a real HTTP shop server on a loopback port chosen once per JVM, and
 * starts every test online and signed out with empty local tables. Helpers act as a user would:
 * they launch activities from the intents the app records, wait on the main looper while
 * background requests finish, tap views through the window, and read visible text from view trees
 * and scrolling lists. Tests call openHome or launch first, then alternate an action with
 * waitUntil on what the screen shows.
 */
package com.syvazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvazo.activity.Home;
import com.syvazo.cart.ApiClient;
import com.syvazo.database.AccountDatabase;
import com.syvazo.database.CartDbHelper;
import com.syvazo.database.CartOptionsDbHelper;
import com.syvazo.database.WishListDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;
import shopserver.UserRoutes;

/**
 * Base of the tests that drive the app: a fresh shop server per test on the loopback port that
 * FormConstants.BASE_URL names, and helpers to launch activities and wait for ApiRequest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    static {
        // Runs when a subclass is first loaded, so the setting exists before any app class reads
        // it.
        baseUrl();
    }

    /**
     * Created and started anew by startServer and stopped by stopServer, so no server state
     * carries from one test to the next.
     */
    protected ShopServer server;

    /**
     * Picks a free loopback port once per JVM and puts it into the "syvazo.base_url" setting,
     * before FormConstants reads it.
     */
    public static String baseUrl() {
        // Only the first call picks a port; later calls, and a value already set from outside,
        // keep the existing setting.
        if (System.getProperty("syvazo.base_url") == null) {
            // Port 0 asks the system for any free port; the socket closes at the end of the try,
            // leaving the port for ShopServer to bind.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("syvazo.base_url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty("syvazo.base_url");
    }

    public static int port() {
        try {
            return new URL(baseUrl()).getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(port());
        server.start();
        // Needed every test because NetworkUtils.isInternetReachable reports offline without
        // NET_CAPABILITY_VALIDATED.
        validateNetwork();
        // The app's database helpers are singletons that outlive a test: start signed out, empty.
        Context app = RuntimeEnvironment.getApplication();
        AccountDatabase.getInstance(app).clearAccounts();
        WishListDbHelper.getInstance(app).clearWishList();
        CartDbHelper.getInstance(app).clearCart();
        CartOptionsDbHelper.getInstance(app).clearOptions();
    }

    @After
    public void stopServer() {
        // Frees the port so the next test's server can bind it.
        server.stop();
    }

    /** Signs the seeded customer (id 1) in, as AccountDatabase keeps a login. */
    protected void signInCustomer() throws Exception {
        // The account is built from the server's own record of customer 1, so local and server
        // data agree.
        AccountDatabase.getInstance(RuntimeEnvironment.getApplication()).saveAccount(ApiClient.parseAddress(UserRoutes.customer(server, "1").toString()));
    }

    /** The default network as on a phone that is online: connected and validated. */
    public static void validateNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The changed capabilities are stored back against the active network, which is what
        // getNetworkCapabilities later reads.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * Idles the main looper (moving its clock on, so delayed posts run too) until condition holds,
     * while ApiRequest's background work runs; fails after timeoutMillis.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // idleFor moves the paused looper's clock on by 20 ms and runs whatever is due, so
            // callbacks posted from background threads reach the UI.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that already holds passes even with a
            // zero timeout.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            try {
                // The real sleep gives background threads wall-clock time, which moving the looper
                // clock alone does not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity the manifest names, as the host does. */
    public static Activity launchApp() {
        Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Launches the app; returns Home once the splash screen opened it. */
    public static Home openHome() {
        launchApp();
        // Home is started by the splash, not by the launch, so it is picked up from the recorded
        // starts with a longer timeout.
        return (Home) next(10000);
    }

    /** Slider and the three section rows in Home's list. */
    public static void waitForSections(Home home) {
        ViewGroup list = (ViewGroup) home.findViewById(R.id.home_list_recycler_view);
        // Four children are the slider and three sections; fewer means a section reply has not
        // arrived yet.
        waitUntil(() -> list.getChildCount() == 4, 10000);
    }

    public static Activity launch(Intent intent) {
        try {
            // Resolves the class the intent names so any app activity can be built; setup takes it
            // to the resumed, visible state.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity the app starts, then starts it; returns it. */
    public static Activity next(long timeoutMillis) {
        Intent[] started = new Intent[1];
        // The lambda keeps the intent it pops, since getNextStartedActivity removes it and a
        // second call would miss it.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis);
        return launch(started[0]);
    }

    /** The cart count in the activity's options menu, as its onCreateOptionsMenu sets it up. */
    public static TextView cartCount(Activity activity) {
        // The PopupMenu's Menu serves as an empty menu for the activity to inflate into.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // Each call inflates a fresh menu, so the returned view reflects the cart state at call
        // time.
        return (TextView) menu.findItem(R.id.cart_count).getActionView().findViewById(R.id.cart_count_value);
    }

    /** The cart badge's text, "" while it is hidden. */
    public static String badge(Activity activity) {
        TextView count = cartCount(activity);
        // Example: a hidden badge gives "" even if its text is "3".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** A finger tap as the system sends it: a touch down, then up, at view's centre, through activity's window. */
    public static void touch(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (100, 40) sized 60 by 20 gives (130, 50).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP 50 ms after DOWN at the same point reads as a tap, not as a drag.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling posted by the touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class names of the activities started since the last look, in order. */
    public static List<String> startedActivities() {
        List<String> names = new ArrayList<>();
        // Drains the recorded starts; each getNextStartedActivity removes one, so the queue is
        // empty afterwards.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Taps the cart icon that the activity's own toolbar shows; returns the activities that started. */
    public static List<String> tapCartIcon(Activity activity) {
        View[] icon = new View[1];
        // Waits until the icon is inflated, shown and laid out with a width, since a zero-size
        // view has no centre to touch.
        waitUntil(() -> (icon[0] = activity.getWindow().getDecorView().findViewById(R.id.cart_image_view)) != null
                && icon[0].isShown() && icon[0].getWidth() > 0, 5000);
        // Discards earlier starts so the returned list holds only those this tap caused.
        startedActivities();
        touch(activity, icon[0]);
        return startedActivities();
    }

    /**
     * Looks through a RecyclerView as a person does: back to its start, then a swipe of half its
     * size at a time towards its end (down, or right in a horizontal row), until look returns true
     * or the end is on screen. RecyclerView.scrollBy lays the rows out as they come in view and
     * calls the app's scroll listeners.
     */
    public static void swipeThrough(RecyclerView list, BooleanSupplier look) {
        // The large negative amount clamps at the start on both axes.
        list.scrollBy(-100000, -100000);
        // Stops at the end even if look never succeeds, so a missing item ends the loop instead of
        // spinning.
        while (!look.getAsBoolean() && (list.canScrollVertically(1) || list.canScrollHorizontally(1))) {
            // Both axes are passed and the one the list cannot scroll is ignored; Math.max keeps a
            // list not yet measured moving by at least 1 pixel.
            list.scrollBy(Math.max(1, list.getWidth() / 2), Math.max(1, list.getHeight() / 2));
        }
    }

    /** The first TextView showing text in list's rows, scrolled into view; null if no row shows it. */
    public static TextView scrollToText(RecyclerView list, String text) {
        TextView[] found = new TextView[1];
        // The lambda keeps the match in found, so the last look's result is returned; null when
        // the end was reached without it.
        swipeThrough(list, () -> (found[0] = findText(list, text)) != null);
        return found[0];
    }

    /** The visibleTexts of all list's rows, row after row, each read while it is in view. */
    public static List<String> listedTexts(RecyclerView list) {
        // Keyed by adapter position, the TreeMap orders rows by position, and putIfAbsent reads
        // each row once even when it stays in view over several swipes.
        Map<Integer, List<String>> rows = new TreeMap<>();
        swipeThrough(list, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                // Rows being removed or not yet bound report NO_POSITION and are skipped.
                if (position != RecyclerView.NO_POSITION) {
                    rows.putIfAbsent(position, visibleTexts(list.getChildAt(i)));
                }
            }
            // Never true, so swipeThrough always goes on to the end.
            return false;
        });
        List<String> texts = new ArrayList<>();
        rows.values().forEach(texts::addAll);
        return texts;
    }

    /** The View all tile at the end of Home's section row (1 is Featured), its row swiped to it. */
    public static View viewAllTile(Home home, int section) {
        ViewGroup sections = (ViewGroup) home.findViewById(R.id.home_list_recycler_view);
        // getChildAt(section) works because the slider and the three sections are direct children,
        // as waitForSections checks.
        RecyclerView row = (RecyclerView) sections.getChildAt(section).findViewById(R.id.test_home_recycler_view);
        // The tile comes after the row's last product, so the row is swiped until it is bound.
        swipeThrough(row, () -> row.findViewById(R.id.view_all_image) != null);
        return row.findViewById(R.id.view_all_image);
    }

    /** The non-empty texts of the visible TextViews under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /** The first visible TextView under root showing text, or null. */
    public static TextView findText(View root, String text) {
        TextView[] found = new TextView[1];
        // Reuses collect's walk; the throwaway list takes the texts, and the consumer keeps only
        // the first exact match.
        collect(root, new ArrayList<>(), view -> {
            if (found[0] == null && view.getText().toString().equals(text)) {
                found[0] = view;
            }
        });
        return found[0];
    }

    private static void collect(View view, List<String> texts, java.util.function.Consumer<TextView> each) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only visibility is checked, not screen bounds; empty texts are skipped, so blank labels
        // never appear in the results.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (each != null) {
                each.accept((TextView) view);
            }
        }
        // Depth-first in child order, which gives the layout order visibleTexts promises.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, each);
            }
        }
    }
}
