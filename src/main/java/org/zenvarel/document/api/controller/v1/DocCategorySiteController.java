/*
 * Site-level CRUD endpoints for document categories, mapped without an organization segment, each
 * passing straight through to DocCategoryRepository. Create validates the body before
 * insertSelective, while update and delete check the entity's security token before the repository
 * call. Each write therefore follows check-then-persist.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.ApiOperation;

import org.zenvarel.document.domain.entity.DocCategory;
import org.zenvarel.document.domain.repository.DocCategoryRepository;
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
 * 文档分类表(DocCategory)管理 API
 *
 */
@RestController("docCategorySiteController.v1")
@RequestMapping("/v1/doc-categories")
public class DocCategorySiteController extends BaseController {
    @Autowired
    private DocCategoryRepository docCategoryRepository;

    @ApiOperation("文档分类表列表")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping
    public ResponseEntity<Page<DocCategory>> list(DocCategory docCategory, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        // The bound DocCategory acts as the query example, and @SortDefault sorts by id descending
        // when the client supplies no order.
        Page<DocCategory> list = docCategoryRepository.pageAndSort(pageRequest, docCategory);
        return Results.success(list);
    }

    @ApiOperation("文档分类表明细")
    @Permission(level = ResourceLevel.SITE)
    @GetMapping("/{id}")
    public ResponseEntity<DocCategory> detail(@PathVariable Long id) {
        // selectByPrimaryKey yields null when no row matches.
        DocCategory docCategory = docCategoryRepository.selectByPrimaryKey(id);
        return Results.success(docCategory);
    }

    @ApiOperation(value = "创建文档分类表")
    @Permission(level = ResourceLevel.SITE)
    @PostMapping
    public ResponseEntity<DocCategory> create(@RequestBody DocCategory docCategory) {
        // Validation comes before the insert, so a body that fails its constraints writes nothing.
        validObject(docCategory);
        docCategoryRepository.insertSelective(docCategory);
        return Results.success(docCategory);
    }

    @ApiOperation(value = "修改文档分类表")
    @Permission(level = ResourceLevel.SITE)
    @PutMapping
    public ResponseEntity<DocCategory> update(@RequestBody DocCategory docCategory) {
        // The token is checked before updateByPrimaryKeySelective, so only a body carrying a
        // matching token can change the row; the selective update skips null fields.
        SecurityTokenHelper.validToken(docCategory);
        docCategoryRepository.updateByPrimaryKeySelective(docCategory);
        return Results.success(docCategory);
    }

    @ApiOperation(value = "删除文档分类表")
    @Permission(level = ResourceLevel.SITE)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody DocCategory docCategory) {
        // Deletes by the id inside the body, guarded by the same token check as update.
        SecurityTokenHelper.validToken(docCategory);
        docCategoryRepository.deleteByPrimaryKey(docCategory);
        return Results.success();
    }

}
