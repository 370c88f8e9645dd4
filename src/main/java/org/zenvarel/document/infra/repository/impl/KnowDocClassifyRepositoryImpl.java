package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.KnowDocClassify;
import org.zenvarel.document.domain.repository.KnowDocClassifyRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档分类 资源库实现
 */
@Component
public class KnowDocClassifyRepositoryImpl extends BaseRepositoryImpl<KnowDocClassify> implements KnowDocClassifyRepository {
}
