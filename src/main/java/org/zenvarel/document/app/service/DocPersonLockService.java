/*
 * Acquires and releases a per-document edit lock for the current user, keyed by source, document
 * type and document.
 */
package org.zenvarel.document.app.service;

/**
 * 文档协作锁应用服务
 */
public interface DocPersonLockService {

    /**
     * 先校验编辑权限；别人加的锁拒绝，自己的锁只有 selfFlag 为 true 时通过；没有锁则为当前用户加锁
     */
    void getLock(Long sourceId, String documentType, Long documentId, Long sourceHeaderId, Boolean selfFlag);

    void unLock(Long sourceId, String documentType, Long documentId);
}
