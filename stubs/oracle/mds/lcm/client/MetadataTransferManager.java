/*
 * Stand-in for the metadata services' life cycle client, oracle.mds.lcm.client.MetadataTransferManager: it imports an application's metadata from an archive and exports it to one, through the application server's connection. No application server runs here: every transfer ends failed, saying so. The
 * metadata services run inside the application server, which is not here; no registry serves the
 * library. Only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.client;

import javax.management.MBeanServerConnection;

public class MetadataTransferManager
{
  /** The application server that the application runs on. */
  public enum ASPlatform
  {
    WEBLOGIC
  }

  private final MBeanServerConnection m_conn;
  private final ASPlatform m_platform;

  public MetadataTransferManager(MBeanServerConnection conn, ASPlatform platform)
  {
    m_conn = conn;
    m_platform = platform;
  }

  public ProgressObject importMetadata(MDSAppInfo app, TargetInfo target, String fromArchive,
                                       TransferParameters params)
  {
    return noServer("import the metadata of " + app + " on " + target + " from " + fromArchive);
  }

  public ProgressObject exportMetadata(MDSAppInfo app, TargetInfo target, String toArchive,
                                       TransferParameters params)
  {
    return noServer("export the metadata of " + app + " on " + target + " to " + toArchive);
  }

  private ProgressObject noServer(String what)
  {
    return new ProgressObject(new IllegalStateException("Cannot " + what + ": no " + m_platform
                                                        + " metadata services here"));
  }
}
