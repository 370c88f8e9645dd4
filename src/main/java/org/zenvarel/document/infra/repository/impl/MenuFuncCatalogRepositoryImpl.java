package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.MenuFuncCatalog;
import org.zenvarel.document.domain.repository.MenuFuncCatalogRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 菜单功能目录 资源库实现
 */
@Component
public class MenuFuncCatalogRepositoryImpl extends BaseRepositoryImpl<MenuFuncCatalog> implements MenuFuncCatalogRepository {
}
