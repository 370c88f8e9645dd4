/*
 * Organization-level REST endpoints under /v1/{organizationId}/document-draft for draft documents
 * tied to a component or application, identified by a compId and a documentType. A single-draft
 * read goes straight to DocumentDraftRepository; every other handler delegates to
 * DocumentDraftService. The service covers batch save, tree-node deletion and copying, template
 * initialisation, content validation, approval handling, questions and answers, and function
 * points. Several write handlers validate the request body with the Insert or Delete group before
 * calling the service. Many endpoints return an empty success response, so callers learn only that
 * no exception was thrown.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.exception.ExceptionResponse;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.zenvarel.boot.infra.validation.Delete;
import org.zenvarel.boot.infra.validation.Insert;
import org.zenvarel.document.api.controller.v1.dto.ApplicationDTO;
import org.zenvarel.document.api.controller.v1.dto.CompLineDTO;
import org.zenvarel.document.api.controller.v1.dto.CompLineFuncPointDTO;
import org.zenvarel.document.api.controller.v1.dto.DocCopyDTO;
import org.zenvarel.document.api.controller.v1.dto.DocumentDraftDTO;
import org.zenvarel.document.api.controller.v1.dto.ProductDTO;
import org.zenvarel.document.api.controller.v1.dto.QuesAndAnsDTO;
import org.zenvarel.document.app.service.DocumentDraftService;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.zenvarel.document.domain.repository.DocumentDraftRepository;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * comp模块的操作控制台管理类
 */
@Api(
        tags = {"component Document draft"}
)
@RestController("DocumentDraftController.v1")
@RequestMapping({"/v1/{organizationId}/document-draft"})
public class DocumentDraftController extends BaseController {

    // Holds almost all draft logic; the controller only validates, adapts arguments and wraps
    // results.
    @Autowired
    private DocumentDraftService compDocumentDraftService;

    // Used only for the plain primary-key lookup in queryDocumentDetail.
    @Autowired
    private DocumentDraftRepository documentDraftRepository;

    @ApiOperation(value = "根据文档ID查询信息")
    @GetMapping(value = "/{id}")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<DocumentDraft> queryDocumentDetail(@PathVariable("organizationId") Long organizationId, @PathVariable Long id){
        // A plain primary-key read with no service logic applied to the result.
        return Results.success(documentDraftRepository.selectByPrimaryKey(id));
    }

    @ApiOperation(value = "查询组件/应用的详细文档信息")
    @GetMapping
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<List<DocumentDraft>> queryCompDocument(@PathVariable("organizationId") Long organizationId,
                                                          @RequestParam("compId") Long compId,
                                                          @RequestParam("documentType") String documentType) {
        // Both compId and documentType are required request parameters. The service's list for
        // that pair is returned unchanged.
        return Results.success(compDocumentDraftService.queryCompDocument(compId, documentType));
    }

    @ApiOperation(value = "查询当前用户草稿箱文档信息")
    @GetMapping("/my")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<List<Long>> queryMyDraftDocument(@PathVariable("organizationId") Long organizationId,
                                                           @RequestParam("documentType") String documentType,
                                                           @RequestParam("userId") Long userId) {
        // The user comes from the userId request parameter. The response lists Long values rather
        // than draft entities.
        return Results.success(compDocumentDraftService.queryMyDraftDocument(documentType, userId));
    }

    @ApiOperation(value = "批量更新或创建组件/应用文档")
    @PostMapping("/batch")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<List<DocumentDraft>> batchUpdateCompDocument(@PathVariable("organizationId") Long organizationId,
                                                                       @RequestParam Long sourceHeaderId, @RequestBody List<DocumentDraft> compDocumentList) {
        // The whole list is validated under the Insert group before any save. The service then
        // updates and creates entries in one call, with sourceHeaderId passed alongside.
        validObject(compDocumentList, Insert.class);
        return Results.success(compDocumentDraftService.batchUpdateCompDocument(sourceHeaderId,compDocumentList));
    }

    @ApiOperation(value = "更新或创建组件/应用文档单个节点")
    @PutMapping
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<DocumentDraft> updateCompDocument(@PathVariable("organizationId") Long organizationId, @RequestBody DocumentDraft compDocument) {
        validObject(compDocument, Insert.class);
        // A single node reuses the batch path: it is wrapped in a one-element list and sent with a
        // null sourceHeaderId. The service's returned list is discarded, and the request body is
        // echoed instead.
        compDocumentDraftService.batchUpdateCompDocument(null,Stream.of(compDocument).collect(Collectors.toList()));
        return Results.success(compDocument);
    }

