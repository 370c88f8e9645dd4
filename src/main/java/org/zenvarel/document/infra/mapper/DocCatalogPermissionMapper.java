package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocCatalogPermission;

/**
 * 文档目录权限表Mapper
 */
public interface DocCatalogPermissionMapper extends BaseMapper<DocCatalogPermission> {
}
