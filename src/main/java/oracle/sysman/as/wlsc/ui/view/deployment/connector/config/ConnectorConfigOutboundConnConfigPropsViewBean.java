package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnectorConfigOutboundConnConfigPropsModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewBean bean for Outbond Connection Configurations.
 * 
 * 
 */
public class ConnectorConfigOutboundConnConfigPropsViewBean extends BaseAppConfigRegionViewBean
{

	private static final Logger LOG = Logger.getLogger(ConnectorConfigOutboundConnConfigPropsViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
			
	/**
	 * Define string constant for bean name which is used to retrieve the bean.
	 */
	static public final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigOutboundConnConfigPropsViewBean";
	
	/**
	 * Empty until getPageHeader() runs; it is overwritten on every call, so it holds only the last
	 * header built.
	 */
	private String _pageHeader = "";

	/**
	 * Default constructor.
	 */
	public ConnectorConfigOutboundConnConfigPropsViewBean()
	{
		super();
	}

	/**
	 * Retrieve the data needed from the model bean, and return it to the view.
	 * 
	 */
	public String getPageHeader()
	{
		// The generic administration header is kept when no model is available.
		_pageHeader = getLocalizedMessage("app.deployment.administration");
		
		ConnectorConfigOutboundConnConfigPropsModelBean model = (ConnectorConfigOutboundConnConfigPropsModelBean) getModel();		
		if(model != null)
		{
			// The handle is used without a null check, so a model with no JMX handle makes this
			// getter throw.
			Handle handle = model.getJMXHandle();
			_pageHeader = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2eeMsg", 
					"connector.connectorconfigurationoutboundconnections.header",
					new Object[] {handle.getDisplayName()});
		}
		
		return _pageHeader;
	}

	/**
	 * Return model bean's full name.
	 * 
	 */
	public String getModelBeanName()
	{
		// Unlike the region beans in this package, the model here is looked up in view scope.
		return "viewScope."
				+ "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigOutboundConnConfigPropsModelBean";
	}

	/**
	 * @see BaseViewBean#getMsgResourceClassName
	 */
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	
}
