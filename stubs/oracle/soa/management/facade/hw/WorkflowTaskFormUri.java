/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.WorkflowTaskFormUri:
 * where a human workflow task form is served (its URI, host and ports).
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

public interface WorkflowTaskFormUri
{
  String getUri();

  void setUri(String uri);

  String getHostname();

  void setHostname(String hostname);

  String getHttpPort();

  void setHttpPort(String httpPort);

  String getHttpsPort();

  void setHttpsPort(String httpsPort);
}
