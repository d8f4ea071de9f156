/*
 * Fetches the feed list for the current user from the feed REST service and passes the parsed body
 * to the IFeedCallback set through setOnFeedResponse. getFeeds builds a new Retrofit and creates
 * the IFeedService proxy. It then enqueues the request with the user's client, uid and token plus
 * Constant.APP_CODE, so the result arrives after the method has returned.
 */
package br.com.elrotor.presenters;

import android.content.Context;
import android.util.Log;

import br.com.elrotor.callbacks.IFeedCallback;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.Feed;
import br.com.elrotor.models.User;
import br.com.elrotor.retrofit.IFeedService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the feed for the user passed to the latest getInstance call.
 */
public class FeedAppController extends AppController {
    private Context context;
    private User mUser;
    IFeedCallback callback;

    static FeedAppController instance;

    /**
     * Lazy singleton: the context from the first call stays fixed; the user is the one passed by
     * the latest call.
     */
    public static FeedAppController getInstance(Context context, User user){
        if (instance == null)
            instance = new FeedAppController(context, user);
        instance.mUser = user;
        return instance;
    }

    public FeedAppController() {
    }

    public FeedAppController(Context context, User user) {
        this.context = context;
        mUser = user;
    }

    /**
     * Reads mUser at the moment of the call, so a getInstance call with another user beforehand
     * changes whose feed is requested. mUser must not be null.
     */
    public void getFeeds() throws Exception {
        try {
            Retrofit retrofit = getRetrofit();
            //configura a interface do serviço
            IFeedService feedService = retrofit.create(IFeedService.class);
            //chama o serviço
            Call<List<Feed>> call =
                    feedService.getFeeds(mUser.getClient(), mUser.getUid(), mUser.getToken(), Constant.APP_CODE);
            call.enqueue(new Callback<List<Feed>>() {
                @Override
                public void onResponse(Call<List<Feed>> call, final Response<List<Feed>> response) {
                    // response.body() is null for an HTTP error status, so success can receive
                    // null, and a non-2xx reply never reaches failure.
                    callback.success(response.body());
                }

                @Override
                public void onFailure(Call<List<Feed>> call, Throwable t) {
                    // Any Throwable from the logging or from failure itself is caught and dropped
                    // here, so a listener that throws ends silently. onResponse has no such guard.
                    try {
                        Log.i("Error", String.valueOf(t.getMessage()));
                        callback.failure(t);
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable t) {
            Log.i("ERROR", t.getMessage());
            callback.failure(t);
        }

    }

    /**
     * Holds a single listener, replaced on each call and read when the response arrives.
     */
    public void setOnFeedResponse(IFeedCallback callback){
        this.callback = callback;
    }

}
