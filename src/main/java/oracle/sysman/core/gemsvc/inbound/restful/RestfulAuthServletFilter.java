/*
 * Lets a request reach the chain only after HTTP Basic credentials pass EMLoginService; every
 * other request gets 401. init turns the "use" parameter into a list of methods, and Basic is the
 * only one it accepts. doFilter tries the methods in order and stops at the first success.
 */
package oracle.sysman.core.gemsvc.inbound.restful;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emx.signing.Base64Util;

public class RestfulAuthServletFilter implements Filter {
    public static final String INIT_PARAM_USE_AUTHENTICATION = "use";
    public static final String USE_AUTHENTICATION_BASIC = "Basic";

    public static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * init fills this list once. Duplicates are kept, so "Basic:Basic" makes two login attempts
     * for a request that fails.
     */
    private List<String> authenticationMethods = new ArrayList<>();

    public RestfulAuthServletFilter() {
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // If the "use" init parameter is absent, Basic is used;
        // otherwise the restful auth filter is parameterized with multiple
        // authentication methods separated by colons (":").
        String useMethods = filterConfig.getInitParameter(INIT_PARAM_USE_AUTHENTICATION); 

        if (useMethods == null) {
            authenticationMethods.add(USE_AUTHENTICATION_BASIC);
        } else {
            // multiple authentication methods found
            String [] methods = useMethods.split(":");

            // Trailing empty pieces are dropped by split, so "Basic::" passes while "Basic::Basic"
            // throws. An empty value throws, and ":" yields no methods at all, which rejects every
            // request.
            for (int i=0; i<methods.length; i++) {
                methods[i] = methods[i].trim();

                if (methods[i].length() == 0) {
                    throw new ServletException("Empty authentication method in filter definition for restful EM web services.");
                } else  if (! methods[i].equals(USE_AUTHENTICATION_BASIC)) {
                    throw new ServletException("Unsupported authentication method in filter definition for restful EM web services.");
                } else {
                    authenticationMethods.add(USE_AUTHENTICATION_BASIC);
                }
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                                                        throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse = (HttpServletResponse)response;
        boolean authorized = false;

        for (String method : authenticationMethods) {
            if (method.equals(USE_AUTHENTICATION_BASIC)) {
                String authHeader = httpRequest.getHeader(AUTHORIZATION_HEADER);

                if (authHeader != null) {
                    // The prefix match is case-sensitive. The encoded part starts after the first
                    // space, and a header with no space fails the idx check.
                    if (authHeader.startsWith(USE_AUTHENTICATION_BASIC)) {
                        int idx = authHeader.indexOf(' ');

                        if (idx > 0) {
                            try {
                                byte [] usernamePassword = Base64Util.decodeBase64String(authHeader.substring(idx+1));
                                // Exactly two pieces are required, so a password containing ":"
                                // fails, and so does "user:", because split drops the trailing
                                // empty piece and leaves one element.
                                String [] creds = (new String(usernamePassword)).split(":");

                                if (creds.length == 2) {
                                    EMSecurityContext sc = null;

                                    sc = EMLoginService.doEMLogin(httpRequest, httpResponse,
                                            creds[0], creds[1], null, false);
                                    // Any non-null security context counts as authorized.
                                    authorized = (sc != null);
                                }
                            } catch (Throwable throwable) {
                                // Decoding and login exceptions are printed and treated as a
                                // failed attempt; they never propagate.
                                throwable.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (authorized) {
                break;
            }
        }

        if (authorized) {
            chain.doFilter(httpRequest, httpResponse);
        } else {
            // Only the status is set: there is no body and no WWW-Authenticate header, and the
            // chain is not called.
            httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        }
    }
}
