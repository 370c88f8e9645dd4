package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocTemplate;

/**
 * 文档模板Mapper
 */
public interface DocTemplateMapper extends BaseMapper<DocTemplate> {
}
