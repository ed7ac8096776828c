/*
 * Stand-in for the application server's weblogic.deploy.api.model.WebLogicJ2eeApplicationObject, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.model;

public interface WebLogicJ2eeApplicationObject
{
  Object getDeployableObject(String uri);
}
