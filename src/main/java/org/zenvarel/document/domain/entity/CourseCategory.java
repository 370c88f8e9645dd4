/*
 * Maps a row of know_course_category for a tenant: a code, a display name and a sort number. It
 * also carries audit and version columns from AuditDomain, which @ModifyAudit and @VersionAudit
 * have the mapper maintain.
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
 * 固定文档分类表
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_course_category")
public class CourseCategory extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private String categoryCode;
    private String categoryName;
    private Integer orderSeq;
}
