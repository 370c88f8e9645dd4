/*
 * Pages catalogs by passing the example catalog straight to the repository. It also creates a
 * catalog with its permissions in one transaction.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.domain.Page;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;

import org.zenvarel.document.api.controller.v1.dto.DocumentCatalogCreateDTO;
import org.zenvarel.document.app.service.DocumentCatalogService;
import org.zenvarel.document.domain.entity.DocCatalogPermission;
import org.zenvarel.document.domain.entity.DocumentCatalog;
import org.zenvarel.document.domain.repository.DocCatalogPermissionRepository;
import org.zenvarel.document.domain.repository.DocumentCatalogRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档目录应用服务实现
 */
@Service
public class DocumentCatalogServiceImpl implements DocumentCatalogService {

    @Autowired
    private DocumentCatalogRepository documentCatalogRepository;
    @Autowired
    private DocCatalogPermissionRepository docCatalogPermissionRepository;

    @Override
    public Page<DocumentCatalog> pageAndSort(PageRequest pageRequest, DocumentCatalog documentCatalog) {
        return documentCatalogRepository.pageAndSort(pageRequest, documentCatalog);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createWithPermission(DocumentCatalogCreateDTO documentCatalogCreateDTO) {
        // The catalog is inserted first because each permission row needs the catalog's id, read
        // right after this insert.
        documentCatalogRepository.insertSelective(documentCatalogCreateDTO);
        // A null permission list creates the catalog alone.
        if (documentCatalogCreateDTO.getDocCatalogPermissionList() != null) {
            for (DocCatalogPermission permission : documentCatalogCreateDTO.getDocCatalogPermissionList()) {
                // The new catalog id overrides whatever catalogId a permission arrived with. A
                // failed permission insert rolls back the catalog as well.
                permission.setCatalogId(documentCatalogCreateDTO.getId());
                docCatalogPermissionRepository.insertSelective(permission);
            }
        }
    }
}
