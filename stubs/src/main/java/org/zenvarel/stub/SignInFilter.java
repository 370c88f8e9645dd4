package org.zenvarel.stub;

import io.choerodon.core.oauth.DetailsHelper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 网关登录的替身（sign-in stand-in）：从请求头 X-User-Id 取当前用户放入 DetailsHelper；没有请求头就没有用户
 */
public class SignInFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String userId = request.getHeader("X-User-Id");
        try {
            if (userId != null) {
                DetailsHelper.setCustomUserDetails(Long.valueOf(userId), "zh_CN");
            }
            chain.doFilter(request, response);
        } finally {
            SecurityContextHolder.clearContext();
        }
    }
}
