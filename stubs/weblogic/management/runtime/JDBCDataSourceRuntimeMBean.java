/*
 * Stand-in for the application server's weblogic.management.runtime.JDBCDataSourceRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface JDBCDataSourceRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  weblogic.management.runtime.JDBCDataSourceTaskRuntimeMBean getLastTask();
  String getState();
  boolean isOperationAllowed(String operationName);
  void shrink();
  void reset();
  void clearStatementCache();
  void suspend();
  void forceSuspend();
  void shutdown();
  void forceShutdown();
  void resume();
  void start();
}
