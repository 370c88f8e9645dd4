/*
 * Exposes tenant-scoped HTTP endpoints for people's cooperation on documents. They list and
 * summarise cooperation rows, create, change, switch the effective state of and delete them, pick
 * candidate documents and users for a new cooperation, and check edit rights. Read endpoints
 * mostly call DocPersonCooperationRepository directly, with PageHelper paging set just before the
 * query, while writes and checks go through DocPersonCooperationService. Create calls validate the
 * body first, and update, effective-state and delete calls check the body's security token first,
 * so a failed check stops the request before the service is called. Every handler wraps its result
 * with Results.success.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.domain.Page;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.annotation.SortDefault;
import io.choerodon.mybatis.pagehelper.domain.PageRequest;
import io.choerodon.mybatis.pagehelper.domain.Sort;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.zenvarel.boot.infra.validation.Delete;
import org.zenvarel.document.api.controller.v1.dto.DocCooperationSummaryDTO;
import org.zenvarel.document.api.controller.v1.dto.DocPersonCooperationDTO;
import org.zenvarel.document.app.service.DocPersonCooperationService;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.repository.DocPersonCooperationRepository;
import org.zenvarel.document.domain.repository.DocumentDraftRepository;
import org.zenvarel.document.infra.feign.dto.UserDTO;
import org.zenvarel.document.infra.util.DocConditionUtil;
import org.hzero.core.base.BaseController;
import org.hzero.core.cache.ProcessCacheValue;
import org.hzero.core.util.Results;
import org.hzero.mybatis.domian.Condition;
import org.hzero.mybatis.helper.SecurityTokenHelper;
import org.hzero.mybatis.util.Sqls;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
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

import springfox.documentation.annotations.ApiIgnore;

/**
 * 文档人员协作 管理 API
 */
@Api(tags = "Document Person Cooperation")
@RestController("docPersonCooperationController.v1")
@RequestMapping("/v1/{organizationId}/doc/person/cooperation")
public class DocPersonCooperationController extends BaseController {

    /**
     * Backs the read queries and the direct Condition query; the controller reads through it
     * without going through the service.
     */
    @Autowired
    private DocPersonCooperationRepository docPersonCooperationRepository;
    /**
     * Handles every write in this controller and the user, document and edit-right checks.
     */
    @Autowired
    private DocPersonCooperationService docPersonCooperationService;
    /**
     * Used only when documentList gets no userId, to list all drafts of a source and document
     * type.
     */
    @Autowired
    private DocumentDraftRepository documentDraftRepository;

    /**
     * Returns detailed cooperation rows matching the query parameters bound into
     * docPersonCooperation, paged and sorted by the request.
     */
    @ApiOperation(value = "文档人员协作查询")
    @ProcessCacheValue
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<List<DocPersonCooperationDTO>> list(@PathVariable Long organizationId, DocPersonCooperation docPersonCooperation, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        // Sets paging and sorting for the query on the next line, by id descending unless the
        // request says otherwise; it must stay directly before that call so that no other query
        // picks it up.
        PageHelper.startPageAndSort(pageRequest);
        List<DocPersonCooperationDTO> cooperationList = docPersonCooperationRepository.selectPersonWithDetail(docPersonCooperation);
        return Results.success(cooperationList);
    }

    /**
     * Same filter and paging as list, but the rows come from selectPersonSummary as
     * DocCooperationSummaryDTO.
     */
    @ApiOperation(value = "文档人员协作查询")
    @ProcessCacheValue
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/summary")
    public ResponseEntity<List<DocCooperationSummaryDTO>> listSummary(@PathVariable Long organizationId, DocPersonCooperation docPersonCooperation,
            @ApiIgnore @SortDefault(value = "id", direction = Sort.Direction.DESC) PageRequest pageRequest) {
        PageHelper.startPageAndSort(pageRequest);
        List<DocCooperationSummaryDTO> cooperationList = docPersonCooperationRepository.selectPersonSummary(docPersonCooperation);
        return Results.success(cooperationList);
    }

    /**
     * Paged like list, but the rows come from selectSelfWithDetail.
     */
    @ApiOperation(value = "自己的协作文档")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/self")
    public ResponseEntity<List<DocPersonCooperationDTO>> selfList(@PathVariable Long organizationId, DocPersonCooperation docPersonCooperation, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest) {
        PageHelper.startPageAndSort(pageRequest);
        List<DocPersonCooperationDTO> cooperationList = docPersonCooperationRepository.selectSelfWithDetail(docPersonCooperation);
        return Results.success(cooperationList);
    }

