package org.zenvarel.document.infra.repository.impl;

import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.zenvarel.document.domain.repository.DocPersonCooperationRepository;
import org.hzero.mybatis.base.impl.BaseRepositoryImpl;
import org.springframework.stereotype.Component;

/**
 * 文档人员协作 资源库实现
 */
@Component
public class DocPersonCooperationRepositoryImpl extends BaseRepositoryImpl<DocPersonCooperation> implements DocPersonCooperationRepository {
}
