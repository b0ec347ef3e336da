// Stand-in for the gomobile Java runtime (go.Seq), written from this project's callers
// (tormedex.Tormedex). There is no native library here; tests replace Tormedex's native methods.
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {

    /** A Java object standing for an object that lives on the Go side, named by its refnum. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Integer> refCounts = new HashMap<>();

    private Seq() {}

    /** The real runtime loads the native library here; with no native library it does nothing. */
    public static void touch() {}

    /** Counts one more reference to the Go object {@code refnum}. */
    public static void incGoRef(int refnum, Proxy p) {
        addRef(refnum);
    }

    /** Registers a Java wrapper for the Go object {@code refnum}; the wrapper holds one reference. */
    public static void trackGoRef(int refnum, Proxy p) {
        // Proxy ignored; unlike gomobile, nothing drops this count when it is collected.
        addRef(refnum);
    }

    private static synchronized void addRef(int refnum) {
        Integer count = refCounts.get(refnum);
        refCounts.put(refnum, count == null ? 1 : count + 1);
    }
}
