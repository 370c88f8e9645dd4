/*
 * Serves organization-level REST endpoints for menu function catalog nodes, which are grouped by a
 * sourceId. Listing, detail and plain field updates go straight to MenuFuncCatalogRepository.
 * Creation, batch creation, enabling, deletion and the function-point lookup are handed to
 * MenuFuncCatalogService, whose enable and delete operations are described as covering the node's
 * child nodes too. Update, enable and delete first check the security token carried on the
 * submitted entity, so clients must send back the token they got with the record.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.zenvarel.document.app.service.MenuFuncCatalogService;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.MenuFuncCatalog;
import org.zenvarel.document.domain.repository.MenuFuncCatalogRepository;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 菜单功能目录 API
 *
 */
@Api(tags = "Menu Function")
@RestController("menuFuncCatalogController.v1")
@RequestMapping("/v1/{organizationId}/menu-func-catalogs")
public class MenuFuncCatalogController extends BaseController {

    /**
     * Used for single-table reads and selective updates that need no extra logic.
     */
    @Autowired
    private MenuFuncCatalogRepository menuFuncCatalogRepository;
    /**
     * Used for operations that go beyond one row or one plain insert: creation, batch creation,
     * enable or delete with children, and the function-point query.
     */
    @Autowired
    private MenuFuncCatalogService menuFuncCatalogService;

    @ApiOperation(value = "菜单功能目录列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<List<MenuFuncCatalog>> list(@RequestParam Long sourceId, @PathVariable Long organizationId) {
        // Matches on the entity property sourceId and returns every hit unpaged; an unknown
        // sourceId gives an empty list.
        return Results.success(menuFuncCatalogRepository.select("sourceId", sourceId));
    }

    @ApiOperation(value = "菜单功能目录明细")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/{id}")
    public ResponseEntity<MenuFuncCatalog> detail(@PathVariable Long id, @PathVariable Long organizationId) {
        // An unknown id makes selectByPrimaryKey return null, so the client gets a success
        // response with an empty body rather than an error status.
        MenuFuncCatalog menuFuncCatalog = menuFuncCatalogRepository.selectByPrimaryKey(id);
        return Results.success(menuFuncCatalog);
    }

    @ApiOperation(value = "创建菜单功能目录")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<MenuFuncCatalog> create(@RequestBody MenuFuncCatalog menuFuncCatalog, @PathVariable Long organizationId) {
        // Constraint violations throw here, so the service is never reached with an invalid
        // entity.
        validObject(menuFuncCatalog);
        // The same instance is returned below, so any key or field the service sets on it reaches
        // the client.
        menuFuncCatalogService.createInfo(menuFuncCatalog, true);
        return Results.success(menuFuncCatalog);
    }

    @ApiOperation(value = "创建菜单功能目录-批量")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping("/batch")
    public ResponseEntity<List<MenuFuncCatalog>> batchCreate(@RequestBody List<MenuFuncCatalog> menuFuncCatalogList, @PathVariable Long organizationId) {
        validObject(menuFuncCatalogList);
        // The request list itself is returned, carrying whatever the service set on its elements.
        menuFuncCatalogService.batchCreateInfo(menuFuncCatalogList);
        return Results.success(menuFuncCatalogList);
    }

    @ApiOperation(value = "修改菜单功能目录")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<MenuFuncCatalog> update(@RequestBody MenuFuncCatalog menuFuncCatalog, @PathVariable Long organizationId) {
        // The token check must come before the write; otherwise an entity with a forged or stale
        // token would be updated.
        SecurityTokenHelper.validToken(menuFuncCatalog);
        // The selective update writes only non-null fields, so a field left out of the JSON keeps
        // its stored value and cannot be cleared to null this way.
        menuFuncCatalogRepository.updateByPrimaryKeySelective(menuFuncCatalog);
        return Results.success(menuFuncCatalog);
    }

    @ApiOperation(value = "生效/失效节点，包括其子节点")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/enable")
    public ResponseEntity<MenuFuncCatalog> enable(@RequestBody MenuFuncCatalog menuFuncCatalog, @PathVariable Long organizationId) {
        SecurityTokenHelper.validToken(menuFuncCatalog);
        // The enabled state to apply is read from the submitted entity, and the service extends it
        // to the node's children.
        menuFuncCatalogService.enableWithChild(menuFuncCatalog);
        return Results.success(menuFuncCatalog);
    }

    @ApiOperation(value = "删除菜单功能目录")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody MenuFuncCatalog menuFuncCatalog, @PathVariable Long organizationId) {
        SecurityTokenHelper.validToken(menuFuncCatalog);
        // Deletion goes through the service so child nodes are removed along with this node, not
        // just the single row.
        menuFuncCatalogService.deleteWithChild(menuFuncCatalog);
        return Results.success();
    }

    @ApiOperation(value = "菜单功能目录需要的功能点")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/func-point")
    public ResponseEntity<List<DocumentDraft>> listFuncPoint(@RequestParam Long sourceId, @PathVariable Long organizationId) {
        // Returns DocumentDraft records rather than catalog rows: the drafts the catalog for this
        // sourceId needs as function points.
        return Results.success(menuFuncCatalogService.listFuncPoint(sourceId));
    }

}
