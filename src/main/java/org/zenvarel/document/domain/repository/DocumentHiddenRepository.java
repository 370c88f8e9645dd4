package org.zenvarel.document.domain.repository;

import org.zenvarel.document.domain.entity.DocumentHidden;
import org.hzero.mybatis.base.BaseRepository;

/**
 * 隐藏的组件目录或文档记录资源库
 */
public interface DocumentHiddenRepository extends BaseRepository<DocumentHidden> {
}
