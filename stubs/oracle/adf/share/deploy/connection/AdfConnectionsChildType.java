/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.connection.AdfConnectionsChildType, one connection of the descriptor, by its name. The
 * framework's connection descriptors are not rebuilt and no registry serves them: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.connection;

public class AdfConnectionsChildType {
  private String _name;

  public String getName() {
    return _name;
  }
}
