/*
 * Exposes an organization-level POST endpoint that hands a component id, a document type and the
 * raw servlet response to the document service, which handles the download itself. The controller
 * adds no logic of its own and returns a success result once the service call finishes.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.app.service.DocumentFinalService;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "component-document-final")
@RestController("DocumentFinalSiteController.v1")
@RequestMapping("/v1/document-finals")
public class DocumentFinalSiteController extends BaseController {

    /**
     * Injected by Spring; each download request is delegated to this service.
     */
    @Autowired
    private DocumentFinalService documentFinalService;

    @ApiOperation("下载文档的压缩包")
    @PostMapping(value = "/document-download-zip")
    @Permission(level = ResourceLevel.ORGANIZATION)
    public ResponseEntity<?> documentDownloadZip(@PathVariable(value = "organizationId", required = false) Long organizationId,
                                                 @RequestParam("compId") Long compId,
                                                 @RequestParam("documentType") String documentType,
                                                 HttpServletResponse response) throws IOException {
        // organizationId is not forwarded, so the service works only from compId and documentType.
        // An IOException raised by the service propagates out of this handler.
        documentFinalService.documentDownloadZip(compId, documentType, response);
        // Reached only when the service call returns without throwing.
        return Results.success();
    }


}
