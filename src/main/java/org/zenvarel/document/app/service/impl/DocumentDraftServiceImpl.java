/*
 * Manages per-component document drafts stored as a tree in which each row points at its parent by
 * parentId and roots use 0. Drafts are seeded from template lines, edited in batches, removed node
 * by node or by subtree, and deep-copied through copyTree, which inserts each copy before it
 * descends so the children can point at the new id. Approval replaces the final-document rows for
 * a component and type with a snapshot of its drafts. Question-and-answer entries and function
 * points live in the same draft table: the first are marked by the code QA, the second by the
 * FUNC_POINT document type.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.exception.CommonException;
import io.choerodon.mybatis.pagehelper.PageHelper;
import io.choerodon.mybatis.pagehelper.domain.Sort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.zenvarel.document.api.controller.v1.dto.ApplicationDTO;
import org.zenvarel.document.api.controller.v1.dto.CompLineDTO;
import org.zenvarel.document.api.controller.v1.dto.CompLineFuncPointDTO;
import org.zenvarel.document.api.controller.v1.dto.DocCopyDTO;
import org.zenvarel.document.api.controller.v1.dto.DocumentDraftDTO;
import org.zenvarel.document.api.controller.v1.dto.ProductDTO;
import org.zenvarel.document.api.controller.v1.dto.QuesAndAnsDTO;
import org.zenvarel.document.app.service.DocumentDraftService;
import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocPersonLock;
import org.zenvarel.document.domain.entity.DocTemplate;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.DocumentFinal;
import org.zenvarel.document.domain.repository.DocPersonCooperationRepository;
import org.zenvarel.document.domain.repository.DocPersonLockRepository;
import org.zenvarel.document.domain.repository.DocTemplateRepository;
import org.zenvarel.document.domain.repository.DocumentDraftRepository;
import org.zenvarel.document.domain.repository.DocumentFinalRepository;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 文档草稿应用服务实现：草稿按 parentId 组成树，根节点 parentId 为 0
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class DocumentDraftServiceImpl implements DocumentDraftService {

    /**
     * Code that marks question-and-answer drafts; they are inserted as roots and listed back by
     * this code.
     */
    private static final String QA_CODE = "QA";
    /**
     * Used as the document type, not as a code, for the function-point drafts of a component line.
     */
    private static final String FUNC_POINT = "FUNC_POINT";

    @Autowired
    private DocumentDraftRepository documentDraftRepository;
    @Autowired
    private DocumentFinalRepository documentFinalRepository;
    @Autowired
    private DocTemplateRepository docTemplateRepository;
    @Autowired
    private DocPersonCooperationRepository docPersonCooperationRepository;
    @Autowired
    private DocPersonLockRepository docPersonLockRepository;

    @Override
    public List<DocumentDraft> queryCompDocument(Long compId, String documentType) {
        // The probe's non-null comp and type act as filters, and sorting by parentId then orderSeq
        // brings siblings out together in display order.
        return PageHelper.doSort(new Sort("parentId", "orderSeq"), () -> documentDraftRepository.select(draft(compId, documentType)));
    }

    @Override
    public List<Long> queryMyDraftDocument(String documentType, Long userId) {
        // compId is left null, so drafts of every component match and only the last updater and
        // the type filter the rows.
        DocumentDraft query = draft(null, documentType);
        query.setLastUpdatedBy(userId);
        // distinct collapses a component with several edited nodes into one id and keeps
        // first-seen order.
        return documentDraftRepository.select(query).stream().map(DocumentDraft::getCompId).distinct().collect(Collectors.toList());
    }

    /**
     * Upserts each draft in list order: a null id means insert, otherwise only non-null fields are
     * updated. A null sourceHeaderId leaves each draft's own value alone. The returned list holds
     * the same objects that were passed in.
     */
    @Override
    public List<DocumentDraft> batchUpdateCompDocument(Long sourceHeaderId, List<DocumentDraft> documentDraftList) {
        for (DocumentDraft documentDraft : documentDraftList) {
            if (sourceHeaderId != null) {
                documentDraft.setSourceHeaderId(sourceHeaderId);
            }
            if (documentDraft.getId() == null) {
                documentDraftRepository.insertSelective(documentDraft);
            } else {
                documentDraftRepository.updateByPrimaryKeySelective(documentDraft);
            }
        }
        return documentDraftList;
    }

    /**
     * Removes one node without losing its subtree: the children are first re-parented to the
     * deleted node's parent, so deleting B in A→B→C leaves A→C. Cooperation rows for the node
     * under this sourceHeaderId and every lock row on it are deleted before the draft itself.
     */
    @Override
    public Boolean deleteCompDocument(Long sourceHeaderId, DocumentDraftDTO documentDraftDTO) {
        DocumentDraft node = documentDraftRepository.selectByPrimaryKey(documentDraftDTO.getId());
        for (DocumentDraft child : documentDraftRepository.select("parentId", node.getId())) {
            child.setParentId(node.getParentId());
            documentDraftRepository.updateByPrimaryKeySelective(child);
        }
        DocPersonCooperation cooperation = new DocPersonCooperation();
        cooperation.setSourceHeaderId(sourceHeaderId);
        cooperation.setDocumentId(node.getId());
        docPersonCooperationRepository.select(cooperation).forEach(docPersonCooperationRepository::deleteByPrimaryKey);
        docPersonLockRepository.select("documentId", node.getId()).forEach(docPersonLockRepository::deleteByPrimaryKey);
        documentDraftRepository.deleteByPrimaryKey(node.getId());
        return true;
    }

    /**
     * Deletes depth-first, children before their parent, so no row is left pointing at a removed
     * parent; unlike deleteCompDocument it does not touch cooperation or lock rows.
     */
    @Override
    public Boolean deleteDocumentAllNode(DocumentDraft documentDraft) {
        documentDraftRepository.select("parentId", documentDraft.getId()).forEach(this::deleteDocumentAllNode);
        documentDraftRepository.deleteByPrimaryKey(documentDraft.getId());
        return true;
    }

    /**
     * Deep-copies the stored subtree of the given node into the requested component and returns
     * every inserted copy, with the top copy first.
     */
    @Override
    public List<DocumentDraft> copyDocumentAllNode(Long sourceHeaderId, String documentType, DocumentDraft documentDraft) {
        DocumentDraft source = documentDraftRepository.selectByPrimaryKey(documentDraft.getId());
        // A null target parent places the copy at root level (0); the title, header and type come
        // from the request, not from the source.
        DocumentDraft copy = copyOf(source, documentDraft.getCompId(), documentDraft.getParentId() == null ? 0L : documentDraft.getParentId());
        copy.setTitle(documentDraft.getTitle());
        copy.setSourceHeaderId(sourceHeaderId);
        copy.setDocumentType(documentType);
        List<DocumentDraft> copies = new ArrayList<>();
        copyTree(source, copy, copies);
        return copies;
    }

    @Override
    public void createDocument(Long start, Long compId, String documentType) {
        // Refuses to seed a second time: any existing draft for this comp and type aborts the call
        // before anything is inserted.
        if (!documentDraftRepository.select(draft(compId, documentType)).isEmpty()) {
            throw new CommonException("error.document.already.exists");
        }
        // start is the template whose direct lines become root drafts; deeper template levels are
        // not copied.
        insertTemplateLines(start, compId, documentType, 0L);
    }

    /**
     * Checks that drafts exist and that each has text; hasText treats null, empty and
     * whitespace-only content alike, and the error carries the title of the first offending node.
     */
    @Override
    public void validateDocument(Long compId, String documentType) {
        List<DocumentDraft> drafts = documentDraftRepository.select(draft(compId, documentType));
        if (drafts.isEmpty()) {
            throw new CommonException("error.document.empty");
        }
        for (DocumentDraft documentDraft : drafts) {
            if (!StringUtils.hasText(documentDraft.getContent())) {
                throw new CommonException("error.document.content.empty", documentDraft.getTitle());
            }
        }
    }

    @Override
    public void initAppDocument(ApplicationDTO applicationDTO) {
        // The application id becomes compId, so APP drafts are keyed by application.
        initDocument(applicationDTO.getApplicationId(), "APP", applicationDTO.getApplicationName());
    }

    @Override
    public void initProductDocument(ProductDTO productDTO) {
        initDocument(productDTO.getProductId(), "PRODUCT", productDTO.getProductName());
    }

    @Override
    public void changeAppDocument(ApplicationDTO applicationDTO) {
        // Renames every root draft of the application's APP document to the new name.
        renameRoot(applicationDTO.getApplicationId(), "APP", applicationDTO.getApplicationName());
    }

    @Override
    public void changeProductDocument(ProductDTO productDTO) {
        renameRoot(productDTO.getProductId(), "PRODUCT", productDTO.getProductName());
    }

    @Override
    public void changeDocKey(List<DocumentDraft> documentDraftList) {
        // Each key's code is matched across all drafts whatever their component, so a single code
        // updates the fileKey on every draft that shares it.
        for (DocumentDraft key : documentDraftList) {
            for (DocumentDraft documentDraft : documentDraftRepository.select("code", key.getCode())) {
                documentDraft.setFileKey(key.getFileKey());
                documentDraftRepository.updateByPrimaryKeySelective(documentDraft);
            }
        }
    }

    /**
     * Copies each draft that sits directly under parentId in the source component, with its whole
     * subtree, into the target component under the same parentId; each root gets its own tracking
     * list.
     */
    @Override
    public void copyDocument(Long parentId, DocCopyDTO docCopyDTO) {
        DocumentDraft query = draft(docCopyDTO.getSourceCompId(), docCopyDTO.getDocumentType());
        query.setParentId(parentId);
        for (DocumentDraft root : documentDraftRepository.select(query)) {
            copyTree(root, copyOf(root, docCopyDTO.getTargetCompId(), parentId), new ArrayList<>());
        }
    }

    @Override
    public void approvedDocument(Long compId, String documentType, Long headerId, List<DocumentFinal> documentFinalList) {
        DocumentFinal query = new DocumentFinal();
        query.setCompId(compId);
        query.setDocumentType(documentType);
        documentFinalRepository.select(query).forEach(documentFinalRepository::deleteByPrimaryKey);
        for (DocumentFinal documentFinal : documentFinalList) {
            documentFinal.setCompId(compId);
            documentFinal.setDocumentType(documentType);
            documentFinal.setHeaderId(headerId);
            documentFinalRepository.insertSelective(documentFinal);
        }
    }

    @Override
    public void approvedCompDocument(CompLineDTO compLineDTO) {
        List<DocumentFinal> finals = new ArrayList<>();
        for (DocumentDraft documentDraft : documentDraftRepository.select(draft(compLineDTO.getLineId(), compLineDTO.getDocumentType()))) {
            DocumentFinal documentFinal = new DocumentFinal();
            // Copies every same-named property, so each final row takes the draft's title,
            // content, parent link and order.
            BeanUtils.copyProperties(documentDraft, documentFinal);
            finals.add(documentFinal);
        }
        // Reuses approvedDocument, so this snapshot replaces the previous final rows for the line.
        approvedDocument(compLineDTO.getLineId(), compLineDTO.getDocumentType(), compLineDTO.getHeaderId(), finals);
    }

    @Override
    public void addQuestionsAndAnswers(Long sourceHeaderId, QuesAndAnsDTO quesAndAnsDTO) {
        DocumentDraft qa = draft(quesAndAnsDTO.getCompId(), quesAndAnsDTO.getDocumentType());
        qa.setSourceHeaderId(sourceHeaderId);
        // Answers are stored as root-level drafts with code QA, the question as the title and the
        // answer as the content.
        qa.setParentId(0L);
        qa.setCode(QA_CODE);
        qa.setTitle(quesAndAnsDTO.getQuestion());
        qa.setContent(quesAndAnsDTO.getAnswer());
        documentDraftRepository.insertSelective(qa);
        // Hands the generated id back to the caller through the DTO.
        quesAndAnsDTO.setId(qa.getId());
    }

    @Override
    public List<DocumentDraft> listQuestionsAndAnswers(Long compId, String documentType) {
        DocumentDraft query = draft(compId, documentType);
        query.setCode(QA_CODE);
        return documentDraftRepository.select(query);
    }

    @Override
    public void batchUpdateFuncPoint(List<CompLineFuncPointDTO> funcPointList, Long lineId) {
        // Stored points are indexed by code; toMap throws IllegalStateException if two stored
        // drafts share a code.
        Map<String, DocumentDraft> existing = documentDraftRepository.select(draft(lineId, FUNC_POINT)).stream()
                .collect(Collectors.toMap(DocumentDraft::getCode, Function.identity()));
        // Incoming duplicates collapse to the last one while LinkedHashMap keeps first-seen order;
        // for example, codes A, B, A yield A (the second entry), then B.
        Map<String, CompLineFuncPointDTO> points = funcPointList.stream().collect(Collectors.toMap(CompLineFuncPointDTO::getCode,
                Function.identity(), (first, last) -> last, LinkedHashMap::new));
        for (CompLineFuncPointDTO funcPoint : points.values()) {
            // remove marks a stored point as matched, so whatever is left in existing afterwards
            // has no incoming counterpart. Example: stored A, B and incoming B, C update B, insert
            // C and delete A.
            DocumentDraft point = existing.remove(funcPoint.getCode());
            if (point == null) {
                point = draft(lineId, FUNC_POINT);
                point.setParentId(0L);
                point.setCode(funcPoint.getCode());
            }
            point.setTitle(funcPoint.getName());
            point.setContent(funcPoint.getDescription());
            // A null header keeps the existing sourceHeaderId; whether the point has an id decides
            // between insert and update.
            batchUpdateCompDocument(null, List.of(point));
        }
        existing.values().forEach(documentDraftRepository::deleteByPrimaryKey);
    }

    /**
     * Serves both as a query probe and as a new-row factory: only compId and type are set, so as a
     * query every other field stays unfiltered.
     */
    private DocumentDraft draft(Long compId, String documentType) {
        DocumentDraft documentDraft = new DocumentDraft();
        documentDraft.setCompId(compId);
        documentDraft.setDocumentType(documentType);
        return documentDraft;
    }

    /**
     * Copies all properties except id and objectVersionNumber so the insert gets a fresh key and
     * version, then retargets the component and parent.
     */
    private DocumentDraft copyOf(DocumentDraft source, Long compId, Long parentId) {
        DocumentDraft copy = new DocumentDraft();
        BeanUtils.copyProperties(source, copy, "id", "objectVersionNumber");
        copy.setCompId(compId);
        copy.setParentId(parentId);
        return copy;
    }

    /**
     * 插入复制的节点，再把源节点的子节点逐层复制到它下面
     */
    private void copyTree(DocumentDraft source, DocumentDraft copy, List<DocumentDraft> copies) {
        // Inserted before the children are read, so copy.getId() is available as their parent id.
        documentDraftRepository.insertSelective(copy);
        copies.add(copy);
        for (DocumentDraft child : documentDraftRepository.select("parentId", source.getId())) {
            // Skips children that are copies made during this run, which happens when a node is
            // copied under itself or under a descendant; without this check the recursion would
            // keep copying its own output.
            if (copies.stream().anyMatch(made -> made.getId().equals(child.getId()))) {
                continue;
            }
            DocumentDraft childCopy = copyOf(child, copy.getCompId(), copy.getId());
            // Children inherit header and type from their new parent, not from their source rows.
            childCopy.setSourceHeaderId(copy.getSourceHeaderId());
            childCopy.setDocumentType(copy.getDocumentType());
            copyTree(child, childCopy, copies);
        }
    }

    private void insertTemplateLines(Long templateId, Long compId, String documentType, Long parentId) {
        // Takes only the direct lines of the template, in orderSeq order; each becomes a draft
        // under parentId with the template line's title, content and order.
        List<DocTemplate> lines = PageHelper.doSort(new Sort("orderSeq"), () -> docTemplateRepository.select("parentId", templateId));
        for (DocTemplate line : lines) {
            DocumentDraft documentDraft = draft(compId, documentType);
            documentDraft.setParentId(parentId);
            documentDraft.setTitle(line.getTitle());
            documentDraft.setContent(line.getContent());
            documentDraft.setOrderSeq(line.getOrderSeq());
            documentDraftRepository.insertSelective(documentDraft);
        }
    }

    /**
     * Creates a root titled with the component name, then fills it from the lowest-id root
     * template of the same type; when no such template exists the root stays empty.
     */
    private void initDocument(Long compId, String documentType, String name) {
        DocumentDraft root = draft(compId, documentType);
        root.setParentId(0L);
        root.setTitle(name);
        documentDraftRepository.insertSelective(root);
        DocTemplate query = new DocTemplate();
        query.setParentId(0L);
        query.setDocumentType(documentType);
        PageHelper.<DocTemplate>doSort(new Sort("id"), () -> docTemplateRepository.select(query)).stream().findFirst()
                .ifPresent(template -> insertTemplateLines(template.getId(), compId, documentType, root.getId()));
    }

    /**
     * Every parentId-0 draft for the comp and type is renamed, not only the first.
     */
    private void renameRoot(Long compId, String documentType, String name) {
        DocumentDraft query = draft(compId, documentType);
        query.setParentId(0L);
        for (DocumentDraft root : documentDraftRepository.select(query)) {
            root.setTitle(name);
            documentDraftRepository.updateByPrimaryKeySelective(root);
        }
    }
}
