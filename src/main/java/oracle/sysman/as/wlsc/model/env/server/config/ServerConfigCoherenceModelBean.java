/*
 * Loads and saves the CoherenceClusterSystemResource choice and member settings of one server for
 * a view-scoped page. initializeData clears the cached value bean and fetches it again, and the
 * getter repeats the fetch whenever the cache is null. The fetch stores bulk edit and runtime
 * connections on the shared WLSModelContext, reads the server and domain MBeans, and fills a
 * ServerConfigCoherenceBean with the selected cluster, the selectable choices and member settings.
 * update reads that same cached bean and the context's connections, so a fetch has to run before
 * it.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigCoherenceBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class ServerConfigCoherenceModelBean extends BaseTxModelBean
{

    private static final Logger LOG =
            Logger.getLogger(ServerConfigCoherenceModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    public static final String BEAN_NAME =
            "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigCoherenceModelBean";

    /**
     * Runs after construction, and every failure is only logged; a failure before the new value
     * bean is created leaves the cache null, so the getter tries the fetch again.
     */
    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            // Cleared first so a failure early in the fetch cannot leave a bean from an earlier
            // fetch in place.
            _serverConfigCoherenceBean = null;
            fetchServerConfigCoherenceBean();
        }
        catch (Exception e)
        {
            LOG.warning("Exception while initializing Data for Server Coherence Bean : ", e);
        }
    }

    
    /**
     * Fetches lazily on first use or after an early failed fetch; unlike initializeData, it lets
     * fetch exceptions reach the caller.
     */
    public ServerConfigCoherenceBean getServerConfigCoherenceBean() throws Exception
    {
        if (_serverConfigCoherenceBean == null) {
            fetchServerConfigCoherenceBean();
        }
        return _serverConfigCoherenceBean;
    }

    /**
     * Cached value bean shared by the getter and update; null means no fetch has created it yet.
     */
    private ServerConfigCoherenceBean _serverConfigCoherenceBean;

    public void fetchServerConfigCoherenceBean() throws Exception
    {
        // Both connections are wrapped and stored on the model context before any lookup, because
        // the JMXMBeanUtils calls below receive the context rather than a connection.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        WLSModelContext modelContext = getWLSModelContext();

        modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
        modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        JMXHandle handle = (JMXHandle) getJMXHandle();
        if (handle == null) {
            throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                    "handle.mustbe.specified"));
        }

        WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
        WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);

        _serverConfigCoherenceBean = new ServerConfigCoherenceBean();

        // A server whose cluster already has a CoherenceClusterSystemResource inherits it:
        // choosing is turned off and the cluster's resource name is shown. A cluster without one
        // shows None, and the block below runs only while isCanAssoWithCoherenceCluster still
        // returns true.
        WLSMBeanWrapper cluster = serverMBean.getAttributeMBean("Cluster");
        if (cluster != null) {
            WLSMBeanWrapper clusterCoherenceCluster = cluster.getAttributeMBean("CoherenceClusterSystemResource");
            if (clusterCoherenceCluster != null) {
                _serverConfigCoherenceBean.setCanAssoWithCoherenceCluster(false);
                _serverConfigCoherenceBean.setCoherenceCluster(clusterCoherenceCluster.getName());
            } else {
                _serverConfigCoherenceBean.setCoherenceCluster("None");
            }

        }
        // The TreeMap is keyed by display label, so the choices come out sorted by label. For
        // example, with labels "None", "beta" and "alpha" the order is "None", "alpha", "beta",
        // because uppercase letters sort before lowercase ones. The localized none label maps to
        // the value None, and each domain resource maps its name to itself.
        if (_serverConfigCoherenceBean.isCanAssoWithCoherenceCluster()) {
            Map<String, String> allClusterNames = new TreeMap<String, String>();

            allClusterNames.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                    "nodata.label.none"), "None");

            WLSMBeanWrapper[] cohClusters = domainMBean.getAttributeMBeanArray("CoherenceClusterSystemResources");
            if (cohClusters != null) {
                for (WLSMBeanWrapper coherencecCluster : cohClusters) {
                    String name = coherencecCluster.getName();
                    allClusterNames.put(name, name);
                }
            }
            // keySet and values of one TreeMap iterate in the same key order, so label i pairs
            // with value i across the two arrays.
            Object allClusterNamesChoices =
                    GeneralUtil.getSelectChoiceUIData(allClusterNames.keySet().toArray(new String[0]),
                            allClusterNames.values().toArray(new String[0]));
            _serverConfigCoherenceBean.setAvailableCoherenceClusters((ArrayList) allClusterNamesChoices);

            // The server's own resource, when set, becomes the selection, and only then are member
            // settings read from CoherenceMemberConfig; otherwise None is selected and the member
            // fields keep the new bean's defaults.
            WLSMBeanWrapper coherenceCluster = serverMBean.getAttributeMBean("CoherenceClusterSystemResource");
            if (coherenceCluster != null) {
                _serverConfigCoherenceBean.setCoherenceCluster(coherenceCluster.getName());

                WLSMBeanWrapper memberConfig = serverMBean.getAttributeMBean("CoherenceMemberConfig");
                if (memberConfig != null) {
                    JMXMBeanUtils.fetchProperties(modelContext, _serverConfigCoherenceBean, memberConfig);
                }
            } else {
                _serverConfigCoherenceBean.setCoherenceCluster("None");
            }

        }

        // Reached on every fetch that gets this far, whether or not the choice block ran, so the
        // coherenceCluster metadata always comes from the server's coherenceClusterSystemResource
        // attribute.
        JMXMBeanUtils.fetchPropertyMetadata(modelContext, _serverConfigCoherenceBean, "coherenceCluster", serverMBean,
                "coherenceClusterSystemResource");
    }

    /**
     * Works on the cached bean and on the connections the fetch stored on the context, so a fetch
     * must have run first.
     */
    @Override
    public void update(Object context) throws Exception
    {
        WLSMBeanWrapper memberConfig = null;
        try {
            JMXHandle handle = (JMXHandle) getJMXHandle();
            WLSModelContext modelContext = getWLSModelContext();

            WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(modelContext, handle);

            WLSMBeanWrapper coherenceCluster = null;
            // A valid page choice is resolved by name through the domain and assigned to the
            // server; if the lookup yields null, the member-config step below is skipped.
            if (_serverConfigCoherenceBean.isPropertyValueValid("CoherenceCluster")) {
                WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(modelContext);
                coherenceCluster =
                        domainMBean.invokeOperationMBean("lookupCoherenceClusterSystemResource",
                                _serverConfigCoherenceBean.getCoherenceCluster());
                serverMBean.setAttribute("CoherenceClusterSystemResource", coherenceCluster);
            } else {
                // Without a valid choice, the resource inherited from the server's cluster, if
                // any, decides whether member settings are still saved.
                WLSMBeanWrapper cluster = serverMBean.getAttributeMBean("Cluster");
                if (cluster != null) {
                    coherenceCluster = cluster.getAttributeMBean("CoherenceClusterSystemResource");
                }
                if (coherenceCluster != null) {
                    serverMBean.getAttributeMBean("CoherenceClusterSystemResource");
                }
            }

            if (coherenceCluster != null) {
                memberConfig = serverMBean.getAttributeMBean("CoherenceMemberConfig");
                if (memberConfig != null) {
                    // A port of 0 means unset: the descriptor value is removed and the property is
                    // marked invalid before updateProperties, so 0 is not written back.
                    if ((_serverConfigCoherenceBean.isPropertyValueValid("UnicastListenPort"))
                            && (_serverConfigCoherenceBean.getUnicastListenPort() == 0)) {
                        JMXMBeanUtils.unsetDescriptorProperty(modelContext, memberConfig, "UnicastListenPort");
                        _serverConfigCoherenceBean.setPropertyValueValid("UnicastListenPort", false);
                    }
                    JMXMBeanUtils.updateProperties(modelContext, memberConfig, _serverConfigCoherenceBean);
                }
            }

        } catch (Exception e) {
            throw e;
        }

    }
}
