/*
 * Base for the sport controllers: holds the context, the signed-in user and a SportCallback, and
 * sends activity data to the server through an ISport Retrofit proxy rebuilt on every request.
 * synchronize uploads steps, analysed sleeps and heart rates in one SynchronizeParams body, and
 * getBriefData reads the summary; both deliver an ActivitiesBrief through onReadSportData. Both
 * request methods route a SocketTimeoutException to onTimeout and any other error to onFailure,
 * whether it is thrown while building the request or reported later by Retrofit. setSportCallback
 * must therefore be called first.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.callbacks.SportCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.ActivitiesBrief;
import br.com.elrotor.models.SynchronizeParams;
import br.com.elrotor.models.User;
import br.com.elrotor.retrofit.ISport;

import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSleep;
import com.bestmafen.smablelib.entity.SmaSport;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportAppController extends AppController {
    /**
     * Declaration
     */
    protected Context context;
    protected ISport sportService;
    /**
     * Supplies the client, uid and token sent with every request; a null user makes a request
     * method fail inside its try block and report through onFailure.
     */
    protected User user;
    protected SportCallback sportCallback;

    /**
     * SportAppController Construct
     */
    public SportAppController() {
    }

    /**
     * SportAppController Construct
     *
     * @param context Context context flow of execution
     * @param user    User user params to source authentication
     */
    public SportAppController(Context context, User user) {
        this.context = context;
        this.user = user;
    }

    /**
     * Synchronize
     *
     * @param steps       List<SmaSport> localCache steps data
     * @param sleeps      List<SmaSleep> localCache sleeps data
     * @param heartRates  List<SmaHeartRate> localCache heart rates data
     */
    public void synchronize(List<SmaSport> steps, List<SmaSleep> sleeps, List<SmaHeartRate> heartRates) {
        try {
            Gson gson = new Gson();

            SynchronizeParams params = new SynchronizeParams();
            params.setHeartRates(heartRates);
            // Sleeps go through SmaSleep.analyseSleeps before upload, while steps and heart rates
            // are sent as given.
            params.setSmaSleeps(SmaSleep.analyseSleeps(sleeps));
            params.setSteps(steps);

            gson.toJson(params);

            this.sportService = this.getRetrofit().create(ISport.class);
            // The request runs asynchronously; this method returns once it is queued, and the
            // result arrives later through the Callback.
            this.sportService.synchronize(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, params).enqueue(new Callback<ActivitiesBrief>() {

                @Override
                public void onResponse(Call<ActivitiesBrief> call, Response<ActivitiesBrief> response) {
                    ActivitiesBrief data = response.body();
                    sportCallback.onReadSportData(data);
                }

                @Override
                public void onFailure(Call<ActivitiesBrief> call, Throwable e) {
                    if (e instanceof SocketTimeoutException) {
                        sportCallback.onTimeout();
                    } else {
                        sportCallback.onFailure(e);
                    }
                }
            });
        } catch (Throwable e) {
            if (e instanceof SocketTimeoutException) {
                sportCallback.onTimeout();
            } else {
                sportCallback.onFailure(e);
            }
        }
    }

    /**
     * Get Brief Data
     */
    public void getBriefData() {
        // Same error routing as synchronize; only the endpoint differs, and no body is sent.
        try {
            this.sportService = this.getRetrofit().create(ISport.class);

            this.sportService.getHomeData(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE).enqueue(new Callback<ActivitiesBrief>() {

                @Override
                public void onResponse(Call<ActivitiesBrief> call, Response<ActivitiesBrief> response) {
                    ActivitiesBrief data = response.body();
                    sportCallback.onReadSportData(data);
                }

                @Override
                public void onFailure(Call<ActivitiesBrief> call, Throwable e) {
                    if (e instanceof SocketTimeoutException) {
                        sportCallback.onTimeout();
                    } else {
                        sportCallback.onFailure(e);
                    }
                }
            });
        } catch (Throwable e) {
            if (e instanceof SocketTimeoutException) {
                sportCallback.onTimeout();
            } else {
                sportCallback.onFailure(e);
            }
        }
    }

    /**
     * Set Sport Callback
     *
     * @param sportCallback SportCallback sportCallback callback
     */
    public void setSportCallback(SportCallback sportCallback) {
        this.sportCallback = sportCallback;
    }

}
