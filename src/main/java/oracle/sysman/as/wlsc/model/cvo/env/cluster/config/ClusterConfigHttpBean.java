/*
 * Holds a cluster's frontend host and its HTTP and HTTPS frontend ports. The host is null and both
 * ports are 0 until set, and the setters store any value without checking that it is a valid host
 * or port.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigHttpBean extends ConsoleValueObject
{
  private String frontendHost;
  private int frontendHTTPPort;
  private int frontendHTTPSPort;

  public String getFrontendHost()
  {
    return frontendHost;
  }

  public void setFrontendHost(String value)
  {
    this.frontendHost = value;
  }

  public int getFrontendHTTPPort()
  {
    return frontendHTTPPort;
  }

  public void setFrontendHTTPPort(int frontendHTTPPort)
  {
    this.frontendHTTPPort = frontendHTTPPort;
  }

  public int getFrontendHTTPSPort()
  {
    return frontendHTTPSPort;
  }

  public void setFrontendHTTPSPort(int frontendHTTPSPort)
  {
    this.frontendHTTPSPort = frontendHTTPSPort;
  }
}
