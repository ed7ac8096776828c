/*
 * Stand-in for the SOA server's management facade
 * oracle.soa.management.internal.facade.hw.WorkflowTaskFormUriImpl: a task form's URI, host and
 * ports as the SOA pages set them. The SOA server can't be had here; it holds what the callers
 * set. Written from the callers.
 */
package oracle.soa.management.internal.facade.hw;

import oracle.soa.management.facade.hw.WorkflowTaskFormUri;

public class WorkflowTaskFormUriImpl implements WorkflowTaskFormUri
{
  private String uri;
  private String hostname;
  private String httpPort;
  private String httpsPort;

  public String getUri()
  {
    return uri;
  }

  public void setUri(String uri)
  {
    this.uri = uri;
  }

  public String getHostname()
  {
    return hostname;
  }

  public void setHostname(String hostname)
  {
    this.hostname = hostname;
  }

  public String getHttpPort()
  {
    return httpPort;
  }

  public void setHttpPort(String httpPort)
  {
    this.httpPort = httpPort;
  }

  public String getHttpsPort()
  {
    return httpsPort;
  }

  public void setHttpsPort(String httpsPort)
  {
    this.httpsPort = httpsPort;
  }
}
