/*
 * Tests of the Feed tab in HomeActivity and of FeedFragment, run against the test backend. home()
 * launches the splash with the stored session and takes the Home screen it starts, tab() switches
 * the pager page, and loadedList waits until the list has an adapter and rows. A refresh is
 * started by turning the spinner on and calling the layout's private listener through pull. A
 * successful refresh shows as a new adapter; a failed one stops the spinner, shows a toast and
 * leaves the list as it was. The Settings tab's feed switch toggles the tutorial and whether
 * refreshes are sent.
 */
package br.com.elrotor.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.models.User;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.ui.Account.SplashScreenTest;
import br.com.elrotor.ui.Feed.FeedFragment;
import br.com.elrotor.ui.Feed.FeedWebViewActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Feed tab lists the backend's articles, refreshes on a pull, opens an article on a tap,
 * and follows the Settings tab's feed switch.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    /** The home screen reached from the launcher by a user signed in with a watch of the family. */
    static HomeActivity home(int family) {
        TestApp.loggedIn(family);
        return home();
    }

    /** The home screen reached from the launcher with the stored session. */
    static HomeActivity home() {
        Activity splash = TestApp.launch();
        // Peek leaves the intent for TestApp.next to take.
        TestApp.waitFor("the stored session", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return TestApp.next(splash, HomeActivity.class);
    }

    static void tab(HomeActivity home, int position) {
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(position);
        TestApp.idle();
    }

    /** A finger down and up on the list at the given point. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the same point and start time, with the up 50 ms later and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the click handlers the touch posted run.
        TestApp.idle();
    }

    static RecyclerView loadedList(HomeActivity home) {
        final RecyclerView list = home.findViewById(R.id.list_feeds);
        // Needs both an adapter and at least one attached row, so getChildAt(0) is not null.
        TestApp.waitFor("the feed list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void listsTheFeedRefreshesAndOpensAnArticle() throws Exception {
        HomeActivity home = home(1);
        tab(home, 2);
        RecyclerView list = loadedList(home);
        // The test backend's feed holds three articles.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Saúde em Dia", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // 5 px inside the first row's top-left corner lands the tap on that row.
        tap(list, first.getX() + 5, first.getY() + 5);
        FeedWebViewActivity article = TestApp.next(home, FeedWebViewActivity.class);
        // The article opens at the backend base URL plus "feeds/0" for the first item.
        assertEquals(TestApp.backend().url() + "feeds/0", shadowOf((WebView) article.findViewById(R.id.wv_news)).getLastLoadedUrl());

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_feeds);
        RecyclerView.Adapter before = list.getAdapter();
        // pull only calls the listener, so the spinner a real pull would show is turned on here.
        swipe.setRefreshing(true);
        pull(swipe);
        TestApp.waitFor("the refreshed list", () -> !swipe.isRefreshing());
        // A successful refresh sets a new adapter.
        assertNotSame(before, list.getAdapter());
    }

    @Test
    public void switchedOffTheFeedShowsItsTutorialAndAsksNothing() throws Exception {
        HomeActivity home = home(1);
        tab(home, 1);
        RecyclerView list = loadedList(home);
        View tutorial = home.findViewById(R.id.tutorial);
        Switch feedSwitch = home.findViewById(R.id.swt_enabled_feed);

        // The first click turns the feed off, stored in user settings, and shows the tutorial.
        feedSwitch.performClick();
        assertFalse(PreferenceController.getInstance(home).getUserSettings().isEnabledFeed());
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        RecyclerView.Adapter before = list.getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_feeds);
        swipe.setRefreshing(true);
        pull(swipe);
        // About 300 ms of real time with idles in between gives any background request time to
        // come back; the adapter must stay the same and the spinner off.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            TestApp.idle();
        }
        assertSame(before, list.getAdapter());
        assertFalse(swipe.isRefreshing());

        feedSwitch.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        // Turning the feed back on loads the list again with a new adapter.
        TestApp.waitFor("the feed list again", () -> list.getAdapter() != before);
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndSaysSo() throws Exception {
        HomeActivity home = home(1);
        tab(home, 2);
        RecyclerView list = loadedList(home);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_feeds);
        // The closed URL makes the refresh fail; finally restores the backend URL.
        System.setProperty("elrotor.api.url", SplashScreenTest.closedUrl());
        try {
            swipe.setRefreshing(true);
            pull(swipe);
            TestApp.waitFor("the failed refresh", () -> !swipe.isRefreshing());
        } finally {
            System.setProperty("elrotor.api.url", TestApp.backend().url());
        }
        assertEquals(home.getString(R.string.internet_connection_dalay), ShadowToast.getTextOfLatestToast());
        // The failed refresh keeps the three articles already shown.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void feedFragmentStopsItsSpinnerAfterARefresh() throws Exception {
        User user = TestApp.loggedIn(1);
        FeedFragment fragment = new FeedFragment();
        Bundle arguments = new Bundle();
        // The user is passed under the key "br.com.elrotor.user".
        arguments.putSerializable("br.com.elrotor.user", user);
        fragment.setArguments(arguments);
        // A plain FragmentActivity hosts the fragment on its own, outside HomeActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.list_feeds);
        TestApp.waitFor("the feed list", () -> list.getAdapter() != null);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_feeds);
        swipe.setRefreshing(true);
        pull(swipe);
        TestApp.waitFor("the refreshed list", () -> !swipe.isRefreshing());
    }

    /** The pull-to-refresh gesture's end: the layout tells its listener. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is SwipeRefreshLayout's private field holding the listener the screen set; if
        // it is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
