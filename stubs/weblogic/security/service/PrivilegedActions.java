/*
 * Stand-in for the application server's weblogic.security.service.PrivilegedActions, the privileged actions that hand out the identity of the server itself. The application server and its
 * security realm are not rebuilt and no registry serves them: only the members that this project's
 * code calls, written from the callers.
 */
package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class PrivilegedActions
{
  /** No server runs here: the action yields no identity. */
  public static PrivilegedAction<AuthenticatedSubject> getKernelIdentityAction()
  {
    return () -> null;
  }
}
