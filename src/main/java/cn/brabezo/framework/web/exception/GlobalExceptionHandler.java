/*
 * Turns any exception thrown from a Spring MVC controller into an ExceptionCode body that is
 * returned as the response, picking the code and message by exception type. ServiceException is
 * tested first, then BaseException; both keep their own code unless it is empty or "0", and
 * MultipartException and all other exceptions get "-1" with a fixed message. Each result is logged
 * as pretty-printed JSON before it is returned.
 */
package cn.brabezo.framework.web.exception;

import cn.brabezo.framework.exception.BaseException;
import cn.brabezo.framework.exception.ExceptionCode;
import cn.brabezo.framework.exception.ServiceException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartException;

@ControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * When this is not "true" (ignoring case), messages starting with "[" lose everything up to
     * and including the first "]".
     */
    private String isPrintCode="true";

    @ExceptionHandler(Exception.class)
    @ResponseBody
    public Object errorHandler(HttpServletRequest request, Exception ex) {
        String code = "-1";
        ExceptionCode exception = null;
        if (ex instanceof ServiceException) {
            ServiceException bEx = (ServiceException) ex;
            String showEx=ex.getMessage();
            if(!"true".equalsIgnoreCase(isPrintCode)&&showEx.startsWith("[")){
                // Example: "[E100]Order missing" becomes "Order missing".
                showEx=showEx.substring(showEx.indexOf("]") + 1, showEx.length());
            }

            // An empty or "0" code falls back to "-1", so "0" yields "-1" while "E42" is passed
            // through.
            if (!StringUtils.isEmpty(bEx.getCode()) && !bEx.getCode().equalsIgnoreCase("0")) {
                code = bEx.getCode();
            } else {
                code = "-1";
            }
            exception = new ExceptionCode(code, showEx);
            LOGGER.warn("业务异常", ex);
        }else if (ex instanceof BaseException) {
            BaseException bEx = (BaseException) ex;
            String showEx=ex.getMessage();

            if(!"true".equalsIgnoreCase(isPrintCode)&&showEx.startsWith("[")){
                showEx=showEx.substring(showEx.indexOf("]") + 1, showEx.length());
            }

            if (!StringUtils.isEmpty(bEx.getCode()) && !bEx.getCode().equalsIgnoreCase("0")) {
                code = bEx.getCode();
            } else {
                code = "-1";
            }
            exception = new ExceptionCode(code, showEx);
            LOGGER.warn("基本异常", ex);
        } else if (ex instanceof MultipartException) {
            // The code here is still the initial "-1".
            exception = new ExceptionCode(code, "上传文件失败,请重新尝试");
            LOGGER.warn("客户端上传文件中断", ex);
        } else {
            //捕获系统异常
            exception = new ExceptionCode(code, "系统繁忙，请稍后尝试");
            // Only unexpected exceptions carry their real message on the body; the client-facing
            // text stays generic, and the request URI is logged at error level.
            exception.setSourseException(ex.getMessage());
            LOGGER.error("系统异常[URL: "+request.getRequestURI()+"]", ex);
        }

        try {
            // A JSON failure here only prints a stack trace, and the body is still returned.
            LOGGER.info("返回异常报文："+new ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(exception));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return exception;
    }
}
