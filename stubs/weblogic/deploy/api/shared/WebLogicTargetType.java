/*
 * Stand-in for the application server's weblogic.deploy.api.shared.WebLogicTargetType, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.deploy.api.shared;

public interface WebLogicTargetType
{
  String SERVER = "SERVER";
  String CLUSTER = "CLUSTER";
  String JMSSERVER = "JMSSERVER";
  String VIRTUALHOST = "VIRTUALHOST";
  String SAFAGENT = "SAFAGENT";
}
