/*
 * Table-based view for a cluster's singleton services. It binds to a view-scoped model bean by
 * name, uses the cluster message bundle, and provides hopping link text from that model.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigSingletonServicesModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterConfigSingletonServicesViewBean extends BaseTableViewBean
{
	private static final Logger	LOG = Logger.getLogger(ClusterConfigSingletonServicesViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String	BEAN_NAME    = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigSingletonServicesViewBean";
	
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigSingletonServicesModelBean";
	}


	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}
	
	
	/**
	 * A null model or a failing model call is logged at fine level and yields the empty string.
	 */
	public String getWLSCHoppingLinkText()
	{
		String result = "";
		try
		{
			ClusterConfigSingletonServicesModelBean model = (ClusterConfigSingletonServicesModelBean)this.getModel();
			result = model.getWLSCHoppingLinkText();
		}
		catch (Exception e)
		{
			LOG.fine( "Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;

	}
	
}
