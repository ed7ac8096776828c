/*
 * Stand-in for the application server's weblogic.management.WebLogicMBean, a managed bean of the
 * server, known by its JMX name. The application server is not rebuilt. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package weblogic.management;

public interface WebLogicMBean {
  WebLogicObjectName getObjectName();
  String getName();
  String getType();
}
