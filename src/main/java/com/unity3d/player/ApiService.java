/*
 * Retrofit endpoints for the payment backend, all relative to the base URL set in ApiClient. Each
 * call returns the raw ResponseBody, and the caller parses it with Gson.
 */
package com.unity3d.player;

import com.unity3d.player.model.PaymentConfigReq;
import com.unity3d.player.model.PaymentConfigWrapper;
import com.unity3d.player.model.RawPaymentRequestModel;
import com.unity3d.player.model.WithdrawReqModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @POST("pay")
    public Call<ResponseBody> initiatePayment(
            @Header("X-VERIFY") String xVerify,
            @Body() RawPaymentRequestModel request);


    /**
     * Both makePayment overloads post to the same path, and the argument's type picks one.
     */
    @POST("payment")
    Call<ResponseBody> makePayment(@Body PaymentConfigWrapper data);

    @POST("payment")
    Call<ResponseBody> makePayment(@Body PaymentConfigReq data);

    @FormUrlEncoded
    @POST("status")
    Call<ResponseBody> getStatus(
            @Field("transactionId") String transactionId,
            @Field("userId") String userId
    );

    @POST("withdraw")
    Call<ResponseBody> withDrawPayment(@Body WithdrawReqModel data);
}
