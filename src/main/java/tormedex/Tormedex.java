/*
 * Gives static entry points into native code for a proxy: loading the class runs native
 * initialization once, then callers start, restart or stop the proxy, request authentication and
 * read version data. Native code calls back through the two nested proxy classes, each tied to a
 * reference number that Seq tracks.
 */
package tormedex;

import go.Seq;

public abstract class Tormedex {
    static {
        // Calling Seq first forces its class initialization before the native side is set up.
        Seq.touch();
        _init();
    }

    private Tormedex() {}

    private static native void _init();

    /**
     * Empty on purpose: calling it only forces loading of this class, which runs the static
     * initializer.
     */
    public static void touch() {}

    public static native void setTunFd(long fd);

    public static native long startProxy(String config);

    public static native void restartProxy();

    public static native void stopProxy();

    public static native void testConnect();

    public static native void connectSucc();

    public static native void disconnectSucc();

    public static native AuthResult clientHandle(byte[] packetData, String socket);

    public static native AuthResult clientHandleV2(byte[] packetData, String socket);

    public static native AuthResult clientReqAuth(String password, String username, String iv);

    public static native AuthResult clientReqAuthTcp(String password, String username, String iv);

    public static native long getClientType();

    public static native long getVersionCode();

    public static native String getVersionName();

    public static native void initSdk();

    public static native void protectConnections(SocketProtector p);

    public static native void setConnectListener(ConnectListener l);

    private static final class proxyConnectListener implements Seq.Proxy, ConnectListener {
        /**
         * Identifies the native-side object that this Java wrapper stands for.
         */
        private final int refnum;
        
        @Override public final int incRefnum() {
            // Each call adds a reference held through Seq.
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyConnectListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public native void updateConnect(long status);
    }

    private static final class proxySocketProtector implements Seq.Proxy, SocketProtector {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        /**
         * Registers this wrapper with Seq as soon as it is built.
         */
        proxySocketProtector(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        @Override public native void protectSocks(long fd);
    }
}
