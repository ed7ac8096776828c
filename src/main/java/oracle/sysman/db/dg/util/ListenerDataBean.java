package oracle.sysman.db.dg.util;

/**
 * A listener of a host, as the repository knows it: its name, port, whether it is up, its Oracle
 * home, its type and its protocol.
 */
public class ListenerDataBean
{
  public final String name;
  public final String port;
  public final boolean up;
  public final String oracleHome;
  public final String type;
  public final String protocol;

  public ListenerDataBean(String name, String port, boolean up, String oracleHome, String type, String protocol)
  {
    this.name = name;
    this.port = port;
    this.up = up;
    this.oracleHome = oracleHome;
    this.type = type;
    this.protocol = protocol;
  }
}
