/*
 * Wraps configuration changes in a session of a configuration session-manager MBean, reached
 * through the connection returned by getMasConn. beginTransaction creates a session and stores its
 * ObjectName, and commitTransaction or rollbackTransaction ends it and clears that name. Callers
 * must begin first and then commit or roll back. The three methods are synchronized on the
 * instance, so two of them never change the stored session name at the same time.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.Hashtable;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class OIDTmpConfigObject extends EMASObject
{
    /* The logger instance */
    private static final LoggerWrapper s_log =
        LoggerWrapper.getLogger(OIDTmpConfigObject.class);
 private static final String SESSION_MANAGER_MBEAN_NAME =
        "oracle.as.jmx:type=ConfigurationSessionManager";
    /**
     * Passed as the single int argument of createSession.
     */
    private static final int SESSION_MANAGER_MBEAN_TIMEOUT = 10000;
    /**
     * Null whenever no session is open; rollbackTransaction uses that to decide whether there is
     * anything to roll back.
     */
    private ObjectName m_sessionMBean;
    
    private JMXConnector m_jmxConnector_11g;
        public void initializeData()
    {
      
        super.initializeData();
        
     
          
    }

  /**
   * Builds the JMX service URL, opens a connector with an empty environment map and keeps it in
   * m_jmxConnector_11g.
   */
  private void createConnection() throws Exception
  {
      String sURL =
          "service:jmx:rmi:///jndi/rmi://localhost:9998/ConfigMBeanServer";
   
      Hashtable<String, Object> env = new Hashtable<String, Object>();
     JMXServiceURL serviceUrl = new JMXServiceURL(sURL);
      m_jmxConnector_11g =
              JMXConnectorFactory.connect(serviceUrl, env);
      m_jmxConnector_11g.connect();
  }
        /**
     * Starts a transaction by creating a session bean. Call createSession()
     * on the VS MBean to return an ObjectName for the session MBean.
     */
    protected synchronized void beginTransaction() throws Exception
    {
        // Start a session
        ObjectName mbean = new ObjectName (SESSION_MANAGER_MBEAN_NAME);
        // The signature names Integer.TYPE, the primitive int, so the server matches
        // createSession(int), while the argument array carries the boxed value.
        setSessionMBean((ObjectName) getMasConn().invoke (mbean, "createSession", new Object[] { SESSION_MANAGER_MBEAN_TIMEOUT }, new String[] {
                                                      Integer.TYPE.getName() }));
    }
  
    /**
     * To stop a transaction, call commitSession() on the session bean.
     */
    protected synchronized void commitTransaction() throws Exception
    {
        // The stored name is cleared only if commitSession returns normally; when it throws, the
        // name stays set, so rollbackTransaction can still roll the session back.
        getMasConn().invoke(getSessionMBean(), "commitSession", new Object[] { }, new String[] { });
        setSessionMBean(null);
    }
  
    /**
     * Rolls back the current session, if one is open.
     */
    protected synchronized void rollbackTransaction() throws Exception
    {
        // Without an open session this is a no-op, so it can be called on any error path.
        if (getSessionMBean() != null)
        {
            getMasConn().invoke(getSessionMBean(), "rollbackSession", new Object[] { }, new String[] { });
            setSessionMBean(null);
        }
    }


    public void setSessionMBean(ObjectName sessionMBean)
    {
        m_sessionMBean = sessionMBean;
    }

    public ObjectName getSessionMBean()
    {
        return m_sessionMBean;
    }

  }
