/*
 * Maps know_document_draft, which has the same content columns as DocumentFinal except headerId.
 * Validation groups decide which fields each operation must carry.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.zenvarel.boot.infra.validation.Delete;
import org.zenvarel.boot.infra.validation.Insert;

import lombok.Data;

/**
 * 文档草稿
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_document_draft")
public class DocumentDraft extends AuditDomain {

    /**
     * Only deletes must name an id; on insert the id is generated.
     */
    @Id
    @GeneratedValue
    @NotNull(groups = Delete.class)
    private Long id;
    private Long tenantId;
    /**
     * Inserts need a compId, plus a documentType and a title that are not null, empty or only
     * whitespace.
     */
    @NotNull(groups = Insert.class)
    private Long compId;
    private Long sourceHeaderId;
    @NotBlank(groups = Insert.class)
    private String documentType;
    private Long parentId;
    private String code;
    @NotBlank(groups = Insert.class)
    private String title;
    private String content;
    private String fileKey;
    private Integer orderSeq;
}
