package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.CourseCategory;

/**
 * 固定文档分类表Mapper
 */
public interface CourseCategoryMapper extends BaseMapper<CourseCategory> {
}
