package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocumentDraft;

/**
 * 文档草稿Mapper
 */
public interface DocumentDraftMapper extends BaseMapper<DocumentDraft> {
}
