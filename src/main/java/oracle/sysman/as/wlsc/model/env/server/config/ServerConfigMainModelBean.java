/*
 * Backs the main settings page of a server or server template. After construction, initializeData
 * resolves the handle's MBean to record the cluster's ObjectName, if there is one, and whether the
 * Type key property names a Server or a ServerTemplate. Any failure is only logged, which leaves
 * the defaults: not a cluster member, handled as a server. The remaining methods serve the page: a
 * header built from the handle's display name, a selected-tab set parsed from a comma-separated
 * string, and a flag recording that a help reference id was set. Update does nothing.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model bean for the main server configuration page.
 */
public class ServerConfigMainModelBean extends BaseTxModelBean {
    private static final Logger s_log = Logger.getLogger(ServerConfigMainModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigMainModelBean";

    /**
     * Null means the MBean has no Cluster attribute value, or initialization did not get that far.
     */
    private ObjectName _clusterOName = null;

    /**
     * Created lazily by either the setter or the getter; each call to the setter replaces its
     * contents.
     */
    private Set<String> _selectedTabSet = null;

    private boolean _hasPageRefeenceIdSet = false;

    /**
     * Defaults to true, so the page is handled as a server when initialization fails or no handle
     * exists.
     */
    private boolean _isServerConfig = true; // Server: true; Server Template: false

    /**
     * Default Constructor.
     */
    public ServerConfigMainModelBean() {
    }

    /**
     * Marked as a post-construct callback, so it runs once the container has created the bean.
     */
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
            
            JMXHandle handle = (JMXHandle)getJMXHandle();
            if (handle != null) {
                ObjectName oName = handle.getObjectName();
                if (oName != null) {
                    WLSMBeanWrapper serverTemplateMBean = JMXMBeanUtils.getMBean(getWLSModelContext(),
                            oName);
                    // Servers and server templates both expose Cluster; a null result means no
                    // cluster membership.
                    WLSMBeanWrapper clusterMBean = serverTemplateMBean.getAttributeMBean("Cluster");
                    _clusterOName = (clusterMBean == null) ? null : clusterMBean.getObjectName();
                    // Example: Type=Server gives true, while Type=ServerTemplate or a missing Type
                    // key gives false.
                    _isServerConfig = "Server".equals(oName.getKeyProperty("Type"));
                }
            }

        } catch (Exception e) {
            // Fields set before the failure keep their values; the rest keep their defaults.
            s_log.warning("Exception occurs during initializeData", e);
        }
    }

    @Override
    public void update(Object option) {
    }

    public String getPageHeader() {
        // Without a handle the header is still formatted, using an empty server name.
        String serverName = "";
        JMXHandle handle = (JMXHandle)getJMXHandle();
        if (handle != null) {
            serverName = handle.getDisplayName();
        }
        return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "settings.for", new Object[] { serverName });
    }

    /**
     * Sets the selected tabs from a comma-separated list; blank entries are skipped.
     */
    public void setSelectedTabs(String selectedTabsStringValue) {
        if (selectedTabsStringValue == null) {
            return;
        }

        // Example: "general,,tuning, " splits into "general", "", "tuning" and " ", and only
        // general and tuning are kept; kept entries are not trimmed, so " tuning" would be stored
        // with its leading space.
        String[] tabs = selectedTabsStringValue.split(",");
        if (tabs != null) {
            // The set is reused and cleared, so an earlier selection never carries over, while a
            // null argument leaves the current selection unchanged.
            if (_selectedTabSet == null) {
                _selectedTabSet = new HashSet<String>();
            } else {
                _selectedTabSet.clear();
            }
            for (int i = 0; i < tabs.length; i++) {
                if ((tabs[i] != null) && (tabs[i].trim().length() > 0)) {
                    _selectedTabSet.add(tabs[i]);
                }
            }
        }
    }

    public Set<String> getSelectedTabSet() {
        // Never returns null, so the page can test membership without its own null check.
        if (_selectedTabSet == null) {
            _selectedTabSet = new HashSet<String>();
        }
        return _selectedTabSet;
    }

    public boolean isClusterMember() {
        return (_clusterOName != null);
    }

    public boolean isServerConfig() {
        return _isServerConfig;
    }

    public boolean isHasPageRefeenceIdSet() {
        return _hasPageRefeenceIdSet;
    }

    /**
     * Once set, the flag is not cleared by any method in this class.
     */
    public void setPageReferenceId(String helpId) {
        ConsoleUtils.setPageReferenceHelpId(helpId);
        _hasPageRefeenceIdSet = true;
    }
}
