/*
 * Stand-in for the application server's weblogic.security.service.AuthorizationManager, the authorization service of a security realm. The application server and its
 * security realm are not rebuilt and no registry serves them: only the members that this project's
 * code calls, written from the callers.
 */
package weblogic.security.service;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.Resource;

public interface AuthorizationManager
{
  boolean isAccessAllowed(AuthenticatedSubject subject, Resource resource, Map context);
}
