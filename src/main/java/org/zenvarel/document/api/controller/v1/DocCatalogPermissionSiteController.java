/*
 * Site-level REST endpoints for document catalog permission records, mapped with no organization
 * in the path: paging, lookup by id, create, update and delete. Each handler forwards to
 * DocCatalogPermissionRepository. Create runs bean validation first, and update and delete run
 * SecurityTokenHelper.validToken before touching the repository.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.ApiOperation;

import org.zenvarel.document.domain.entity.DocCatalogPermission;
import org.zenvarel.document.domain.repository.DocCatalogPermissionRepository;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.hzero.mybatis.helper.SecurityTokenHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 文档目录权限表(DocCatalogPermission)管理 API
 *
 */
@RestController("docCatalogPermissionController.v1")
@RequestMapping("/v1/doc-catalog-permissions")
public class DocCatalogPermissionSiteController extends BaseController {
    /**
     * The injected repository shared by all five handlers.
     */
    @Autowired
    private DocCatalogPermissionRepository docCatalogPermissionRepository;

    /**
     * Request parameters bind onto a DocCatalogPermission that pageAndSort uses as its filter
     * example. Without an explicit sort, results are ordered by id descending.
     */
    @ApiOperation("文档目录权限表列表")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping
    public ResponseEntity<Page<DocCatalogPermission>> list(DocCatalogPermission docCatalogPermission, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        Page<DocCatalogPermission> list = docCatalogPermissionRepository.pageAndSort(pageRequest, docCatalogPermission);
        return Results.success(list);
    }

    @ApiOperation("文档目录权限表明细")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping("/{id}")
    public ResponseEntity<DocCatalogPermission> detail(@PathVariable Long id) {
        // Looks the row up by the path id; an id with no row gives a null entity from the
        // repository.
        DocCatalogPermission docCatalogPermission = docCatalogPermissionRepository.selectByPrimaryKey(id);
        return Results.success(docCatalogPermission);
    }

    @ApiOperation(value = "创建文档目录权限表")
    @Permission(level = ResourceLevel.SITE)
    @PostMapping
    public ResponseEntity<DocCatalogPermission> create(@RequestBody DocCatalogPermission docCatalogPermission) {
        // An invalid body stops at validObject, so insertSelective never runs for it; the inserted
        // object itself becomes the response.
        validObject(docCatalogPermission);
        docCatalogPermissionRepository.insertSelective(docCatalogPermission);
        return Results.success(docCatalogPermission);
    }

    @ApiOperation(value = "修改文档目录权限表")
    @Permission(level = ResourceLevel.SITE)
    @PutMapping
    public ResponseEntity<DocCatalogPermission> update(@RequestBody DocCatalogPermission docCatalogPermission) {
        // The token is checked first, so a mismatched token rejects the request before the
        // selective update. That update leaves the columns for null fields unchanged.
        SecurityTokenHelper.validToken(docCatalogPermission);
        docCatalogPermissionRepository.updateByPrimaryKeySelective(docCatalogPermission);
        return Results.success(docCatalogPermission);
    }

    @ApiOperation(value = "删除文档目录权限表")
    @Permission(level = ResourceLevel.SITE)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody DocCatalogPermission docCatalogPermission) {
        // Deletes by the primary key inside the request body, after the same token check as
        // update.
        SecurityTokenHelper.validToken(docCatalogPermission);
        docCatalogPermissionRepository.deleteByPrimaryKey(docCatalogPermission);
        return Results.success();
    }

}
