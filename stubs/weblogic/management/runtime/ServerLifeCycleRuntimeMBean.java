/*
 * Stand-in for the application server's weblogic.management.runtime.ServerLifeCycleRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ServerLifeCycleRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  int getStateVal();
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean[] getTasks();
  String getState();
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean start() throws weblogic.server.ServerLifecycleException;
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean shutdown(int timeout, boolean ignoreSessions) throws weblogic.server.ServerLifecycleException;
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean forceShutdown() throws weblogic.server.ServerLifecycleException;
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean suspend() throws weblogic.server.ServerLifecycleException;
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean forceSuspend() throws weblogic.server.ServerLifecycleException;
  weblogic.management.runtime.ServerLifeCycleTaskRuntimeMBean resume() throws weblogic.server.ServerLifecycleException;
}
