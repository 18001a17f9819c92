package com.unity3d.player.model;

// The bare payment config, posted without the "paymentConfig" wrapper.
public class PaymentConfigReq extends PaymentConfig {
}
