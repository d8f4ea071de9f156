/*
 * Sends account requests (password reset, sign-up, login, profile update and user fetch) to the
 * authentication REST service and passes each result to one IAccountCallback. Every method gets a
 * new Retrofit from the inherited getRetrofit, creates the IAuthService proxy, adds
 * Constant.APP_CODE and enqueues the request. Each method therefore returns before any result
 * arrives. Every result handler reads the callback field at the moment the result lands, so that
 * listener is state shared by all requests still in flight. getInstance serves one lazily created
 * shared instance.
 */
package br.com.elrotor.presenters;

import android.content.Context;
import android.util.Log;

import br.com.elrotor.callbacks.IAccountCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.ResultDefault;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;
import br.com.elrotor.retrofit.IAuthService;

import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AccountController extends AppController {
    private Context context;
    /**
     * Read by the handlers when a response or failure arrives, not when the request is enqueued.
     * It must be set through setOnAccountCallback before results come back; while it is null, the
     * handler's call on it throws NullPointerException.
     */
    IAccountCallback callback;

    static AccountController instance;

    /**
     * Builds the shared instance on the first call only. Later calls return that instance and
     * ignore their context argument. Objects made directly with a constructor are separate and
     * need their own callback.
     */
    public static AccountController getInstance(Context context){
        if (instance == null)
            instance = new AccountController(context);
        return instance;
    }

    public AccountController() {
    }

    public AccountController(Context context) {
        this.context = context;
    }

    /**
     * Sends the email map with Constant.APP_CODE to the reset endpoint. The outcome reaches the
     * callback only after this method has returned.
     */
    public void resetPassword(Map<String,String> email) throws Exception {
        try {
            Retrofit retrofit = getRetrofit();
            //configura a interface do serviço
            IAuthService authService = retrofit.create(IAuthService.class);
            //chama o serviço
            Call<ResultDefault> call =
                    authService.reset_password(Constant.APP_CODE, email);
            call.enqueue(new Callback<ResultDefault>() {
                @Override
                public void onResponse(Call<ResultDefault> call, final Response<ResultDefault> response) {
                    // Retrofit calls onResponse for any HTTP reply, error statuses included, so
                    // the callback must check response.isSuccessful() or the status code itself.
                    callback.onResetPasswordSuccess(call, response);
                }

                @Override
                public void onFailure(Call<ResultDefault> call, Throwable t) {
                    // String.valueOf, as Log.i throws on a null message, which would keep the
                    // failure callback below from being reached.
                    Log.i("Error", String.valueOf(t.getMessage()));
                    callback.onResetPasswordFailure(call, t);
                }
            });
        } catch (Throwable t) {
            Log.i("ERROR", t.getMessage());
            callback.onCreateFailure(null, t);
        }
    }

    /**
     * Sends the User as the sign-up payload with Constant.APP_CODE. The reply is parsed as
     * UserSuccessResponse, the same type used by login, updateData and getUser.
     */
    public void createAccount(User user) throws Exception {
        try {
            Retrofit retrofit = getRetrofit();
            //configura a interface do serviço
            IAuthService authService = retrofit.create(IAuthService.class);
            //chama o serviço
            Call<UserSuccessResponse> call =
                    authService.sign_up(Constant.APP_CODE, user);
            call.enqueue(new Callback<UserSuccessResponse>() {
                @Override
                public void onResponse(Call<UserSuccessResponse> call, final Response<UserSuccessResponse> response) {
                    callback.onCreateResponse(call, response);
                }

                @Override
                public void onFailure(Call<UserSuccessResponse> call, Throwable t) {
                    // A SocketTimeoutException goes to onTimeout instead of onCreateFailure. With
                    // the 60-minute connect, read and write timeouts on AppController's client,
                    // this takes a stall of about an hour. Other failures are passed on with a
                    // null call.
                    if (t instanceof SocketTimeoutException){
                        callback.onTimeout();
                    }else{
                        callback.onCreateFailure(null, t);
                    }
                    // Runs after the callback, so if the callback throws, this line is never
                    // logged.
                    Log.i("Error", String.valueOf(t.getMessage()));
                }
            });
        } catch (Throwable t) {
            Log.i("ERROR", t.getMessage());
            callback.onCreateFailure(null, t);
        }
    }

    /**
     * Sends the loginData map with Constant.APP_CODE. Results are routed as in createAccount,
     * except that failures go to onLoginFailure and nothing is logged.
     */
    public void login(Map<String,String> loginData) throws Exception {
        try {
            Retrofit retrofit = getRetrofit();
            //configura a interface do serviço
            IAuthService authService = retrofit.create(IAuthService.class);
            //chama o serviço
            Call<UserSuccessResponse> call =
                    authService.login(Constant.APP_CODE, loginData);
            call.enqueue(new Callback<UserSuccessResponse>() {
                @Override
                public void onResponse(Call<UserSuccessResponse> call, final Response<UserSuccessResponse> response) {
                    callback.onLoginSuccess(call, response);
                }

                @Override
                public void onFailure(Call<UserSuccessResponse> call, Throwable t) {
                    if (t instanceof SocketTimeoutException){
                        callback.onTimeout();
                    }else{
                        callback.onLoginFailure(null, t);
                    }
                }
            });
        } catch (Throwable t) {
            // Repeats the timeout split used in onFailure, so errors raised while the request is
            // being built reach the same callbacks as network failures.
            if (t instanceof SocketTimeoutException){
                callback.onTimeout();
            }else{
                callback.onLoginFailure(null, t);
            }

        }

    }

    /**
     * The client, uid and token are read from the same User that is sent as the payload, so all
     * three must be filled before this is called.
     */
    public void updateData(User user) throws Exception {
        try {
            Retrofit retrofit = getRetrofit();
            //configura a interface do serviço
            IAuthService authService = retrofit.create(IAuthService.class);
            //chama o serviço
            Call<UserSuccessResponse> call =
                    authService.updateData(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, user);
            call.enqueue(new Callback<UserSuccessResponse>() {
                @Override
                public void onResponse(Call<UserSuccessResponse> call, final Response<UserSuccessResponse> response) {
                    callback.onUpdateSuccess(call, response);
                }

                @Override
                public void onFailure(Call<UserSuccessResponse> call, Throwable t) {
                    Log.i("Error", String.valueOf(t.getMessage()));
                    // There is no timeout split here: a SocketTimeoutException reaches
                    // onUpdateFailure like any other failure, together with the call.
                    callback.onUpdateFailure(call, t);
                }
            });
        } catch (Throwable t) {
            Log.i("ERROR", t.getMessage());
            callback.onUpdateFailure(null, t);
        }
    }

    /**
     * Takes the three credentials as plain strings. Errors from either path go to onGetFailure
     * without logging: with the call for network failures, and with null when building the request
     * fails.
     */
    public void getUser(String client, String uid, String token) throws Exception {
        try {
            Retrofit retrofit = getRetrofit();
            //configura a interface do serviço
            IAuthService authService = retrofit.create(IAuthService.class);
            //chama o serviço
            Call<UserSuccessResponse> call =
                    authService.getUser(client, uid, token, Constant.APP_CODE);
            call.enqueue(new Callback<UserSuccessResponse>() {
                @Override
                public void onResponse(Call<UserSuccessResponse> call, final Response<UserSuccessResponse> response) {
                    callback.onGetSuccess(call, response);
                }

                @Override
                public void onFailure(Call<UserSuccessResponse> call, Throwable t) {
                    callback.onGetFailure(call, t);
                }
            });
        } catch (Throwable t) {
            callback.onGetFailure(null, t);
        }
    }

    /**
     * Holds a single listener. A new call replaces the old one, including for requests already in
     * flight.
     */
    public void setOnAccountCallback(IAccountCallback callback){
        this.callback = callback;
    }

}
