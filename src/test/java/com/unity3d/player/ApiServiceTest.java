/*
 * Checks the exact HTTP requests that ApiService produces. It calls the service synchronously
 * against the mock server, so no looper needs idling.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.unity3d.player.model.PaymentConfigReq;
import com.unity3d.player.model.RawPaymentRequestModel;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class ApiServiceTest extends BackendTest {

    @Test
    public void directCallsSendWellFormedRequests() throws Exception {
        // One queued answer per call, served in order.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        // execute() waits on this thread for the answer, so the main-looper callback executor
        // plays no part.
        apiService.initiatePayment("abc123###1", new RawPaymentRequestModel("ZW5jb2RlZA==")).execute();
        // takeRequest blocks until the server has recorded a request.
        RecordedRequest pay = server.takeRequest();
        assertEquals("POST /pay HTTP/1.1", pay.getRequestLine());
        assertEquals("abc123###1", pay.getHeader("X-VERIFY"));
        // Compared as parsed JSON, so whitespace and key order don't matter here, unlike the exact
        // text check of the payment body below.
        assertEquals(JsonParser.parseString("{\"request\":\"ZW5jb2RlZA==\"}"), JsonParser.parseString(pay.getBody().readUtf8()));

        PaymentConfigReq config = new PaymentConfigReq();
        config.setMerchantId("M1");
        config.setAmount(500);
        apiService.makePayment(config).execute();
        RecordedRequest payment = server.takeRequest();
        assertEquals("POST /payment HTTP/1.1", payment.getRequestLine());
        // Exact text pins the field order, leaves out the fields never set, and shows the amount
        // of 500 passed through unscaled.
        assertEquals("{\"merchantId\":\"M1\",\"amount\":500}", payment.getBody().readUtf8());
    }
}
