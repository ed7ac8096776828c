/*
 * Loads the details of one durable topic subscriber into a single table bean for a detail view.
 * Loading replaces the shared model context's domain runtime connection with a bulk wrapper and
 * looks up the runtime MBean from the JMX handle. It then asks the wrapper to prefetch the four
 * attributes shown and reads them into the bean. Loading runs once at construction, and again on
 * getter access while the bean is still null, as after a failed first attempt.
 */
package oracle.sysman.as.wlsc.model.jms.resources.topic;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDurSubsRTTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.JMSDurableSubscriberRuntimeMBean;

/**
 * JMSTopicDurSubsDetailModelBean view model bean.
 *
 */
public class JMSTopicDurSubsDetailModelBean extends BaseModelBean
{

    private static final Logger LOG = Logger.getLogger(JMSTopicDurSubsDetailModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "viewScope."
            + "oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicDurSubsDetailModelBean";

    /**
     * Controls both the bulk connection's profiling switch and whether its merge report is logged;
     * with false, neither happens.
     */
    private boolean _bulkConnProfiling = false;

    private JMSDurSubsRTTableBean _durSubsDetailBean;

    /**
     * Returns null when loading fails, because the exception is only logged as a warning here.
     */
    public JMSDurSubsRTTableBean getDurSubsDetailBean()
    {
        if (_durSubsDetailBean == null)
        {
            try
            {
                _fetchDurSubsDetailBean();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initiating Topic Durable Subscriber detail.", e);
            }
        }
        return _durSubsDetailBean;
    }

    /**
     * Errors are logged at severe and swallowed, so a failed load leaves the detail bean null and
     * the getter tries again.
     */
    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _fetchDurSubsDetailBean();
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    private void _fetchDurSubsDetailBean() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_fetchDurSubsDetailBean start.");
        }
        // The context keeps this wrapper after the method returns, so other code that reads the
        // context's runtime connection also gets it.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());

        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        JMXHandle handle = (JMXHandle) getJMXHandle();
        // This check runs after the context connection has already been replaced, so a missing
        // handle still leaves the wrapper installed.
        if (handle == null)
        {
            throw new IllegalArgumentException("handle must be specified");
        }
        JMSDurableSubscriberRuntimeMBean dsRuntime = (JMSDurableSubscriberRuntimeMBean) MBeanUtils
                .getRuntimeMBean(cxt, handle);

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("_fetchDurSubsDetailBean called for handle " + handle);

        }

        // The prefetch comes after the MBean lookup but before the four getters below, so their
        // attributes have already been requested together through the wrapper.
        _prefetch(handle);

        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }

        _durSubsDetailBean = new JMSDurSubsRTTableBean();
        _durSubsDetailBean.setSubscriptionName(dsRuntime.getSubscriptionName());
        _durSubsDetailBean.setClientID(dsRuntime.getClientID());
        _durSubsDetailBean.setSelector(dsRuntime.getSelector());
        _durSubsDetailBean.setNoLocal(dsRuntime.isNoLocal());

        long end = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST))
        {
            LOG.finest("Fetching the JMS Topic Durable Subscriber Detail Bean took: "
                    + (end - start));
        }

        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
        {
            // print how many proxy requests have been merged together
            String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection())
                    .getProfileReport();
            LOG.finest(report);
        }
    }

    /**
     * Does nothing unless the context's runtime connection is a bulk wrapper, which it always is
     * when called from _fetchDurSubsDetailBean.
     */
    private void _prefetch(JMXHandle handle) throws Exception
    {
        MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        if (conn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);

            // bulk prefetch the durable subscriber runtime attributes
            String[] attrs = new String[] { "ClientID", "NoLocal", "Selector", "SubscriptionName" };

            bulkConn.prefetch(handle.getObjectName(), attrs);

        }
    }

}
