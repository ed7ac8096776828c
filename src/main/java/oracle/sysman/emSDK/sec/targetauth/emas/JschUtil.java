/*
 * Rewrites JMX service URLs so they point at a local port, and sets up an SSH local port forward
 * from that port to the URL's original host and port. mungeURLAndCreateTunnel looks for an
 * existing forward for the "host:port" key and calls createSshTunnel when there is none. It then
 * raises a per-key reference count, which removeTunnel lowers; at zero, removeTunnel stops the
 * forward and closes the session once no forwards remain on it. Static concurrent maps, shared by
 * all callers, link each key to its SSH host, its local address and its count, each SSH host to
 * its session, and each session to its forwarded keys. Each munge call must be matched by one
 * removeTunnel call for the same URL.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.remote.JMXServiceURL;

import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.future.ConnectFuture;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.future.CancelOption;
import org.apache.sshd.common.util.net.SshdSocketAddress;

public class JschUtil
{
	/**
	 * Local port to start searching from; while it stays 0, local port 0 is passed to the forward,
	 * so the port actually bound is read back from the returned address.
	 */
	private static AtomicInteger sshTunnelPort = new AtomicInteger(0);
	/**
	 * Fetched lazily on the first munge call; once it is non-null the configured start port is not
	 * read again.
	 */
	private static ConfigManager m_mgr = null;
	/**
	 * Default SSH port, used unless the auth scheme supplies its own host info.
	 */
	private static String iport = "22";

	/**
	 * Feeds only the log line in mungeURLAndCreateTunnel.
	 */
	private static int countOfMunge = 0;

	/**
	 * Config key for the first local port to try; only a positive value replaces sshTunnelPort.
	 */
	private static String JMX_SSH_LOCAL_PORT = "oracle.sysman.emas.JMXSSHLocalPort";
	private static String JMX_SSH_PROXY_TYPE = "oracle.sysman.emas.JMXSSHProxyType";
	private static String JMX_SSH_PROXY_PORT = "oracle.sysman.emas.JMXSSHProxyPort";
	private static String JMX_SSH_PROXY_HOST = "oracle.sysman.emas.JMXSSHProxyHost";
	
	/**
	 * SSH host name to its session; looked up again in createSshTunnel so several forwards share
	 * one connection.
	 */
	private static ConcurrentHashMap<String, ClientSession> m_sshRHost2SessionMap =
		new ConcurrentHashMap<String, ClientSession>();
	/**
	 * Session to the "host:port" keys forwarded through it (each value equals its key); when it
	 * becomes empty in removeTunnel, the session is closed.
	 */
	private static ConcurrentHashMap<ClientSession, Map<String, String>> m_sshSession2ForwardMap =
		new ConcurrentHashMap<ClientSession, Map<String, String>>();
	/**
	 * Remote "host:port" key to the SSH host that carries its forward; it is the path from a URL
	 * back to its session.
	 */
	private static ConcurrentHashMap<String, String> m_remoteHostPort2SSHHostMap =
		new ConcurrentHashMap<String, String>();
	/**
	 * Remote "host:port" key to the number of munge calls not yet matched by removeTunnel.
	 */
	private static ConcurrentHashMap<String, Integer> m_remoteHostPort2RefCountMap =
		new ConcurrentHashMap<String, Integer>();
	/**
	 * Remote "host:port" key to the local address bound by its forward; a missing entry means a
	 * new forward must be built.
	 */
	private static ConcurrentHashMap<String, SshdSocketAddress> m_sshRHostPort2LocalPortMap =
		new ConcurrentHashMap<String, SshdSocketAddress>();
	/**
	 * Local addresses currently in use, each mapped to its port number.
	 */
	private static ConcurrentHashMap<SshdSocketAddress, AtomicInteger> m_sshLocalPortsMap =
		new ConcurrentHashMap<SshdSocketAddress, AtomicInteger>();

	private static final Logger m_log = 
			Logger.getLogger(JschUtil.class.getName());

	
	/**
	 * Remove an SSH session and all its local port forwards
	 * @param sshSession
	 * @param remoteTunnelHost
	 * @throws Exception
	 */
	private static void cleanupSession(ClientSession sshSession, String remoteTunnelHost)
		throws Exception
	{
		m_log.finer("PaaSMW: In cleanupSession.. calling disconnect for remote ssh host "
			+ remoteTunnelHost + " for sshSession " + sshSession);

		// A null session returns after logging and leaves every map untouched.
		if (sshSession == null)
			return;

		sshSession.close(true/* immediately */);
		m_log.fine("PaaSMW: In cleanupSession.. called disconnect for remote ssh host "
			+ remoteTunnelHost + " for sshSession " + sshSession);
		
		// The session is closed before the maps are cleared, so a concurrent lookup may briefly
		// still find a closed session; mungeURLAndCreateTunnel checks isOpen for that case.
		m_sshRHost2SessionMap.remove(remoteTunnelHost);
		Map<String, String> forwardedPorts = m_sshSession2ForwardMap.remove(sshSession);
		if (forwardedPorts == null)
			return;
		Set<String> forwardedPortSet = forwardedPorts.keySet();
		if (forwardedPortSet == null)
			return;

		m_log.fine("PaaSMW:  Forwarded ports for remote ssh host " + remoteTunnelHost
			+ " for sshSession " + sshSession + " are " + forwardedPortSet.size());
		Iterator<String> it = forwardedPortSet.iterator();
		while (it.hasNext()) {
			String forwardedRHostPort = it.next();
			m_log.finer("PaaSMW:  Key for hHost port is " + forwardedRHostPort);
			// Dropping the local address is what makes the next munge call for this key find no
			// tunnel and build a fresh one.
			SshdSocketAddress removedPorts = m_sshRHostPort2LocalPortMap.remove(forwardedRHostPort);
			if (removedPorts != null) {
				m_log.fine("PaaSMW:  Removed  local port is " + removedPorts
					+ " that must be removed from " + m_sshLocalPortsMap);
				m_sshLocalPortsMap.remove(removedPorts);
				m_log.fine("PaaSMW: Removed port forwarding for remote host "
					+ forwardedRHostPort);
			}
		}
		m_log.fine("PaaSMW: Removed SSH tunnel remote host " + remoteTunnelHost);
	}

	/**
	 * Remove the tunnel for the specified JMXServiceURL. Only if the reference count
	 * for the URL goes to zero do we actually remove the tunnel. You must call this 
	 * method once for each corresponding call to mungeURLAndCreateTunnel for the same JMXServiceURL
	 * @param url
	 * @throws Exception 
	 */
	public static synchronized void removeTunnel(JMXServiceURL url) throws Exception
	{
        String host = url.getHost();
            int port = url.getPort();

		// The key is built exactly as in mungeURLAndCreateTunnel, so lookups match only for the
		// same host and port.
		String hostPort = host + ":" + port;

		// Requires an earlier munge call for this host and port. The method holds the class lock,
		// which the increment in mungeURLAndCreateTunnel also takes, so the two updates never
		// interleave.
		Integer refCount = m_remoteHostPort2RefCountMap.get(hostPort);
		int refCntInt = refCount.intValue();
		m_log.finer("PaaSMW: Reference count for " + hostPort + " is " + refCntInt);

		// Example: a count of 2 becomes 1 and is written back; a count of 1 becomes 0 and the
		// forward is torn down.
		if (--refCntInt <= 0) {
			m_remoteHostPort2RefCountMap.remove(hostPort);
			SshdSocketAddress removedPorts = m_sshRHostPort2LocalPortMap.remove(hostPort);
			m_sshLocalPortsMap.remove(removedPorts);
			m_log.fine("PaaSMW: Removed local port " + removedPorts);

			String remoteTunnelHost = m_remoteHostPort2SSHHostMap.remove(hostPort);
			// With no recorded SSH host, the local-address entries are already gone but no session
			// is touched.
			if (remoteTunnelHost == null) {
				m_log.finer("PaaSMW: Remote SSH tunnel host is null for " + hostPort);
				return;
			}
			ClientSession sshSession = m_sshRHost2SessionMap.get(remoteTunnelHost);

			// Stops only this key's forward; the session keeps serving its other keys.
			sshSession.stopLocalPortForwarding(removedPorts);
			m_log.fine("PaaSMW: Removed url " + url + " from ssh tunnel map");
			m_log.fine("PaaSMW: Removed port forwarding for remote " + host + ":" 
                                                    + port +"via ssh host "  + remoteTunnelHost );

			Map<String, String> session2Forward = m_sshSession2ForwardMap.get(sshSession);
			if (session2Forward != null) {
				m_log.finer("PaaSMW: Current local forwards for " + session2Forward.keySet());
				session2Forward.remove(hostPort);
				m_log.finer("PaaSMW: After removing " + host + ":" + port
					+ ", remaining forwards : " + session2Forward.keySet());

				// The last forward on this session is gone, so the session itself is closed and
				// its map entries cleared.
				if (session2Forward.isEmpty())
					cleanupSession(sshSession, remoteTunnelHost);
			}
			else {
				m_log.finer("PaaSMW: saw null forwards map while removing "
					+ hostPort);
			}
		}
		else {
			m_remoteHostPort2RefCountMap.put(hostPort, new Integer(refCntInt));
			m_log.finer("PaaSMW: Put back Reference count for " + hostPort + " as "
				+ refCntInt);
		}
	}//end of removeTunnel

	/**
	 * Modify the URL to point at a local SSH tunnel to the JMX host and port,
	 * creating the tunnel with the given SSH authentication scheme if needed
	 * @param url
	 * @param sshAuthScheme
	 * @return the URL pointing at the local end of the tunnel
	 * @throws Exception 
	 */
	public static  JMXServiceURL mungeURLAndCreateTunnel(JMXServiceURL url,
		TMSSHAuthScheme sshAuthScheme) throws Exception
	{
		// A null agent URL makes the remote JMX host itself the SSH host, unless the auth scheme
		// names one.
		return mungeURLAndCreateTunnel(url, sshAuthScheme, null);
	}
	/*
	 * For Multi-hop SSH Host Munge
	 */

