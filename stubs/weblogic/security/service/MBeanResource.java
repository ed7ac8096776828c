/*
 * Stand-in for the application server's weblogic.security.service.MBeanResource, a managed bean as a resource of the authorization service. The application server and its
 * security realm are not rebuilt and no registry serves them: only the members that this project's
 * code calls, written from the callers.
 */
package weblogic.security.service;

public class MBeanResource
{
  /** What is done to a managed bean. */
  public enum ActionType
  {
    GET, SET, INVOKE, EXECUTE, CREATE, UNREGISTER
  }
}
