/*
 * Stand-in for the metadata services' oracle.mds.config.util.MDSConnectionInfo, the connection of
 * an application to a metadata repository (its name, type, partition, data source and folder).
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.mds.config.util;

public class MDSConnectionInfo
{
  private final String repository;
  private final String type;
  private final String partition;
  private final String jndi;
  private final String path;

  public MDSConnectionInfo(String repository, String type, String partition, String jndi, String path)
  {
    this.repository = repository;
    this.type = type;
    this.partition = partition;
    this.jndi = jndi;
    this.path = path;
  }

  public String getRepository()
  {
    return repository;
  }

  public String getType()
  {
    return type;
  }

  public String getPartition()
  {
    return partition;
  }

  public String getJndi()
  {
    return jndi;
  }

  public String getPath()
  {
    return path;
  }
}
