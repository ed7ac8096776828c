/*
 * Builds the record of who started an audited action: user, authentication type, session id,
 * client address and host, and the calling component, with organization and component ids
 * defaulting to ORACLE and EMGC. The request-based constructor fills the network fields through
 * createObject, which prefers an address from a configured client-IP header and otherwise uses the
 * servlet's remote host, resolved through DNS when the host-resolution property is true. The other
 * constructors take values directly, any field can be replaced by its setter, and toString gives a
 * one-line summary.
 */
package oracle.sysman.emSDK.sec.audit;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * 
 *    Audit context, containing contextual information of a session that is initiating an audit event.
 **/
public class AuditInitiatorCtx
{
	private String m_organizationId;
	private String m_componentId;
	private String m_remoteCompType;
	private String m_userName;
	private String m_authType;
	private String m_remoteSessionId;
	private String m_ipAddress;
	private String m_hostName;
	private String m_upstreamCompName;
	/**
	 * Three optional name/value pairs; no constructor sets them, so they stay null unless the
	 * setters below are called.
	 */
	private String m_caName1;
	private String m_caName2;
	private String m_caName3;
	private String m_caValue1;
	private String m_caValue2;
	private String m_caValue3;
	private static final Log4jLogger m_log = Log4jLogger.getInstance(AuditInitiatorCtx.class);
	private final String EMCLI = "EMCLI";
	private static final String REVERSE_IP_LOOKUP = "oracle.sysman.core.security.audit.enable_client_host_resolution";
	private static final String CLIENT_IP_HEADER = "oracle.sysman.core.security.audit.client_ip_header_name";

	/**
	 * Leaves everything except the two default ids null, for callers that fill the context through
	 * setters.
	 */
	public AuditInitiatorCtx() {
		m_organizationId = "ORACLE";
		m_componentId = "EMGC";
		m_remoteCompType = null;
		m_userName = null;
		m_authType = null;
		m_remoteSessionId = null;
		m_ipAddress = null;
		m_hostName = null;
		m_upstreamCompName = null;
		m_caName1 = null;
		m_caName2 = null;
		m_caName3 = null;
		m_caValue1 = null;
		m_caValue2 = null;
		m_caValue3 = null;
	}

	public AuditInitiatorCtx(String remoteCompType, String userName, String authType, String remoteSessionId,
			String hostName, String upstreamCompName) {
		m_organizationId = "ORACLE";
		m_componentId = "EMGC";
		m_caName1 = null;
		m_caName2 = null;
		m_caName3 = null;
		m_caValue1 = null;
		m_caValue2 = null;
		m_caValue3 = null;
		m_remoteCompType = remoteCompType;
		m_userName = userName;
		m_authType = authType;
		m_remoteSessionId = remoteSessionId;
		ConfigManager configManager = ConfigManager.getInstance();
		// The property defaults to false when unset, so DNS is consulted only when it is
		// explicitly enabled.
		boolean isReverseLookupEnabled = configManager.getBooleanProperty(
				"oracle.sysman.core.security.audit.enable_client_host_resolution", false);
		if (isReverseLookupEnabled) {
			try {
				m_ipAddress = InetAddress.getByName(hostName).getHostAddress();
				m_hostName = InetAddress.getByName(m_ipAddress).getHostName();
			} catch (UnknownHostException ex) {
				if (m_log.isDebugEnabled()) {
					m_log.debug("UnknownHostException in AuditInitiatorCtx", ex);
				}
				// If either lookup fails, the given hostName stands for both address and host, the
				// same as when lookup is disabled.
				m_hostName = hostName;
				m_ipAddress = hostName;
			}
		} else {
			m_hostName = hostName;
			m_ipAddress = hostName;
		}
		m_upstreamCompName = upstreamCompName;
	}

	/**
	 * Starts from all-null fields, then takes the user and component type from the arguments; with
	 * a null request the address, host, session, auth type and upstream name stay null.
	 */
	public AuditInitiatorCtx(HttpServletRequest request, String userName, String upstreamCompType) {
		m_organizationId = "ORACLE";
		m_componentId = "EMGC";
		m_remoteCompType = null;
		m_userName = null;
		m_authType = null;
		m_remoteSessionId = null;
		m_ipAddress = null;
		m_hostName = null;
		m_upstreamCompName = null;
		m_caName1 = null;
		m_caName2 = null;
		m_caName3 = null;
		m_caValue1 = null;
		m_caValue2 = null;
		m_caValue3 = null;
		m_userName = userName;
		m_remoteCompType = upstreamCompType;
		if (request != null) {
			createObject(request);
		}
	}

