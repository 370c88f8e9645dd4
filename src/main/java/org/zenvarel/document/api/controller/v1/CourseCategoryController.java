/*
 * Exposes organization-level REST endpoints to page, read, create, update and delete course
 * category rows, each passing straight through to CourseCategoryRepository. Writes follow a fixed
 * order. Creation runs bean validation on the body before insertSelective. Update and delete first
 * pass the entity through SecurityTokenHelper.validToken and then reach the repository by primary
 * key. The controller keeps no state beyond the injected repository, and every handler wraps its
 * outcome with Results.success.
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

import org.zenvarel.document.domain.entity.CourseCategory;
import org.zenvarel.document.domain.repository.CourseCategoryRepository;
import org.hzero.boot.platform.lov.annotation.ProcessLovValue;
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
 * 固定文档分类表(CourseCategory)管理 API
 *
 */
@Api(tags = "Course Category")
@RestController("courseCategoryController.v1")
@RequestMapping("/v1/{organizationId}/course-categorys")
public class CourseCategoryController extends BaseController {
    /**
     * The single repository shared by every handler; all persistence in this controller goes
     * through it.
     */
    @Autowired
    private CourseCategoryRepository courseCategoryRepository;

    @ApiOperation("固定文档分类表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    @ProcessLovValue(targetField = "body")
    public ResponseEntity<Page<CourseCategory>> list(CourseCategory courseCategory, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest, @PathVariable Long organizationId) {
        Page<CourseCategory> list = courseCategoryRepository.pageAndSort(pageRequest, courseCategory);
        return Results.success(list);
    }

    @ApiOperation("固定文档分类表明细")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/{id}")
    @ProcessLovValue(targetField = "body")
    public ResponseEntity<CourseCategory> detail(@PathVariable("id") Long id, @PathVariable("organizationId") Long organizationId) {
        // selectByPrimaryKey returns null when no row has this id, and the handler hands that
        // result on unchanged.
        CourseCategory courseCategory = courseCategoryRepository.selectByPrimaryKey(id);
        return Results.success(courseCategory);
    }

    @ApiOperation(value = "创建固定文档分类表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<CourseCategory> create(@RequestBody CourseCategory courseCategory, @PathVariable Long organizationId) {
        // Bean validation runs before the insert, so an invalid body stops here and no row is
        // written.
        validObject(courseCategory);
        courseCategoryRepository.insertSelective(courseCategory);
        // The same object passed to insertSelective becomes the response body; insertSelective
        // writes only the non-null fields.
        return Results.success(courseCategory);
    }

    @ApiOperation(value = "修改固定文档分类表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<CourseCategory> update(@RequestBody CourseCategory courseCategory, @PathVariable Long organizationId) {
        // The token check comes before the update, so a request whose token does not match is
        // refused before anything changes.
        SecurityTokenHelper.validToken(courseCategory);
        // This is a selective update: null fields in the body leave their columns as they are, so
        // a client can send only the fields it changes.
        courseCategoryRepository.updateByPrimaryKeySelective(courseCategory);
        return Results.success(courseCategory);
    }

    @ApiOperation(value = "删除固定文档分类表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody CourseCategory courseCategory, @PathVariable Long organizationId) {
        SecurityTokenHelper.validToken(courseCategory);
        courseCategoryRepository.deleteByPrimaryKey(courseCategory);
        return Results.success();
    }

}
