/*
 * Exposes one site-level query that returns the final documents of a component or application, and
 * it requires a logged-in user rather than being public.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.zenvarel.document.app.service.DocumentFinalService;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "component center")
@RestController("DocumentSiteController.v1")
@RequestMapping({"/v1/document-site-login"})
public class DocumentSiteController extends BaseController {

    @Autowired
    private DocumentFinalService documentFinalService;


    // Both compId and documentType are required. They go unchanged to selectFinalDocument, and the
    // resulting list becomes the response body.
    @ApiOperation(value = "查询文档信息,查询最终版本")
    @GetMapping
    @Permission(level = ResourceLevel.SITE,permissionLogin = true)
    public ResponseEntity<List<?>> queryCompDocument(@RequestParam("compId") Long compId, @RequestParam("documentType") String documentType) {
        List<DocumentFinal> documentFinalList = documentFinalService.selectFinalDocument(compId, documentType);
        return Results.success(documentFinalList);
    }

}
