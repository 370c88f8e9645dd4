package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.MenuFuncCatalog;

/**
 * 菜单功能目录Mapper
 */
public interface MenuFuncCatalogMapper extends BaseMapper<MenuFuncCatalog> {
}
