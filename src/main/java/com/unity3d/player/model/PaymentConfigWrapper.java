/*
 * Wraps one PaymentConfig under the Gson key paymentConfig. Only the constructor sets it, since
 * there is no setter.
 */
package com.unity3d.player.model;

import com.google.gson.annotations.SerializedName;

public class PaymentConfigWrapper {
    @SerializedName("paymentConfig")
    private PaymentConfig paymentConfig;

    // Constructor
    public PaymentConfigWrapper(PaymentConfig paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    // Getter
    public PaymentConfig getPaymentConfig() {
        return paymentConfig;
    }
}
