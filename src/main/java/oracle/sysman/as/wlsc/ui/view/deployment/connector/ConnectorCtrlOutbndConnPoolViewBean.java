/*
 * Supplies the page-level view bean for outbound connection pools, giving the base table view its
 * localized header, its message bundle name and the name of its view-scoped model bean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorCtrlOutbndConnPoolViewBean extends BaseTableViewBean {

	private final static Logger LOG = Logger.getLogger(ConnectorCtrlOutbndConnPoolViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorCtrlOutbndConnPoolViewBean";
	
	private String _pageHeader = "";

	/**
	 * Constructor for ConnectorCtrlOutbndConnPoolViewBean
	 */
	public ConnectorCtrlOutbndConnPoolViewBean()
	{
		super();
	}

	@Override
	public String getPageHeader()
	{
		// Looked up again on each call, so the field only ever holds the most recent text.
		this._pageHeader = this.getLocalizedMessage("outboundconnectionpools.pageheader.label");
		return this._pageHeader;
	}

	/**
	 * Return the Name of the model bean for lifecycle processing
	 */
	@Override
	public String getModelBeanName()
	{
		// This model bean lives in view scope, unlike the page-flow-scoped model bean of the pool
		// table region.
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlOutbndConnPoolModelBean";
	}
	
	/**
	 * Return the message bundle name
	 */
	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
}