    @ApiOperation("删除组件/应用的文档信息（树形结构）")
    @DeleteMapping
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<Boolean> delete(@PathVariable("organizationId") Long organizationId,
                                          @RequestParam Long sourceHeaderId,
                                          @RequestBody DocumentDraftDTO compDocumentDTO) {
        // Deletion takes a sourceHeaderId parameter and a DTO in the body, checked under the
        // Delete group. The service's boolean result is returned.
        validObject(compDocumentDTO, Delete.class);
        return Results.success(compDocumentDraftService.deleteCompDocument(sourceHeaderId, compDocumentDTO));
    }

    @ApiOperation(value = "删除组件/应用的文档信息(包括其所有的子节点)")
    @DeleteMapping(value = "/all-node")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<Boolean> deleteCompDocument(@PathVariable("organizationId") Long organizationId,
                                                      @RequestBody DocumentDraft compDocument) {
        // Unlike delete above, this variant takes the entity itself and needs no sourceHeaderId.
        // After Delete-group validation it hands the entity to deleteDocumentAllNode.
        validObject(compDocument, Delete.class);
        return Results.success(compDocumentDraftService.deleteDocumentAllNode(compDocument));
    }

    @ApiOperation(value = "复制文档节点，包含子节点")
    @PostMapping("/copy-node")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<List<DocumentDraft>> copyDocumentNode(@PathVariable("organizationId") Long organizationId,
                                                                        @RequestParam String documentType,
                                                                        @RequestParam Long sourceHeaderId,
                                                                        @RequestBody DocumentDraft documentDraft) {
        // The node to copy is validated under the Insert group. documentType and sourceHeaderId
        // pass through to the service, and the list it returns goes back to the caller.
        validObject(documentDraft, Insert.class);
        return Results.success(compDocumentDraftService.copyDocumentAllNode(sourceHeaderId,documentType, documentDraft));
    }

    @ApiOperation(value = "根据模板初始化文档")
    @PostMapping("/init-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> initDocument(@PathVariable("organizationId") Long organizationId,
                                                          @RequestParam("start") Long start,
                                                          @RequestParam("compId") Long compId,
                                                          @RequestParam("documentType") String documentType) {
        // start, compId and documentType are passed straight through. The response carries no
        // body, so failures surface only as exceptions.
        compDocumentDraftService.createDocument(start, compId, documentType);
        return Results.success();
    }

    @ApiOperation(value = "校验文档内容是否为空")
    @PostMapping("/validate-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> validateDocument(@PathVariable("organizationId") Long organizationId,
                                                              @RequestParam("compId") Long compId,
                                                              @RequestParam("documentType") String documentType) {
        // Any result from the service is not used. The endpoint answers with an empty success, so
        // a rejection can reach the caller only as an exception.
        compDocumentDraftService.validateDocument(compId, documentType);
        return Results.success();
    }

    @ApiOperation(value = "初始化应用的文档")
    @PostMapping("/init-app-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> initAppDocument(@PathVariable("organizationId") Long organizationId,
                                                             @RequestBody ApplicationDTO applicationDTO) {
        // Application documents are initialised from the whole ApplicationDTO in the body, with no
        // compId or documentType parameters.
        compDocumentDraftService.initAppDocument(applicationDTO);
        return Results.success();
    }

    @ApiOperation(value = "初始化产品的文档")
    @PostMapping("/init-product-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> productDocument(@PathVariable("organizationId") Long organizationId,
                                                             @RequestBody ProductDTO productDTO) {
        // Follows the same shape as the application case, driven by a ProductDTO instead.
        compDocumentDraftService.initProductDocument(productDTO);
        return Results.success();
    }

    @ApiOperation(value = "更改产品的文档")
    @PostMapping("/change-product-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> changeProductDocument(@PathVariable("organizationId") Long organizationId,
                                                                   @RequestBody ProductDTO productDTO) {
        // Product changes reuse ProductDTO and return an empty success.
        compDocumentDraftService.changeProductDocument(productDTO);
        return Results.success();
    }

