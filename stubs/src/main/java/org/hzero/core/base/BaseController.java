package org.hzero.core.base;

import io.choerodon.core.exception.CommonException;

import java.util.Collection;
import java.util.Collections;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * HZero 基础控制器的替身（stand-in for HZero's BaseController）：用 javax.validation 校验对象或集合中的每个元素
 */
public class BaseController extends io.choerodon.core.base.BaseController {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    protected void validObject(Object object, Class<?>... groups) {
        Collection<?> objects = object instanceof Collection ? (Collection<?>) object : Collections.singletonList(object);
        for (Object item : objects) {
            for (ConstraintViolation<Object> violation : VALIDATOR.validate(item, groups)) {
                throw new CommonException(violation.getPropertyPath() + " " + violation.getMessage());
            }
        }
    }
}
