/*
 * Stand-in for the application server's weblogic.management.configuration.VirtualHostMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface VirtualHostMBean extends weblogic.management.configuration.TargetMBean
{
  weblogic.management.configuration.WebServerLogMBean getWebServerLog();
  String[] getVirtualHostNames();
  String getNetworkAccessPoint();
  String getFrontendHost();
  int getFrontendHTTPPort();
  int getFrontendHTTPSPort();
  boolean isKeepAliveEnabled();
  int getKeepAliveSecs();
  int getHttpsKeepAliveSecs();
  int getPostTimeoutSecs();
  int getMaxPostTimeSecs();
  int getMaxPostSize();
  boolean isSendServerHeaderEnabled();
  String getDefaultWebAppContextRoot();
  boolean isChunkedTransferDisabled();
  boolean isUseHighestCompatibleHTTPVersion();
  boolean isUseHeaderEncoding();
  boolean isAuthCookieEnabled();
  boolean isWAPEnabled();
}
