// Stand-in for the PhonePe SDK, which no package registry serves.
package com.phonepe.intent.sdk.api.models;

public enum PhonePeEnvironment {
    RELEASE
}
