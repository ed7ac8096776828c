package oracle.sysman.emInternalSDK.db.conn;

import java.io.IOException;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.auth.TMAuthSchemeType;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientSSHExecutor;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.session.ClientSession;

/**
 * Class to keep all SSH port forwarding
 * related information
 * 
 */
class SSHTunnel
{
  // Logger
  private static final Logger s_log = Logger.getLogger(SSHTunnel.class);

  // Connection Count to Remote machine.
  private int              m_connectionCount;
  // SSH session wrtt remote machine
  private ClientSession      m_session;
  // SSH authentication scheme
  private TMSSHAuthScheme  m_tmsas;
  // Local ports forwarded for remote
   // ports.
  // Key: [remotehost_port], Value: [local port]
  private Map<String, String>   m_portMap     = new HashMap<String, String>();

  /**
   * This Constructor creates a SSHTunnel object and
   * the parameters passed to this constructor will be used
   * to create SSH connection in future.
   * 
   * @param authScheme credentials to establish SSH connection
   */
  public SSHTunnel(TMSSHAuthScheme authScheme)
  {
    m_tmsas = authScheme;
  }

  /**
   * Creates SSH tunnel with the remote machine and
   * does the local port forwarding for the remote port passed
   * to this API. When remote listener port is accessed
   * forwarded local port will be used instead of remote listener port.
   * Forwarded port for remote port can be obtained by calling getLocalPort
   * @param rPort
   *        Remote listener port for which local port forwarding has to be done.
   *        If local port forwarding has already been done for the remote
   *        port, it is not done again.
   * 
   * @throws IOException
   *         Thrown if SSH connection could not be established with remote machine.
   */
  public synchronized void createSSHTunnel(String rPort)
    throws IOException
  {
    //as for this, machine name will be the hostname this managed target is deployed on
    String agentHost = m_tmsas.getSshHostInfo().getHostname();
	createSSHTunnel(agentHost, rPort);
  }

