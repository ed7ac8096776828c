/*
 * Drives the application deployments monitor page, which is built on the tab handling of
 * BaseTabsViewBean. The page header is taken from the display name of the model's JMX handle. The
 * bean also names its view-scoped model and its message bundle. It supplies two maps that are
 * built on first request and then cached in fields for the life of the bean. One map takes tab ids
 * to help topic ids and picks one of three sets by domain, cluster or server scope. The other
 * lists the child tab ids under each parent tab id.
 */
package oracle.sysman.as.wlsc.ui.view.app.deployment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.app.deployment.AppDeploymentsMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class structure for the Application Deployments Monitor page.
 *
 * View-bean of the application deployment tables.
 */

public class AppDeploymentsMntrViewBean extends BaseTabsViewBean {
    // MSG Resource
    private static final Logger LOG = Logger.getLogger(AppDeploymentsMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");


    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_app_deployment_AppDeploymentsMntrViewBean";

    /**
     * Keeps the last header computed: if the model or its handle is null on a later call,
     * getPageHeader returns this earlier value rather than clearing it.
     */
    private String _pageHeader = "";

    private Map<String, String> helpIdMap;
    private Map<String, List<String>> _tabsMap;

    @Override
    public String getPageHeader() {
        AppDeploymentsMntrModelBean model = (AppDeploymentsMntrModelBean)getModel();
        if (model != null) {
            Handle handle = model.getJMXHandle();
            if (handle != null) {
                // The handle's display name is the single argument filled into the localized
                // pattern, so the header changes with whichever deployment handle the model holds.
                _pageHeader = getLocalizedMessage("appdeploymntr.pageheader.label", new Object[] { handle.getDisplayName() });
            }
        }
        return _pageHeader;
    }


    /**
     * Return an EL expression string referencing the view-scoped AppDeploymentsMntrModelBean.
     *
     * @return
     */
    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsMntrModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    @Override
    public Map<String, String> getHelpIdMap() {
        // Scope is checked only on the first call. Domain is tested first, then cluster, then
        // server, so the first scope test that passes picks the set. If none passes, an empty map
        // is cached and returned on every later call, even if scope changes.
        if (helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();
            if (super.isDomainScope()) {
                // The empty key is given the same help id as ADM_sdi50, and the same pairing holds
                // in all three scope sets.
                helpIdMap.put("", "J2EEappdeploymentsdomainmonitortabletitle");
                helpIdMap.put("ADM_sdi50", "J2EEappdeploymentsdomainmonitortabletitle");
                helpIdMap.put("ADM_sdi51", "J2EEappdeploymentsdomainmonitorwebapptabletitle");
                helpIdMap.put("ADM_sdi53", "J2EEconnectorconnectordomainmonitorinboundlistenerstitle");
                // Child tabs listed in getTabsMap have their own entries. RAR_sdi1 reuses the help
                // id of its parent ADM_sdi53, and EJBMD_sdi1 below reuses that of ADM_sdi54.
                helpIdMap.put("RAR_sdi1", "J2EEconnectorconnectordomainmonitorinboundlistenerstitle");
                helpIdMap.put("RAR_sdi2", "J2EEconnectorconnectordomainmonitorconnectionpooltabletitle");
                helpIdMap.put("ADM_sdi54", "J2EEappdeploymentsdomainmonitorejbstatelesstitle");
                helpIdMap.put("EJBMD_sdi1", "J2EEappdeploymentsdomainmonitorejbstatelesstitle");
                helpIdMap.put("EJBMD_sdi2", "J2EEappdeploymentsdomainmonitorejbstatefultitle");
                helpIdMap.put("EJBMD_sdi2s", "J2EEappdeploymentsdomainmonitorejbsingletontitle");
                helpIdMap.put("EJBMD_sdi3", "J2EEappdeploymentsdomainmonitorejbentitytitle");
                helpIdMap.put("EJBMD_sdi4", "J2EEappdeploymentsdomainmonitorejbmessagedriventitle");
                helpIdMap.put("ADM_sdi55", "J2EEappdeploymentsdomainmonitorwebservicestitle");
                helpIdMap.put("ADM_sdi56", "J2EEappdeploymentsdomainmonitorwebserviceclientstitle");
                helpIdMap.put("ADM_sdi57", "J2EEappdeploymentsdomainmonitorworkloadtitle");
                helpIdMap.put("ADM_sdi58", "J2EEDeploymentsDomainMonitorJaxRsApplicationsTitle");
            } else if (super.isClusterScope()) {
                // The cluster set uses exactly the same sixteen keys as the domain set, and only
                // the help ids differ, so a new tab needs an entry in all three blocks.
                helpIdMap.put("", "J2EEappclusterdeploymentsummarytabletitle");
                helpIdMap.put("ADM_sdi50", "J2EEappclusterdeploymentsummarytabletitle");
                helpIdMap.put("ADM_sdi51", "J2EEappclusterdeploymentsmonitorwebapptabletitle");
                helpIdMap.put("ADM_sdi53", "J2EEconnectorclusterconnectormonitorinboundlistenerstitle");
                helpIdMap.put("RAR_sdi1", "J2EEconnectorclusterconnectormonitorinboundlistenerstitle");
                helpIdMap.put("RAR_sdi2", "J2EEconnectorclusterconnectormonitorconnectionpooltabletitle");
                helpIdMap.put("ADM_sdi54", "J2EEappclusterdeploymentsmonitorejbstatelesstitle");
                helpIdMap.put("EJBMD_sdi1", "J2EEappclusterdeploymentsmonitorejbstatelesstitle");
                helpIdMap.put("EJBMD_sdi2", "J2EEappclusterdeploymentsmonitorejbstatefultitle");
                helpIdMap.put("EJBMD_sdi2s", "J2EEappclusterdeploymentsmonitorejbsingletontitle");
                helpIdMap.put("EJBMD_sdi3", "J2EEappclusterdeploymentsmonitorejbentitytitle");
                helpIdMap.put("EJBMD_sdi4", "J2EEappclusterdeploymentsmonitorejbmessagedriventitle");
                helpIdMap.put("ADM_sdi55", "J2EEappclusterdeploymentsmonitorwebservicestitle");
                helpIdMap.put("ADM_sdi56", "J2EEappclusterdeploymentsmonitorwebserviceclientstitle");
                helpIdMap.put("ADM_sdi57", "J2EEappclusterdeploymentsmonitorworkloadtitle");
                helpIdMap.put("ADM_sdi58", "J2EEClusterDeploymentsMonitorJaxRsApplicationsTitle");
            } else if (super.isServerScope()) {
                // Server scope is the last case. Its keys match the other two sets, so a tab
                // missing here would have no help id only at server scope.
                helpIdMap.put("", "J2EEappdeploymentsmonitortabletitle");
                helpIdMap.put("ADM_sdi50", "J2EEappdeploymentsmonitortabletitle");
                helpIdMap.put("ADM_sdi51", "J2EEappdeploymentsmonitorwebapptabletitle");
                helpIdMap.put("ADM_sdi53", "J2EEconnectorconnectormonitorinboundlistenerstitle");
                helpIdMap.put("RAR_sdi1", "J2EEconnectorconnectormonitorinboundlistenerstitle");
                helpIdMap.put("RAR_sdi2", "J2EEconnectorconnectormonitorconnectionpooltabletitle");
                helpIdMap.put("ADM_sdi54", "J2EEappdeploymentsmonitorejbstatelesstitle");
                helpIdMap.put("EJBMD_sdi1", "J2EEappdeploymentsmonitorejbstatelesstitle");
                helpIdMap.put("EJBMD_sdi2", "J2EEappdeploymentsmonitorejbstatefultitle");
                helpIdMap.put("EJBMD_sdi2s", "J2EEappdeploymentsmonitorejbsingletontitle");
                helpIdMap.put("EJBMD_sdi3", "J2EEappdeploymentsmonitorejbentitytitle");
                helpIdMap.put("EJBMD_sdi4", "J2EEappdeploymentsmonitorejbmessagedriventitle");
                helpIdMap.put("ADM_sdi55", "J2EEappdeploymentsmonitorwebservicestitle");
                helpIdMap.put("ADM_sdi56", "J2EEappdeploymentsmonitorwebserviceclientstitle");
                helpIdMap.put("ADM_sdi57", "J2EEappdeploymentsmonitorworkloadtitle");
                helpIdMap.put("ADM_sdi58", "J2EEDeploymentsMonitorJaxRsApplicationsTitle");
            }
        }
        return helpIdMap;
    }


    /**
     * Maps each parent tab id to the ids of its child tabs.
     */
    @Override
    public Map<String, List<String>> getTabsMap() {
        // Only ADM_sdi53 and ADM_sdi54 get children. For any other tab id the lookup finds no
        // entry and returns null.
        if (_tabsMap == null) {
            _tabsMap = new HashMap<String, List<String>>();
            List<String> childTabs = new ArrayList<String>();
            childTabs.add("RAR_sdi1");
            childTabs.add("RAR_sdi2");
            _tabsMap.put("ADM_sdi53", childTabs);
            // A new list is needed here. Reusing the first one would append the EJBMD ids to the
            // ADM_sdi53 list as well, and both parents would share one list.
            childTabs = new ArrayList<String>();
            childTabs.add("EJBMD_sdi1");
            childTabs.add("EJBMD_sdi2");
            childTabs.add("EJBMD_sdi2s");
            childTabs.add("EJBMD_sdi3");
            childTabs.add("EJBMD_sdi4");
            _tabsMap.put("ADM_sdi54", childTabs);
        }
        return _tabsMap;
    }

}
