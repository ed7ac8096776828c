/*
 * Builds the tree model for the outbound connection pool table. It fetches the region model bean,
 * reads its tree rows and wraps them in a GeneralTreeModel for the view. If the model bean, its
 * rows or the lookup fail, the view gets null instead of a tree.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.List;

import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigOutbndConnPoolRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.TreeTableNode;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

/**
 * ViewBean for ConnectorConfigOutbndConnPoolRegionModelBean.
 * 
 */
public class ConnectorConfigOutbndConnPoolRegionViewBean extends
		BaseTableViewBean
{
	/**
	 * Logger instance.
	 */
	private static final Logger LOG = Logger.getLogger(
			ConnectorConfigOutbndConnPoolRegionViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Define string constant for bean name which is used to retrieve the bean.
	 */
	public static final String BEAN_NAME = "backingBeanScope."
			+ "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigOutbndConnPoolRegionViewBean";

	public ConnectorConfigOutbndConnPoolRegionViewBean()
	{
		super();
	}

	/*
	 * @see
	 * oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName
	 */
	@Override
	public String getModelBeanName()
	{
		// Unlike BEAN_NAME, which uses the backingBeanScope prefix, the model bean name uses the
		// pageFlowScope prefix.
		return "pageFlowScope."
				+ "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigOutbndConnPoolRegionModelBean";
	}

	/*
	 * @see
	 * oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName
	 */
	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	
	/**
	 * Get page data
	 * @return tree model of the outbound connections, or null if unavailable
	 */
	public GeneralTreeModel getConnConfigOutbndConnsTreeModel()
	{
		try 
		{
			ConnectorConfigOutbndConnPoolRegionModelBean model = (ConnectorConfigOutbndConnPoolRegionModelBean) getModel();
			if(null == model)
				return null;
			
			// Each call builds a new GeneralTreeModel, so nothing is cached between calls. The
			// result stays null when the model bean returns no tree data.
			GeneralTreeModel _connConfigOutbndConnsTreeModel = null;
			List<TreeTableNode> list = model.getTreeData();
			if(null != list)
			{
				_connConfigOutbndConnsTreeModel = new GeneralTreeModel(list);	
				// The initial tree state is set before the model is returned, so the view receives
				// it already initialized.
				_connConfigOutbndConnsTreeModel.initInitialTreeStateFromTop();
			}		

			return _connConfigOutbndConnsTreeModel;
		} 
		catch (Exception e) 
		{
			// Any failure, including a failed cast of the model bean, is logged as a warning and
			// turned into a null result, so the page renders without the tree. The warning text
			// comes from the WLSCommon bundle rather than this logger's bundle.
			LOG.warning(MessageUtils.getLocalizedMessage(
					"oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}	
		
	}

}
