/*
 * Stand-in for the application server's weblogic.management.internal.SecurityHelper, the check of an operation on a managed bean. The application server and its
 * security realm are not rebuilt and no registry serves them: only the members that this project's
 * code calls, written from the callers.
 */
package weblogic.management.internal;

import javax.management.ObjectName;

import weblogic.management.NoAccessRuntimeException;
import weblogic.security.service.MBeanResource;

public class SecurityHelper
{
  /** No security realm runs here: every operation is refused. */
  public static void isAccessAllowed(ObjectName objectName, MBeanResource.ActionType action, String attribute,
                                     String operation)
  {
    throw new NoAccessRuntimeException("Access not allowed for " + operation + " on " + objectName);
  }

  public static void isAccessAllowedCommo(ObjectName objectName, MBeanResource.ActionType action, String attribute,
                                          String operation, Object[] params)
  {
    isAccessAllowed(objectName, action, attribute, operation);
  }
}
