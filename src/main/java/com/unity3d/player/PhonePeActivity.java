/*
 * Runs one payment for the amount and user passed in intent extras. On creation it builds a
 * pay-page request under a fresh transaction id and posts it to the backend. It turns the returned
 * encoded payload and checksum into a PhonePe SDK request and launches the PhonePe app. When that
 * app returns, it asks the backend for the status of the same transaction id and sends that status
 * to Unity. The transactionid field links the two calls, so loadData must run before
 * checkTransactionStatus, and every error path goes back to UnityPlayerActivity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.phonepe.intent.sdk.api.B2BPGRequest;
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder;
import com.phonepe.intent.sdk.api.PhonePe;
import com.unity3d.player.model.PaymentConfig;
import com.unity3d.player.model.PaymentConfigWrapper;
import com.unity3d.player.model.PaymentInstrument;
import com.unity3d.player.model.PaymentResponse;
import com.unity3d.player.model.InitiatePaymentResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhonePeActivity extends Activity {
    Context context;
    ProgressBar progressBar;
    /**
     * Set by loadData and read again by checkTransactionStatus, so both calls refer to the same
     * payment.
     */
    String transactionid = "";
    String userId = "";
    String amount = "";
    /**
     * onActivityResult ignores results that carry any other code.
     */
    int B2B_PG_REQUEST_CODE = 777;   // Request code for the PhonePe activity result

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        context = this;

        Button phonePayBtn = findViewById(R.id.button);
        Button webviewBtn = findViewById(R.id.button_webview);
        progressBar = findViewById(R.id.progressBar_cyclic);

        // These keys match the extras that UnityBridge.ReceiveUnityButtonClick puts in, and
        // getStringExtra returns null when one is absent.
        userId = getIntent().getStringExtra("userid");
        amount = getIntent().getStringExtra("amount");

        // The web view screen gets the user id under a different key, "userIdWebView".
        webviewBtn.setOnClickListener(v ->
                startActivity(new Intent(PhonePeActivity.this, WebviewActivity.class)
                        .putExtra("amount", amount)
                        .putExtra("userIdWebView", userId))
        );

        // The payment request goes out as soon as the screen is created.
        loadData();
    }

    private void loadData() {
        // Each call makes a new 16-character id, so running loadData again replaces the id the
        // status check will use.
        transactionid = Extra.generateRandomKey(16);
        String merchantUserId = Extra.generateRandomString(32);

        PaymentInstrument paymentInstrument = new PaymentInstrument();
        paymentInstrument.setType("PAY_PAGE");

        PaymentConfig paymentConfig = new PaymentConfig();
        paymentConfig.setMerchantId("YOUR_MERCHANT_ID");
        paymentConfig.setMerchantTransactionId(transactionid);
        paymentConfig.setMerchantUserId(merchantUserId);
        // The string holds a whole amount and is sent in units of one hundredth, so "25" becomes
        // 2500. A decimal or null amount makes parseInt throw.
        paymentConfig.setAmount(Integer.parseInt(amount) * 100);
        // The transaction id is added to the end of the callback path, so each payment gets its
        // own redirect path.
        paymentConfig.setCallbackUrl("https://admin.example/api/common/redirect-phone-pay/" + transactionid);
        paymentConfig.setMobileNumber("");
        paymentConfig.setPaymentInstrument(paymentInstrument);

        callPaymentApi(new PaymentConfigWrapper(paymentConfig));
    }

    private void callPaymentApi(PaymentConfigWrapper paymentConfig) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The PaymentConfigWrapper overload is chosen here, by the argument's static type.
        Call<ResponseBody> call = apiService.makePayment(paymentConfig);
        // Retrofit on Android runs these callbacks on the main thread, which is why they can touch
        // views and start activities directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            String responseBody = response.body().string();
                            InitiatePaymentResponse initiatePaymentResponse = new Gson().fromJson(responseBody, InitiatePaymentResponse.class);
                            String encoded = initiatePaymentResponse.getEncoded();
                            String finalXHeader = initiatePaymentResponse.getFinalXHeader();
                            // The backend's encoded payload becomes the request data, and
                            // finalXHeader becomes its checksum, for the pay endpoint path.
                            B2BPGRequest b2BPGRequest = new
                                    B2BPGRequestBuilder()
                                    .setData(encoded)
                                    .setChecksum(finalXHeader)
                                    .setUrl("/pg/v1/pay")
                                    .build();
                            // The implicit intent targets the PhonePe app. When that app is
                            // missing, nothing is launched and this activity stays open with the
                            // spinner hidden.
                            if (isPackageInstalled("com.phonepe.app", context)) {
                                try {
                                    Intent intent = PhonePe.getImplicitIntent(context, b2BPGRequest, "");
                                    // The result comes back in onActivityResult under
                                    // B2B_PG_REQUEST_CODE.
                                    startActivityForResult(intent, B2B_PG_REQUEST_CODE);
                                } catch (Exception e) {
                                    Log.e("PhonePe", "Failed to launch PhonePe", e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure to read or parse the body opens the Unity activity but leaves
                        // this one unfinished.
                        Intent intent = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                        startActivity(intent);
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                    startActivity(intent);

                }
                // The spinner is hidden after either branch.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
            }
        });
    }

    private boolean isPackageInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that becomes
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode and data are not examined. The outcome always comes from the backend status
        // query.
        if (requestCode == B2B_PG_REQUEST_CODE) {
            // Check transaction status here
            progressBar.setVisibility(View.VISIBLE);
            checkTransactionStatus();
        }
    }

    private void checkTransactionStatus() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Uses the transaction id made in loadData and the user id from the launching intent.
        Call<ResponseBody> call = apiService.getStatus(transactionid, userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            String responseBody = response.body().string();
                            PaymentResponse responseModel = new Gson().fromJson(responseBody, PaymentResponse.class);
                            // Unity is brought back and this activity finished before the status
                            // is sent, so Unity receives it while in front.
                            Intent i = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                            startActivity(i);
                            finish();
                            // If data or transaction is null, this throws a NullPointerException,
                            // which the catch below turns into "PAYMENT_ERROR".
                            AndroidToUnityBridge.sendCallbackToUnity(responseModel.data.transaction.status);
                        }
                    } catch (NullPointerException | IOException e) {
                        Intent intent = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                        startActivity(intent);
                        finish();
                        e.printStackTrace();
                        // Unity gets this fixed status when the body can't be read or lacks the
                        // nested fields.
                        AndroidToUnityBridge.sendCallbackToUnity("PAYMENT_ERROR");
                    }
                } else {
                    // An HTTP error, here or in onFailure, returns to Unity without sending any
                    // status.
                    Intent intent = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(PhonePeActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
