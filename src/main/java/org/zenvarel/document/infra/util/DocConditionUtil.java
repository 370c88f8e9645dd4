/*
 * Builds a query Condition for any entity class with equality criteria on compId and documentType.
 * It suits entities that have both fields, such as DocumentDraft, DocumentFinal and
 * DocumentHidden.
 */
package org.zenvarel.document.infra.util;

import org.hzero.mybatis.domian.Condition;
import org.hzero.mybatis.util.Sqls;

/**
 * 文档查询条件工具
 */
public class DocConditionUtil {

    private DocConditionUtil() {
    }

    public static Condition compIdAndDocType(Class<?> entityClass, Long compId, String documentType) {
        return Condition.builder(entityClass).where(Sqls.custom().andEqualTo("compId", compId)
                .andEqualTo("documentType", documentType)).build();
    }
}
