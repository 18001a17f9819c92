/*
 * Holds a merchant id, a merchant transaction id and an InstrumentResponse behind plain getters
 * and setters. Nothing is checked or copied.
 */
package com.unity3d.player.model;

/**
 * Package-private, so only classes in the model package can name or create it.
 */
class PaymentData {

    private String merchantId;

    private String merchantTransactionId;
    /**
     * Package-private, so classes in this package can assign it directly and bypass
     * setInstrumentResponse.
     */
    InstrumentResponse InstrumentResponseObject;
    
    // Getters
    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public InstrumentResponse getInstrumentResponse() {
        // Returns null until setInstrumentResponse is called or the field is assigned.
        return InstrumentResponseObject;
    }

    // Setters
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }
    /**
     * Each call replaces the earlier value. Null is accepted and makes getInstrumentResponse
     * return null again.
     */
    public void setInstrumentResponse(InstrumentResponse instrumentResponse) {
        this.InstrumentResponseObject = instrumentResponse;
    }
}
