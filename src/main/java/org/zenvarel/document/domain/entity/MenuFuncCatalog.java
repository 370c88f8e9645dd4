/*
 * Maps know_menu_func_catalog: a named node with parentId and orderSeq, a documentId column, and
 * enabledFlag stored as an integer rather than a boolean.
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
 * 菜单功能目录
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_menu_func_catalog")
public class MenuFuncCatalog extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long tenantId;
    private Long sourceId;
    private Long parentId;
    private String catalogName;
    private Long documentId;
    private Integer enabledFlag;
    private Integer orderSeq;
}
