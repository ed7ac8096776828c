/*
 * Stand-in for the application server's node manager client, weblogic.nodemanager.client.NMClient.
 * The node manager runs on the managed hosts and is not rebuilt: this client keeps the settings
 * its callers give it and answers every request with an IOException, as a client that reaches no
 * node manager does. Only the members that this project's code calls, written from the callers.
 */
package weblogic.nodemanager.client;

import java.io.IOException;

public class NMClient
{
  private final String type;
  private String host;
  private int port;
  private String domainName;
  private String user;
  private String password;
  private boolean verbose;

  private NMClient(String type)
  {
    this.type = type;
  }

  /** A client of the given connection type (plain, ssl, ssh, rsh). */
  public static NMClient getInstance(String type)
  {
    return new NMClient(type);
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public void setVerbose(boolean verbose)
  {
    this.verbose = verbose;
  }

  public void setNMUser(String user)
  {
    this.user = user;
  }

  public void setNMPass(String password)
  {
    this.password = password;
  }

  /** The node manager's version; no node manager is reached from this build. */
  public String getVersion() throws IOException
  {
    throw new IOException("No node manager (" + type + ") reachable at " + host + ":" + port
                          + " for domain " + domainName);
  }
}
