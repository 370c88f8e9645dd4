package org.hzero.mybatis.base.impl;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.common.BaseMapper;
import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import java.util.List;

import org.hzero.mybatis.base.BaseRepository;
import org.hzero.mybatis.domian.Condition;
import org.hzero.mybatis.util.Sqls;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;

/**
 * HZero 基础资源库实现的替身（stand-in for HZero's BaseRepositoryImpl）：交给实体的 BaseMapper 执行
 */
public abstract class BaseRepositoryImpl<T> implements BaseRepository<T> {

    @Autowired
    protected BaseMapper<T> mapper;

    @Override
    public Page<T> pageAndSort(PageRequest pageRequest, T query) {
        return PageHelper.doPageAndSort(pageRequest, () -> mapper.select(query));
    }

    @Override
    public List<T> select(T query) {
        return mapper.select(query);
    }

    @Override
    public List<T> select(String property, Object value) {
        Class<?> entityClass = ResolvableType.forClass(getClass()).as(BaseRepositoryImpl.class).resolveGeneric(0);
        return selectByCondition(Condition.builder(entityClass).where(Sqls.custom().andEqualTo(property, value)).build());
    }

    @Override
    public T selectByPrimaryKey(Object key) {
        return mapper.selectByPrimaryKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> selectByCondition(Condition condition) {
        return mapper.select((T) condition.toExample());
    }

    @Override
    public int insertSelective(T record) {
        return mapper.insertSelective(record);
    }

    @Override
    public int updateByPrimaryKeySelective(T record) {
        return mapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int deleteByPrimaryKey(Object key) {
        return mapper.deleteByPrimaryKey(key);
    }
}
