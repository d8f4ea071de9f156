/*
 * Exercises the watch face tab on Home under Robolectric, with the backend reached through the
 * app's own Retrofit service interface. Two helpers read and write the user's saved slot-to-face
 * transfers directly through IWatchfaceService. Tests can therefore seed installed faces before
 * Home opens and check what the app saved afterwards. The grid helper waits until the adapter
 * holds three faces before anything touches its child views. The send helper relies on two dialogs
 * opening in turn: the face's own dialog, then the slot picker.
 */
package br.com.elrotor.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.elrotor.R;
import br.com.elrotor.TestApp;
import br.com.elrotor.callbacks.IWatchfaceListCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.models.Watchface;
import br.com.elrotor.models.WatchfaceTransfer;
import br.com.elrotor.models.WatchfaceTransfered;
import br.com.elrotor.presenters.AppController;
import br.com.elrotor.presenters.WatchfaceController;
import br.com.elrotor.retrofit.IWatchfaceService;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import retrofit2.HttpException;

/**
 * On an M1 the Watchface tab lists the backend's faces, marks the installed ones, sends the
 * chosen face to a watch slot with progress and saves the transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchfaceTabTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    static IWatchfaceService faces() {
        // Builds the service from a new AppController's Retrofit instance on every call.
        return new AppController().getRetrofit().create(IWatchfaceService.class);
    }

    /** Face ids by slot, as the backend keeps them for the user. */
    static Map<Integer, Integer> installed(User user) throws Exception {
        // For an error response Retrofit's body() is null, so the loop below throws instead of
        // yielding an empty map.
        WatchfaceTransfered saved = faces().loadWatchfaceTransfer(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE).execute().body();
        // A TreeMap keeps slots in ascending order; equality with Map.of in the tests compares
        // entries only, not order.
        Map<Integer, Integer> slots = new TreeMap<>();
        // If two transfers share a slot, the later one in the response replaces the earlier.
        for (WatchfaceTransfer transfer : saved.data) slots.put(transfer.slot, transfer.watch_face_id);
        return slots;
    }

    /** A face the user put on the watch before. */
    static void install(User user, int slot, int face) throws Exception {
        WatchfaceTransfer transfer = new WatchfaceTransfer();
        transfer.slot = slot;
        transfer.watch_face_id = face;
        // The response is not inspected here; tests read the state back through installed.
        faces().saveWatchfaceTransfer(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, transfer).execute();
    }

    /** The Watchface tab's grid once its faces have arrived, with its first row laid out. */
    static RecyclerView grid(HomeActivity home) {
        RecyclerView grid = home.findViewById(R.id.watchfacesRecyclerView);
        // Three faces is the list this backend serves in the tests. At least two laid-out children
        // are needed because marked and send index child views directly.
        TestApp.waitFor("the watch faces", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3 && grid.getChildCount() >= 2);
        return grid;
    }

    static boolean marked(RecyclerView grid, int position) {
        // getChildAt counts laid-out views, not adapter positions, so a position matches its face
        // only while the grid is scrolled to the top.
        ImageView indicator = grid.getChildAt(position).findViewById(R.id.uploadWatchfaceIndicator);
        // Compares the resource the indicator's drawable was inflated from, so any other drawable
        // counts as not installed.
        return shadowOf(indicator.getDrawable()).getCreatedFromResId() == R.drawable.ic_downloaded_red;
    }

    /** Taps a face, adds it, picks the slot and confirms; the slot dialog stays open. */
    static Dialog send(RecyclerView grid, int position, int slotContainer) {
        grid.getChildAt(position).performClick();
        // The tap opens the face's dialog, the latest one at this point; its add button then opens
        // the slot picker, which becomes the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.addButton).performClick();
        Dialog slots = ShadowDialog.getLatestDialog();
        slots.findViewById(slotContainer).performClick();
        slots.findViewById(R.id.confirmButton).performClick();
        return slots;
    }

    @Test
    public void sendsTheChosenFaceToTheSecondSlotAndSavesIt() throws Exception {
        User user = TestApp.loggedIn(3);
        // Seeds slot 1 with face 1, so the first card is marked before any transfer runs.
        install(user, 1, 1);
        TestApp.watchConnected();
        HomeActivity home = FeedTabTest.home();
        RecyclerView grid = grid(home);
        // Installed marks arrive after the faces themselves, hence the wait rather than a direct
        // check.
        TestApp.waitFor("the installed mark", () -> marked(grid, 0));
        assertFalse(marked(grid, 1));

        Dialog slots = send(grid, 1, R.id.slot2_container);
        TextView status = slots.findViewById(R.id.transferTextView);
        // The status text reaching the finish string is the only signal that the transfer ended;
        // the progress bar is checked afterwards.
        TestApp.waitFor("the whole transfer", () -> home.getString(R.string.transfer_finish).equals(status.getText().toString()));
        assertEquals(100, ((ProgressBar) slots.findViewById(R.id.watchFaceProgressBar)).getProgress());
        // Reads what the fake watch recorded for this stream during the transfer.
        JsonArray extras = ProfileTabTest.watchMemory().getAsJsonObject("written").getAsJsonObject("stream/3").getAsJsonArray("extras");
        assertEquals("2", extras.get(0).getAsString());
        assertEquals("2", extras.get(1).getAsString());
        // The save happens after the transfer ends, so the test polls the backend. The lambda
        // wraps the checked exception because the wait condition cannot throw one.
        TestApp.waitFor("the saved transfer", () -> {
            try {
                // Slot 1 keeps its seeded face 1, and slot 2 now holds face 2, the second card.
                return installed(user).equals(Map.of(1, 1, 2, 2));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(marked(grid, 0));
        assertTrue(marked(grid, 1));
    }

    @Test
    public void withoutTheWatchTheTransferFailsAndNothingIsSaved() throws Exception {
        // No watchConnected call here, so the transfer has no watch to reach.
        User user = TestApp.loggedIn(3);
        HomeActivity home = FeedTabTest.home();
        Dialog slots = send(grid(home), 0, R.id.slot1_container);
        // The slot dialog closing is what marks the failed transfer; the toast and the empty
        // backend state are then checked.
        TestApp.waitFor("the failure", () -> !slots.isShowing());
        assertEquals(home.getString(R.string.error_watchface), ShadowToast.getTextOfLatestToast());
        assertTrue(installed(user).isEmpty());
    }

    @Test
    public void anExpiredSessionFailsTheListAndLoadsNoTransfers() {
        User user = TestApp.loggedIn(3);
        // The stale token is set on the same User object the controller receives below.
        user.setToken("expired");
        WatchfaceController controller = WatchfaceController.getInstance(TestApp.context(), user);
        Throwable[] failure = {null};
        controller.setWatchfaceListCallback(new IWatchfaceListCallback() {
            @Override public void onSuccess(ArrayList<Watchface> data) { fail("listed without a session"); }
            @Override public void onFailure(Throwable t) { failure[0] = t; }
        });
        // The nulls pass through unused; the lambda fails the test if any transfers come back.
        controller.loadTransferedWatchfaces(null, null, null, null, transfers -> fail("transfers without a session"));
        controller.getList();
        // Takes the controller's OkHttp client so the wait can watch its dispatcher.
        OkHttpClient client = (OkHttpClient) controller.retrofit.callFactory();
        // Waiting for zero running calls covers the transfer request too, not just the list
        // request that set failure.
        TestApp.waitFor("both answers", () -> failure[0] != null && client.dispatcher().runningCallsCount() == 0);
        // Flushes callbacks posted to the main looper, so a late transfers answer would reach its
        // fail before the assertion.
        TestApp.idle();
        // The cast fails the test if the list failed with anything other than an HTTP error.
        assertEquals(401, ((HttpException) failure[0]).code());
    }
}