  /**
   * Creates SSH tunnel with the remote host:port and
   * does the local port forwarding for the remote port passed
   * to this API. When remote listener port is accessed
   * forwarded local port will be used instead of remote listener port.
   * Forwarded port for remote host:port can be obtained by calling getLocalPort
   * @param rHost
   *        Remote host for which local port forwarding has to be done.
   *        If local port forwarding has already been done for the remote
   *        host:port, it is not done again.
   * @param rPort
   *        Remote listener port for which local port forwarding has to be done.
   *        If local port forwarding has already been done for the remote
   *        host:port, it is not done again.
   * @throws IOException
   *         Thrown if SSH connection could not be established with remote machine.
   */
  public synchronized void createSSHTunnel(String rHost, String rPort)
    throws IOException
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(SSHTunnel.class.getName(), "createSSHTunnel", null);
    }

    // Let's check whether any SSH connection has already been establish with
    // with remote machine or not. If Yes , then there's no need to establish
    // new session.
    if (m_session == null || !m_session.isOpen())
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("SSH connection doesn't exist with remote host : "
          + m_tmsas.getSshHostInfo().getHostname() 
          + ". Establishing SSH connection.");
      }
      // Establish SSH connection with remote machine.
      m_connectionCount = 0;
      m_portMap.clear();
      createSSHSession();
    }
    // Do the local port forwarding for remote port
    // if it has not been done yet.
    portForwardL(rHost, rPort);
    // Local port forwarding has been done successfully for a remote
    // port. So let's increment the connection count.
    m_connectionCount++;
    
    if (s_log.isFineEnabled())
    {
      s_log.fine("Remote Host : " + m_tmsas.getSshHostInfo().getHostname() 
        + ", Connection Count: " + m_connectionCount);
      s_log.exiting(SSHTunnel.class.getName(), "createSSHTunnel");
    }
  }

  /**
   * This API will remove SSH tunnel from the remote machine.
   * For each call to this API connection count will be decremented
   * and when the count will become zero SSH connection will
   * be disconnected from remote machine.
   */
  public synchronized void removeSSHTunnel()
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(SSHTunnel.class.getName(), "removeSSHTunnel", null);
    }

    if (m_connectionCount > 0)
    {
      m_connectionCount--;

      if (m_connectionCount == 0)
      {
        // No connection remains. Disconnect the SSH connection.
        m_session.close(true);

        if (s_log.isFineEnabled())
        {
          s_log.fine("Disconnecting SSH tunnel from host : "
            + m_tmsas.getSshHostInfo().getHostname());
        }
      }
    }
    if (s_log.isFineEnabled())
    {
      s_log.fine("Remote Host : " + m_tmsas.getSshHostInfo().getHostname() 
        + ", Connection Count: " + m_connectionCount);
      s_log.exiting(SSHTunnel.class.getName(), "removeSSHTunnel");
    }
  }

  /**
   * Returns the connection count which has been 
   * created with remote machine.
   * @return the connection count
   */
  public int getConnectionCount()
  {
    return m_connectionCount;
  }

  /**
   * This API will return the forwarded port for a remote port.
   * *NOTE* this API will return forwarded port only if SSHTunnel
   * has been established for the remote machine.
   * @param rPort
   * 
   * @return forwarded port if local port forwarding has been done
   *         or returns null if there's no local port forwarding
   *         has been established for a remote port.
   */
  public synchronized String getLocalPort(String rPort)
  {
	//as for this, machine name will be the hostname this managed target is deployed on
    String agentHost = m_tmsas.getSshHostInfo().getHostname();
    return getLocalPort(agentHost, rPort);
  }

  /**
   * This API will return the forwarded port for a remote host:port.
   * *NOTE* this API will return forwarded port only if SSHTunnel
   * has been established for the remote host:port.
   * @param rHost
   * @param rPort
   * 
   * @return forwarded port if local port forwarding has been done
   *         or returns null if there's no local port forwarding
   *         has been established for a remote host:port.
   */
  public synchronized String getLocalPort(String rHost, String rPort)
  {
    String localPort = m_portMap.get(rHost + "_" +rPort);
    return localPort;
  }

  // Shared SSH client, created on first use
  private static SshClient  sshClnt = null;
  private static synchronized SshClient getSshClient()
  {
	  if (sshClnt == null)
	  {
		  sshClnt = SshdUtils.getDefaultClient();
	  }
	  return sshClnt;
  }

  /**
   * This function established SSH connection to remote machine
   * using the parameters passed to SSHTunnel constructor(remote
   * server, user name, password etc)
   * @throws IOException
   */
  private void createSSHSession()
    throws IOException
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(SSHTunnel.class.getName(), "createSSHSession", null);
    }

    int sshPort = m_tmsas.getSshHostInfo().getPort();
    String hostName = m_tmsas.getSshHostInfo().getHostname();
    String userName = m_tmsas.getUsername();
    String password = null;
    KeyPair keyPair = null;

    try
    {
      SshClient jsch = getSshClient();
      jsch.start();

      if (m_tmsas.getType().equals(TMAuthSchemeType.SSH_KEYS))
      {
        String privateKey =
          ((TMSSHKeysAuthScheme) m_tmsas).getPrivateKey();

        if (privateKey != null && !privateKey.trim().equals(""))
        {
          keyPair = SshdUtils.genKeyPair(privateKey,null);
        }
        else
        {
          s_log.severe("Invalid SSH credential for remote host : "
              + hostName);
        }
      }
      else
      {
        password = ((TMSSHPasswordAuthScheme) m_tmsas).getPassword();
      }
      ConnectFuture connFuture = jsch.connect(userName, hostName, sshPort);
      ConnectFuture verifyFuture = connFuture.verify();
      m_session = verifyFuture.getSession();
      
      // For proxy, need to set proxy info onto ssh session from agent
      // config and params.
      TMClientManager mgr = TMClientManager.getInstance();
      TMClientSSHExecutor exe = mgr.getSSHExecutor();
      try {
    	  exe.setProxyInSession(m_session);
      } catch (Exception ex) {
    	  s_log.severe("unable to set proxy for jsch session.", ex);
      }
      
      if (password != null && !password.trim().equals(""))
      {
        m_session.addPasswordIdentity(password);
      }
      else
      if (keyPair != null )
      {
        m_session.addPublicKeyIdentity(keyPair);
      }
      else
      {
        s_log.severe("Invalid SSH credential for remote host : " + hostName);
      }
      SshdUtils.testTurnOffHostKeyChecking(m_session);
      AuthFuture authAgent = m_session.auth();
      authAgent.verify(); // authenticates the session here.
      
      // Set compression properties, zlib, level 6
      Properties props = new Properties();
      props.put("Compression", "yes");
      props.put("CompressionLevel", "6");
      SshdUtils.setConfig(m_session, props);
      SshdUtils.setCompressionS2C(m_session, "zlib,none");

      if (s_log.isFineEnabled())
      {
        s_log.fine("SSH Tunnel has been established with Remote Host : Port"
          + hostName + " : " + sshPort);
        s_log.exiting(SSHTunnel.class.getName(), "createSSHSession");
      }
    }
    catch (IOException e)
    {
      if (m_session != null) m_session.close(true);
      s_log.severe("Unable to establish SSH connection to remote host."
        + "Host Name: " + hostName + ", SSH Server Port : " + sshPort
        + "User Name : " + userName, e);
      throw e;
    }
  }

  /**
   * This API forwards listener port to local port. So when remote port will be
   * accessed, the forwarded port will be used instead of remote port.
   * 
   * throws IOException
   */
  private void portForwardL(String rPort) throws IOException {
	String agentHost = m_tmsas.getSshHostInfo().getHostname();
    portForwardL(agentHost, rPort);
  }
  private void portForwardL(String rHost, String rPort)
	      throws IOException
  {
    if (m_session != null 
        && !m_portMap.containsKey(rHost + "_" +rPort))
    {
      try
      {
        int allocLPort = 0;
        int localPort = SshdUtils.setPortForwardingL(m_session, allocLPort,
        		rHost, Integer.parseInt(rPort));
        m_portMap.put(rHost + "_" + rPort, String.valueOf(localPort));
  
        if (s_log.isFineEnabled())
        {
          s_log.fine("SSH local port forwarding has been done successfully. "
            + "Machine Name : " + m_tmsas.getSshHostInfo().getHostname() 
            + " Listener Port: " +  rPort + " Local Port : "  +
             localPort);
        }
      }
      catch (IOException ex)
      {
        s_log.severe("Caught IOException while doing SSH local port forwarding."
          + " Remote Machine Name : " + m_tmsas.getSshHostInfo().getHostname() 
          + " Remote Listener Port: " +  rPort, ex);
        throw ex;
      }
    }
  }
}
