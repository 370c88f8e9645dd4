package org.hzero.core.base;

/**
 * HZero 常量的替身（stand-in for HZero's BaseConstants）
 */
public class BaseConstants {

    public static final Long DEFAULT_TENANT_ID = 0L;
}
