package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.CourseDocFinal;

/**
 * 入门教程文档最终版Mapper
 */
public interface CourseDocFinalMapper extends BaseMapper<CourseDocFinal> {
}
