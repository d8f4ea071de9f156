package br.com.elrotor.retrofit;

import br.com.elrotor.models.Watchface;
import br.com.elrotor.models.WatchfaceTransfer;
import br.com.elrotor.models.WatchfaceTransfered;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Watch faces offered to the user, and which face the user put in which watch slot.
 */
public interface IWatchfaceService {

    @GET("watch_faces")
    Call<ArrayList<Watchface>> get(@Header("client") String client, @Header("uid") String uid,
                                   @Header("access-token") String token, @Header("app-code") Integer appCode);

    @POST("watch_faces/transfers")
    Call<String> saveWatchfaceTransfer(@Header("client") String client, @Header("uid") String uid,
                                       @Header("access-token") String token, @Header("app-code") Integer appCode,
                                       @Body WatchfaceTransfer transfer);

    @GET("watch_faces/transfers")
    Call<WatchfaceTransfered> loadWatchfaceTransfer(@Header("client") String client, @Header("uid") String uid,
                                                    @Header("access-token") String token, @Header("app-code") Integer appCode);
}
