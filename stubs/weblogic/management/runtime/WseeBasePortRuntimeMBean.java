/*
 * Stand-in for the application server's weblogic.management.runtime.WseeBasePortRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface WseeBasePortRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getPortName();
  String getTransportProtocolType();
  long getStartTime();
  int getPolicyFaults();
  int getTotalSecurityFaults();
  weblogic.management.runtime.WseePortPolicyRuntimeMBean getPortPolicy();
  weblogic.management.runtime.WseeClusterRoutingRuntimeMBean getClusterRouting();
  weblogic.management.runtime.WseeBaseOperationRuntimeMBean[] getBaseOperations();
}
