package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 文档草稿
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_document_draft")
public class DocumentDraft extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private Long compId;
    private Long sourceHeaderId;
    private String documentType;
    private Long parentId;
    private String code;
    private String title;
    private String content;
    private String fileKey;
    private Integer orderSeq;
}
