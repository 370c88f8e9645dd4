package org.hzero.boot.platform.lov.adapter;

import java.util.List;

import org.hzero.boot.platform.lov.dto.LovValueDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * HZero 值集适配器的替身（stand-in for HZero's LovAdapter）：从表 hpfm_lov_value 读取值集值
 */
public class LovAdapter {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<LovValueDTO> queryLovValue(String lovCode, Long tenantId) {
        return jdbcTemplate.query("SELECT lov_code, value, meaning, order_seq FROM hpfm_lov_value"
                        + " WHERE lov_code = ? AND tenant_id = ? ORDER BY order_seq",
                new BeanPropertyRowMapper<>(LovValueDTO.class), lovCode, tenantId);
    }
}
