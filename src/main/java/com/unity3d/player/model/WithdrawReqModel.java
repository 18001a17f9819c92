/*
 * Withdraw request body. The amount stays a string, and the test expects the JSON in the order
 * userId, amount, accountNumber.
 */
package com.unity3d.player.model;

public class WithdrawReqModel {
    private String userId;
    private String amount;
    private String accountNumber;

    // Setters
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
