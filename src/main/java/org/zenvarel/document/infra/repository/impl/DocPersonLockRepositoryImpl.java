package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocPersonLock;
import org.zenvarel.document.domain.repository.DocPersonLockRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文件协作锁记录表 资源库实现
 */
@Component
public class DocPersonLockRepositoryImpl extends BaseRepositoryImpl<DocPersonLock> implements DocPersonLockRepository {
}
