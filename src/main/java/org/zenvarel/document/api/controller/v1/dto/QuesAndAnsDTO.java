/*
 * Question and answer tied to a component and document type, as taken by addQuestionsAndAnswers.
 */
package org.zenvarel.document.api.controller.v1.dto;

import lombok.Data;

/**
 * 问答
 */
@Data
public class QuesAndAnsDTO {

    private Long id;
    private Long compId;
    private String documentType;
    private String question;
    private String answer;
}
