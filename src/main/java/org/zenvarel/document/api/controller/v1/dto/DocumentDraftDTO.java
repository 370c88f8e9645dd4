package org.zenvarel.document.api.controller.v1.dto;

import org.zenvarel.document.domain.entity.DocumentDraft;

/**
 * 文档草稿
 */
public class DocumentDraftDTO extends DocumentDraft {
}
