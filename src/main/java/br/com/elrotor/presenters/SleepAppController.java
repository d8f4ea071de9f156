/*
 * Uploads sleep records read from the watch and fetches the user's sleep history from the server,
 * using the request setup inherited from SportAppController. create passes the raw SmaSleep list
 * through SmaSleep.analyseSleeps, wraps each result in a CustomSmaSleep and queues the upload with
 * the user's credentials. getSleepReport queues a read and hands the SleepHistory, or an error, to
 * the SportCallback. Both build a fresh ISport proxy on each call, and the callback must be set
 * before getSleepReport's answer arrives.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.callbacks.SportCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.SleepHistory;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.CustomSmaSleep;
import br.com.elrotor.models.sma.SleepResponse;
import br.com.elrotor.models.sma.params.CustomSmaSleepParams;
import br.com.elrotor.retrofit.ISport;

import com.bestmafen.smablelib.entity.SmaSleep;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SleepAppController extends SportAppController
{
    /**
     * Declaration
     */
    private Call<List<SleepResponse>>   request;
    /**
     * Separate from the protected field of the same name in SportAppController: the override below
     * stores the listener only here, so getSleepReport sees it, while inherited methods such as
     * synchronize read the parent's field.
     */
    private SportCallback  sportCallback;

    public SleepAppController() {}

    public SleepAppController(Context context, User user) {
        super(context, user);
    }

    /**
     * Declared to throw because JSONObject.put can throw a JSONException; with no try/catch here,
     * that or a null user reaches the caller directly.
     */
    public void create(List<SmaSleep> sleeps) throws Exception
    {
        JSONObject jsonObject = new JSONObject();
        this.sportService = this.getRetrofit().create(ISport.class);

        CustomSmaSleepParams params = new CustomSmaSleepParams();
        // analyseSleeps runs before wrapping, so the server receives its output rather than the
        // raw records read from the watch.
        for (SmaSleep item : SmaSleep.analyseSleeps(sleeps)) {
            params.addCustomSmaSleeps(new CustomSmaSleep(item));
        }

        jsonObject.put("sleeps", params.getCustomSmaSleeps().toString());

        this.request = this.sportService.createSleeps(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, params);
        this.request.enqueue(new Callback<List<SleepResponse>>()
        {
            /**
             * OnFailure
             *
             * @param call Call<List<SleepResponse>>
             * @param t Throwable
             */
            @Override
            public void onFailure(Call<List<SleepResponse>> call, Throwable t) {}

            /**
             * Response
             *
             * @param call Call<List<SleepResponse>>
             * @param response Response<List<SleepResponse>>
             */
            @Override
            public void onResponse(Call<List<SleepResponse>> call, Response<List<SleepResponse>> response) {}
        });
    }

    public void getSleepReport()
    {
        this.sportService = this.getRetrofit().create(ISport.class);
        // Not wrapped in try/catch either, so an exception from getRetrofit or a null user
        // propagates to the caller instead of reaching sportCallback.
        this.sportService.getSleeps(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE).enqueue(new Callback<SleepHistory>()
        {
            /**
             * Response
             *
             * Unsuccessful responses are reported as failures.
             *
             * @param call Call<SleepHistory>
             * @param response Response<SleepHistory>
             */
            @Override
            public void onResponse(Call<SleepHistory> call, Response<SleepHistory> response) {
                if(!response.isSuccessful()){
                    // The Throwable carries no message or status, so listeners cannot tell an HTTP
                    // error from other failures by its content.
                    sportCallback.onFailure( new Throwable());
                }else{
                    sportCallback.onReadSleeps(response.body());
                }

            }

            /**
             * Fail
             *
             * @param call Call<SleepHistory>
             * @param t Throwable
             */
            @Override
            public void onFailure(Call<SleepHistory> call, Throwable t) {
                sportCallback.onFailure(t);
            }
        });
    }

    @Override
    public void setSportCallback(SportCallback sportCallback)
    {
        this.sportCallback = sportCallback;
    }
}
