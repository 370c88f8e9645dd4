package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.KnowDocClassify;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档分类资源库
 */
public interface KnowDocClassifyRepository extends BaseRepository<KnowDocClassify> {
}
