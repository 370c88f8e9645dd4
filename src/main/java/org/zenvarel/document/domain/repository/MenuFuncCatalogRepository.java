package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.MenuFuncCatalog;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 菜单功能目录资源库
 */
public interface MenuFuncCatalogRepository extends BaseRepository<MenuFuncCatalog> {
}
