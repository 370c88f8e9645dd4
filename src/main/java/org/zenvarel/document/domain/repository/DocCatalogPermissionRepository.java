package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocCatalogPermission;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档目录权限表资源库
 */
public interface DocCatalogPermissionRepository extends BaseRepository<DocCatalogPermission> {
}
