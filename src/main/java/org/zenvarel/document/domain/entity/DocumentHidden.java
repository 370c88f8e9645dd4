/*
 * Maps know_document_hidden. Each row names one document, by documentType and documentId, within a
 * compId for a tenant.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 隐藏的组件目录或文档记录
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_document_hidden")
public class DocumentHidden extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private Long compId;
    private String documentType;
    private Long documentId;
}
