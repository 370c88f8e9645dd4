/*
 * Deprecated site-level REST endpoints under /v1/document/template that list, read, create, update
 * and delete document templates. Each handler is thin: write handlers first run bean validation on
 * the request DTO with a group matching the operation, then delegate to DocTemplateService and
 * wrap the result with Results.success. The two read handlers carry ProcessLovValue on the body,
 * so value-list fields in the returned objects are processed before the response is written. The
 * controller holds no state beyond the injected service.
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

import org.zenvarel.boot.infra.validation.Delete;
import org.zenvarel.boot.infra.validation.Insert;
import org.zenvarel.boot.infra.validation.Update;
import org.zenvarel.document.api.controller.v1.dto.DocTemplateDTO;
import org.zenvarel.document.app.service.DocTemplateService;
import org.zenvarel.document.domain.entity.DocTemplate;
import org.hzero.boot.platform.lov.annotation.ProcessLovValue;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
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
 * Component Document Template  管理 API
 */
@Api(
        tags = {"component-document-template-site"}
)
@RestController("CompDocTemplateController.v1")
@RequestMapping({"/v1/document/template"})
@Deprecated
public class DocTemplateController extends BaseController {
    // Every handler delegates to this single service; the controller adds only validation and
    // response wrapping.
    @Autowired
    private DocTemplateService docTemplateService;

    // Returns one page of templates. When the caller sends no sort, the page is ordered by id
    // descending, so the newest ids come first, e.g. ids 12, 11, 10 for a page of size 3.
    @ApiOperation("查询文档模板列表")
    @Permission(
            level = ResourceLevel.SITE
    )
    @ProcessLovValue(
            targetField = {"body"}
    )
    @GetMapping
    public ResponseEntity<Page<DocTemplate>> listCompDocTemplate(@ApiIgnore
                                                                 @SortDefault(value = "id", direction = Sort.Direction.DESC) PageRequest pageRequest) {
        return Results.success(docTemplateService.listCompDocTemplate(pageRequest));
    }

    @ApiOperation("查询文档模板详细信息")
    @Permission(
            level = ResourceLevel.SITE
    )
    @ProcessLovValue(
            targetField = {"body"}
    )
    @GetMapping({"/{id}"})
    public ResponseEntity<DocTemplateDTO> queryCompDocTemplate(@PathVariable("id") Long id) {
        // The id comes from the path, so GET /v1/document/template/7 asks the service for template
        // 7. The result comes back as a DTO rather than the entity type the list returns.
        return Results.success(docTemplateService.queryCompDocTemplate(id));
    }

    @ApiOperation("创建文档模板")
    @Permission(
            level = ResourceLevel.SITE
    )
    @PostMapping
    public ResponseEntity<DocTemplateDTO> createCompDocTemplate(@RequestBody DocTemplateDTO compDocTemplateDTO) {
        // Validation runs with the Insert group before the service is called, so a DTO that fails
        // those constraints never reaches the service.
        validObject(compDocTemplateDTO, Insert.class);
        return Results.success(docTemplateService.createCompDocTemplate(compDocTemplateDTO));

    }

    @ApiOperation("修改文档模板")
    @Permission(
            level = ResourceLevel.SITE
    )
    @PutMapping
    public ResponseEntity<DocTemplateDTO> updateCompTemplate(@RequestBody DocTemplateDTO compDocTemplateDTO) {
        // Update is a PUT with no id in the path. The record to change is identified only by what
        // the DTO carries, and that DTO is checked under the Update group.
        validObject(compDocTemplateDTO, Update.class);
        return Results.success(docTemplateService.updateCompTemplate(compDocTemplateDTO));
    }

    @ApiOperation("删除文档模板")
    @Permission(
            level = ResourceLevel.SITE
    )
    @DeleteMapping
    public ResponseEntity<Boolean> deleteCompDocTemplate(@RequestBody DocTemplateDTO compDocTemplateDTO) {
        // Deletion takes the DTO in the request body rather than an id in the path. The response
        // reports the service's boolean outcome.
        validObject(compDocTemplateDTO, Delete.class);
        return Results.success(docTemplateService.deleteCompDocTemplate(compDocTemplateDTO));
    }
}
