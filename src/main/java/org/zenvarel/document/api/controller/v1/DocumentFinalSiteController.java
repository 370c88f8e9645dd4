package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.app.service.DocumentFinalService;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.hzero.core.base.BaseController;
import org.hzero.core.util.Results;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "component-document-final")
@RestController("DocumentFinalSiteController.v1")
@RequestMapping("/v1/document-finals")
public class DocumentFinalSiteController extends BaseController {

    @Autowired
    private DocumentFinalService documentFinalService;

    @ApiOperation(value = "查询组件/应用的详细文档信息")
    @GetMapping
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    public ResponseEntity<List<DocumentFinal>> queryCompDocument(@RequestParam("compId") Long compId, @RequestParam("documentType") String documentType) {
        List<DocumentFinal> documentFinalList = documentFinalService.selectFinalDocument(compId, documentType);
        return Results.success(documentFinalList);
    }

    @ApiOperation(value = "查询组件/应用的预览")
    @GetMapping("/preview")
    @Permission(level = ResourceLevel.SITE, permissionPublic = true)
    public ResponseEntity<?> previewDocument(@RequestParam("compId") Long compId, @RequestParam("documentType") String documentType, HttpServletResponse response) throws IOException {
        documentFinalService.previewPdf(compId, documentType, response);
        return Results.success();
    }

    @ApiOperation("下载文档的压缩包")
    @PostMapping(value = "/document-download-zip")
    @Permission(level = ResourceLevel.ORGANIZATION)
    public ResponseEntity<?> documentDownloadZip(@PathVariable("organizationId") Long organizationId,
                                                 @RequestParam("compId") Long compId,
                                                 @RequestParam("documentType") String documentType,
                                                 HttpServletResponse response) throws IOException {
        documentFinalService.documentDownloadZip(compId, documentType, response);
        return Results.success();
    }


}
