package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocumentCatalog;
import org.zenvarel.document.domain.repository.DocumentCatalogRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档目录 资源库实现
 */
@Component
public class DocumentCatalogRepositoryImpl extends BaseRepositoryImpl<DocumentCatalog> implements DocumentCatalogRepository {
}
