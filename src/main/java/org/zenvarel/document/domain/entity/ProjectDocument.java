/*
 * Maps know_project_document: a titled document under a projectId and a parentId. sourceDocumentId
 * and a syncDate timestamp are stored as plain columns.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 项目文档
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_project_document")
public class ProjectDocument extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private Long projectId;
    private Long parentId;
    private String title;
    private String content;
    private Long sourceDocumentId;
    private Date syncDate;
    private Integer orderSeq;
}
