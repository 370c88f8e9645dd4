/*
 * Maps a classification row with a code, a name, a templateUrl and a sort number per tenant, plus
 * audit and version columns inherited from AuditDomain.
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
 * 文档分类
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_know_doc_classify")
public class KnowDocClassify extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private String classifyCode;
    private String classifyName;
    private String templateUrl;
    private Integer orderSeq;
}
