package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocPersonLock;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文件协作锁记录表资源库
 */
public interface DocPersonLockRepository extends BaseRepository<DocPersonLock> {
}
