// Stand-in for the BOS platform interface kd.bos.logging.Log.
package kd.bos.logging;

@FunctionalInterface
public interface Log {
    void debug(String message);
}
