/*
 * Writes one info log line for each call to a method annotated with KnowUseLog that returns
 * without an exception. The line holds the current user id and the annotation's operate and value.
 */
package org.zenvarel.document.infra.aspect;

import io.choerodon.core.oauth.DetailsHelper;

import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.zenvarel.document.infra.annotation.KnowUseLog;

/**
 * 使用日志切面：每次成功调用写一行日志
 */
@Aspect
@Component
public class KnowUseLogAspect {

    private static final Logger LOGGER = LoggerFactory.getLogger(KnowUseLogAspect.class);

    /**
     * The pointcut binds the annotation to the parameter by name, so renaming knowUseLog means
     * changing both. A thrown exception skips the log.
     */
    @AfterReturning("@annotation(knowUseLog)")
    public void log(KnowUseLog knowUseLog) {
        // With no logged-in user, the line shows user=null.
        LOGGER.info("know use log: user={}, operate={}, value={}",
                DetailsHelper.getUserDetails() == null ? null : DetailsHelper.getUserDetails().getUserId(),
                knowUseLog.operate(), knowUseLog.value());
    }
}
