/*
 * Maps a row of know_doc_catalog_permission that pairs a catalogId with a roleCode and a
 * permissionType. Lombok adds a builder backed by the all-args constructor, and the no-args
 * constructor remains for creating empty instances.
 */
package org.zenvarel.document.domain.entity;

import io.choerodon.mybatis.annotation.ModifyAudit;
import io.choerodon.mybatis.annotation.VersionAudit;
import io.choerodon.mybatis.domain.AuditDomain;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 文档目录权限表
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ModifyAudit
@VersionAudit
@Table(name = "know_doc_catalog_permission")
public class DocCatalogPermission extends AuditDomain {

    @Id
    @GeneratedValue
    private Long id;
    private Long catalogId;
    private String roleCode;
    private String permissionType;
}
