package org.hzero.core.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HZero ObjectMapper 开关注解的替身（stand-in for HZero's EnableObjectMapper）：使用 Spring Boot 自带的 ObjectMapper
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableObjectMapper {
}
