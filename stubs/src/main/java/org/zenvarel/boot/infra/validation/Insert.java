package org.zenvarel.boot.infra.validation;

/**
 * 校验分组（the maker's validation group, stand-in）：Insert
 */
public interface Insert {
}
