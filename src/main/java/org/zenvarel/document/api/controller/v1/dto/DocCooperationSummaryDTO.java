/*
 * One summary row of document cooperation: a user's role on a source header, with a document count
 * and real name.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 文档人员协作汇总：每个用户、角色一行，带文档数
 */
@Data
public class DocCooperationSummaryDTO {

    private Long sourceHeaderId;
    private Long userId;
    private String roleCode;
    private Long documentCount;
    private String realName;
}
