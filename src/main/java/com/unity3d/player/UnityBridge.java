/*
 * Static entry points called from Unity. One opens PhonePeActivity with a price and user id. The
 * other posts a withdrawal to the backend and reports its status through AndroidToUnityBridge.
 * Both share the static context, which is used to start activities and to show toasts.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.model.WithdrawReqModel;
import com.unity3d.player.model.WithdrawRespModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnityBridge {
    /**
     * Only ReceiveUnityButtonClick fills this in when it is null. The withdraw path uses whatever
     * setContext or an earlier payment call left here.
     */
    private static Context context;

    // Method to set the context used by the bridge
    public static void setContext(Context newContext) {
        context = newContext;
    }

    // Method to receive data from Unity and start the PhonePeActivity
    public static void ReceiveUnityButtonClick(String price, String user) {
        if (context == null) {
            context = UnityPlayer.currentActivity; // Fallback to current activity if context is not set
        }
        Log.d("UnityBridge", "Received from Unity - Price: " + price + ", User: " + user+" packageName: "+context.getPackageName());
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            // The "amount" and "userid" keys must match what PhonePeActivity reads.
            Intent intent = new Intent(context, PhonePeActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("amount", price)
                    .putExtra("userid", user);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch is only printed, and Unity gets no callback.
            e.printStackTrace();
        }
    }

    public static void ReceiveUnityButtonClickWith(String price, String accountNo, String userId) {
        try {
            WithdrawReqModel reqModel = new WithdrawReqModel();
            reqModel.setUserId(userId);
            // The price is passed on as the same string, with no scaling as in the payment path.
            reqModel.setAmount(price);
            reqModel.setAccountNumber(accountNo);
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<ResponseBody> call = apiService.withDrawPayment(reqModel);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                String responseBody = response.body().string();
                                WithdrawRespModel withdrawRespModel = new Gson().fromJson(responseBody, WithdrawRespModel.class);
                                // The backend's status string goes to Unity unchanged. A
                                // successful response with no body sends nothing.
                                AndroidToUnityBridge.sendWithdrawCallbackToUnity(withdrawRespModel.getStatus());
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            // Every failure path sends this same text, so Unity can't tell a parse
                            // error from an HTTP or network error.
                            AndroidToUnityBridge.sendWithdrawCallbackToUnity("Something went wrong.");
                        }
                    } else {
                        Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "onResponse: Something went wrong." );
                        AndroidToUnityBridge.sendWithdrawCallbackToUnity("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onFailure: On Failure" );
                    AndroidToUnityBridge.sendWithdrawCallbackToUnity("Something went wrong.");
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building or queuing the request, before any callback
            // runs.
            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            AndroidToUnityBridge.sendWithdrawCallbackToUnity("Something went wrong.");
        }
    }
}
