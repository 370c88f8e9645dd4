/*
 * Serves tenant-scoped endpoints for document lock records. Listing, lookup by id, create and
 * update go straight to DocPersonLockRepository, while taking and releasing a lock go through
 * DocPersonLockService. The lock endpoints leave the locking rules to the service and report
 * success only when it returns without throwing. Updates must pass the security token check before
 * anything is written.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.zenvarel.document.app.service.DocPersonLockService;
import org.zenvarel.document.domain.entity.DocPersonLock;
import org.zenvarel.document.domain.repository.DocPersonLockRepository;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.hzero.mybatis.helper.SecurityTokenHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 文档协作加锁记录表 管理 API
 */
@Api(tags = "Document Person Lock")
@RestController("docPersonLockController.v1")
@RequestMapping("/v1/{organizationId}/doc-person-lock")
public class DocPersonLockController extends BaseController {

    /**
     * Used for the plain record reads and writes.
     */
    @Autowired
    private DocPersonLockRepository docPersonLockRepository;
    /**
     * Used only by the get-lock and unlock endpoints.
     */
    @Autowired
    private DocPersonLockService docPersonLockService;

    @ApiOperation(value = "文档协作加锁记录表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<Page<DocPersonLock>> list(DocPersonLock docPersonLock, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest, @PathVariable Long organizationId) {
        // pageAndSort takes the page request directly, so no PageHelper call is needed; the bound
        // docPersonLock serves as the query example and the result is a Page with totals.
        Page<DocPersonLock> list = docPersonLockRepository.pageAndSort(pageRequest, docPersonLock);
        return Results.success(list);
    }

    @ApiOperation(value = "文档协作加锁记录表明细")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/{id}")
    public ResponseEntity<DocPersonLock> detail(@PathVariable Long id, @PathVariable Long organizationId) {
        // Returns the row for the id, or a null body when none exists.
        DocPersonLock docPersonLock = docPersonLockRepository.selectByPrimaryKey(id);
        return Results.success(docPersonLock);
    }

    @ApiOperation(value = "创建文档协作加锁记录表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<DocPersonLock> create(@RequestBody DocPersonLock docPersonLock, @PathVariable Long organizationId) {
        // Validation runs before insertSelective, which writes only the fields that are not null
        // and leaves the rest to column defaults.
        validObject(docPersonLock);
        docPersonLockRepository.insertSelective(docPersonLock);
        return Results.success(docPersonLock);
    }

    @ApiOperation(value = "修改文档协作加锁记录表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<DocPersonLock> update(@RequestBody DocPersonLock docPersonLock, @PathVariable Long organizationId) {
        SecurityTokenHelper.validToken(docPersonLock);
        // Runs after the token check; being selective, it leaves stored values unchanged for
        // fields that are null in the body.
        docPersonLockRepository.updateByPrimaryKeySelective(docPersonLock);
        return Results.success(docPersonLock);
    }

    @ApiOperation(value = "获取锁，如果有人占用则异常")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/get-lock")
    public ResponseEntity<HttpStatus> getLock(@RequestParam("sourceId") Long sourceId,
                                              @RequestParam("documentType") String documentType,
                                              @RequestParam("documentId") Long documentId,
                                              @RequestParam("sourceHeaderId") Long sourceHeaderId,
                                              @RequestParam(value = "selfFlag", required = false) Boolean selfFlag,
                                              @PathVariable Long organizationId) {
        // selfFlag is optional and reaches the service as null when absent; the OK answer only
        // means getLock did not throw.
        docPersonLockService.getLock(sourceId, documentType, documentId, sourceHeaderId, selfFlag);
        return Results.success(HttpStatus.OK);
    }

    @ApiOperation(value = "释放锁")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/unlock")
    public ResponseEntity<HttpStatus> unLock(@RequestParam("sourceId") Long sourceId,
                                              @RequestParam("documentType") String documentType,
                                              @RequestParam("documentId") Long documentId,
                                              @PathVariable Long organizationId) {
        // Unlike get-lock, release takes no sourceHeaderId; the service receives only the source
        // id, document type and document id.
        docPersonLockService.unLock(sourceId, documentType, documentId);
        return Results.success(HttpStatus.OK);
    }

}
