/*
 * Holds the reply from starting a payment. It carries a PaymentData object plus two strings, a
 * final X header and an encoded value. The getters and setters do no checks.
 */
package com.unity3d.player.model;

public class InitiatePaymentResponse {

    /**
     * With no access modifier, code in this package can read this field directly as well as
     * through getPaymentData.
     */
    PaymentData PaymentDataObject;
    private String finalXHeader;
    private String encoded;


    // Getters
    public PaymentData getPaymentData() {
        return PaymentDataObject;
    }

    public String getFinalXHeader() {
        return finalXHeader;
    }

    public String getEncoded() {
        return encoded;
    }

    // Setters
    public void setPaymentData(PaymentData paymentData) {
        this.PaymentDataObject = paymentData;
    }

    public void setFinalXHeader(String finalXHeader) {
        this.finalXHeader = finalXHeader;
    }

    public void setEncoded(String encoded) {
        this.encoded = encoded;
    }
}