    @ApiOperation(value = "自己的协作文档权限")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/permission")
    public ResponseEntity<List<DocPersonCooperationDTO>> selfPermissionList(@PathVariable Long organizationId, DocPersonCooperation docPersonCooperation) {
        // Runs the same query as selfList with no PageHelper call before it, so all matching rows
        // come back in one response.
        List<DocPersonCooperationDTO> cooperationList = docPersonCooperationRepository.selectSelfWithDetail(docPersonCooperation);
        return Results.success(cooperationList);
    }

    @ApiOperation(value = "文档人员协作明细")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/{id}")
    public ResponseEntity<DocPersonCooperation> detail(@PathVariable Long organizationId, @PathVariable Long id) {
        DocPersonCooperation docPersonCooperation = docPersonCooperationRepository.selectByPrimaryKey(id);
        // A row from another tenant is answered the same as a missing row, with a null body; for
        // example, organizationId 10 and a row with tenantId 20 gives null.
        return Results.success(docPersonCooperation != null && organizationId.equals(docPersonCooperation.getTenantId()) ? docPersonCooperation : null);
    }

    @ApiOperation(value = "创建文档人员协作")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    public ResponseEntity<DocPersonCooperationDTO> create(@RequestBody DocPersonCooperationDTO docPersonCooperation) {
        // Bean validation runs first; a constraint violation stops the request before the service
        // writes anything.
        validObject(docPersonCooperation);
        docPersonCooperationService.createPerson(docPersonCooperation);
        // Answers with the request object itself, in whatever state the service left it.
        return Results.success(docPersonCooperation);
    }

    @ApiOperation(value = "创建文档人员协作")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping("/batch")
    public ResponseEntity<List<DocPersonCooperationDTO>> batchCreate(@RequestBody List<DocPersonCooperationDTO> cooperationDTOList) {
        // Validates the submitted list before the whole batch is handed to the service.
        validObject(cooperationDTOList);
        docPersonCooperationService.batchCreatePerson(cooperationDTOList);
        return Results.success(cooperationDTOList);
    }

    @ApiOperation(value = "修改文档人员协作")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    public ResponseEntity<DocPersonCooperationDTO> update(@RequestBody DocPersonCooperationDTO docPersonCooperation) {
        // Checks the token carried in the body against the record before the update; a mismatch
        // ends the request before any write.
        SecurityTokenHelper.validToken(docPersonCooperation);
        docPersonCooperationService.updatePerson(docPersonCooperation);
        return Results.success(docPersonCooperation);
    }

    @ApiOperation(value = "修改文档人员协作生效/失效状态")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/effective")
    public ResponseEntity<DocPersonCooperation> updateEffective(@RequestBody DocPersonCooperation docPersonCooperation) {
        // Same token check as update before the service applies the effective or ineffective
        // change.
        SecurityTokenHelper.validToken(docPersonCooperation);
        docPersonCooperationService.updateEffective(docPersonCooperation);
        return Results.success(docPersonCooperation);
    }

    @ApiOperation(value = "删除文档人员协作")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<HttpStatus> remove(@RequestBody DocPersonCooperation docPersonCooperation) {
        // Token check before deletion; the OK answer is sent only once deletePerson returns
        // without an exception.
        SecurityTokenHelper.validToken(docPersonCooperation);
        docPersonCooperationService.deletePerson(docPersonCooperation);
        return Results.success(HttpStatus.OK);
    }

    @ApiOperation(value = "新建协作时，协作文档选择")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/document-list")
    public ResponseEntity<List<? extends DocumentDraft>> documentList(@RequestParam("sourceId") Long sourceId,
                                                             @RequestParam("documentType") String documentType,
                                                             @RequestParam(value = "userId", required = false) Long userId) {
        List<? extends DocumentDraft> draftList;
        // Without userId, every draft with this sourceId and documentType is selected through
        // DocConditionUtil's condition on DocumentDraft. With a userId such as 42, the list comes
        // from selectDocList for that user. The wildcard type lets either branch's list be stored
        // in draftList.
        if (Objects.isNull(userId)) {
            draftList = documentDraftRepository.selectByCondition(DocConditionUtil.compIdAndDocType(DocumentDraft.class, sourceId, documentType));
        } else {
            draftList = docPersonCooperationRepository.selectDocList(sourceId, documentType, userId);
        }
        return Results.success(draftList);
    }

    @ApiOperation(value = "新建协作时，查询用户，不包含已经在协作人员里面的")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/cooperation-user")
    public ResponseEntity<List<UserDTO>> cooperationUserList(@RequestParam("sourceId") Long sourceId,
                                                             @RequestParam("documentType") String documentType,
                                                             @ApiIgnore @SortDefault(value = "id",
                                                                     direction = Sort.Direction.DESC) PageRequest pageRequest) {
        // The page request is handed to the service instead of being set here, so the service
        // decides which query gets the paging.
        return Results.success(docPersonCooperationService.selectCooperationUserList(sourceId,documentType,pageRequest));
    }

