/*
 * Builds random strings of a requested length from 62 letters and digits, drawing on one shared
 * SecureRandom.
 */
package com.unity3d.player;

import java.security.SecureRandom;

public class Extra {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Gives exactly what generateRandomString gives for the same length.
     */
    public static String generateRandomKey(int length) {
        return generateRandomString(length);
    }

    public static String generateRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character comes from nextInt(62), uniform over the alphabet. A length of 0
            // gives an empty string, and a negative length makes the StringBuilder constructor
            // throw.
            builder.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }
}
