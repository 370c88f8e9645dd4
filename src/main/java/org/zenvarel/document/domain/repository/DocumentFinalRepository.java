package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocumentFinal;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 最终文档资源库
 */
public interface DocumentFinalRepository extends BaseRepository<DocumentFinal> {
}
