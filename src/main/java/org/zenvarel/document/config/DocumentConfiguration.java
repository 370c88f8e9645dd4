package org.zenvarel.document.config;

import org.hzero.core.jackson.annotation.EnableObjectMapper;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * 配置类
 */
@Configuration
@EnableFeignClients(basePackages = "org.zenvarel.document.infra.feign")
@EnableObjectMapper
@EnableAspectJAutoProxy(proxyTargetClass = true, exposeProxy = true)
@ComponentScan({"org.zenvarel.document.api",
        "org.zenvarel.document.app",
        "org.zenvarel.document.domain",
        "org.zenvarel.document.infra",
        "org.zenvarel.document.config"})
public class DocumentConfiguration {
}
