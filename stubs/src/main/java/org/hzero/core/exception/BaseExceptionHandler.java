package org.hzero.core.exception;

import io.choerodon.core.exception.CommonException;
import io.choerodon.core.exception.ExceptionResponse;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * HZero 异常处理的替身（stand-in for HZero's exception handler）：CommonException 转为 failed 响应体
 */
@RestControllerAdvice
public class BaseExceptionHandler {

    @ExceptionHandler(CommonException.class)
    public ExceptionResponse handle(CommonException exception) {
        return new ExceptionResponse(true, exception.getCode(), exception.getMessage());
    }
}
