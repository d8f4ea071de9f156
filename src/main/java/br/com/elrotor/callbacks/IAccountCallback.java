/*
 * Callback contract for account requests made through Retrofit. Update, create, get and login each
 * have a handler that receives the Call and a Response typed with UserSuccessResponse, plus a
 * failure handler that receives the Call and a Throwable. Password reset follows the same pattern
 * with ResultDefault instead. onTimeout has no arguments, and AccountCallback gives empty defaults
 * for all eleven methods.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.ResultDefault;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface IAccountCallback {

    void onUpdateSuccess (Call<UserSuccessResponse> call, Response<UserSuccessResponse> user);
    void onUpdateFailure (Call<UserSuccessResponse> call, Throwable t);

    /**
     * The create success handler is named onCreateResponse rather than following the Success
     * pattern of the other pairs.
     */
    void onCreateResponse (Call<UserSuccessResponse> call, Response<UserSuccessResponse> userSuccessResponse);
    void onCreateFailure (Call<UserSuccessResponse> call, Throwable t);

    void onGetSuccess (Call<UserSuccessResponse> call, Response<UserSuccessResponse> user);
    void onGetFailure (Call<UserSuccessResponse> call, Throwable t);

    void onLoginSuccess (Call<UserSuccessResponse> call, Response<UserSuccessResponse> user);
    void onLoginFailure (Call<UserSuccessResponse> call, Throwable t);

    void onResetPasswordSuccess (Call<ResultDefault> call, Response<ResultDefault> result);
    void onResetPasswordFailure (Call<ResultDefault> call, Throwable t);

    void onTimeout ();
}
