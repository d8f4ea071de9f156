/*
 * No-op implementation of IAccountCallback: every handler for update, create, get, login, password
 * reset and timeout has an empty body. A subclass can override only the outcomes it cares about,
 * and any it leaves out are silently ignored.
 */
package br.com.elrotor.callbacks;

import br.com.elrotor.models.ResultDefault;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;

import retrofit2.Call;
import retrofit2.Response;

public class AccountCallback implements IAccountCallback {

    public void onUpdateSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> user) {

    }

    public void onUpdateFailure(Call<UserSuccessResponse> call, Throwable t) {

    }

    public void onCreateResponse(Call<UserSuccessResponse> call, Response<UserSuccessResponse> userSuccessResponse) {

    }

    public void onCreateFailure(Call<UserSuccessResponse> call, Throwable t) {

    }

    public void onGetSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> user) {

    }

    public void onGetFailure(Call<UserSuccessResponse> call, Throwable t) {

    }

    public void onLoginSuccess(Call<UserSuccessResponse> call, Response<UserSuccessResponse> user) {

    }

    public void onLoginFailure(Call<UserSuccessResponse> call, Throwable t) {

    }

    public void onResetPasswordSuccess(Call<ResultDefault> call, Response<ResultDefault> result) {

    }

    public void onResetPasswordFailure(Call<ResultDefault> call, Throwable t) {

    }

    /**
     * Unlike every other handler here, this takes no Call or Response, so the timed-out request
     * cannot be identified from its arguments.
     */
    public void onTimeout() {

    }
}
