package org.hzero.mybatis.helper;

import io.choerodon.core.exception.CommonException;

import java.util.Collection;

import javax.persistence.Id;

import org.springframework.util.ReflectionUtils;

/**
 * HZero 数据令牌校验的替身（stand-in for HZero's SecurityTokenHelper）：拒绝主键为空的对象
 */
public class SecurityTokenHelper {

    public static void validToken(Object object) {
        ReflectionUtils.doWithFields(object.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            if (field.get(object) == null) {
                throw new CommonException("error.id.null");
            }
        }, field -> field.isAnnotationPresent(Id.class));
    }

    /**
     * 批量保存：主键为空的行是新增，不校验；本替身没有令牌，有主键的行都能通过 validToken，故无行被拒
     */
    public static void validTokenIgnoreInsert(Collection<?> objects) {
    }
}