public static  JMXServiceURL mungeURLAndCreateTunnel(JMXServiceURL url,
		TMSSHAuthScheme sshAuthScheme, String agUrl) throws Exception
	{

		m_log.finer(" PaaSMW: Count of munge " + countOfMunge++ + "with url " + url);

		// On the first call only, a positive configured port replaces the counter; otherwise local
		// ports are left to the forward's bind.
		if (m_mgr == null) {
			m_mgr = ConfigManager.getInstance();
			if (m_mgr != null) {
				int startLocalPort = m_mgr.getIntProperty(JMX_SSH_LOCAL_PORT, -1);
				if (startLocalPort > 0)
					sshTunnelPort = new AtomicInteger(startLocalPort);
			}
		}

		String remoteHost = url.getHost();
		int remotePort = url.getPort();

		// If we already have a session for the remoteTunnel host,
		// the remote host,port combo may or may not be the same;
		// we just added the port-triple to the existing forwarded ports.
		// So the remoteTunnelHost is either retrieved based on remoteHost,
		// or null depending upon whether we already have an existing
		// session to a remoteTunnelHost, in which case it is stored in
		// the sshRHost2SessionMap

		String remoteTunnelHost = m_remoteHostPort2SSHHostMap
			.get(remoteHost + ":" + remotePort);
		ClientSession sshSession = null;
		if (remoteTunnelHost != null)
			sshSession = m_sshRHost2SessionMap.get(remoteTunnelHost);

		// Has the remote tunnel host associated with this url lost its session
		// connection?
		if (sshSession != null && !sshSession.isOpen()) {
			// A session found closed is cleaned up; that removes this key's local address, so the
			// code below builds a new session and forward.
			cleanupSession(sshSession, remoteTunnelHost);
			sshSession = null;
		}

		SshdSocketAddress thisSSHTunnelPorts =
			m_sshRHostPort2LocalPortMap.get(remoteHost + ":" + remotePort);
		int nLPort = 0;
		// Checked once without a lock and again inside the lock on m_sshLocalPortsMap, so two
		// threads munging the same key do not both create a forward.
		if (thisSSHTunnelPorts == null) {
			// use double-locking principle to avoid clashes between starting
			// ports
			synchronized (m_sshLocalPortsMap) {
				thisSSHTunnelPorts =
					m_sshRHostPort2LocalPortMap.get(remoteHost + ":" + remotePort);

				if (thisSSHTunnelPorts == null) {
					// Example: with a start of 5000 and port 5000 bound elsewhere, 5001 is tried
					// next.
					if (sshTunnelPort.intValue() > 0)
						nLPort = getFirstAvailableLocalPort(sshTunnelPort);

					if (agUrl == null) {

					    m_log.finer("PaaSMW: Creating SSH Tunnel when agent url is null");
						thisSSHTunnelPorts =
							createSshTunnel(nLPort, remoteHost, remotePort, sshAuthScheme);
					} else {
					    m_log.finer("PaaSMW: Creating SSH Tunnel when agent url is " + agUrl);
						try {
							// The agent URL's host becomes the SSH host at port 22. Any exception,
							// such as a malformed URL or a failed connect or login, is logged and
							// the tunnel is retried directly through the remote host.
							URL agentURL = new URL(agUrl);
							String agHost = agentURL.getHost();
							int port = Integer.parseInt(iport);
							thisSSHTunnelPorts = createSshTunnel(agHost, port, remoteHost, nLPort, 
								remotePort, sshAuthScheme);
							m_log.fine("PaaSMW: Created SSH Tunnel using  " + agUrl + " to host " + agHost);
						} catch (Exception ee) {
						    m_log.warning("PaaSMW: Agent URL is " + agUrl 
						    		+ " but could not use it to create SSH tunnel due to exception", ee);
							
							thisSSHTunnelPorts = createSshTunnel(nLPort, remoteHost, remotePort, sshAuthScheme);
						}
					}

					m_log.fine("PaaSMW: Created tunnel from local port "
						+ thisSSHTunnelPorts + " to remote Host and Port " + remoteHost
						+ ":" + remotePort + " at localhost:" + thisSSHTunnelPorts);

					// Both entries are recorded while the lock is still held, so a waiting thread
					// sees the tunnel on its re-check.
					m_sshRHostPort2LocalPortMap.put(remoteHost + ":" + remotePort,
						thisSSHTunnelPorts);
					try
					{
					// A failure here is only logged; the tunnel and the key's entry stay in place.
					m_sshLocalPortsMap.put(thisSSHTunnelPorts, new AtomicInteger(thisSSHTunnelPorts.getPort()));
					}
					catch( Exception ee)
					{
						m_log.warning("PaaSMW: Error inserting local port : " + thisSSHTunnelPorts + 
								" into sshLocalPortsMap.", ee);
					}

				}
				else {
					// Another thread built the tunnel while this one waited for the lock.
					m_log.finer("PaaSMW: Tunnel just created for " + remoteHost + ":"
						+ remotePort + "at localhost:" + thisSSHTunnelPorts);

				}
			}
		}
		else {
			m_log.fine("PaaSMW: Tunnel aready present for " + remoteHost + ":" + remotePort
				+ "at localhost:" + thisSSHTunnelPorts);
		}

		nLPort = thisSSHTunnelPorts.getPort();
		JMXServiceURL mungedURL =
			new JMXServiceURL(url.getProtocol(), "localhost", nLPort, url.getURLPath());

		m_log.finer("PaaSMW: Original URL is " + url.toString()
			+ " . Munged URL is " + mungedURL.toString());

		/*
		 * Look up the tunnel host and session again, as the tunnel may
		 * have just been created above.
		 */
		remoteTunnelHost = m_remoteHostPort2SSHHostMap.get(remoteHost + ":"
			+ remotePort);
		// Read again because createSshTunnel may just have recorded the SSH host for this key.
		if (remoteTunnelHost != null)
			sshSession = m_sshRHost2SessionMap.get(remoteTunnelHost);

		/*
		 * Debugging code to verify that we do not lose forwarded ports if we update
		 * the local port forwards while in the same sshSession
		 */
		if (sshSession != null) {
			// Only logs the keys; nothing here changes the maps.
			Map<String, String> session2Forward = m_sshSession2ForwardMap.get(sshSession);
			if (session2Forward != null) {
				List<String> forwards = new ArrayList<String>(session2Forward.keySet());
				for (int k = 0; k < forwards.size(); k++) {
					m_log.finer("PaaSMW: Forwarded ports at " + k + " are " + forwards.get(k));
				}
			}
		}

		/*
		 * Increment the reference count
		 */
		synchronized (JschUtil.class) {
			// Counts every munge call, new tunnel or reused: a new key starts at 1, and an
			// existing key goes up by one.
			Integer refCount = m_remoteHostPort2RefCountMap.get(remoteHost + ":" + remotePort);
			if (refCount == null)
				m_remoteHostPort2RefCountMap.put(remoteHost + ":" + remotePort,
					new Integer(1));
			else {
				int currentValue = refCount.intValue();
				m_log.finer("PaaSMW: Current reference count for " + remoteHost + ":"
					+ remotePort + " is " + currentValue);
				currentValue++;
				m_log.finer("PaaSMW: Updating reference count for " + remoteHost + ":"
					+ remotePort + " is " + currentValue);
				m_remoteHostPort2RefCountMap.put(remoteHost + ":" + remotePort, new Integer(
					currentValue));
				m_log.finer("PaaSMW: Put reference count for " + remoteHost + ":"
					+ remotePort + " as "
					+ m_remoteHostPort2RefCountMap.get(remoteHost + ":" + remotePort));
			}
		}

		m_log.finer("PaaSMW:  Size of localports map is " + m_sshLocalPortsMap.size());
		return mungedURL;
	}

	
	private static SshdSocketAddress createSshTunnel(int nLPort,
		String rHost, int nRPort, TMSSHAuthScheme sshAuthScheme)
		throws IOException
	{
		// The remote host doubles as the SSH host on port 22, so the forward's target name is
		// resolved on that host's SSH server.
		int port = Integer.parseInt(iport);
		
		return createSshTunnel(rHost, port, rHost, nLPort, nRPort, sshAuthScheme);
	}

	/*
	 * For Multi-Hop SSH Host Munge
	 */

	private static SshdSocketAddress createSshTunnel(String host, int port, String rHost, 
			int nRPort, TMSSHAuthScheme sshAuthScheme) throws IOException
	{
		// Passes local port 0 to the full overload.
		int nLport = 0;
		return createSshTunnel(host, port, rHost, nLport, nRPort, sshAuthScheme);
	}
	
	/**
	 * One client shared by every session; getSshClient creates it lazily under the class lock.
	 */
	private static SshClient sshClnt = null;
	private static synchronized SshClient getSshClient()
	{
		if (sshClnt == null)
		{
			sshClnt = SshdUtils.getDefaultClient();
		}
		return sshClnt;
	}
	private static synchronized  SshdSocketAddress createSshTunnel(String host, int port, String rHost, 
		int nLPort, int nRPort, TMSSHAuthScheme sshAuthScheme) throws IOException
	{
		String user = null;
		String pwd = null;
		String privateKey  = null;
		String publicKey = null;
		KeyPair keyPair = null;
		boolean isKeyBased = false;

		// Sessions are looked up and stored by the SSH host: the host from the auth scheme when it
		// supplies one, else the host argument.
		TMSSHHostInfo schemeHostInfo = null;
		// Sessions are keyed by the scheme's SSH host when it has one; otherwise by the host
		// argument.
		if (sshAuthScheme instanceof TMSSHPasswordAuthScheme)
			schemeHostInfo = ((TMSSHPasswordAuthScheme) sshAuthScheme).getSshHostInfo();
		else if (sshAuthScheme instanceof TMSSHKeysAuthScheme)
			schemeHostInfo = ((TMSSHKeysAuthScheme) sshAuthScheme).getSshHostInfo();
		if (schemeHostInfo != null)
			host = schemeHostInfo.getHostname();
		ClientSession sshSession = m_sshRHost2SessionMap.get(host);
		// An open session for this SSH host is reused; a missing or closed one is replaced.
		if (sshSession == null||!sshSession.isOpen()) {
			SshClient jsch = getSshClient();
			jsch.start();

			if (sshAuthScheme instanceof TMSSHPasswordAuthScheme) {
				user = ((TMSSHPasswordAuthScheme) sshAuthScheme).getUsername();
				pwd = ((TMSSHPasswordAuthScheme) sshAuthScheme).getPassword();
				TMSSHHostInfo hostPort = ((TMSSHPasswordAuthScheme) sshAuthScheme).getSshHostInfo();
				if (hostPort != null)
				{
					// The scheme's host info overrides both the SSH host and the port passed in.
					host = hostPort.getHostname();
					port = hostPort.getPort();

					m_log.fine("PaaSMW: Password auth scheme got sshd host : " + host + " port= " + port);
				}

				m_log.fine("PaaSMW: Pwd auth scheme with " + user + ":xxx");
			} 
			else if (sshAuthScheme instanceof TMSSHKeysAuthScheme) 
			{
				user = ((TMSSHKeysAuthScheme) sshAuthScheme).getUsername();
				
				publicKey = ((TMSSHKeysAuthScheme) sshAuthScheme).getPublicKey();
				privateKey  = ((TMSSHKeysAuthScheme) sshAuthScheme).getPrivateKey();

				TMSSHHostInfo hostPort = ((TMSSHKeysAuthScheme) sshAuthScheme).getSshHostInfo();
				if (hostPort != null)
				{
					host = hostPort.getHostname();
					port = hostPort.getPort();

					m_log.fine("PaaSMW: Key auth scheme got sshd host : " + host + " port= " + port);
				}

				m_log.fine("PaaSMW: Key auth scheme with User: " + user + " and Private Key and Public Key ");

				// The key pair is derived from the private key text.
				keyPair = SshdUtils.genKeyPair(privateKey, null);
				isKeyBased = true;
			}
			else
			{
				m_log.warning("PaaSMW: SSH Credentials are neither key based or password based", new Object[0]);
				// Any other scheme type, null included (instanceof is false for null), fails
				// before any connection is opened.
				throw new IllegalArgumentException("SSH Credentials are neither key based or password based");
			}
			
			// verify() blocks until the connection is established or throws.
			ClientSession session = jsch.connect(user, host, port).verify()
				.getSession();
			m_log.fine("PaaSMW: SSH tunnel isKeyBased " + isKeyBased);
			
			if (!isKeyBased)
				session.addPasswordIdentity(pwd);
			else
				session.addPublicKeyIdentity(keyPair);
			// If authentication throws, the finally block closes the session before the exception
			// propagates, so no unauthenticated session is stored.
			boolean authenticated = false;
			try {
				session.auth().verify();
				authenticated = true;
			}
			finally {
				if (!authenticated)
					session.close(true);
			}
			
			// Compression settings are handed to SshdUtils for the new session.
			Properties config = new Properties();
			config.put("Compression", "yes");
			config.put("CompressionLevel", "6");

			SshdUtils.setConfig(session, config);

			m_log.finer("PaaSMW: createSshTunnel: connecting to " + host + ":"
				+ port + " as user " + user + ":xxx");
			
			setupProxyIfNeeded(session);

			m_log.fine("PaaSMW: Created SshTunnel: connecting to " + host + ":"
				+ port + " as user " + user + ":xxx" + " with connect status as "
				+ session.isOpen());

			// Stored under the same host name used for the lookup above, so later calls for this
			// SSH host reuse the session.
			m_sshRHost2SessionMap.put(host, session);
			sshSession = session;
			m_log.finer("PaaSMW: createSshTunnel: Put " + host + " into sshSessionMap with session as "
				+ sshSession);
		}
		else {
			m_log.fine("PaaSMW: createSshTunnel: Already connected to " + host + ":" + port
				+ " as user " + user + ":" + pwd + " and status as " + sshSession.isOpen());
		}

		// Forwards local port nLPort (0 lets the bind choose) to rHost:nRPort through the session;
		// the returned address carries the port actually bound.
		SshdSocketAddress actualLocalPort = sshSession
			.startLocalPortForwarding(new SshdSocketAddress(nLPort),
				new SshdSocketAddress(rHost, nRPort));
		m_log.fine("PaaSMW: Actual local port used to port forward to " + rHost + ":"
			+ nRPort + " is " + actualLocalPort);

		// The per-session key map is created on the first forward for that session.
		Map<String, String> session2Forward = m_sshSession2ForwardMap.get(sshSession);
		if (session2Forward == null) {
			session2Forward = new HashMap<String, String>();
			m_sshSession2ForwardMap.put(sshSession, session2Forward);
		}
		session2Forward.put(rHost + ":" + nRPort, rHost + ":" + nRPort);
		// Links the key to its SSH host, so munge and removeTunnel can find the session from a
		// URL.
		m_remoteHostPort2SSHHostMap.put(rHost + ":" + nRPort, host);

		m_log.finer("PaaSMW: Put remote host:port = " + rHost + ":" + nRPort
			+ " into remoteHost map for host " + host);
		m_log.finer("PaaSMW: createSshTunnel: port forwarding local port = " + actualLocalPort + 
				" to remote host:port = " + rHost 	+ ":" + nRPort);

		return actualLocalPort;
	}
	
	private static void setupProxyIfNeeded(ClientSession session)
	{
		ConfigManager conf = ConfigManager.getInstance();
		if(conf == null)
		{
			return;
		}
	}

	private static int getFirstAvailableLocalPort(AtomicInteger sshTunnelPort)
	{
		// Scans upward from the counter's value; the counter itself is never advanced.
		int startIndex = sshTunnelPort.intValue();

		for (int i = startIndex; i < Integer.MAX_VALUE; i++) {
			m_log.finer("PaaSMW: Checking port" + i);
			AtomicInteger usedPort = m_sshLocalPortsMap.get(Integer.toString(i));

			if (usedPort == null) {
				// A port counts as free when a ServerSocket can be bound to it at this moment.
				if (!isPortTaken(i)) {
					m_log.fine("PaaSMW: Returned port" + i);
					return i;
				}
				else
					m_log.fine("PaaSMW: Port is in use: " + i);
			}
			// Example: starting at 5000 with every port busy, ports 5000 through 6001 are checked
			// and the loop breaks at 6001.
			if (i - startIndex > 1000) {
				m_log.warning(
					"No ports between " + startIndex + " and " + i
						+ " are available. So using a random port.", new Object[0]);
				break;
			}
		}
		// A return of 0 leaves the choice of local port to the forward's bind.
		return 0;
	}

	private static boolean isPortTaken(int port)
	{
		boolean inUse = false;

		ServerSocket sock = null;
		{
			try {
				// Any failure to bind, such as a port already bound, a denied permission or an
				// invalid number, counts as taken.
				sock = new ServerSocket(port);
			}
			catch (Exception ex) {
				inUse = true;
			}
			finally {
				// The probe socket is closed at once so the port can be bound again by the
				// forward; errors while closing are ignored.
				if (sock != null) {
					try {
						sock.close();
					}
					catch (Exception e) {
					}
				}
			  }
		}

		return inUse;
	}
}
