/*
 * Maintains a menu and function catalog tree. It supports single and batch creation, enabling or
 * deleting a node along with its children, and listing a source's function points as draft
 * documents.
 */
package org.zenvarel.document.app.service;

import java.util.List;

import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.MenuFuncCatalog;

/**
 * 菜单功能目录应用服务
 */
public interface MenuFuncCatalogService {

    /**
     * checkFlag 为 true 时，同一父节点下不能重名
     */
    void createInfo(MenuFuncCatalog menuFuncCatalog, boolean checkFlag);

    void batchCreateInfo(List<MenuFuncCatalog> menuFuncCatalogList);

    void enableWithChild(MenuFuncCatalog menuFuncCatalog);

    void deleteWithChild(MenuFuncCatalog menuFuncCatalog);

    List<DocumentDraft> listFuncPoint(Long sourceId);
}
