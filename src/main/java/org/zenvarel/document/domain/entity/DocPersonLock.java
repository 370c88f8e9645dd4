/*
 * Maps know_doc_person_lock, which records a userId against a document. The document is keyed by
 * the same sourceId, documentType and documentId columns as DocPersonCooperation, but this table
 * has no role or flag.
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
 * 文件协作锁记录表
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_doc_person_lock")
public class DocPersonLock extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private Long sourceId;
    private String documentType;
    private Long documentId;
    private Long userId;
}
