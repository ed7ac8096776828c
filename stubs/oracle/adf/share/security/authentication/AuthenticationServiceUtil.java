/*
 * Stand-in for the application-development framework's
 * oracle.adf.share.security.authentication.AuthenticationServiceUtil. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.adf.share.security.authentication;

import oracle.adf.share.security.AuthenticationService;

public class AuthenticationServiceUtil {
  private static final AuthenticationService s_service = new AuthenticationService();

  public static AuthenticationService getAuthenticationService() {
    return s_service;
  }
}
