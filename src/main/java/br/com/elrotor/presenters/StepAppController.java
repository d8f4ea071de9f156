/*
 * Uploads step records from the watch and fetches the user's step report, using the ISport proxy,
 * user credentials and SportCallback inherited from SportAppController. create wraps each SmaSport
 * in a CustomSmaSport without any analysis pass and queues the batch. getStepsReport queues a read
 * and passes the StepsResponse to onReadSteps. Both rebuild the service proxy on every call.
 */
package br.com.elrotor.presenters;

import android.content.Context;

import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.models.sma.CustomSmaSport;
import br.com.elrotor.models.sma.StepResponse;
import br.com.elrotor.models.sma.params.CustomSmaSportParams;
import br.com.elrotor.models.sma.responses.StepsResponse;
import br.com.elrotor.retrofit.ISport;

import com.bestmafen.smablelib.entity.SmaSport;

import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepAppController extends SportAppController
{
    /**
     * Declaration
     */
    private Call<List<StepResponse>> request;

    /**
     * StepAppController Construct
     */
    public StepAppController() {}

    /**
     * StepAppController Construct
     *
     * @param context Context
     * @param user User
     */
    public StepAppController(Context context, User user) {
        super(context, user);
    }

    /**
     * Create
     *
     * @param steps List<SmaSport> steps list of steps
     */
    public void create(List<SmaSport> steps)
    {

        // Any Exception while building or queueing the upload, for example a null steps list or a
        // null user, ends the method without a report to the caller or the callback.
        try
        {
            CustomSmaSportParams params = new CustomSmaSportParams();
            JSONObject jsonObject = new JSONObject();

            // Records are wrapped in list order with no filtering.
            for (SmaSport step: steps) {
                params.addCustomSmaSports(new CustomSmaSport(step));
            }

            jsonObject.put("steps", params.getCustomSmaSports().toString());
            this.sportService = this.getRetrofit().create(ISport.class);

            this.sportService.createSteps(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE, params).enqueue(new Callback<List<StepResponse>>()
            {
                /**
                 * OnFailure
                 *
                 * @param call Call<List<StepResponse>>
                 * @param t Throwable
                 */
                @Override
                public void onFailure(Call<List<StepResponse>> call, Throwable t) {}

                /**
                 * Response
                 *
                 * @param call Call<List<StepResponse>>
                 * @param response Response<List<StepResponse>>
                 */
                @Override
                public void onResponse(Call<List<StepResponse>> call, Response<List<StepResponse>> response) {}
            });

        } catch (Exception e) {}
    }

    /**
     * Get steps reports
     */
    public void getStepsReport()
    {
        try
        {
            // sportCallback must already be set, since both the callbacks and the catch block
            // below call it.
            this.sportService = this.getRetrofit().create(ISport.class);
            this.sportService.getSteps(user.getClient(), user.getUid(), user.getToken(), Constant.APP_CODE).enqueue(new Callback<StepsResponse>()
            {
                /**
                 * Response
                 *
                 * @param call Call<StepsResponse>
                 * @param response Response<StepsResponse>
                 */
                @Override
                public void onResponse(Call<StepsResponse> call, Response<StepsResponse> response) {
                    StepsResponse data = response.body();
                    sportCallback.onReadSteps(data);
                }

                /**
                 * Fail
                 *
                 * @param call Call<StepsResponse>
                 * @param e Throwable
                 */
                @Override
                public void onFailure(Call<StepsResponse> call, Throwable e) {
                    // Timeouts are split out to onTimeout exactly as in SportAppController.
                    if (e instanceof SocketTimeoutException) {
                        sportCallback.onTimeout();
                    } else {
                        sportCallback.onFailure(e);
                    }
                }
            });
        } catch (Throwable e) {
            // Errors thrown before the request is queued always go to onFailure, even a
            // SocketTimeoutException, unlike the timeout check in SportAppController.
            sportCallback.onFailure(e);
        }
    }
}
