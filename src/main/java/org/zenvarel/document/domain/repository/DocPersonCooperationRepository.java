package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocPersonCooperation;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 文档人员协作资源库
 */
public interface DocPersonCooperationRepository extends BaseRepository<DocPersonCooperation> {
}
