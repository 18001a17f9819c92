/*
 * Models a payment status reply: an updated wallet amount, a message and a data record. The record
 * nests one Transaction with ids, status, state and withdrawal figures.
 */
package com.unity3d.player.model;

import java.util.Date;

public class PaymentResponse {


    public int updatedWallet;
    public PaymentStatusData data;
    public String message;


    /**
     * These nested classes are non-static, so Java code that constructs one needs an enclosing
     * PaymentResponse instance.
     */
    public class Transaction {
        public int amount;
        public String merchantId;
        public String merchantTransactionId;
        public String transactionId;
        public String status;
        public String state;
        public int withdrawalAmount;
        public int withdrawalWinning;
    }

    public class PaymentStatusData {
        public String _id;
        public String user;
        public Transaction transaction;
        public Date createdAt;
        public Date updatedAt;
        public int __v;
    }
}
