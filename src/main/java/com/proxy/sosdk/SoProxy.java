/*
 * A lazily created singleton holding one SoListener. startProxy reports CONNECTING, installs a
 * ConnectListener that maps each engine status to a SoState posted to the main thread, and starts
 * the engine with a JSON config on a new thread. stopProxy reports DISCONNECTING and stops the
 * engine on the caller's thread.
 */
package com.proxy.sosdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import tormedex.ConnectListener;
import tormedex.Tormedex;

/**
 * Joins the app to the engine in tormedex.Tormedex: starts and stops it, and turns the statuses it
 * reports into SoStates on the main thread.
 */
public class SoProxy {
    /** Engine statuses; any other value is a failure, reported with that value as its code. */
    public static final long STATUS_DISCONNECTED = 0;
    public static final long STATUS_CONNECTED = 1;

    private static SoProxy instance;
    private SoListener listener;

    private SoProxy() {
    }

    public static SoProxy getInstance() {
        // Lazy creation without locking; the single-instance guarantee holds when calls come from
        // one thread.
        if (instance == null) {
            instance = new SoProxy();
        }
        return instance;
    }

    public void setProxyListener(SoListener listener) {
        this.listener = listener;
    }

    /**
     * server is "ip:port".
     */
    public void startProxy(String uid, String password, String server) {
        // Reported on the caller's thread before anything else, unlike the engine's later states,
        // which always arrive through the main handler.
        notifyState(SoState.CONNECTING, null);
        final Handler main = new Handler(Looper.getMainLooper());
        Tormedex.setConnectListener(new ConnectListener() {
            @Override
            public void updateConnect(final long status) {
                // The engine may call back on its own thread; posting to the main looper delivers
                // every later state change to the SoListener on the main thread.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == STATUS_CONNECTED) {
                            notifyState(SoState.CONNECTED, null);
                        } else if (status == STATUS_DISCONNECTED) {
                            notifyState(SoState.DISCONNECTED, null);
                        } else {
                            // Status 5, for example, becomes FAIILED with code 5 and message
                            // "engine status 5". The long is cast to int, so values outside the
                            // int range lose their upper bits.
                            notifyState(SoState.FAIILED, new SoError((int) status, "engine status " + status));
                        }
                    }
                });
            }
        });
        // Built with Gson, so each value is escaped as JSON; uid "a", password "b" and server
        // "h:1" give {"uid":"a","password":"b","server":"h:1"}.
        final JsonObject config = new JsonObject();
        config.addProperty("uid", uid);
        config.addProperty("password", password);
        config.addProperty("server", server);
        // The engine start runs on a new thread, so startProxy returns without waiting for it, and
        // statuses come back through the listener above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tormedex.startProxy(config.toString());
            }
        }).start();
    }

    public void stopProxy() {
        notifyState(SoState.DISCONNECTING, null);
        Tormedex.stopProxy();
    }

    /**
     * Drops the state when no listener is set; the call runs on whichever thread invoked it.
     */
    private void notifyState(SoState state, SoError error) {
        if (listener != null) {
            listener.proxyState(state, error);
        }
    }
}
