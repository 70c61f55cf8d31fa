/*
 * Subclass of BaseException that passes its code and message straight to it.
 */
package cn.brabezo.framework.exception;

public class ServiceException extends BaseException {
    public ServiceException(String code, String message) {
        super(code, message);
    }
}
