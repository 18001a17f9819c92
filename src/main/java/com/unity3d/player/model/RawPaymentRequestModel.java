/*
 * Body of the pay call, which ApiServiceTest expects as a lone request field.
 */
package com.unity3d.player.model;

public class RawPaymentRequestModel {
    // The base64 payload that the X-VERIFY header signs.
    private String request;

    // Constructor
    public RawPaymentRequestModel(String request) {
        this.request = request;
    }
}
