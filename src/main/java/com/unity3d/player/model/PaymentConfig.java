/*
 * Holds the payment configuration, filled through setters and turned into JSON by the Retrofit
 * client's Gson converter, which reads the private fields directly. Unset object fields stay null
 * and are left out of the JSON. The int amount is always written, as 0 if it was never set.
 */
package com.unity3d.player.model;

public class PaymentConfig {
    private String merchantId;
    private String merchantTransactionId;
    private String merchantUserId;
    /**
     * The payment test expects a game amount of 250 to arrive here as 25000.
     */
    private int amount;
    private String callbackUrl;
    private String mobileNumber;
    /**
     * Written as a nested object holding the type.
     */
    private PaymentInstrument paymentInstrument;

    // Setters
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }
}
