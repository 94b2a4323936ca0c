// Stand-in for the BOS platform class kd.bos.exception.BosErrorCode: the error codes that the module raises.
package kd.bos.exception;

public final class BosErrorCode {
    public static final ErrorCode variableNotValid = new ErrorCode("bos.variableNotValid");
    public static final ErrorCode bOS = new ErrorCode("bos.bOS");
    public static final ErrorCode sQL = new ErrorCode("bos.sQL");

    private BosErrorCode() {
    }
}
