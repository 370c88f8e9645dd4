package org.zenvarel.boot.infra.validation;

/**
 * 校验分组（the maker's validation group, stand-in）：Update
 */
public interface Update {
}