    @ApiOperation(value = "初始化应用的文档")
    @PostMapping("/change-app-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> changeAppDocument(@PathVariable("organizationId") Long organizationId,
                                                             @RequestBody ApplicationDTO applicationDTO) {
        // Change counterpart to initAppDocument, taking the same ApplicationDTO from the body.
        compDocumentDraftService.changeAppDocument(applicationDTO);
        return Results.success();
    }

    @ApiOperation(value = "更改文件的fileKey,根据code")
    @PostMapping("/change-doc-key")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> changeDocKey(@PathVariable("organizationId") Long organizationId,
                                                               @RequestBody List<DocumentDraft> documentDraftList) {
        // Receives a list of drafts and passes it to the service, with no validation step in this
        // handler.
        compDocumentDraftService.changeDocKey(documentDraftList);
        return Results.success();
    }


    @ApiOperation(value = "复制文档")
    @PostMapping("/copy-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> copyDocument(@PathVariable("organizationId") Long organizationId,
                                                                  @RequestBody DocCopyDTO docCopy) {
        // Validation uses the default group here, unlike the other handlers that name Insert or
        // Delete. The service is then called with 0L as its first argument.
        validObject(docCopy);
        compDocumentDraftService.copyDocument(0L,docCopy);
        return Results.success();
    }


    @ApiOperation(value = "文档在审批通过之后的操作")
    @PostMapping("/approved-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<ExceptionResponse> approvedDocument(@PathVariable("organizationId") Long organizationId,
                                                              @RequestParam("compId") Long compId,
                                                              @RequestParam("documentType") String documentType,
                                                              @RequestParam("headerId") Long headerId,@RequestBody List<DocumentFinal> documentFinalList) throws IOException {
        // Passes compId, documentType, headerId and the final documents from the body. An
        // IOException from the service propagates out of the handler.
        compDocumentDraftService.approvedDocument(compId, documentType,headerId,documentFinalList);
        return Results.success();
    }


    @ApiOperation(value = "组件文档在审批通过之后的操作")
    @PostMapping("/approved-comp-document")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    ResponseEntity<ExceptionResponse> approvedCompDocument(@PathVariable("organizationId") Long organizationId,
                                                               @RequestBody CompLineDTO compLineDTO) {
        // Component approvals take all their input from a CompLineDTO. This handler is
        // package-private, as is batchUpdateFuncPoint, while the other handlers are public.
        compDocumentDraftService.approvedCompDocument(compLineDTO);
        return Results.success();
    }

    @ApiOperation(value = "添加问答")
    @PostMapping("/ques-and-ans")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<QuesAndAnsDTO> questionsAndAnswers(@PathVariable("organizationId") Long organizationId,
                                                       @RequestParam Long sourceHeaderId, @RequestBody QuesAndAnsDTO quesAndAnsDTO) {
        // The request DTO is returned as sent after the service stores it under sourceHeaderId, so
        // any changes the service makes to that object appear in the response.
        compDocumentDraftService.addQuestionsAndAnswers(sourceHeaderId,quesAndAnsDTO);
        return Results.success(quesAndAnsDTO);
    }

    @ApiOperation(value = "获取常见问题")
    @GetMapping("/ques-and-ans")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    public ResponseEntity<List<DocumentDraft>> listQuestionsAndAnswers(@PathVariable("organizationId") Long organizationId,
                                                                       @RequestParam("compId") Long compId,@RequestParam("documentType") String documentType) {
        // Shares the path of the POST above but is read with compId and documentType. The answer
        // is a list of drafts, not QuesAndAnsDTO objects.
        return Results.success(compDocumentDraftService.listQuestionsAndAnswers(compId,documentType));
    }

    @ApiOperation(value = "批量更新功能点")
    @PutMapping("/batch/update-func-point")
    @Permission(
            level = ResourceLevel.ORGANIZATION
    )
    ResponseEntity<ExceptionResponse> batchUpdateFuncPoint(@PathVariable("organizationId") Long tenantId,
                                                           @RequestBody List<CompLineFuncPointDTO> newPointList,
                                                           @RequestParam("lineId") Long  lineId) {
        // The path's organizationId is bound as tenantId in this handler. The new function points
        // and lineId go to the service, and an empty success is returned.
        compDocumentDraftService.batchUpdateFuncPoint(newPointList,lineId);
        return Results.success();
    }


}
