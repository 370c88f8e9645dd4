package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocumentFinal;

/**
 * 最终文档Mapper
 */
public interface DocumentFinalMapper extends BaseMapper<DocumentFinal> {
}
