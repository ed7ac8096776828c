/*
 * Supplies JMX MBeanServerConnections for the topology model in two ways. One is a single shared
 * connection, cached in a field until it is closed. The other is pooled connections, where a fresh
 * one is created on each request and the caller must hand it back. Both paths go through
 * createMBeanServerConnection. That method copies the session's target type and name into the
 * current page context, looks up the app server connection factory once and caches it, and then
 * asks the factory for a connection. The public methods are synchronized on this object, so the
 * cached connection and factory are never created twice at the same time.
 */
package oracle.sysman.emas.sdk.model;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.topology.EMTopologyModel;
import oracle.sysman.emSDK.model.topology.EMTopologySessionManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Logger;

/**
 * Topology model that obtains its MBeanServerConnections through the
 * app server connection factory.
 */
public class EMASTopologyObject
        extends EMTopologyModel {

    private static Logger s_log = Logger.getLogger(EMASTopologyObject.class);


    public EMASTopologyObject() {
        super();
    }

    public boolean isConnectionAvailable() {
        // This tests the same field as isSharedConnectionAvailable, so both report only whether a
        // shared connection is currently cached.
        return m_MBeanServerConnection != null;
    }

    public boolean isSharedConnectionAvailable() {
        return m_MBeanServerConnection != null;
    }

    public synchronized MBeanServerConnection getSharedMBeanServerConnection() {
        // A connection is created only on the first call, or after
        // closeSharedMBeanServerConnection has cleared the field. Later calls return the same
        // object.
        if (!isSharedConnectionAvailable()) {
            m_MBeanServerConnection = createMBeanServerConnection();
        }
        return m_MBeanServerConnection;
    }

    public synchronized void closeSharedMBeanServerConnection() {
        // With nothing open or no factory yet, there is nothing to release, so the call does
        // nothing.
        if ((m_MBeanServerConnection == null) || (m_connectionFactory == null)) {
            return;
        }

        m_connectionFactory.releaseMBeanServerConnection(m_MBeanServerConnection);
        // Clearing the field makes the next getSharedMBeanServerConnection call build a new
        // connection instead of handing out the released one.
        m_MBeanServerConnection = null;
    }

    public synchronized MBeanServerConnection getMBeanServerConnectionFromPool() {
        // Each call yields a new connection that is not cached. Every connection taken here must
        // be passed to closeMBeanServerConnectionInPool to be released.
        return createMBeanServerConnection();
    }

    public synchronized void closeMBeanServerConnectionInPool(MBeanServerConnection mbeanServerConnection) {
        if (m_connectionFactory == null) {
            return;
        }
        m_connectionFactory.releaseMBeanServerConnection(mbeanServerConnection);
    }

    /**
     * Any failure in setup, an IOException from the factory, or a null connection ends in an
     * EMSystemException. Null is returned only when the factory lookup itself returns null without
     * throwing.
     */
    protected MBeanServerConnection createMBeanServerConnection() {
        try {
            HttpSession httpSession = (HttpSession) AdfUtil.externalContext().getSession(true);
            EMTopologySessionManager emTopologySessionManager = EMTopologySessionManager.getInstance(httpSession);
            EMContext emContext = EMContext.getCurrentEMContext();
            // When no EMContext is current, a new one with an empty ContextObject is built so the
            // target fields below can still be set.
            if (emContext == null) {
                emContext = new EMContext();
                emContext.setPageContext(new ContextObject());
            }
            ContextObject contextObject = emContext.getPageContext();
            contextObject.setType(emTopologySessionManager.getTargetType());
            contextObject.setName(emTopologySessionManager.getTargetName());

            // The context object is stored back, which is what attaches it when the EMContext was
            // just created above.
            emContext.setPageContext(contextObject);

            // The factory is looked up only once per object and reused by every later connection
            // request.
            if (this.m_connectionFactory == null) {
                this.m_connectionFactory = AppServerLogin.getCurrentConnectionFactory(null);
            }
        } catch (Exception e) {
            throwConnectionNotAvailable("error getting connection factory", e);
        }

        if (this.m_connectionFactory == null) {
            return null;
        }


        MBeanServerConnection mbeanServerConnection = null;

        try {
            mbeanServerConnection = this.m_connectionFactory.getMBeanServerConnection();
        } catch (IOException e) {
            throwConnectionNotAvailable("couldn't get mbean server connection", e);
        }

        if (mbeanServerConnection == null) {
            throwConnectionNotAvailable("couldn't get mbean server connection", null);
        }

        return mbeanServerConnection;
    }

    /**
     * This method always throws and never returns, so callers need no code after it.
     */
    private void throwConnectionNotAvailable(String message, Exception e) {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), null, e);
    }

    private MBeanServerConnection m_MBeanServerConnection;
    private EMASConnectionFactory m_connectionFactory;
}
