package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;

/**
 * The JMX connection of a discovery to an application-server domain: by its service URL when
 * one is given, else to the domain runtime MBean server at the host and port over the protocol
 * (t3 unless set).
 */
public class WLConnection
{
    private static final String DOMAIN_RUNTIME = "/jndi/weblogic.management.mbeanservers.domainruntime";
    private static final String RUNTIME = "/jndi/weblogic.management.mbeanservers.runtime";

    private String m_hostname;
    private String m_port;
    private String m_username;
    private String m_password;
    private String m_serviceURL;
    private String m_jmxProtocol = "t3";
    private boolean m_debug = false;
    private JMXConnector m_connector;
    private MBeanServerConnection m_connection;

    public WLConnection()
    {
    }

    public WLConnection(String pProtocol, String pHostname, String pPort,
                        String pUsername, String pPassword)
    {
        setJmxProtocol(pProtocol);
        m_hostname = pHostname;
        m_port = pPort;
        m_username = pUsername;
        m_password = pPassword;
    }

    public String getHostname() { return m_hostname; }
    public void setHostname(String pValue) { m_hostname = pValue; }
    public String getPort() { return m_port; }
    public void setPort(String pValue) { m_port = pValue; }
    public String getUsername() { return m_username; }
    public void setUsername(String pValue) { m_username = pValue; }
    public String getPassword() { return m_password; }
    public void setPassword(String pValue) { m_password = pValue; }
    public String getServiceURL() { return m_serviceURL; }
    public void setServiceURL(String pValue) { m_serviceURL = pValue; }
    public String getJmxProtocol() { return m_jmxProtocol; }

    /**
     * An empty protocol keeps the current one.
     */
    public void setJmxProtocol(String pValue)
    {
        if (!JUtil.isNullOrEmpty(pValue))
            m_jmxProtocol = pValue;
    }

    public void setDebugSystemOut(boolean pValue)
    {
        m_debug = pValue;
    }

    /**
     * Connects on the first call and returns the same connection afterwards; null when the
     * server can't be reached or refuses the credentials.
     */
    public MBeanServerConnection getMBeanServerConnection()
    {
        if (m_connection != null)
            return m_connection;
        try
        {
            JMXServiceURL lURL = JUtil.isNullOrEmpty(m_serviceURL)
                ? new JMXServiceURL("service:jmx:" + m_jmxProtocol + "://"
                                    + getMachineForJMXServiceURL(m_hostname, m_debug) + ":" + m_port
                                    + DOMAIN_RUNTIME)
                : new JMXServiceURL(m_serviceURL);
            Hashtable<String, Object> lEnv = new Hashtable<String, Object>();
            if (m_username != null)
            {
                lEnv.put(Context.SECURITY_PRINCIPAL, m_username);
                lEnv.put(Context.SECURITY_CREDENTIALS, m_password == null ? "" : m_password);
                lEnv.put(JMXConnector.CREDENTIALS, new String[] { m_username, m_password });
            }
            lEnv.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
            m_connector = JMXConnectorFactory.connect(lURL, lEnv);
            m_connection = m_connector.getMBeanServerConnection();
        }
        catch (Exception ex)
        {
            if (m_debug)
                System.out.println("Unable to connect to " + m_hostname + ":" + m_port + " " + ex);
            m_connection = null;
        }
        return m_connection;
    }

    /**
     * Connects with these credentials to the MBean server of the service URL (with the protocol,
     * t3 when null), as getMBeanServerConnection() does.
     */
    public MBeanServerConnection getMBeanServerConnection(String pUsername, String pPassword,
                                                          String pServiceURL, String pProtocol)
    {
        setUsername(pUsername);
        setPassword(pPassword);
        setServiceURL(pServiceURL);
        setJmxProtocol(pProtocol);
        return getMBeanServerConnection();
    }

    /**
     * The service URL of the runtime MBean server of the server at this host and port.
     */
    public String getServiceURLRunTime()
    {
        return "service:jmx:" + m_jmxProtocol + "://" + m_hostname + ":" + m_port + RUNTIME;
    }

    /**
     * Closes the connection and forgets it and the password.
     */
    public void clearData()
    {
        try
        {
            if (m_connector != null)
                m_connector.close();
        }
        catch (Exception ex)
        {
            if (m_debug)
                System.out.println("Unable to close the connection " + ex);
        }
        m_connector = null;
        m_connection = null;
        m_password = null;
    }

    /**
     * The host as a service URL names it: an IPv6 address in brackets, any other host as it is.
     */
    public static String getMachineForJMXServiceURL(String pHost, boolean pDebug)
    {
        String retu = pHost;
        if (pHost != null && pHost.indexOf(':') >= 0 && !pHost.startsWith("["))
        {
            retu = "[" + pHost + "]";
        }
        if (pDebug)
            System.out.println("Host for the service URL: " + retu);
        return retu;
    }
}
