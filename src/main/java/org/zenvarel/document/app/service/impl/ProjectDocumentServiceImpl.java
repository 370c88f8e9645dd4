/*
 * Maintains project documents, a parentId tree per project that is seeded from a PROJECT template
 * or copied from a component's approved final documents. Copied nodes remember their source row
 * and a sync date. childUpdateFlag compares that date with the source's last update to list stale
 * nodes, and updateChild pulls fresh title and content into them. Selected nodes can be exported
 * as one PDF, and subtrees can be deep-copied within the table.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.domain.Sort;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.zenvarel.document.api.controller.v1.dto.ProjectDocAddDTO;
import org.zenvarel.document.api.controller.v1.dto.ProjectDocShowDTO;
import org.zenvarel.document.app.service.DocumentFinalService;
import org.zenvarel.document.app.service.ProjectDocumentService;
import org.zenvarel.document.domain.entity.DocTemplate;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.zenvarel.document.domain.entity.ProjectDocument;
import org.zenvarel.document.domain.repository.DocTemplateRepository;
import org.zenvarel.document.domain.repository.DocumentFinalRepository;
import org.zenvarel.document.domain.repository.ProjectDocumentRepository;
import org.zenvarel.document.infra.util.MarkdownUtil;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 项目文档应用服务实现
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class ProjectDocumentServiceImpl implements ProjectDocumentService {

    @Autowired
    private ProjectDocumentRepository projectDocumentRepository;
    @Autowired
    private DocumentFinalRepository documentFinalRepository;
    @Autowired
    private DocumentFinalService documentFinalService;
    @Autowired
    private DocTemplateRepository docTemplateRepository;
    /**
     * Font handed to the PDF writer.
     */
    @Value("${know.pdf-font}")
    private String pdfFont;

    /**
     * Upsert by id presence: a null id inserts, otherwise only non-null fields are updated.
     */
    @Override
    public void batchUpdateOrInsert(List<ProjectDocument> projectDocumentList) {
        for (ProjectDocument projectDocument : projectDocumentList) {
            if (projectDocument.getId() == null) {
                projectDocumentRepository.insertSelective(projectDocument);
            } else {
                projectDocumentRepository.updateByPrimaryKeySelective(projectDocument);
            }
        }
    }

    /**
     * Copies a component's visible final documents under the given project parent and keeps their
     * tree shape through a map from final id to new project id.
     */
    @Override
    public void addAppDocument(Long projectId, ProjectDocAddDTO projectDocAddDTO) {
        List<DocumentFinal> finals = documentFinalService.selectFinalDocument(projectDocAddDTO.getCompId(), projectDocAddDTO.getDocumentType());
        Map<Long, Long> copiedIds = new HashMap<>();
        // 父节点在子节点之前复制，根节点挂到指定的父节点下
        while (copiedIds.size() < finals.size()) {
            for (DocumentFinal documentFinal : finals) {
                // A node counts as a root when its parent is not in the list, which includes
                // parents dropped as hidden, so such nodes attach to the requested parent.
                boolean root = finals.stream().noneMatch(parent -> parent.getId().equals(documentFinal.getParentId()));
                if (!copiedIds.containsKey(documentFinal.getId()) && (root || copiedIds.containsKey(documentFinal.getParentId()))) {
                    ProjectDocument projectDocument = new ProjectDocument();
                    projectDocument.setProjectId(projectId);
                    projectDocument.setParentId(root ? projectDocAddDTO.getParentId() : copiedIds.get(documentFinal.getParentId()));
                    projectDocument.setTitle(documentFinal.getTitle());
                    projectDocument.setContent(documentFinal.getContent());
                    projectDocument.setOrderSeq(documentFinal.getOrderSeq());
                    projectDocument.setSourceDocumentId(documentFinal.getId());
                    // The sync date records when this copy matched its source and is what
                    // childUpdateFlag compares against.
                    projectDocument.setSyncDate(new Date());
                    projectDocumentRepository.insertSelective(projectDocument);
                    copiedIds.put(documentFinal.getId(), projectDocument.getId());
                }
            }
        }
    }

    /**
     * Seeds a project with the lines of the lowest-id PROJECT root template, all at root level;
     * nothing is inserted when no such template exists.
     */
    @Override
    public void initProjectDoc(Long projectId) {
        DocTemplate query = new DocTemplate();
        query.setParentId(0L);
        query.setDocumentType("PROJECT");
        PageHelper.<DocTemplate>doSort(new Sort("id"), () -> docTemplateRepository.select(query)).stream().findFirst().ifPresent(template -> {
            List<DocTemplate> lines = PageHelper.doSort(new Sort("orderSeq"), () -> docTemplateRepository.select("parentId", template.getId()));
            for (DocTemplate line : lines) {
                ProjectDocument projectDocument = new ProjectDocument();
                projectDocument.setProjectId(projectId);
                projectDocument.setParentId(0L);
                projectDocument.setTitle(line.getTitle());
                projectDocument.setContent(line.getContent());
                projectDocument.setOrderSeq(line.getOrderSeq());
                projectDocumentRepository.insertSelective(projectDocument);
            }
        });
    }

    @Override
    public void downloadDocPdf(Long projectId, String projectName, String idList, HttpServletResponse response) throws IOException {
        // Comma-separated ids with spaces trimmed, so "3, 7" gives [3, 7]; an empty or non-numeric
        // part throws NumberFormatException.
        List<Long> ids = Arrays.stream(idList.split(",")).map(id -> Long.valueOf(id.trim())).collect(Collectors.toList());
        // Loads the whole project sorted by parentId then orderSeq and keeps only the requested
        // ids, so ids from another project are ignored.
        List<ProjectDocument> documents = PageHelper.<ProjectDocument>doSort(new Sort("parentId", "orderSeq"),
                () -> projectDocumentRepository.select("projectId", projectId)).stream()
                .filter(projectDocument -> ids.contains(projectDocument.getId())).collect(Collectors.toList());
        response.setContentType("application/pdf");
        // The project name is URL-encoded so non-ASCII names survive in the header; URLEncoder
        // turns spaces into plus signs.
        response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(projectName, StandardCharsets.UTF_8) + ".pdf");
        MarkdownUtil.writePdf(MarkdownUtil.toMarkdown(documents, ProjectDocument::getId, ProjectDocument::getParentId,
                ProjectDocument::getTitle, ProjectDocument::getContent), pdfFont, response.getOutputStream());
    }

    /**
     * A node is stale when its source final row was updated after the node's sync date; nodes with
     * no source id, or whose source row is gone, are skipped.
     */
    @Override
    public ProjectDocShowDTO childUpdateFlag(Long projectId) {
        List<ProjectDocument> updateList = new ArrayList<>();
        for (ProjectDocument projectDocument : projectDocumentRepository.select("projectId", projectId)) {
            if (projectDocument.getSourceDocumentId() != null) {
                DocumentFinal source = documentFinalRepository.selectByPrimaryKey(projectDocument.getSourceDocumentId());
                if (source != null && source.getLastUpdateDate().after(projectDocument.getSyncDate())) {
                    updateList.add(projectDocument);
                }
            }
        }
        ProjectDocShowDTO projectDocShowDTO = new ProjectDocShowDTO();
        projectDocShowDTO.setProjectId(projectId);
        projectDocShowDTO.setUpdateFlag(!updateList.isEmpty());
        projectDocShowDTO.setUpdateList(updateList);
        return projectDocShowDTO;
    }

    /**
     * Reloads each listed node and its source by id, copies the title and content and resets the
     * sync date; only the ids of the request items are used.
     */
    @Override
    public Boolean updateChild(ProjectDocShowDTO projectDocShowDTO) {
        for (ProjectDocument update : projectDocShowDTO.getUpdateList()) {
            ProjectDocument projectDocument = projectDocumentRepository.selectByPrimaryKey(update.getId());
            DocumentFinal source = documentFinalRepository.selectByPrimaryKey(projectDocument.getSourceDocumentId());
            projectDocument.setTitle(source.getTitle());
            projectDocument.setContent(source.getContent());
            projectDocument.setSyncDate(new Date());
            projectDocumentRepository.updateByPrimaryKeySelective(projectDocument);
        }
        return true;
    }

    /**
     * Deep-copies a project node's stored subtree; a null parent puts the copy at root level, and
     * the project and title come from the request.
     */
    @Override
    public List<ProjectDocument> copyDocumentAllNode(ProjectDocument projectDocument) {
        ProjectDocument source = projectDocumentRepository.selectByPrimaryKey(projectDocument.getId());
        ProjectDocument copy = copyOf(source, projectDocument.getParentId() == null ? 0L : projectDocument.getParentId());
        copy.setProjectId(projectDocument.getProjectId());
        copy.setTitle(projectDocument.getTitle());
        List<ProjectDocument> copies = new ArrayList<>();
        copyTree(source, copy, copies);
        return copies;
    }

    /**
     * Copies everything but id and objectVersionNumber, so each insert gets a new key and version.
     */
    private ProjectDocument copyOf(ProjectDocument source, Long parentId) {
        ProjectDocument copy = new ProjectDocument();
        BeanUtils.copyProperties(source, copy, "id", "objectVersionNumber");
        copy.setParentId(parentId);
        return copy;
    }

    /**
     * 插入复制的节点，再把源节点的子节点逐层复制到它下面，跳过本次复制出的节点
     */
    private void copyTree(ProjectDocument source, ProjectDocument copy, List<ProjectDocument> copies) {
        // Inserted first so its new id can serve as the children's parentId.
        projectDocumentRepository.insertSelective(copy);
        copies.add(copy);
        for (ProjectDocument child : projectDocumentRepository.select("parentId", source.getId())) {
            // Guards against copying rows created during this run when the target lies inside the
            // source subtree.
            if (copies.stream().anyMatch(made -> made.getId().equals(child.getId()))) {
                continue;
            }
            ProjectDocument childCopy = copyOf(child, copy.getId());
            // Children stay in the copy's project rather than their source's.
            childCopy.setProjectId(copy.getProjectId());
            copyTree(child, childCopy, copies);
        }
    }
}
