package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocCatalogPermission;
import org.zenvarel.document.domain.repository.DocCatalogPermissionRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档目录权限表 资源库实现
 */
@Component
public class DocCatalogPermissionRepositoryImpl extends BaseRepositoryImpl<DocCatalogPermission> implements DocCatalogPermissionRepository {
}
