// Stand-in for the BOS platform class kd.bos.exception.ErrorCode: the code of an error.
package kd.bos.exception;

public class ErrorCode {
    private final String code;

    public ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
