/*
 * Maps know_document_catalog: a named catalog under a categoryId and a parentId, with a level and
 * a sequence number.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import java.util.List;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * 文档目录
 */
@Data
@ModifyAudit
@VersionAudit
@Table(name = "know_document_catalog")
public class DocumentCatalog extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long categoryId;
    private Long parentId;
    private String catalogName;
    private Integer catalogLevel;
    private Integer catalogSeq;

    /**
     * This is not a column, so the mapper neither reads nor writes it. It is null after a plain
     * select until code fills it.
     */
    @Transient
    private List<DocCatalogPermission> docCatalogPermissionList;
}
