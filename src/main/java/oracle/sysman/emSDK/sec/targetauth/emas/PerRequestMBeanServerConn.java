/*
 * Keeps one MBean server connection per thread, created lazily through the current EMAS connection
 * factory and released back to that factory. getInstance returns the calling thread's own object
 * from a ThreadLocal. getJMXConn builds and caches the connection on first use. closeJMXConn
 * detaches the object from the thread and releases the connection only when both the connection
 * and its factory are set. Failures to obtain a factory or connection are raised as
 * MBeanSvrUnreachableException, using keys from PicSDKMsg.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.IOException;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.logging.LevelWrapper;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public final class PerRequestMBeanServerConn {
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(PerRequestMBeanServerConn.class);

    /**
     * initialValue makes the first get() on each thread, and the first get() after remove(),
     * create a fresh instance.
     */
    private static ThreadLocal<PerRequestMBeanServerConn> m_instanceCache = new ThreadLocal<PerRequestMBeanServerConn>()
    {
        @Override
        public PerRequestMBeanServerConn initialValue()
        {
            return new PerRequestMBeanServerConn();
        }
    };

    private MBeanServerConnection m_jmxConn;
    /**
     * Records the factory that produced m_jmxConn, because closeJMXConn must release the
     * connection through that same factory.
     */
    private EMASConnectionFactory m_connectionFactory;

    // This is  thread safe as m_instanceCache is a ThreadLocal<PerRequestMBeanServerConn>, so each thread will
    // have it's own instance which it can use without contention.
    public static PerRequestMBeanServerConn getInstance() {

        return m_instanceCache.get();
    }

    // clear ThreadLocal and close the connection
    public void closeJMXConn() {

        // Removing first means the next getInstance on this thread returns a new object, even when
        // this method returns early below.
        m_instanceCache.remove();
        if (m_jmxConn == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("no mbean server connection to close");
            }
            return;
        }

        // This is reached when a connection was supplied through setJMXConn without
        // setConnFactory; that connection is not released.
        if (m_connectionFactory == null) {
            if (s_log.isEnabledFor(LevelWrapper.ERROR)) {
                s_log.error("connection found, but no emas connection factory");
            }
            return;
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("releasing emas connection factory");
        }
        m_connectionFactory.releaseMBeanServerConnection(m_jmxConn);

        // Clearing both fields lets a later getJMXConn on this object build a new connection.
        m_jmxConn = null;
        m_connectionFactory=null;
    }

    // This is a per request based MBeanServerConnection. After a new connection is acquired it must be released.
    public MBeanServerConnection getJMXConn() {

        // If createJMXConn returns null because no factory exists, nothing is cached and the next
        // call tries again.
        if (m_jmxConn == null) {

            m_jmxConn = createJMXConn();
        }
        return m_jmxConn;
    }
    
    public void setJMXConn(MBeanServerConnection conn) {
        m_jmxConn = conn;
    }
    
    public void setConnFactory(EMASConnectionFactory connFactory){
        this.m_connectionFactory = connFactory;
    }

    private MBeanServerConnection createJMXConn() {

        //-- get the connection FACTORY
        try {
            m_connectionFactory = AppServerLogin.getCurrentConnectionFactory(null);
        } catch (Exception e) {
            // throwConnectionNotAvailable always throws, so the code below runs only after a
            // successful factory lookup.
            throwConnectionNotAvailable("PIC_GetConnFactoryFailed", e);
        }

        if (m_connectionFactory == null) {

            return null;
        }

        MBeanServerConnection farmConn = null;

        try {
            farmConn = m_connectionFactory.getMBeanServerConnection();
        } catch (IOException e) {

            throwConnectionNotAvailable("PIC_GetMBeanServerFailed", e);
        }

        if (farmConn == null) {

            // A null connection is reported like an IOException, but with no cause attached.
            throwConnectionNotAvailable("PIC_GetMBeanServerFailed", null);
        }

        return farmConn;
    }

    /**
     * The concise message is always PIC_MBeanServerDown, while the detail key names the step that
     * failed.
     */
    private void throwConnectionNotAvailable(String detailMsgID, Exception e) {
        LocalizedMessage conciseMsg = new LocalizedMessage(PicSDKMsg.class.getName(), "PIC_MBeanServerDown");

        LocalizedMessage detailMsg = new LocalizedMessage(PicSDKMsg.class.getName(), detailMsgID);

        throw new MBeanSvrUnreachableException(conciseMsg, detailMsg, e);
    }
}
