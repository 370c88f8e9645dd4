package org.zenvarel.document.infra.mapper;

import io.choerodon.mybatis.common.BaseMapper;

import org.zenvarel.document.domain.entity.DocPersonLock;

/**
 * 文件协作锁记录表Mapper
 */
public interface DocPersonLockMapper extends BaseMapper<DocPersonLock> {
}
