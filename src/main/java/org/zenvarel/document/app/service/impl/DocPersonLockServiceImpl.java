/*
 * Grants and releases edit locks stored as rows of source, document type, document and user.
 * getLock checks edit rights through the cooperation service before reading locks, then decides by
 * who holds them. unLock removes only the current user's rows.
 */
package org.zenvarel.document.app.service.impl;

import io.choerodon.core.exception.CommonException;
import io.choerodon.core.oauth.DetailsHelper;

import java.util.List;

import org.zenvarel.document.app.service.DocPersonCooperationService;
import org.zenvarel.document.app.service.DocPersonLockService;
import org.zenvarel.document.domain.entity.DocPersonLock;
import org.zenvarel.document.domain.repository.DocPersonLockRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文档协作锁应用服务实现
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class DocPersonLockServiceImpl implements DocPersonLockService {

    @Autowired
    private DocPersonLockRepository docPersonLockRepository;
    @Autowired
    private DocPersonCooperationService docPersonCooperationService;

    @Override
    public void getLock(Long sourceId, String documentType, Long documentId, Long sourceHeaderId, Boolean selfFlag) {
        docPersonCooperationService.validateUser(sourceId, documentType, documentId, sourceHeaderId);
        // The user is left null so the lookup sees locks held by every user.
        DocPersonLock lock = lock(sourceId, documentType, documentId, null);
        List<DocPersonLock> locks = docPersonLockRepository.select(lock);
        Long userId = DetailsHelper.getUserDetails().getUserId();
        // Any lock held by someone else blocks, whatever selfFlag says.
        if (locks.stream().anyMatch(row -> !userId.equals(row.getUserId()))) {
            throw new CommonException("error.document.locked");
        }
        // Only the caller's own lock can remain here. With selfFlag true the call passes without
        // adding a row, while false or null rejects it.
        if (!locks.isEmpty() && !Boolean.TRUE.equals(selfFlag)) {
            throw new CommonException("error.document.locked.self");
        }
        if (locks.isEmpty()) {
            lock.setUserId(userId);
            docPersonLockRepository.insertSelective(lock);
        }
    }

    @Override
    public void unLock(Long sourceId, String documentType, Long documentId) {
        // Keyed by the current user, so another user's lock is never removed here; -1 is used as
        // the user id when there are no login details.
        DocPersonLock lock = lock(sourceId, documentType, documentId,
                DetailsHelper.getUserDetails() == null ? -1L : DetailsHelper.getUserDetails().getUserId());
        docPersonLockRepository.select(lock).forEach(docPersonLockRepository::deleteByPrimaryKey);
    }

    private DocPersonLock lock(Long sourceId, String documentType, Long documentId, Long userId) {
        DocPersonLock lock = new DocPersonLock();
        lock.setSourceId(sourceId);
        lock.setDocumentType(documentType);
        lock.setDocumentId(documentId);
        lock.setUserId(userId);
        return lock;
    }
}
