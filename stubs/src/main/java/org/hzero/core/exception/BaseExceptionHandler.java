package org.hzero.core.exception;

import io.choerodon.core.exception.CommonException;
import io.choerodon.core.exception.ExceptionResponse;

import java.util.Arrays;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * HZero 异常处理的替身（stand-in for HZero's exception handler）：CommonException 转为 failed 响应体，消息带上参数
 */
@RestControllerAdvice
public class BaseExceptionHandler {

    @ExceptionHandler(CommonException.class)
    public ExceptionResponse handle(CommonException exception) {
        Object[] parameters = exception.getParameters();
        String message = parameters == null || parameters.length == 0 ? exception.getMessage()
                : exception.getMessage() + " " + Arrays.toString(parameters);
        return new ExceptionResponse(true, exception.getCode(), message);
    }
}
