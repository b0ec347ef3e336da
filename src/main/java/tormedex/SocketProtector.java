package tormedex;

/**
 * Keeps the engine's own sockets out of the tunnel.
 */
public interface SocketProtector {
    /**
     * Called by the engine for each socket to keep out of the tunnel.
     */
    void protectSocks(long fd);
}
