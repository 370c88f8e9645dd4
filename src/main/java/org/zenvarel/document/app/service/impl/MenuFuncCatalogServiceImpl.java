/*
 * Maintains a tree of menu function catalog entries linked by parentId. Creating a single entry
 * can reject a duplicate name among siblings of the same source, while batch creation skips that
 * check. Enable and delete walk the subtree recursively by parentId. Function points are read from
 * the draft table by component id and the FUNC_POINT type.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.exception.CommonException;

import java.util.List;

import org.zenvarel.document.app.service.MenuFuncCatalogService;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.MenuFuncCatalog;
import org.zenvarel.document.domain.repository.DocumentDraftRepository;
import org.zenvarel.document.domain.repository.MenuFuncCatalogRepository;
import org.zenvarel.document.infra.util.DocConditionUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 菜单功能目录应用服务实现
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class MenuFuncCatalogServiceImpl implements MenuFuncCatalogService {

    @Autowired
    private MenuFuncCatalogRepository menuFuncCatalogRepository;
    @Autowired
    private DocumentDraftRepository documentDraftRepository;

    /**
     * With checkFlag set, a name already used under the same sourceId and parentId throws before
     * the insert.
     */
    @Override
    public void createInfo(MenuFuncCatalog menuFuncCatalog, boolean checkFlag) {
        if (checkFlag) {
            MenuFuncCatalog query = new MenuFuncCatalog();
            query.setSourceId(menuFuncCatalog.getSourceId());
            query.setParentId(menuFuncCatalog.getParentId());
            query.setCatalogName(menuFuncCatalog.getCatalogName());
            if (!menuFuncCatalogRepository.select(query).isEmpty()) {
                throw new CommonException("error.menu.catalog.name.exists", menuFuncCatalog.getCatalogName());
            }
        }
        menuFuncCatalogRepository.insertSelective(menuFuncCatalog);
    }

    /**
     * Passes false, so no sibling-name check runs and duplicate names can be inserted.
     */
    @Override
    public void batchCreateInfo(List<MenuFuncCatalog> menuFuncCatalogList) {
        menuFuncCatalogList.forEach(menuFuncCatalog -> createInfo(menuFuncCatalog, false));
    }

    /**
     * Propagates the flag depth-first: each child takes the caller's flag before its own
     * recursion, then the node is reloaded by id, so the update carries the stored values plus the
     * new flag.
     */
    @Override
    public void enableWithChild(MenuFuncCatalog menuFuncCatalog) {
        for (MenuFuncCatalog child : menuFuncCatalogRepository.select("parentId", menuFuncCatalog.getId())) {
            child.setEnabledFlag(menuFuncCatalog.getEnabledFlag());
            enableWithChild(child);
        }
        MenuFuncCatalog node = menuFuncCatalogRepository.selectByPrimaryKey(menuFuncCatalog.getId());
        node.setEnabledFlag(menuFuncCatalog.getEnabledFlag());
        menuFuncCatalogRepository.updateByPrimaryKeySelective(node);
    }

    @Override
    public void deleteWithChild(MenuFuncCatalog menuFuncCatalog) {
        // Children are deleted before their parent, all the way down to the leaves.
        menuFuncCatalogRepository.select("parentId", menuFuncCatalog.getId()).forEach(this::deleteWithChild);
        menuFuncCatalogRepository.deleteByPrimaryKey(menuFuncCatalog.getId());
    }

    @Override
    public List<DocumentDraft> listFuncPoint(Long sourceId) {
        // Reads drafts whose component is sourceId and whose type is FUNC_POINT.
        return documentDraftRepository.selectByCondition(DocConditionUtil.compIdAndDocType(DocumentDraft.class, sourceId, "FUNC_POINT"));
    }
}
