/*
 * Stand-in for the metadata services' oracle.mds.config.util.MDSRepositoryInfo, a metadata
 * repository of an application: the name spaces that it holds and its connection. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.mds.config.util;

public class MDSRepositoryInfo
{
  private final String[] namespaces;
  private final MDSConnectionInfo connection;

  public MDSRepositoryInfo(String[] namespaces, MDSConnectionInfo connection)
  {
    this.namespaces = namespaces;
    this.connection = connection;
  }

  public String[] getNamespaces()
  {
    return namespaces;
  }

  public MDSConnectionInfo getConnection()
  {
    return connection;
  }
}
