package tormedex;

/**
 * The engine reports its connection status here.
 */
public interface ConnectListener {
    /**
     * SoProxy reads 1 as connected, 0 as disconnected, anything else as failure.
     */
    void updateConnect(long status);
}
