package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.CourseDocument;

/**
 * 入门教程文档维护表Mapper
 */
public interface CourseDocumentMapper extends BaseMapper<CourseDocument> {
}
