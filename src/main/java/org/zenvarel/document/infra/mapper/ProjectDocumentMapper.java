package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.ProjectDocument;

/**
 * 项目文档Mapper
 */
public interface ProjectDocumentMapper extends BaseMapper<ProjectDocument> {
}
