package org.hzero.mybatis.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HZero 查询条件构造器的替身（stand-in for HZero's Sqls）：只支持本项目用到的等值条件
 */
public class Sqls {

    private final Map<String, Object> equalTo = new LinkedHashMap<>();

    public static Sqls custom() {
        return new Sqls();
    }

    public Sqls andEqualTo(String property, Object value) {
        equalTo.put(property, value);
        return this;
    }

    public Map<String, Object> getEqualTo() {
        return equalTo;
    }
}
