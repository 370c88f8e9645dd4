/*
 * Catalog creation request whose overridden getters carry validation groups. Category id and
 * catalog name are required in all three groups, but parent id only in the Update and Delete
 * groups.
 */
package org.zenvarel.document.api.controller.v1.dto;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import org.zenvarel.document.domain.entity.DocumentCatalog;

/**
 * 创建文档目录（带权限列表），按目录级别分组校验：一级 Insert，二级 Update，三级 Delete
 */
public class DocumentCatalogCreateDTO extends DocumentCatalog {

    @Override
    @NotNull(groups = {Insert.class, Update.class, Delete.class})
    public Long getCategoryId() {
        return super.getCategoryId();
    }

    @Override
    @NotBlank(groups = {Insert.class, Update.class, Delete.class})
    public String getCatalogName() {
        return super.getCatalogName();
    }

    @Override
    @NotNull(groups = {Update.class, Delete.class})
    public Long getParentId() {
        return super.getParentId();
    }

    /**
     * Sets the parent id to 0; the Insert group leaves parent id unchecked, so a first-level
     * request can arrive without one.
     */
    public void initParentId() {
        setParentId(0L);
    }
}
