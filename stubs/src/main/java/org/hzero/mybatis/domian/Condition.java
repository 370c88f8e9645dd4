package org.hzero.mybatis.domian;

import org.hzero.mybatis.util.Sqls;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * HZero 查询条件的替身（stand-in for HZero's Condition）：等值条件落到一个实体查询样例上
 */
public class Condition {

    private final Class<?> entityClass;
    private Sqls sqls = Sqls.custom();

    private Condition(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    public static Condition builder(Class<?> entityClass) {
        return new Condition(entityClass);
    }

    public Condition where(Sqls sqls) {
        this.sqls = sqls;
        return this;
    }

    public Condition build() {
        return this;
    }

    /**
     * 等值条件写入实体后的查询样例
     */
    public Object toExample() {
        BeanWrapperImpl example = new BeanWrapperImpl(BeanUtils.instantiateClass(entityClass));
        sqls.getEqualTo().forEach(example::setPropertyValue);
        return example.getWrappedInstance();
    }
}
