package com.obneria.tom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Named by MainActivity, which stops it on the back hint; nothing starts it.
 */
public class NetworkStateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused: a null binder answers every bind.
        return null;
    }
}
