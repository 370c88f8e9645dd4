/*
 * Provides site-level endpoints for a component's final documents: a list query, a preview of the
 * assembled document written straight into the servlet response, and a trigger that syncs approved
 * interfaces to es. The first two are public, while the sync endpoint requires a site-level
 * permission. All three delegate to DocumentFinalService and add no logic of their own.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.app.service.DocumentFinalService;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "component center public")
@RestController("DocumentSitePublicController.v1")
@RequestMapping({"/v1/document-site"})
public class DocumentSitePublicController extends BaseController {

    @Autowired
    private DocumentFinalService documentFinalService;

    @ApiOperation(value = "查询文档信息,查询最终版本")
    @GetMapping
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    public ResponseEntity<List<?>> queryCompDocument(@RequestParam("compId") Long compId, @RequestParam("documentType") String documentType) {
        List<DocumentFinal> documentFinalList = documentFinalService.selectFinalDocument(compId, documentType);
        return Results.success(documentFinalList);
    }


    // The service writes the concatenated document into the response itself. The returned entity
    // carries no body.
    @ApiOperation(value = "组件/应用的拼接后的文档信息")
    @GetMapping("/preview/document")
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    public ResponseEntity<List<DocumentDraft>> previewDocument(@RequestParam("compId") Long compId, @RequestParam("documentType") String documentType, HttpServletResponse response) throws IOException {
        documentFinalService.previewDocument(compId, documentType, response);
        return Results.success();
    }


    // Both inputs are optional: allFlag may be null and the request body may be absent. The
    // service therefore receives null for either one and has to handle that case.
    @ApiOperation(value = "审批通过的接口同步es")
    @PostMapping("/es/sync")
    @Permission(level = ResourceLevel.SITE)
    public ResponseEntity<?> esSync(@RequestParam(value = "allFlag", required = false) Boolean allFlag, @RequestBody(required = false) List<DocumentFinal> documentFinalList) throws IOException {
        documentFinalService.esSync(allFlag, documentFinalList);
        return Results.success();
    }


}
