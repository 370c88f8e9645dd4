/*
 * Extends the cooperation entity with request and response extras. createPerson and updatePerson
 * read documentIdList to act on several documents in one call. selectAllDocList fills documentList
 * with the drafts it finds.
 */
package org.zenvarel.document.api.controller.v1.dto;

import java.util.List;

import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.entity.DocumentDraft;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文档人员协作（带文档标题、文档 id 列表和可选文档）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DocPersonCooperationDTO extends DocPersonCooperation {

    private List<Long> documentIdList;
    private String documentTitle;
    private List<DocumentDraft> documentList;
}
