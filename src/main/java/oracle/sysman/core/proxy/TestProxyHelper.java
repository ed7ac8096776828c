package oracle.sysman.core.proxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.sql.Connection;

/**
 * Tests a proxy: that it is reached, or that an agent's URL is reached through it.
 */
public class TestProxyHelper
{
  private static final int TIMEOUT_MILLIS = 30000;

  /**
   * Reaches the agent's URL through the proxy, or, with no agent URL, the proxy itself. Returns
   * null when that succeeds, else the text of the failure. The repository connection is the
   * caller's; the proxy is tested as the list shows it.
   */
  public static String testAgent(String agentUrl, Proxy proxy, Connection omsRepoConnection)
  {
    if (proxy == null || proxy.getHostname() == null || proxy.getPort() == null)
      return "No proxy host and port";
    InetSocketAddress address = new InetSocketAddress(proxy.getHostname(), proxy.getPort());
    try
    {
      if (agentUrl == null)
      {
        Socket socket = new Socket();
        try
        {
          socket.connect(address, TIMEOUT_MILLIS);
        }
        finally
        {
          socket.close();
        }
        return null;
      }
      HttpURLConnection http = (HttpURLConnection) new URL(agentUrl)
          .openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, address));
      http.setConnectTimeout(TIMEOUT_MILLIS);
      http.setReadTimeout(TIMEOUT_MILLIS);
      try
      {
        http.connect();
        int code = http.getResponseCode();
        return (code == HttpURLConnection.HTTP_PROXY_AUTH) ? "HTTP " + code + " " + http.getResponseMessage() : null;
      }
      finally
      {
        http.disconnect();
      }
    }
    catch (IOException e)
    {
      return e.getMessage() == null ? e.toString() : e.getMessage();
    }
  }
}
