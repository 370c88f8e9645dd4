package org.hzero.mybatis.base;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import java.util.List;

import org.hzero.mybatis.domian.Condition;

/**
 * HZero 基础资源库的替身（stand-in for HZero's BaseRepository）
 */
public interface BaseRepository<T> {

    Page<T> pageAndSort(PageRequest pageRequest, T query);

    List<T> select(T query);

    List<T> select(String property, Object value);

    T selectByPrimaryKey(Object key);

    List<T> selectByCondition(Condition condition);

    int insertSelective(T record);

    int updateByPrimaryKeySelective(T record);

    int deleteByPrimaryKey(Object key);
}
