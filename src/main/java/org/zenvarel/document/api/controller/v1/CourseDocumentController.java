/*
 * Manages course document rows for an organization: a list filtered by platform and document type,
 * single create, update and delete, a batch save that mixes updates with inserts, and a publish
 * step. Listing and publishing go through CourseDocumentService, while single and batch writes go
 * straight to CourseDocumentRepository. Update, delete and the batch save each run a
 * SecurityTokenHelper check before the repository call, and creation runs bean validation first.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.zenvarel.document.app.service.CourseDocumentService;
import org.zenvarel.document.domain.entity.CourseDocument;
import org.zenvarel.document.domain.repository.CourseDocumentRepository;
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
 * 入门教程维护表(CourseDocument)管理 API
 *
 */
@Api(tags = "Course Document")
@RestController("courseDocumentController.v1")
@RequestMapping("/v1/{organizationId}/course-document")
public class CourseDocumentController extends BaseController {
    @Autowired
    private CourseDocumentRepository courseDocumentRepository;
    @Autowired
    private CourseDocumentService courseDocumentService;

    /**
     * platformType and documentType are both required query parameters.
     * CourseDocumentService.listByType does the filtering, and the list comes back without paging.
     */
    @ApiOperation("入门教程文档维护表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<List<CourseDocument>> list(@RequestParam String platformType, @RequestParam String documentType,
            @PathVariable Long organizationId) {
        return Results.success(courseDocumentService.listByType(platformType, documentType));
    }

    @ApiOperation(value = "创建入门教程文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<CourseDocument> create(@RequestBody CourseDocument courseDocument, @PathVariable Long organizationId) {
        // Validation runs before insertSelective, so an invalid body fails here without writing a
        // row.
        validObject(courseDocument);
        courseDocumentRepository.insertSelective(courseDocument);
        return Results.success(courseDocument);
    }

    @ApiOperation(value = "修改入门教程文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<CourseDocument> update(@RequestBody CourseDocument courseDocument, @PathVariable Long organizationId) {
        // The token check must come before the selective update, so a body whose token does not
        // match is refused before any column changes.
        SecurityTokenHelper.validToken(courseDocument);

        courseDocumentRepository.updateByPrimaryKeySelective(courseDocument);
        return Results.success(courseDocument);
    }

    @ApiOperation(value = "删除入门教程文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody CourseDocument courseDocument, @PathVariable Long organizationId) {
        // Uses the same token check as update; the row is deleted by the primary key carried in
        // the body, not by a path id.
        SecurityTokenHelper.validToken(courseDocument);

        courseDocumentRepository.deleteByPrimaryKey(courseDocument);
        return Results.success();
    }

    @ApiOperation(value = "批量修改/添加 入门教程文档")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping(value = "/batch")
    public ResponseEntity<List<CourseDocument>> batchUpdate(@RequestBody List<CourseDocument> courseDocumentList, @PathVariable Long organizationId) {
        // validTokenIgnoreInsert checks tokens on the items being updated and lets new items
        // through without one. batchUpdateOrInsert then saves the whole list in one call, and the
        // same list instance is returned as the body.
        SecurityTokenHelper.validTokenIgnoreInsert(courseDocumentList);
        courseDocumentRepository.batchUpdateOrInsert(courseDocumentList);
        return Results.success(courseDocumentList);
    }

    @ApiOperation(value = "发布入门教程文档维护")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/publish")
    public ResponseEntity<CourseDocument> publish(@RequestParam String platformType, @RequestParam String documentType,
            @PathVariable Long organizationId) {
        // Publishing is scoped by the same platformType and documentType pair that list uses. The
        // response is built with Results.success() and carries no entity.
        courseDocumentService.publish(platformType, documentType);
        return Results.success();
    }
}
