/*
 * Holds the connection details for one target and hands out MBean server connections to it. In
 * repoless mode a target connection is borrowed from the security context, reused until
 * closeConnection releases it. Otherwise a JMX connector is opened once and cached. It uses the
 * tunnel URL if one is set, else the plain service URL, optionally through an SSH tunnel built
 * from the agent's SSH auth scheme, and passes the monitoring credentials as WebLogic JNDI
 * properties. The URL, credential and tunnel setters must be called before the first repository
 * connection.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.emas.JschUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;

public class JMXSecureTarget
{
  private static Logger                      m_log         = Logger.getLogger("oracle.sysman.emas.model.logmgmt",                                                  
                                                                              "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");
                                                          
  /**
   * Milliseconds, so the socket reachability test waits at most 30 seconds to connect.
   */
  private static final int                   CONNECTION_TIMEOUT = 30000; 

  private String                             m_targetName;
  private String                             m_targetType;
  private String                             m_targetGuid;
  /**
   * Returned by reference; callers fill the map through getTargetProps.
   */
  private Map<String, String>                m_targetProps = new HashMap<String, String>();

  private TMSSHAuthScheme                    m_sshAuthScheme;
  private String                             m_emdUrl;
  /**
   * Compared case-insensitively with "true"; any other value, including null, means no tunnel.
   */
  private String                             m_useTunnel;
  private String                             m_tunnelJmxServiceUrl;

  private JMXServiceURL                      m_serviceURL;
  private String                             m_monitoringUserName;
  private String                             m_monitoringPassword;
  private String                             m_jmxServiceUrl;
  private boolean                            m_jrfEnabled;
  private boolean                            m_adminServerDown;
  private String                             m_domainHome;
  
  /**
   * Only read and written through its accessors; the connection methods here neither set nor check
   * it.
   */
  private boolean                            m_connectionEstablished; 
  /**
   * Created on the first repository connection and reused by every later call; nothing here closes
   * it or resets it.
   */
  private JMXConnector                       m_connector;
  private EMTargetConnection                 m_repolessConnection;
  
  /**
   * Serializes getConnection and closeConnection; getConnectionWithSocketTest does not take this
   * lock.
   */
  private Object                             m_LockObject  = new Object();

  public JMXSecureTarget (String targetName,  String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetGuid(String targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }
  
  public Map<String, String> getTargetProps()
  {
    return m_targetProps;
  }

  public void setMonitoringUserName(String monitoringUserName)
  {
    m_monitoringUserName = monitoringUserName;
  }

  public String getMonitoringUserName()
  {
    return m_monitoringUserName;
  }

  public void setMonitoringPassword(String monitoringPassword)
  {
    m_monitoringPassword = monitoringPassword;
  }

  public String getMonitoringPassword()
  {
    return m_monitoringPassword;
  }

  public void setConnectionEstablished(boolean flag)
  {
    m_connectionEstablished = flag;
  }

  public boolean isConnectionEstablished()
  {
    return m_connectionEstablished;
  }

  public void setSshAuthScheme(String agentUrl)
  {
    try
    {
      // A null agent URL leaves both the scheme and the agent URL unchanged. A lookup failure is
      // logged only at finest level, so the scheme keeps its previous value.
      if (agentUrl != null)
      {
        TMClientManager tmScMgr = TMClientManager.getInstance();
        TMClientSSHExecutor tmScClientSSHExecutor = tmScMgr.getSSHExecutor();
        m_sshAuthScheme = tmScClientSSHExecutor.getSSHAuthSchemeForAgent(agentUrl);
        m_emdUrl = agentUrl;
      }
    }
    catch (Exception exe)
    {     
      if(m_log.isFinestEnabled())
        m_log.finest("PaaSMW: Could not get agent auth scheme.");
    }
  }

  public TMSSHAuthScheme getSshAuthScheme()
  {
    return m_sshAuthScheme;
  }
  
  public MBeanServerConnection getConnectionWithSocketTest(EMSecurityContext securityContext) throws Exception
  {
    // The true flag asks for a TCP reachability test before the first connector is opened, unless
    // a tunnel is used.
    return (MASUtil.isRepolessMode())? getRepolessConnection(securityContext): getRepoConnection(true);
  }
  
  public MBeanServerConnection getConnection(EMSecurityContext securityContext) throws Exception
  {
    synchronized (m_LockObject)
    {
      return (MASUtil.isRepolessMode())? getRepolessConnection(securityContext): getRepoConnection(false);
    }
  }
  
  public void closeConnection(EMSecurityContext securityContext)
  {
    synchronized (m_LockObject)
    {
      if(MASUtil.isRepolessMode())
        closeRepolessConnection(securityContext);
    }
  }
  
  private MBeanServerConnection getRepolessConnection(EMSecurityContext securityContext)
  {
    // The connection is fetched once and reused until closeRepolessConnection clears it.
    if(m_repolessConnection== null)
      m_repolessConnection = securityContext.getTargetConnection(m_targetName, m_targetType);
    
    return (MBeanServerConnection)m_repolessConnection.getConnection();
  }
  
  private void closeRepolessConnection(EMSecurityContext securityContext)
  {
    securityContext.releaseTargetConnection(m_repolessConnection);
    // Clearing the field makes the next repoless call fetch a new connection from the security
    // context.
    m_repolessConnection = null;
  }

  public MBeanServerConnection getRepoConnection(boolean socketTest) throws Exception
  {        
    // Stays empty when a connector is already cached, so a failure below then reports no target
    // details.
    String debugMsg="";
    long currentTime=System.currentTimeMillis();
    if (m_connector == null)
    {
      currentTime=System.currentTimeMillis();
      debugMsg="Connect to the MBean Server for the Secure target [" + m_targetName + ", " + m_targetType + "].";
      if(m_log.isFinestEnabled())
        m_log.finest("JMX Connector is null. Getting the new one. " + debugMsg);
      
      JMXServiceURL newTunnelServiceURL = null; 
      try
      {        
        // A tunnel service URL, when set, replaces the plain JMX service URL as the address used.
        if (m_tunnelJmxServiceUrl != null) {
          m_serviceURL = new JMXServiceURL(m_tunnelJmxServiceUrl);
        }
        else {
          m_serviceURL=  new JMXServiceURL(m_jmxServiceUrl);
        }
        
        if(m_log.isFinestEnabled()) {
          m_log.finest("PaaSMW: Override serviceURL From OMS is " + m_tunnelJmxServiceUrl + " and tunnel property is " + m_useTunnel);  
          m_log.finest("JMX ServiceURL for the target type="+m_targetType + " , name=" +m_targetName + " :" + m_serviceURL);
        }

        boolean isTunnel =false;
        if(m_useTunnel!=null && m_useTunnel.equalsIgnoreCase("true")) {
          isTunnel =true;
        }
          
        if(isTunnel) {
          // When a tunnel is built, the connector connects to the returned URL rather than to
          // m_serviceURL.
          newTunnelServiceURL = JschUtil.mungeURLAndCreateTunnel(m_serviceURL , this.m_sshAuthScheme, this.m_emdUrl);
        }
                
        Map<String, String> connectProperties = new HashMap<String, String>();
        // The WebLogic JNDI factory and remote protocol package are set, with the monitoring user
        // name and password as the security principal and credentials.
        connectProperties.put("java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory");
        connectProperties.put("java.naming.security.principal", m_monitoringUserName);
        connectProperties.put("java.naming.security.credentials", m_monitoringPassword);
        String providerPackage = "weblogic.management.remote";
        connectProperties.put("jmx.remote.protocol.provider.pkgs", providerPackage);

        // The test runs only without a tunnel, against the host and port in the service URL.
        if(!isTunnel && socketTest) {         
          testSocketConnection(m_serviceURL.getHost(), m_serviceURL.getPort());
        }
        
         if(m_log.isFinestEnabled()){
            m_log.finest("PaaSMW : LogViewer isTunnel " + isTunnel + " with isTunnelProp as " + m_useTunnel
              + " and newURL as " + newTunnelServiceURL);
        }

        if(newTunnelServiceURL !=null )
          this.m_connector = JMXConnectorFactory.connect(newTunnelServiceURL, connectProperties);
       else
          this.m_connector = JMXConnectorFactory.connect(m_serviceURL, connectProperties);       
      }       
      catch (Throwable t)
      {
        // On failure the tunnel is removed, keyed by the original service URL. Because m_connector
        // is still null, the next call tries the whole connection again.
        if (newTunnelServiceURL !=null)
          JschUtil.removeTunnel(m_serviceURL); 
        // Any Throwable, errors included, is wrapped in a checked Exception that keeps the
        // original cause.
        throw new Exception("Failed to " + debugMsg + " JMX Service URL: " + m_serviceURL + ". Exception Message:" + t.getMessage(), t);        
      }      
      finally
      {
        if (m_log.isFinestEnabled())
        {
          m_log.finest(debugMsg + " Time taken:" + (System.currentTimeMillis()-currentTime) + " ms");
        }        
      }
    }
    
    try
    {
      // Asks the cached connector for a connection on every call.
      return m_connector.getMBeanServerConnection();
    }
    catch (Throwable t)
    {      
      throw new Exception("Failed to get the MBean Server Connection. " + debugMsg + " Exception Message:" + t.getMessage(), t);
    }
  }
  
  private void testSocketConnection(String host, int port) throws Throwable
  {
    Socket socket = null;
    try
    {
      // Opens a plain TCP socket to the host and port and closes it again. Failing to resolve the
      // host or to connect within the timeout throws to the caller, and errors raised while
      // closing are ignored.
      m_log.finest("Connecting to " + host + ":" + port);
      InetAddress inetAddress = InetAddress.getByName(host);
      InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, port);
      socket = new Socket();
      socket.connect(socketAddress, CONNECTION_TIMEOUT);
      m_log.finest("Connected to " + host + ":" + port);
    }
    catch (UnknownHostException uhe)
    {
      throw uhe;
    }
    finally
    {
      try
      {
        if (socket != null)
          socket.close();
      }
      catch (Throwable e)
      {
      }
    }
  }

  public void setJmxServiceUrl(String jmxServiceUrl)
  {
    m_jmxServiceUrl = jmxServiceUrl;
  }

  public String getJmxServiceUrl()
  {
    return m_jmxServiceUrl;
  }

  public void setJrfEnabled(boolean flag)
  {
    m_jrfEnabled = flag;
  }

  public boolean isJrfEnabled()
  {
    return m_jrfEnabled;
  }

  public void setAdminServerDown(boolean m_adminServerDown)
  {
    this.m_adminServerDown = m_adminServerDown;
  }

  public boolean isAdminServerDown()
  {
    return m_adminServerDown;
  }

  public void setDomainHome(String m_domainHome)
  {
    this.m_domainHome = m_domainHome;
  }

  public String getDomainHome()
  {
    return m_domainHome;
  }
  
  public void setUseTunnel(String useTunnel)
  {
    m_useTunnel = useTunnel;
  }

  public String getUseTunnel()
  {
    return m_useTunnel;
  }

  public void setTunnelJmxServiceUrl(String m_tunnelJmxServiceUrl)
  {
    this.m_tunnelJmxServiceUrl = m_tunnelJmxServiceUrl;
  }

  public String getTunnelJmxServiceUrl()
  {
    return m_tunnelJmxServiceUrl;
  }
}
