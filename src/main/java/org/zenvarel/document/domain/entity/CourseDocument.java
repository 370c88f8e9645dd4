/*
 * Maps a row of know_course_document: titled content per platform and document type, sorted by
 * orderSeq, with inherited audit and version columns.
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
 * 入门教程文档维护表
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_course_document")
public class CourseDocument extends AuditDomain {

    /**
     * A null id makes CourseDocumentRepositoryImpl.batchUpdateOrInsert insert the row; a set id
     * makes it an update.
     */
    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private String platformType;
    private String documentType;
    private String title;
    private String content;
    private Integer orderSeq;
}
