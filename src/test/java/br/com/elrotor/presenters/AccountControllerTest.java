/*
 * Drives AccountController's account calls against the test backend and records which
 * AccountCallback method each answer reaches. A Recorder is set as the controller's callback
 * before each test. Every callback it overrides stores its method name, call and response, and
 * await waits until a name has been stored. The first two tests use the live backend. The third
 * points the API URL system property at a local port with no listener and restores it afterwards.
 * Only the last callback is kept, so a test that makes several calls clears the name between them.
 */
package br.com.elrotor.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elrotor.TestApp;
import br.com.elrotor.callbacks.AccountCallback;
import br.com.elrotor.models.ResultDefault;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;

import java.net.ServerSocket;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The account calls' answers that the screens' tests do not reach: refused updates, error
 * statuses of the password reset and transport failures, each on its own callback method.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountControllerTest {

    /** Keeps the method the controller called and what it handed over. */
    private static class Recorder extends AccountCallback {
        String method;
        Call<?> call;
        Response<?> response;

        /**
         * Overwrites all three fields on each callback, so only the latest answer survives; the
         * failure methods and onTimeout store a null response, and onTimeout also stores a null
         * call.
         */
        private void record(String method, Call<?> call, Response<?> response) {
            this.method = method;
            this.call = call;
            this.response = response;
        }

        @Override public void onUpdateSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> response) { record("onUpdateSuccess", call, response); }
        @Override public void onUpdateFailure(Call<UserSuccessResponse> call, Throwable t) { record("onUpdateFailure", call, null); }
        @Override public void onCreateFailure(Call<UserSuccessResponse> call, Throwable t) { record("onCreateFailure", call, null); }
        @Override public void onResetPasswordSuccess(Call<ResultDefault> call, Response<ResultDefault> response) { record("onResetPasswordSuccess", call, response); }
        @Override public void onResetPasswordFailure(Call<ResultDefault> call, Throwable t) { record("onResetPasswordFailure", call, null); }
        @Override public void onTimeout() { record("onTimeout", null, null); }
    }

    private final Recorder recorder = new Recorder();
    private AccountController controller;

    @Before
    public void setUp() {
        TestApp.setUp();
        controller = AccountController.getInstance(TestApp.context());
        controller.setOnAccountCallback(recorder);
    }

    private void await() {
        // The condition is only that some method name is set, so a name left from an earlier call
        // would end the wait at once.
        TestApp.waitFor("the account callback", () -> recorder.method != null);
    }

    @Test
    public void refusedUpdateArrivesWithTheServersFieldErrors() throws Exception {
        User user = TestApp.loggedIn(1);
        user.setGender("x");
        controller.updateData(user);
        await();

        // A 422 refusal still comes through onUpdateSuccess, carrying the error status and body
        // rather than reaching onUpdateFailure.
        assertEquals("onUpdateSuccess", recorder.method);
        assertEquals(422, recorder.response.code());
        // The error body holds an errors object keyed by field; setting the gender to "x" yields
        // one message in the gender array.
        JSONObject errors = new JSONObject(recorder.response.errorBody().string()).getJSONObject("errors");
        assertEquals("não está incluído na lista", errors.getJSONArray("gender").getString(0));
    }

    @Test
    public void resetForAnUnknownEmailArrivesAsAResponse() throws Exception {
        controller.resetPassword(Collections.singletonMap("email", TestApp.newEmail()));
        await();

        // As with the update, an error status (404 here) arrives on the success method rather than
        // on onResetPasswordFailure.
        assertEquals("onResetPasswordSuccess", recorder.method);
        assertEquals(404, recorder.response.code());
        assertTrue(new JSONObject(recorder.response.errorBody().string()).getJSONArray("errors").length() > 0);
    }

    @Test
    public void unreachableServerReachesEachFailureMethod() throws Exception {
        User user = TestApp.loggedIn(1);
        // Port 0 asks for any free port; the try block closes the socket, which leaves that port
        // without a listener, so requests to it cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("elrotor.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        try {
            controller.resetPassword(Collections.singletonMap("email", user.getEmail()));
            await();
            assertEquals("onResetPasswordFailure", recorder.method);

            // Cleared so the next await waits for the new answer instead of returning at once on
            // the previous one.
            recorder.method = null;
            controller.createAccount(user);
            await();
            assertEquals("onCreateFailure", recorder.method);
            // The create failure is expected to arrive with a null call.
            assertNull(recorder.call);

            recorder.method = null;
            controller.updateData(user);
            await();
            assertEquals("onUpdateFailure", recorder.method);
        } finally {
            // Runs even when an assertion fails, so later tests reach the backend again.
            System.setProperty("elrotor.api.url", TestApp.backend().url());
        }
    }
}
