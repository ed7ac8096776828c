/*
 * Stand-in for the application server's weblogic.security.service.SecurityServiceManager, the security services of the server. The application server and its
 * security realm are not rebuilt and no registry serves them: only the members that this project's
 * code calls, written from the callers.
 */
package weblogic.security.service;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class SecurityServiceManager
{
  /**
   * The authorization service of a realm. No security realm runs here, so no access is ever
   * allowed.
   */
  public static AuthorizationManager getAuthorizationManager(AuthenticatedSubject kernelId, String realmName)
  {
    return (subject, resource, context) -> false;
  }

  /** No user is signed in to a server here: the anonymous subject. */
  public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelId)
  {
    return null;
  }
}
