/*
 * Maps know_doc_template: a title and content body with documentType, parentId and orderSeq, and
 * no tenant column.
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
 * 文档模板
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_doc_template")
public class DocTemplate extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long parentId;
    private String documentType;
    private String title;
    private String content;
    private Integer orderSeq;
}
