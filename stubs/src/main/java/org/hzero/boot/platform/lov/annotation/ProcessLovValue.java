package org.hzero.boot.platform.lov.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HZero 值集翻译注解的替身（stand-in for HZero's ProcessLovValue）：本项目没有需要翻译的字段
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessLovValue {

    String[] targetField() default {};
}
