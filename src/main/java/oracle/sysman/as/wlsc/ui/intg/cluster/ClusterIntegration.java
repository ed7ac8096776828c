/*
 * Registers the cluster pages during init through nine registerEMObjectNamesForView calls on one
 * manager instance. The pages are the cluster tables, a table region inside a task flow, and the
 * cluster configuration pages. Each call maps a view id string to an array of bean names.
 */
package oracle.sysman.as.wlsc.ui.intg.cluster;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class ClusterIntegration extends Integration {

	  @SuppressWarnings("unchecked")
	  public void init(ServletContext context)
	  {
	    // The manager is fetched once and reused for every registration below.
	    ApplicationManager appMan = ApplicationManager.getInstance();
	    // Each bean name spells a dotted package path with underscores. The model entry carries
	    // the viewScope prefix, while the view bean entry has none.
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-ClusterTable",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterTableModelBean",
	        "oracle_sysman_as_wlsc_ui_view_cluster_ClusterTableViewBean" });
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-Mntr-ClusterTable",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterMntrTableModelBean",
	        "oracle_sysman_as_wlsc_ui_view_cluster_ClusterMntrTableViewBean" });
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-Ctrl-ClusterTable",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterCtrlTableModelBean",
	        "oracle_sysman_as_wlsc_ui_view_cluster_ClusterCtrlTableViewBean" });
	    // This view id puts a task flow segment before the page name. Its names use pageFlowScope
	    // for the model bean and backingBeanScope for the view bean, instead of the viewScope
	    // pairs around it.
	    appMan.registerEMObjectNamesForView(
	      "/cluster_table_region_task_flow/as-wlsc-cluster-ClusterTableRegion",
	      new String[] {
	        "pageFlowScope.oracle_sysman_as_wlsc_model_cluster_ClusterTableRegionModelBean",
	        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_cluster_ClusterTableRegionViewBean" });
	    // The four configuration pages from here on take their bean names from the
	    // env_cluster_config path, not the cluster path the tables use.
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-config-ClusterConfigGeneral",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigGeneralModelBean",
	        "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigGeneralViewBean" });
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-ClusterConfigMulticast",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMulticastModelBean",
	        "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigMulticastViewBean" });
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-ClusterConfigReplication",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigReplicationModelBean",
	        "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigReplicationViewBean" });
	    appMan.registerEMObjectNamesForView(
	      "/as-wlsc-cluster-ClusterConfigMigration",
	      new String[] {
	        "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigMigrationModelBean",
	        "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigMigrationViewBean" });

	    
	    // The class deployment table for cluster services is registered under a view id written
	    // without a leading slash.
	    appMan.registerEMObjectNamesForView(
	    	      "as-wlsc-cluster-services-ClusterServiceClassDeploymentTable",
	    	      new String[] {
	    	        "viewScope.oracle_sysman_as_wlsc_model_cluster_ClusterClassDeployTableModelBean",
	    	        "oracle_sysman_as_wlsc_ui_view_cluster_ClusterClassDeployTableViewBean" });
	  }
}
