/*
 * Site-level REST endpoints under /v1/document-catalogs for document catalogs grouped by category.
 * Listing and creation go through DocumentCatalogService, while detail, update and delete call the
 * repositories directly. Detail combines two reads: the catalog row by primary key and its
 * permission rows by catalog id, which are attached to the returned entity. Update and delete
 * first check the security token carried on the submitted entity before touching the table.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Update;
import org.zenvarel.document.api.controller.v1.dto.DocumentCatalogCreateDTO;
import org.zenvarel.document.app.service.DocumentCatalogService;
import org.zenvarel.document.domain.entity.DocCatalogPermission;
import org.zenvarel.document.domain.entity.DocumentCatalog;
import org.zenvarel.document.domain.repository.DocCatalogPermissionRepository;
import org.zenvarel.document.domain.repository.DocumentCatalogRepository;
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
 * 文档目录
 *
 */

@RestController("documentCatalogController.v1")
@RequestMapping("/v1/document-catalogs")
public class DocumentCatalogSiteController extends BaseController {

    /**
     * Used for the paged listing and for creation together with permissions.
     */
    @Autowired
    private DocumentCatalogService documentCatalogService;
    /**
     * Gives direct table access for detail, update and delete, without going through the service.
     */
    @Autowired
    private DocumentCatalogRepository documentCatalogRepository;
    /**
     * Read only in detail, to load the permission rows that belong to a catalog.
     */
    @Autowired
    private DocCatalogPermissionRepository docCatalogPermissionRepository;

    /**
     * Query parameters bind into the DocumentCatalog as filter fields. The category from the path
     * then replaces any categoryId the query carried. The default order is catalogSeq ascending.
     */
    @ApiOperation(value = "文档分类下的文档目录列表")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping(value = "/category/{categoryId}")
    public ResponseEntity<Page<DocumentCatalog>> list(@PathVariable("categoryId") Long categoryId,DocumentCatalog documentCatalog, @ApiIgnore @SortDefault(value = "catalogSeq", direction = Sort.Direction.ASC) PageRequest pageRequest) {
        documentCatalog.setCategoryId(categoryId);
        return Results.success(documentCatalogService.pageAndSort(pageRequest, documentCatalog));
    }

    @ApiOperation(value = "文档目录明细")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping("/{id}")
    public ResponseEntity<DocumentCatalog> detail(@PathVariable Long id) {
        DocumentCatalog documentCatalog = documentCatalogRepository.selectByPrimaryKey(id);
        // Permissions are matched by a probe entity whose only set field is catalogId, so the
        // query selects this catalog's permission rows.
        List<DocCatalogPermission> docCatalogPermissionList = docCatalogPermissionRepository.select(DocCatalogPermission.builder().catalogId(id).build());
        documentCatalog.setDocCatalogPermissionList(docCatalogPermissionList);
        return Results.success(documentCatalog);
    }

    @ApiOperation(value = "创建文档目录表")
    @Permission(level = ResourceLevel.SITE)
    @PostMapping
    public ResponseEntity<DocumentCatalog> create(@RequestBody DocumentCatalogCreateDTO documentCatalogCreateDTO) {
        // 按目录级别选择校验分组
        switch (documentCatalogCreateDTO.getCatalogLevel()) {
            // Level 1 catalogs are validated under the Insert group, and initParentId is then
            // applied to the DTO before saving.
            case 1:
                validObject(documentCatalogCreateDTO, Insert.class);
                documentCatalogCreateDTO.initParentId();
                break;
            // Levels 2 and 3 validate under other groups. Any other level skips validation and
            // goes straight to the service.
            case 2:
                validObject(documentCatalogCreateDTO, Update.class);
                break;
            case 3:
                validObject(documentCatalogCreateDTO, Delete.class);
                break;
            default:
                break;
        }

        // The service receives the DTO itself, and the same object is returned, so the response
        // shows whatever state the DTO holds after the service call.
        documentCatalogService.createWithPermission(documentCatalogCreateDTO);
        return Results.success(documentCatalogCreateDTO);
    }

    @ApiOperation(value = "修改文档目录")
    @Permission(level = ResourceLevel.SITE)
    @PutMapping
    public ResponseEntity<DocumentCatalog> update(@RequestBody DocumentCatalog documentCatalog) {
        // The token check runs before the write, so a failing check leaves the row untouched.
        SecurityTokenHelper.validToken(documentCatalog);
        // A selective update writes only non-null fields, so fields left out of the body keep
        // their stored values. The body is echoed back rather than read again.
        documentCatalogRepository.updateByPrimaryKeySelective(documentCatalog);
        return Results.success(documentCatalog);
    }

    @ApiOperation(value = "删除文档目录")
    @Permission(level = ResourceLevel.SITE)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody DocumentCatalog documentCatalog) {
        // Uses the same token check as update, then deletes by the key on the submitted entity.
        // The response carries no body.
        SecurityTokenHelper.validToken(documentCatalog);
        documentCatalogRepository.deleteByPrimaryKey(documentCatalog);
        return Results.success();
    }
}
