/*
 * Sets up the log-locations configuration page for Coherence targets when its menu entry is
 * chosen. The execute step first keeps the base navigation result. It then builds a configuration
 * bean suited to the page's target type and passes it on through the inter-page message bean. For
 * node pages the bean also carries a callback that creates node log configuration data when the
 * page loads. The menu entry is hidden for managed clusters.
 */
package oracle.sysman.as.coherence.ui.menu;

import java.sql.Connection;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.logmgmt.CoherenceLogMgmtUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.ConfigureLogLocationsIpmBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.IConfigureLogLocations;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public final class ConfigureLogLocationsMenuCommand extends EMNavigationMenuCommand {

    private static final LoggerWrapper s_log = new LoggerWrapper(ConfigureLogLocationsMenuCommand.class);

    public ConfigureLogLocationsMenuCommand() {

    }
    @Override
    public EMMenuCommandResult execute(EMContext emContext) {

        // The base navigation result is taken first and returned in every case, so a failure while
        // preparing the bean only loses the bean, never the navigation.
        EMMenuCommandResult result = super.execute(emContext);
        try {
            ConfigureLogLocationsIpmBean ipmBean = null;

            // Only the exact type "oracle_coherence" gets the cluster configuration; every other
            // type gets the node one. A null page type throws here, is caught below, and no bean
            // is posted.
            if (emContext.getPageContext().getType().equals("oracle_coherence") ) {
                ipmBean = getConfigureLogLocationsIpmBeanForCluster();
            } else {
                ipmBean = getConfigureLogLocationsIpmBeanForNode();
            }

            // The bean is handed over by key in the params of the current inter-page message bean,
            // not returned with the result.
            InterPageMessageBean interPageBean = InterPageMessageBean.getCurrentInstance();

            //set data that we want to to send

            interPageBean.getParams().put("configureLogLocationsIpmBean",ipmBean );

        }  catch (Exception ex) {
            s_log.error("Unable to set the ipm bean to the coherence target", ex);
        }
        return result;
    }



    /**
     * Shows the online-logs table, not host-centric, with node as the impacted type under cluster
     * as parent and the location column shown; archive logs are hidden and no load callback is
     * set.
     */
    private ConfigureLogLocationsIpmBean getConfigureLogLocationsIpmBeanForCluster() {

        ConfigureLogLocationsIpmBean ipmBean = new ConfigureLogLocationsIpmBean();
        ConfigureLogLocationsIpmBean.LogLocationTableConfig onlineTableConfig = new ConfigureLogLocationsIpmBean.LogLocationTableConfig();
        onlineTableConfig.setHostCentric(false);
        onlineTableConfig.setImpactedTargetType("oracle_coherence_node");
        onlineTableConfig.setImpactedParentTargetType("oracle_coherence");
        onlineTableConfig.setShowLogLocationColumn(true);
        ipmBean.setOnlineLogsConfig(onlineTableConfig);
        ipmBean.setShowOnlineLogsConfig(true);
        ipmBean.setShowArchiveLogsConfig(false);

        return ipmBean;
    }

    /**
     * Uses the same table settings as the cluster version; the only difference is the load
     * callback attached below.
     */
    private ConfigureLogLocationsIpmBean getConfigureLogLocationsIpmBeanForNode() {

        ConfigureLogLocationsIpmBean ipmBean = new ConfigureLogLocationsIpmBean();
        ConfigureLogLocationsIpmBean.LogLocationTableConfig onlineTableConfig = new ConfigureLogLocationsIpmBean.LogLocationTableConfig();
        onlineTableConfig.setHostCentric(false);
        onlineTableConfig.setImpactedTargetType("oracle_coherence_node");
        onlineTableConfig.setImpactedParentTargetType("oracle_coherence");
        onlineTableConfig.setShowLogLocationColumn(true);
        ipmBean.setOnlineLogsConfig(onlineTableConfig);
        ipmBean.setShowOnlineLogsConfig(true);
        ipmBean.setShowArchiveLogsConfig(false);

        // The callback is what makes node log configuration data exist when the page loads for a
        // node target.
        IConfigureLogLocations configureLogLocationsCallback = new CoherenceNodeConfigureLogLocations();
        ipmBean.setConfigureLogLocationsCallback(configureLogLocationsCallback);

        return ipmBean;
    }


    @Override
    public EMMenuItem getMenuItem(EMContext emcontext) {
        EMMenuItem mi = super.getMenuItem(emcontext);
        String targetName = emcontext.getPageContext().getName() ;
        String targetType = emcontext.getPageContext().getType();
        // Hidden only for managed clusters; for any other target the base item is returned
        // unchanged.
        if(CoherenceUtil.isManagedCluster(targetName, targetType)) {
            mi.setVisible(false);
        }
        return mi;
    }

    /**
     * Load hook for the log-locations page; its only action is to create log configuration data
     * for node targets.
     */
    public class CoherenceNodeConfigureLogLocations implements IConfigureLogLocations {

        public void invokeOnLoad(String targetName, String targetType, Connection conn ) {

            // For other target types the hook does nothing.
            if(targetType.equals("oracle_coherence_node")) {
                try {
                     CoherenceLogMgmtUtil.createNodeLogConfigData(targetName, targetType, conn );
                }  catch (Exception e ) {
                     // The error is logged with the target name and swallowed, so page load
                     // carries on without the node data.
                     s_log.error("Error occurred when creating log config data for the node:"+targetName, e);
                }
            }
        }
    }



}
