package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocumentDraft;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档草稿资源库
 */
public interface DocumentDraftRepository extends BaseRepository<DocumentDraft> {
}
