/*
 * Stand-in for the application server's weblogic.cluster.singleton.ServerMigrationCoordinator, a type of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.cluster.singleton;

public interface ServerMigrationCoordinator
{
  Object migrate(String serverName, String sourceMachine, String destinationMachine, boolean arg3, boolean arg4);
}