    @ApiOperation(value = "校验是否有权限编辑")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/check-edit")
    public ResponseEntity<HttpStatus> getLock(@RequestParam("sourceId") Long sourceId,
                                              @RequestParam("documentType") String documentType,
                                              @RequestParam("documentId") Long documentId,
                                              @RequestParam("sourceHeaderId") Long sourceHeaderId,
                                              @PathVariable Long organizationId) {
        // Nothing is returned from the check; an OK answer only means validateUser returned
        // without throwing.
        docPersonCooperationService.validateUser(sourceId, documentType, documentId, sourceHeaderId);
        return Results.success(HttpStatus.OK);
    }

    @ApiOperation(value = "删除 组件/服务/产品的成员权限")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping("/user-info")
    public ResponseEntity<HttpStatus> deleteByUserInfo(@PathVariable Long organizationId, @RequestBody DocPersonCooperation docPersonCooperation){
        // Only constraints in the Delete validation group are checked, not the default group.
        validObject(docPersonCooperation, Delete.class);
        docPersonCooperationService.deleteByUserInfo(docPersonCooperation);
        return Results.success(HttpStatus.OK);
    }

    @ApiOperation(value = "删除 组件/服务/产品的成员权限")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/user-info")
    public ResponseEntity<HttpStatus> updateByUserInfo(@PathVariable Long organizationId, @RequestBody DocPersonCooperation docPersonCooperation){
        // Also uses the Delete validation group, so an update body must meet the same constraints
        // as a deleteByUserInfo body.
        validObject(docPersonCooperation, Delete.class);
        docPersonCooperationService.updateByUserInfo(docPersonCooperation);
        return Results.success(HttpStatus.OK);
    }

    @ApiOperation(value = "查询组件/产品/服务协作人员")
    @ProcessCacheValue
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/summary-with-user")
    public ResponseEntity<List<DocCooperationSummaryDTO>> summaryWithUserInfo(@PathVariable Long organizationId, DocPersonCooperation docPersonCooperation){
        // Unpaged, so every matching summary row with user information comes back.
        List<DocCooperationSummaryDTO> cooperationList = docPersonCooperationRepository.summaryWithUserInfo(docPersonCooperation);
        return Results.success(cooperationList);
    }

    @ApiOperation(value = "查询组件/产品/服务协作人员")
    @ProcessCacheValue
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/summary-with-user/page")
    public ResponseEntity<Page<DocCooperationSummaryDTO>> pageWithUserInfo(@PathVariable Long organizationId, DocPersonCooperation docPersonCooperation, @ApiIgnore @SortDefault(value = "id",
            direction = Sort.Direction.DESC) PageRequest pageRequest){
        PageHelper.startPageAndSort(pageRequest);
        // doPageAndSort runs the lambda's query under paging and returns a Page, so this response
        // carries page data, unlike the list-returning summary endpoints.
        Page<DocCooperationSummaryDTO> pageList = PageHelper.doPageAndSort(pageRequest, () -> docPersonCooperationRepository.summaryWithUserInfo(docPersonCooperation));
        return Results.success(pageList);
    }

    @ApiOperation(value = "新建协作时，协作文档选择")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/all-document-list")
    public ResponseEntity<DocPersonCooperationDTO> allDocumentList(@RequestParam("sourceHeaderId") Long sourceHeaderId,
                                                                   @RequestParam("sourceIds") String sourceIds,
                                                                   @RequestParam("documentType") String documentType,
                                                                   @RequestParam(value = "userId", required = false) Long userId) {

        // sourceIds stays a raw string here; the service receives it unparsed and answers with a
        // single DTO rather than a list.
        DocPersonCooperationDTO docPersonCooperationDTO = docPersonCooperationService.selectAllDocList(sourceHeaderId, sourceIds, documentType,userId );
        return Results.success(docPersonCooperationDTO);
    }

    @ApiOperation(value = "查询自己所有的协作文档")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/document-list/{userId}/{documentType}")
    public ResponseEntity<List<DocPersonCooperation>> userDocumentList(@PathVariable Long organizationId,
                                                                       @PathVariable("userId") Long userId,
                                                                       @PathVariable("documentType") String documentType) {

        // Matches rows whose userId, documentType and tenantId equal the request values and whose
        // roleCode is REPORTER, so rows with any other role are left out; no paging is applied.
        List<DocPersonCooperation> docPersonCooperationList = docPersonCooperationRepository.selectByCondition(Condition.builder(DocPersonCooperation.class)
                .where(Sqls.custom().andEqualTo("userId", userId)
                        .andEqualTo("roleCode", "REPORTER")
                        .andEqualTo("documentType",documentType)
                        .andEqualTo("tenantId",organizationId)).build());
        return Results.success(docPersonCooperationList);
    }
}
