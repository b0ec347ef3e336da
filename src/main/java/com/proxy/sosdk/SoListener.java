package com.proxy.sosdk;

/**
 * Engine statuses arrive on the main thread; CONNECTING and DISCONNECTING arrive on the caller's.
 */
public interface SoListener {
    /**
     * error is null unless state is FAIILED.
     */
    void proxyState(SoState state, SoError error);
}
