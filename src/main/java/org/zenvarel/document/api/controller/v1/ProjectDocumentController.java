/*
 * Serves organization-level REST endpoints for project documents. Simple reads, single inserts,
 * single updates and deletes go straight to ProjectDocumentRepository. Batch upsert, adding
 * service documents, project initialisation, PDF download, child-update checks and node copying go
 * through ProjectDocumentService. Single update and delete check the entity's security token
 * first. The create, single update and copy endpoints carry @KnowUseLog with an operation name and
 * the project_document table.
 */
package org.zenvarel.document.api.controller.v1;

import io.choerodon.core.exception.ExceptionResponse;
import io.choerodon.core.iam.ResourceLevel;
import io.choerodon.swagger.annotation.Permission;
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.boot.infra.validation.Insert;
import org.zenvarel.document.api.controller.v1.dto.ProjectDocAddDTO;
import org.zenvarel.document.api.controller.v1.dto.ProjectDocShowDTO;
import org.zenvarel.document.app.service.ProjectDocumentService;
import org.zenvarel.document.domain.entity.ProjectDocument;
import org.zenvarel.document.domain.repository.ProjectDocumentRepository;
import org.zenvarel.document.infra.annotation.KnowUseLog;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 项目文档维护表 API
 *
 */
@Api(tags = "project document")
@RestController("projectDocumentController.v1")
@RequestMapping("/v1/{organizationId}/project-documents")
public class ProjectDocumentController extends BaseController {

    /**
     * Used for single-row CRUD and the per-project list.
     */
    @Autowired
    private ProjectDocumentRepository projectDocumentRepository;
    /**
     * Used for batch work, cross-document operations and file output.
     */
    @Autowired
    private ProjectDocumentService projectDocumentService;

    @ApiOperation(value = "项目文档维护表列表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping
    public ResponseEntity<List<ProjectDocument>> list(@RequestParam Long projectId, @PathVariable String organizationId) {
        // Matches on the property projectId and returns all of a project's documents unpaged; an
        // unknown project gives an empty list.
        List<ProjectDocument> projectDocumentList = projectDocumentRepository.select("projectId", projectId);
        return Results.success(projectDocumentList);
    }

    @ApiOperation(value = "项目文档详情")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/{id}")
    public ResponseEntity<ProjectDocument> detail(@PathVariable String organizationId,@PathVariable Long id) {
        // Yields a success response with a null body when no row has this id.
        ProjectDocument projectDocument = projectDocumentRepository.selectByPrimaryKey(id);
        return Results.success(projectDocument);
    }

    @ApiOperation(value = "创建项目文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping
    @KnowUseLog(operate = "insert", value = "project_document")
    public ResponseEntity<ProjectDocument> create(@RequestBody ProjectDocument projectDocument, @PathVariable String organizationId) {
        // Violations throw before the insert, so nothing is written for an invalid document.
        validObject(projectDocument);
        // insertSelective leaves null fields out of the INSERT, so the database defaults apply to
        // those columns; the generated key is then visible on the returned instance.
        projectDocumentRepository.insertSelective(projectDocument);
        return Results.success(projectDocument);
    }

    @ApiOperation(value = "批量修改/添加项目文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/batch")
    public ResponseEntity<List<ProjectDocument>> update(@RequestBody List<ProjectDocument> projectDocumentList, @PathVariable String organizationId) {
        // The whole list goes to a service method named for updating or inserting, and the same
        // list is returned with whatever the service set on each element.
        projectDocumentService.batchUpdateOrInsert(projectDocumentList);
        return Results.success(projectDocumentList);
    }

    @ApiOperation(value = "单个修改项目文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping
    @KnowUseLog(operate = "update", value = "project_document")
    public ResponseEntity<ProjectDocument> updateOne(@RequestBody ProjectDocument projectDocument, @PathVariable String organizationId) {
        // The token check comes first so the update runs only for an entity whose token validates.
        SecurityTokenHelper.validToken(projectDocument);
        // Only non-null fields are written; omitted fields keep their stored values.
        projectDocumentRepository.updateByPrimaryKeySelective(projectDocument);
        return Results.success(projectDocument);
    }

    @ApiOperation(value = "删除项目文档维护表")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @DeleteMapping
    public ResponseEntity<?> remove(@RequestBody ProjectDocument projectDocument, @PathVariable String organizationId) {
        SecurityTokenHelper.validToken(projectDocument);
        // Deletes by the primary key of the submitted entity after its token has been checked.
        projectDocumentRepository.deleteByPrimaryKey(projectDocument);
        return Results.success();
    }

    @ApiOperation(value = "项目文档添加服务文档")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping("/add-app-doc/{project-id}")
    public ResponseEntity<ExceptionResponse> addAppDocument(@RequestBody ProjectDocAddDTO projectDocAdd, @PathVariable("project-id") Long projectId, @PathVariable String organizationId) {
        // The target project comes from the path and the documents to add from the DTO body;
        // success carries no body.
        projectDocumentService.addAppDocument(projectId, projectDocAdd);
        return Results.success();
    }

    @ApiOperation(value = "初始化项目文档")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PostMapping("/init-project-doc/{project-id}")
    public ResponseEntity<?> initProjectDoc(@PathVariable("project-id") Long projectId, @PathVariable String organizationId) {
        // Takes only the project id from the path; what the initial documents contain is decided
        // in the service.
        projectDocumentService.initProjectDoc(projectId);
        return Results.success();
    }

    @ApiOperation(value = "项目文档转换成PDF下载")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/doc-download")
    public ResponseEntity<?> downloadDocPdf(@RequestParam Long projectId,
                                            @RequestParam String projectName,
                                            @RequestParam String idList,
                                            HttpServletResponse response,
                                            @PathVariable String organizationId) throws IOException {
        // idList is passed on as a raw string, and the servlet response is handed over so the
        // service can write the file output. An IOException from the service propagates out of
        // this handler.
        projectDocumentService.downloadDocPdf(projectId, projectName, idList, response);
        return Results.success();
    }

    @ApiOperation(value = "查看项目文档是否需要更新")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @GetMapping("/child-update")
    public ResponseEntity<ProjectDocShowDTO> childUpdateFlag(@RequestParam Long projectId) {
        // Unlike the other handlers, this one and the next bind no organizationId, though the
        // class mapping still needs that path segment.
        return Results.success(projectDocumentService.childUpdateFlag(projectId));
    }

    @ApiOperation(value = "组件/服务更新后，更新项目文档")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @PutMapping("/child-update")
    public ResponseEntity<Boolean> childUpdate(@RequestBody ProjectDocShowDTO projectDoc) {
        // The Boolean the service returns is sent to the client as the body.
        return Results.success(projectDocumentService.updateChild(projectDoc));
    }

    @ApiOperation(value = "复制文档节点，包含子节点")
    @PostMapping("/copy-node")
    @Permission(level = ResourceLevel.ORGANIZATION)
    @KnowUseLog(operate = "insert", value = "project_document")
    public ResponseEntity<List<ProjectDocument>> copyDocumentNode(@PathVariable(value = "organizationId") Long organizationId,
                                                  @RequestBody ProjectDocument projectDocument) {
        // Only constraints in the Insert validation group are checked here, not the default group
        // used by the create endpoint.
        validObject(projectDocument, Insert.class);
        // Returns the list of documents the service produced by copying the node and everything
        // below it.
        return Results.success(projectDocumentService.copyDocumentAllNode(projectDocument));
    }

}
