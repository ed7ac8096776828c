/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.connection.AdfConnectionsType, the connections of an application's connection descriptor (connections.xml). The
 * framework's connection descriptors are not rebuilt and no registry serves them: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.connection;

import java.util.ArrayList;
import java.util.Collection;

public class AdfConnectionsType {
  private final Collection<AdfConnectionsChildType> _children = new ArrayList<AdfConnectionsChildType>();

  public Collection<AdfConnectionsChildType> getAdfConnectionChildBeans() {
    return _children;
  }
}
