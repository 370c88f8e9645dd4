/*
 * Maintains records of hidden component directories or documents through list, create, update and
 * delete endpoints that call DocumentHiddenRepository directly, with no service layer in between.
 * Creation first passes bean validation, and update and delete first pass the entity's security
 * token check. The organizationId segment is part of the route, but no method binds it.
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

import org.zenvarel.document.domain.entity.DocumentHidden;
import org.zenvarel.document.domain.repository.DocumentHiddenRepository;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.hzero.mybatis.helper.SecurityTokenHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "component-document-hidden")
@RestController("documentHiddenController.v1")
@RequestMapping("/v1/{organizationId}/document-hiddens")
public class DocumentHiddenController extends BaseController {

    @Autowired
    private DocumentHiddenRepository documentHiddenRepository;

    /**
     * Request parameters bind into a DocumentHidden, which is passed with the page request as the
     * query condition. With no explicit sort, results come back ordered by id descending, so the
     * highest ids come first.
     */
    @ApiOperation(value = "隐藏的组件目录或文档记录列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<Page<DocumentHidden>> list(DocumentHidden documentHidden, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        Page<DocumentHidden> list = documentHiddenRepository.pageAndSort(pageRequest, documentHidden);
        return Results.success(list);
    }

    @ApiOperation(value = "创建隐藏的组件目录或文档记录")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<DocumentHidden> create(@RequestBody DocumentHidden documentHidden) {
    	// Bean validation runs before the insert, so a body that fails it never reaches the
    	// repository.
    	validObject(documentHidden);
        // The selective insert writes only non-null fields, and the same instance is then returned
        // as the response body.
        documentHiddenRepository.insertSelective(documentHidden);
        return Results.success(documentHidden);
    }

    @ApiOperation(value = "修改隐藏的组件目录或文档记录")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<DocumentHidden> update(@RequestBody DocumentHidden documentHidden) {
    	// The token is checked before the write. updateByPrimaryKeySelective then changes only the
    	// fields that are non-null in the body and leaves the others as stored.
    	SecurityTokenHelper.validToken(documentHidden);
        documentHiddenRepository.updateByPrimaryKeySelective(documentHidden);
        return Results.success(documentHidden);
    }

    @ApiOperation(value = "删除隐藏的组件目录或文档记录")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody DocumentHidden documentHidden) {
    	// Deletion takes the entity from the request body and removes it by primary key after the
    	// same token check that update uses.
    	SecurityTokenHelper.validToken(documentHidden);
        documentHiddenRepository.deleteByPrimaryKey(documentHidden);
        return Results.success();
    }
}
