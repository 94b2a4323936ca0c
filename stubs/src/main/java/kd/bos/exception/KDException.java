// Stand-in for the BOS platform class kd.bos.exception.KDException: an error of the platform, its message the code
// followed by the args.
package kd.bos.exception;

import java.util.Arrays;
import java.util.stream.Collectors;

public class KDException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public KDException(ErrorCode code, Object... args) {
        super(message(code, args));
    }

    public KDException(Throwable cause, ErrorCode code, Object... args) {
        super(message(code, args), cause);
    }

    private static String message(ErrorCode code, Object... args) {
        return code.getCode() + ": " + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(" "));
    }
}
