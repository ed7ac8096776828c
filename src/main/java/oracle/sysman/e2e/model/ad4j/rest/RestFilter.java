/*
 * Servlet filter that passes each request down the chain, or answers it itself with a fixed JSON
 * message while Jam.disableRest is set.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import oracle.sysman.e2e.model.ad4j.remote.Jam;

public class RestFilter implements Filter {
    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws IOException, ServletException {
        // When disabled the chain is not called, so no resource method runs; only the content type
        // and body are written, and no status is set here.
        if (Jam.disableRest) {
            response.setContentType("application/json");
            PrintWriter out = response.getWriter();
            String errorMessage = "{\"message\":\"Unsupported request\"}";
            out.println(errorMessage);
        } else {
            filterChain.doFilter(request, response);
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
