/*
 * Maps know_doc_category: a code, a name and a sort number with inherited audit columns. Unlike
 * CourseCategory, it has no tenantId column.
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
 * 文档分类表
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_doc_category")
public class DocCategory extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private String categoryCode;
    private String categoryName;
    private Integer orderSeq;
}
