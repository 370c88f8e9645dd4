/*
 * Marks a method for KnowUseLogAspect, which reads operate and value at runtime and logs them with
 * the current user after a normal return.
 */
package org.zenvarel.document.infra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 使用日志：调用成功后记录当前用户、操作和对象
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface KnowUseLog {

    String operate();

    String value();
}
