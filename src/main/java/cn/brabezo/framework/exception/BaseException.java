/*
 * Runtime exception that carries a string code alongside its message, read back through getCode.
 */
package cn.brabezo.framework.exception;

public class BaseException extends RuntimeException {
    private String code;

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
