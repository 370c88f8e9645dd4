package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocumentCatalog;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档目录资源库
 */
public interface DocumentCatalogRepository extends BaseRepository<DocumentCatalog> {
}