	/**
	 * Fills the session, auth type, agent and address fields from the request. getSession()
	 * creates a session when the request has none, so a session id is always available here; it is
	 * stored in upper case.
	 */
	private void createObject(HttpServletRequest request) {
		String temp_address = null;
		HttpSession session = request.getSession();
		// The raw User-Agent header becomes the upstream component name, and an EM CLI agent
		// overrides the component type passed to the constructor.
		m_upstreamCompName = request.getHeader("user-agent");
		if (UserAgentUtil.isUserAgentEmCli(request)) {
			m_remoteCompType = "EMCLI";
		}
		m_remoteSessionId = session.getId().toUpperCase();
		m_authType = request.getAuthType();
		temp_address = request.getRemoteHost();
		ConfigManager configManager = ConfigManager.getInstance();
		String clientIpHeaderName = configManager.getProperty("oracle.sysman.core.security.audit.client_ip_header_name");
		boolean isReverseLookupEnabled = configManager.getBooleanProperty(
				"oracle.sysman.core.security.audit.enable_client_host_resolution", false);
		request.getHeaderNames();
		if (clientIpHeaderName != null && clientIpHeaderName.length() > 0) {
			String clientIpAddress = request.getHeader(clientIpHeaderName);
			if (clientIpAddress != null && clientIpAddress.trim().length() > 0) {
				m_ipAddress = clientIpAddress.trim();
				try {
					// Only a reverse lookup is done here; text that does not resolve stays as the
					// address while the host becomes Not available.
					m_hostName = InetAddress.getByName(m_ipAddress).getHostName();
				} catch (UnknownHostException ex) {
					if (m_log.isDebugEnabled()) {
						m_log.debug("UnknownHostException in AuditInitiatorCtx", ex);
					}
					m_hostName = null;
				} finally {
					// Runs after both outcomes; after a failed lookup the catch sets null and this
					// replaces it with the fixed text.
					if (m_hostName == null) {
						m_hostName = "Not available";
					}
				}
			}
		}
		// Still null only when no header supplied an address, since the constructor cleared the
		// field before this call.
		if (m_ipAddress == null) {
			if (isReverseLookupEnabled) {
				try {
					// Resolving the remote host and then reversing its address gives a matching
					// address and name pair.
					m_ipAddress = InetAddress.getByName(temp_address).getHostAddress();
					m_hostName = InetAddress.getByName(m_ipAddress).getHostName();
				} catch (UnknownHostException ex) {
					if (m_log.isDebugEnabled()) {
						m_log.debug("UnknownHostException in AuditInitiatorCtx", ex);
					}
					// On failure the container's own host and address values are used unchanged.
					m_hostName = request.getRemoteHost();
					m_ipAddress = request.getRemoteAddr();
				}
			} else {
				m_hostName = request.getRemoteHost();
				m_ipAddress = request.getRemoteAddr();
			}
		}
	}

	public String getOrganizationId() {
		return m_organizationId;
	}

	public void setOrganizationId(String organizationId) {
		m_organizationId = organizationId;
	}

	public String getComponentId() {
		return m_componentId;
	}

	public void setComponentId(String componentId) {
		m_componentId = componentId;
	}

	public String getRemoteCompType() {
		return m_remoteCompType;
	}

	public void setRemoteCompType(String remoteCompType) {
		m_remoteCompType = remoteCompType;
	}

	public String getSessionId() {
		return m_remoteSessionId;
	}

	public void setSessionId(String remoteSessionId) {
		m_remoteSessionId = remoteSessionId;
	}

	public String getEmUser() {
		return m_userName;
	}

	public void setEmUser(String userName) {
		m_userName = userName;
	}

	public String getAuthType() {
		return m_authType;
	}

	public void setAuthType(String authType) {
		m_authType = authType;
	}

	public String getIPAddress() {
		return m_ipAddress;
	}

	public void setIPAddress(String ipAddress) {
		m_ipAddress = ipAddress;
	}

	public String getHostName() {
		return m_hostName;
	}

	public void setHostName(String hostName) {
		m_hostName = hostName;
	}

	public String getUpstreamCompName() {
		return m_upstreamCompName;
	}

	public void setUpstreamCompName(String upstreamCompName) {
		m_upstreamCompName = upstreamCompName;
	}

	public String getCAName1() {
		return m_caName1;
	}

	public void setCAName1(String caName) {
		m_caName1 = caName;
	}

	public String getCAName2() {
		return m_caName2;
	}

	public void setCAName2(String caName) {
		m_caName2 = caName;
	}

	public String getCAName3() {
		return m_caName3;
	}

	public void setCAName3(String caName) {
		m_caName3 = caName;
	}

	public String getCAValue1() {
		return m_caValue1;
	}

	public void setCAValue1(String caValue) {
		m_caValue1 = caValue;
	}

	public String getCAValue2() {
		return m_caValue2;
	}

	public void setCAValue2(String caValue) {
		m_caValue2 = caValue;
	}

	public String getCAValue3() {
		return m_caValue3;
	}

	public void setCAValue3(String caValue) {
		m_caValue3 = caValue;
	}

	/**
	 * Leaves out the organization, component, session id and the three name/value pairs.
	 */
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("AuditInitiatorCtxt : name =");
		strBuf.append(m_userName);
		strBuf.append(" authType = ");
		strBuf.append(m_authType);
		strBuf.append(" ipAddr = ");
		strBuf.append(m_ipAddress);
		strBuf.append(" hostName = ");
		strBuf.append(m_hostName);
		strBuf.append(" upstreamCompType = ");
		strBuf.append(m_remoteCompType);
		strBuf.append(" upstreamCompName = ");
		strBuf.append(m_upstreamCompName);
		return strBuf.toString();
	}
}
