/*
 * The states SoProxy reports to its listener, from connecting through failure.
 */
package com.proxy.sosdk;

public enum SoState {
    CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, FAIILED
}
