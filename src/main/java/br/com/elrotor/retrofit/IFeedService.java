package br.com.elrotor.retrofit;

import br.com.elrotor.models.Feed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * News feed of the signed-in user.
 */
public interface IFeedService {

    @GET("feeds")
    Call<List<Feed>> getFeeds(@Header("client") String client, @Header("uid") String uid,
                              @Header("access-token") String token, @Header("app-code") Integer appCode);
}
