package oracle.sysman.core.common.server;

import java.io.File;

/**
 * Tells whether the server was started in disconnected mode, as `emctl start oms -disconnected`
 * asks by leaving startDisconnected.txt in $INSTANCE_HOME/sysman/config. In that mode only the
 * steps required for the application's startup run, and until the console reports its state only
 * the URI that switches the server to connected mode passes the request filters.
 */
public class DisconnectedModeManager
{
  public static final String START_DISCONNECTED_FILENAME = "startDisconnected.txt";

  private static DisconnectedModeManager s_instance = null;

  private final boolean m_startUpInDisconnectedMode;

  private volatile String m_switchToConnectedUri = null;

  private DisconnectedModeManager()
  {
    String fName = System.getProperty("INSTANCE_HOME") + File.separator + "sysman" +
                   File.separator + "config" + File.separator + START_DISCONNECTED_FILENAME;
    m_startUpInDisconnectedMode = new File(fName).exists();
  }

  public static synchronized DisconnectedModeManager getInstance()
  {
    if (s_instance == null)
      s_instance = new DisconnectedModeManager();
    return s_instance;
  }

  public boolean isStartUpInDisconnectedMode()
  {
    return m_startUpInDisconnectedMode;
  }

  public void setSwitchToConnectedUri(String uri)
  {
    m_switchToConnectedUri = uri;
  }

  /**
   * True for a request to the switch-to-connected URI (under any context path) of a server
   * started disconnected; false for every other request.
   */
  public boolean byPassFilter(String requestUri)
  {
    String uri = m_switchToConnectedUri;
    return m_startUpInDisconnectedMode && uri != null && requestUri != null && requestUri.endsWith(uri);
  }
}
