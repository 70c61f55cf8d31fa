/*
 * Holds a code and message fixed at construction, plus a settable sourseException string.
 */
package cn.brabezo.framework.exception;

public class ExceptionCode {
    private String code;
    private String message;
    /**
     * Stays null unless setSourseException is called, because the constructor never sets it.
     */
    private String sourseException;

    public ExceptionCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSourseException() {
        return sourseException;
    }

    public void setSourseException(String sourseException) {
        this.sourseException = sourseException;
    }
}
