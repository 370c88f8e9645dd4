/*
 * Maps know_doc_person_cooperation, which ties a user and a roleCode to a document given by
 * sourceId, documentType and documentId. effectiveFlag is stored as an integer.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.zenvarel.boot.infra.validation.Delete;

import lombok.Data;

/**
 * 文档人员协作
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_doc_person_cooperation")
public class DocPersonCooperation extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    /**
     * Validation in the Delete group requires sourceHeaderId and userId; other groups do not check
     * them.
     */
    @NotNull(groups = Delete.class)
    private Long sourceHeaderId;
    private Long sourceId;
    private String documentType;
    private Long documentId;
    @NotNull(groups = Delete.class)
    private Long userId;
    private String roleCode;
    private Integer effectiveFlag;
}
