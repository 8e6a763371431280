/*
 * Declares the Retrofit calls of the MES services; the caller chooses the base URL when it builds
 * the Retrofit instance. Most calls take the service, file and method names as three path
 * segments, so one declaration can reach any method that returns the same body type, while the
 * login calls use fixed paths. Each method only returns a Call, which the caller must execute or
 * enqueue.
 */
package selvaza.vojtech.ftpclient.api;

import selvaza.vojtech.ftpclient.entity.EwiResBody;
import selvaza.vojtech.ftpclient.entity.LoginCallbackEntity;
import selvaza.vojtech.ftpclient.entity.Msg;
import selvaza.vojtech.ftpclient.entity.MsgReadByCardEntity;
import selvaza.vojtech.ftpclient.entity.PersonalTrainingLoginEntity;
import selvaza.vojtech.ftpclient.entity.TempResBody;
import selvaza.vojtech.ftpclient.entity.UpdaeResBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * EWI 服务接口：前三个参数为路径，如 "Srv", "EWI.svc", "EWILogin"。
 */
public interface EwiService {

    @GET("{srv}/{svc}/{method}")
    Call<TempResBody> tempRequest(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method);

    @GET("{srv}/{svc}/{method}")
    Call<EwiResBody> getNotifyMsg(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method);

    /**
     * deviceId and versionName are added as query parameters, e.g. deviceId "A1" and versionName
     * "2.0" give ...?deviceId=A1&versionName=2.0.
     */
    @GET("{srv}/{svc}/{method}")
    Call<EwiResBody> allMachineList(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method,
                                    @Query("deviceId") String deviceId, @Query("versionName") String versionName);

    @GET("{srv}/{svc}/{method}")
    Call<UpdaeResBody> updateVersion(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method,
                                     @Query("appCode") String appCode, @Query("versionCode") String versionCode);

    /**
     * The reply is decoded as a plain Object, so Gson yields maps and lists instead of a typed
     * entity.
     */
    @GET("{srv}/{svc}/{method}")
    Call<Object> setMsgRead(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method,
                            @Query("msgId") String msgId, @Query("userId") String userId, @Query("userName") String userName);

    /**
     * Marks a message read with a card number and machine code instead of a user id and name.
     */
    @GET("{srv}/{svc}/{method}")
    Call<MsgReadByCardEntity> setMsgReadByCard(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method,
                                               @Query("msgId") String msgId, @Query("card") String card,
                                               @Query("machineCode") String machineCode);

    @GET("{srv}/{svc}/{method}")
    Call<Msg> queryMachineMsg(@Path("srv") String srv, @Path("svc") String svc, @Path("method") String method,
                              @Query("machineId") String machineId);

    //基地址 HOST3
    @GET("MSF/EWS/Login/EMPLogin")
    Call<LoginCallbackEntity> EMPLogin(@Query("card") String card);

    /**
     * Sends the card the same way as EMPLogin but to a different path; both replies decode into
     * LoginCallbackEntity.
     */
    @GET("MSF/EWS/Login/EMPPreLogin")
    Call<LoginCallbackEntity> EMPPreLogin(@Query("card") String card);

    //基地址 HOST3 + "MSF/EWS/Login/"，参数为 LoginUserEntity 的 JSON
    @POST("CardLogin")
    Call<PersonalTrainingLoginEntity> cardLogin(@Body String json);
}
