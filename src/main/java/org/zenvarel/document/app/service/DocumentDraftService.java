/*
 * Operations on draft documents, mostly scoped by a component id and a document type. They cover
 * reading and batch-saving node trees, and deleting one node or a whole branch. They also copy
 * branches within or across components, and create documents for new or renamed applications and
 * products. Other methods approve drafts into final documents and keep question-and-answer entries
 * and component function points.
 */
package org.zenvarel.document.app.service;

import java.util.List;

import org.zenvarel.document.api.controller.v1.dto.ApplicationDTO;
import org.zenvarel.document.api.controller.v1.dto.CompLineDTO;
import org.zenvarel.document.api.controller.v1.dto.CompLineFuncPointDTO;
import org.zenvarel.document.api.controller.v1.dto.DocCopyDTO;
import org.zenvarel.document.api.controller.v1.dto.DocumentDraftDTO;
import org.zenvarel.document.api.controller.v1.dto.ProductDTO;
import org.zenvarel.document.api.controller.v1.dto.QuesAndAnsDTO;
import org.zenvarel.document.domain.entity.DocumentDraft;
import org.zenvarel.document.domain.entity.DocumentFinal;

/**
 * 文档草稿应用服务
 */
public interface DocumentDraftService {

    List<DocumentDraft> queryCompDocument(Long compId, String documentType);

    List<Long> queryMyDraftDocument(String documentType, Long userId);

    /**
     * Writes are tied to a source header id, the same key validateUser takes when checking edit
     * rights.
     */
    List<DocumentDraft> batchUpdateCompDocument(Long sourceHeaderId, List<DocumentDraft> documentDraftList);

    /**
     * 只删除该节点，子节点挂到它的父节点下
     */
    Boolean deleteCompDocument(Long sourceHeaderId, DocumentDraftDTO documentDraftDTO);

    Boolean deleteDocumentAllNode(DocumentDraft documentDraft);

    List<DocumentDraft> copyDocumentAllNode(Long sourceHeaderId, String documentType, DocumentDraft documentDraft);

    void createDocument(Long start, Long compId, String documentType);

    void validateDocument(Long compId, String documentType);

    void initAppDocument(ApplicationDTO applicationDTO);

    void initProductDocument(ProductDTO productDTO);

    void changeAppDocument(ApplicationDTO applicationDTO);

    void changeProductDocument(ProductDTO productDTO);

    void changeDocKey(List<DocumentDraft> documentDraftList);

    void copyDocument(Long parentId, DocCopyDTO docCopyDTO);

    /**
     * Takes the final documents to approve with the component, type and header;
     * approvedCompDocument takes a similar scope packed into a CompLineDTO.
     */
    void approvedDocument(Long compId, String documentType, Long headerId, List<DocumentFinal> documentFinalList);

    void approvedCompDocument(CompLineDTO compLineDTO);

    void addQuestionsAndAnswers(Long sourceHeaderId, QuesAndAnsDTO quesAndAnsDTO);

    List<DocumentDraft> listQuestionsAndAnswers(Long compId, String documentType);

    void batchUpdateFuncPoint(List<CompLineFuncPointDTO> funcPointList, Long lineId);
}
