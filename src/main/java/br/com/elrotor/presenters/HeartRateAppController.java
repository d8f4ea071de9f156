/*
 * Uploads a batch of band heart-rate readings and reads stored readings back through the ISport
 * REST service. It relies on the user, sportService and sportCallback fields inherited from
 * SportAppController. Both methods build a new Retrofit on every call and enqueue the request, so
 * they return before the server answers. getHeartRate delivers its outcome through sportCallback.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.CustomSmaHeartRate;
import br.com.elrotor.models.sma.params.CustomSmaHeartRateParams;
import br.com.elrotor.models.sma.responses.HeartRateResponse;
import br.com.elrotor.models.sma.results.HeartRateResult;
import br.com.elrotor.retrofit.ISport;

import com.bestmafen.smablelib.entity.SmaHeartRate;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeartRateAppController extends SportAppController {

    public HeartRateAppController() {
    }

    public HeartRateAppController(Context context, User user){
        super(context, user);
    }

    /**
     * Wraps each SmaHeartRate in a CustomSmaHeartRate added to one params object, so n readings go
     * up as a single request with n entries. A null list fails inside the loop, the catch below
     * drops the error, and nothing is sent.
     */
    public void create(List<SmaHeartRate> list){
        try {
            CustomSmaHeartRateParams params = new CustomSmaHeartRateParams();
            JSONObject jObj = new JSONObject();

            for (SmaHeartRate hr : list){
                params.addCustomSmaHeartRateList(new CustomSmaHeartRate(hr));
            }

            jObj.put("heart_rates", params.getCustomSmaHeartRateList().toString());

            // Stores the new proxy in the inherited sportService field, replacing whatever an
            // earlier call put there.
            sportService = getRetrofit().create(ISport.class);
            Call<List<HeartRateResult>> call =
                    sportService.createHeartRate(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, params);
            call.enqueue(new Callback<List<HeartRateResult>>() {
                @Override
                public void onResponse(Call<List<HeartRateResult>> call, final Response<List<HeartRateResult>> response) {

                }

                @Override
                public void onFailure(Call<List<HeartRateResult>> call, Throwable t) {
                }
            });
        }catch (Exception e){

        }
    }

    public void getHeartRate(){
        try {
            sportService = getRetrofit().create(ISport.class);
            Call<HeartRateResponse> call =
                    sportService.getHeartRate(user.getClient(),user.getUid(),user.getToken(), Constant.APP_CODE);
            call.enqueue(new Callback<HeartRateResponse>() {
                @Override
                public void onResponse(Call<HeartRateResponse> call, final Response<HeartRateResponse> response) {
                    // response.body() is null for HTTP error statuses, so onReadHeartRates can
                    // receive null. Transport errors and errors raised while building the call
                    // both go to onFailure.
                    sportCallback.onReadHeartRates(response.body());
                }

                @Override
                public void onFailure(Call<HeartRateResponse> call, Throwable t) {
                    sportCallback.onFailure(t);
                }
            });
        } catch (Throwable t) {
            sportCallback.onFailure(t);
        }
    }

}
