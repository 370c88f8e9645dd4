/*
 * Maps know_document_final, which has the same content columns as DocumentDraft plus headerId.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 最终文档
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_document_final")
public class DocumentFinal extends AuditDomain {

    @Id
    private Long id;
    private Long tenantId;
    private Long compId;
    private Long sourceHeaderId;
    private Long headerId;
    private String documentType;
    private Long parentId;
    private String code;
    private String title;
    private String content;
    private String fileKey;
    private Integer orderSeq;
}
