package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.proxy.sosdk.SoProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import tormedex.ConnectListener;
import tormedex.Tormedex;

/**
 * Stand-in for the VPN engine, a native Go library that can't be had: a Robolectric shadow whose
 * static methods replace tormedex.Tormedex's native ones (registered in robolectric.properties).
 * startProxy sends the line one UDP datagram with the user id and password and reports connected
 * when the line answers OK, failed otherwise; no tunnel is opened.
 */
@Implements(value = Tormedex.class, isInAndroidSdk = false)
public class ShadowTormedex {
    /** Failure statuses: the line refused the password, or did not answer. */
    public static final long STATUS_REFUSED = -1;
    public static final long STATUS_NO_ANSWER = -2;

    private static ConnectListener listener;

    @Implementation
    protected static void setConnectListener(ConnectListener connectListener) {
        listener = connectListener;
    }

    @Implementation
    protected static long startProxy(String config) {
        JsonObject json = JsonParser.parseString(config).getAsJsonObject();
        String server = json.get("server").getAsString();
        int colon = server.lastIndexOf(':');
        byte[] ask = ("AUTH " + json.get("uid").getAsString() + " " + json.get("password").getAsString())
                .getBytes(StandardCharsets.UTF_8);
        long status;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(2000);
            socket.send(new DatagramPacket(ask, ask.length, InetAddress.getByName(server.substring(0, colon)),
                    Integer.parseInt(server.substring(colon + 1))));
            DatagramPacket answer = new DatagramPacket(new byte[64], 64);
            socket.receive(answer);
            String reply = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
            status = "OK".equals(reply.trim()) ? SoProxy.STATUS_CONNECTED : STATUS_REFUSED;
        } catch (IOException e) {
            status = STATUS_NO_ANSWER;
        }
        listener.updateConnect(status);
        return 0;
    }

    @Implementation
    protected static void stopProxy() {
        if (listener != null) {
            listener.updateConnect(SoProxy.STATUS_DISCONNECTED);
        }
    }
}
