/*
 * Reads the detail of one durable subscriber of a uniform distributed topic member and exposes it
 * as a JMSDurSubsRTTableBean for a detail view. initializeData fills the bean on construction, and
 * getDurSubsDetailBean retries the fetch while the bean is still null. A fetch installs a
 * BulkMBeanServerConnection on the shared model context, resolves the subscriber runtime MBean
 * from the JMX handle, prefetches the four attributes the view shows, and then copies them into a
 * new table bean.
 */
package oracle.sysman.as.wlsc.model.jms.resources.udisttopic;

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

public class JMSUDistTopicDurSubsDetailModelBean     extends BaseModelBean {

    private final static Logger LOG =
        Logger.getLogger(JMSUDistTopicDurSubsDetailModelBean.class,
                         "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME =
        "viewScope." + "oracle_sysman_as_wlsc_model_jms_resources_udisttopic_" +
        "JMSUDistTopicDurSubsDetailModelBean";

    /**
     * Null until a fetch completes and still null after a failed one, in which case the getter
     * returns null.
     */
    private JMSDurSubsRTTableBean _durSubsDetailBean;

    /**
     * When true, the bulk connection is told to profile, and its report is logged at FINEST after
     * each fetch.
     */
    private boolean _bulkConnProfiling = false;


    public JMSUDistTopicDurSubsDetailModelBean() {
        super();
    }


    public JMSDurSubsRTTableBean getDurSubsDetailBean() {
        // The fetch is retried on every call while the bean is null; a failure is logged as a
        // warning and null is returned.
        if (this._durSubsDetailBean == null) {
            try {
                _fetchDurSubsDetailBean();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating Uniform Distribued Topic Durable Subscriber detail.",
                            e);
            }
        }
        return this._durSubsDetailBean;
    }


    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
            // Any failure, including a missing handle, is logged at SEVERE rather than thrown,
            // which leaves the detail bean null for the getter to retry.
            _fetchDurSubsDetailBean();
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }


    private void _fetchDurSubsDetailBean() throws Exception {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_fetchDurSubsDetailBean start.");
        }

        BulkMBeanServerConnection bulkRuntimeConn =
            new BulkMBeanServerConnection(this.getMasConn());
        WLSModelContext cxt = this.getWLSModelContext();
        // The bulk wrapper must be on the context before _prefetch runs, because _prefetch reads
        // the connection back from the context and does nothing unless it is a
        // BulkMBeanServerConnection.
        cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        JMXHandle handle = (JMXHandle)this.getJMXHandle();
        if (handle == null) {
            throw new IllegalArgumentException("handle must be specified");
        }

        JMSDurableSubscriberRuntimeMBean dsRuntime =
             (JMSDurableSubscriberRuntimeMBean)MBeanUtils.getRuntimeMBean(cxt,
                                                                          handle);

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_fetchDurSubsDetailBean called for handle " + handle);
        }
        // Runs after the runtime proxy is resolved but before its four getters are called; the
        // prefetched names are the same four attributes.
        this._prefetch(handle);
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Bulk prefetch took: " +
                       (System.currentTimeMillis() - start));
        }
        _durSubsDetailBean = new JMSDurSubsRTTableBean();
        _durSubsDetailBean.setSubscriptionName(dsRuntime.getSubscriptionName());
        _durSubsDetailBean.setClientID(dsRuntime.getClientID());
        _durSubsDetailBean.setSelector(dsRuntime.getSelector());
        _durSubsDetailBean.setNoLocal(dsRuntime.isNoLocal());

        long end = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Fetching the JMS Uniform Distribued Topic Durable Subscriber Detail Bean took: " +
                       (end - start));
        }

        // The cast relies on the context still holding the BulkMBeanServerConnection that was set
        // at the start of this fetch.
        if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
            String report =
                ((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
            LOG.finest(report);
        }
    }


    private void _prefetch(JMXHandle handle) throws Exception {
        MBeanServerConnection conn =
            getWLSModelContext().getDomainRuntimeMBeanServerConnection();
        // Without a bulk connection on the context there is nothing to batch, so the method
        // returns quietly.
        if (!(conn instanceof BulkMBeanServerConnection)) {
            return;
        }
        BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
        bulkConn.setDoProfiling(_bulkConnProfiling);

        // Must stay in step with the getters called on the subscriber runtime after this prefetch.
        String[] attrs =
            { "ClientID",
              "NoLocal",
              "Selector",
              "SubscriptionName"
            };
        bulkConn.prefetch(handle.getObjectName(), attrs);
    }
}
