/*
 * Declares the backend HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables; SmartAgentClient builds the implementation in configure. Registration sends only
 * form fields, while every other call carries two headers: SA-REGID, which the client fills with a
 * freshly refreshed Firebase ID token, and SA-DN, the stored device phone number. Form-encoded
 * POSTs send their arguments as body fields and GETs as query parameters. Response bodies are
 * decoded by the scalar or Gson converters the client registers.
 */
package com.pelridor.smartagent.api;

import com.pelridor.smartagent.api.response.CountResponse;
import com.pelridor.smartagent.api.response.FarebasisPenaltiesResponse;
import com.pelridor.smartagent.api.response.NotificationResponse;
import com.pelridor.smartagent.api.response.PQDataResponse;
import com.pelridor.smartagent.api.response.PotentialProfitResponse;
import com.pelridor.smartagent.api.response.ShareResponse;
import com.pelridor.smartagent.api.response.TokenResponse;
import com.pelridor.smartagent.model.Notification;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Server API description based on Retrofit syntax
 */

interface ServerApi {
    /**
     * The token in the response is a Firebase custom token that the client exchanges for a
     * sign-in; last_name is null when the name has no space, and Retrofit then leaves that field
     * out.
     */
    @FormUrlEncoded
    @POST("/registerDevice")
    Observable<TokenResponse> register(
            @Field("device_number") String phoneNumber,
            @Field("email") String email,
            @Field("first_name") String firstName,
            @Field("last_name") String lastName
    );

    /**
     * DELETE with no body; Observable<Void> only signals completion or failure.
     */
    @DELETE("/xapi/unregister/v1")
    Observable<Void> unregisterUser(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber
    );

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, whereas the
     * leading-slash paths resolve from the host root; the client always sends protocol v2.
     */
    @FormUrlEncoded
    @POST("setNotificationToken")
    Observable<Void> setNotificationToken(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Field("notification_token") String notificationToken,
            @Field("protocol") String protocolVersion
    );

    /**
     * from is a date-time string the client formats as yyyy-MM-dd HH:mm:ss.
     */
    @GET("/dashboard/profits")
    Observable<PotentialProfitResponse> getPotentialProfit(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Query("from") String fromDate
    );

    @FormUrlEncoded
    @POST("/getNotificationShare")
    Observable<ShareResponse> getNotificationShare(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Field("id") long notificationId
    );

    /**
     * Retrofit sends one notification_id field per list element, and the response is decoded as a
     * list of ids.
     */
    @FormUrlEncoded
    @POST("/deleteNotifications")
    Observable<List<Long>> deleteNotifications(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Field("notification_id") List<Long> notificationsIds
    );

    /**
     * The id travels as a query parameter here, while the POST endpoints send it as a form field.
     */
    @GET("/getNotificationData")
    Observable<NotificationResponse> getNotificationData(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Query("notification_id") long notificationId
    );

    /**
     * op_code is passed through from the caller unchanged.
     */
    @FormUrlEncoded
    @POST("/executePendingOperation")
    Observable<NotificationResponse> executePendingOperation(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Field("notification_id") long notificationId,
            @Field("op_code") String opCode
    );

    /**
     * The seq_num, segment_id and flight_class strings are passed through as given; Retrofit omits
     * any that are null from the query.
     */
    @GET("/getFarebasisPenalties")
    Observable<FarebasisPenaltiesResponse> getFarebasisPenalties(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Query("notification_id") long notificationId,
            @Query("seq_num") String seqNum,
            @Query("segment_id") String segmentId,
            @Query("flight_class") String flightClass
    );

    @GET("/getNotificationPQData")
    Observable<PQDataResponse> getPQData(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Query("notification_id") long notificationId
    );

    /**
     * Paged by offset and chunk size; Retrofit leaves any null query value out of the URL.
     */
    @GET("/v2/getNotificationList")
    Observable<List<Notification>> getNotificationList(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber,
            @Query("group") String group,
            @Query("type") String type,
            @Query("subtype") String subType,
            @Query("offset") int offset,
            @Query("chunk") int chunk
    );

    /**
     * Takes only the two auth headers and returns the unread count wrapped in CountResponse.
     */
    @GET("/v2/getUnreadNotificationsCount")
    Observable<CountResponse> getUnreadNotificationsCount(
            @Header("SA-REGID") String regId,
            @Header("SA-DN") String deviceNumber
    );
}
