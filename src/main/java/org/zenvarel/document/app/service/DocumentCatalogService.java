/*
 * Pages catalogs filtered by an example catalog, and creates a catalog together with its
 * permission rows in one call.
 */
package org.zenvarel.document.app.service;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import org.zenvarel.document.api.controller.v1.dto.DocumentCatalogCreateDTO;
import org.zenvarel.document.domain.entity.DocumentCatalog;

/**
 * 文档目录应用服务
 */
public interface DocumentCatalogService {

    Page<DocumentCatalog> pageAndSort(PageRequest pageRequest, DocumentCatalog documentCatalog);

    void createWithPermission(DocumentCatalogCreateDTO documentCatalogCreateDTO);
}
