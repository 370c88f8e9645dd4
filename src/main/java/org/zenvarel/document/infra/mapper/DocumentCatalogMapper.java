package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocumentCatalog;

/**
 * 文档目录Mapper
 */
public interface DocumentCatalogMapper extends BaseMapper<DocumentCatalog> {
}
