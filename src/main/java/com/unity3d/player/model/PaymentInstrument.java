/*
 * Wraps one instrument type; the payment test expects PAY_PAGE.
 */
package com.unity3d.player.model;

public class PaymentInstrument {
    private String type;

    // Setter
    public void setType(String type) {
        this.type = type;
    }
}
