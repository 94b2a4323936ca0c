// Stand-in for the BOS platform class kd.bos.logging.LogFactory: logs through java.util.logging, debug as FINE.
package kd.bos.logging;

import java.util.logging.Logger;

public final class LogFactory {
    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        return Logger.getLogger(type.getName())::fine;
    }
}
