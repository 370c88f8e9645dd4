/*
 * Template header plus its lines, used as both request and response by the template service. The
 * getters are overridden only to attach validation groups, so which checks apply depends on the
 * group the caller validates with.
 */
package org.zenvarel.document.api.controller.v1.dto;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.zenvarel.boot.infra.validation.Delete;
import org.zenvarel.boot.infra.validation.Insert;
import org.zenvarel.boot.infra.validation.Update;
import org.zenvarel.document.domain.entity.DocTemplate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文档模板（模板头及其行）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DocTemplateDTO extends DocTemplate {

    private List<DocTemplate> templateLineList;

    /**
     * Id is required for Update and Delete, since both act on an existing template.
     */
    @Override
    @NotNull(groups = {Update.class, Delete.class})
    public Long getId() {
        return super.getId();
    }

    @Override
    @NotNull(groups = Update.class)
    public Long getObjectVersionNumber() {
        return super.getObjectVersionNumber();
    }

    @Override
    @NotBlank(groups = Insert.class)
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    @NotBlank(groups = Insert.class)
    public String getDocumentType() {
        return super.getDocumentType();
    }
}
