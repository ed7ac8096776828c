/*
 * Backs the cluster replication settings page. It reads and writes the settings through a
 * view-scoped model bean, found by the name getModelBeanName returns, and it supplies the page
 * header, the cluster type choices and the root component to refresh.
 * getClusterConfigReplicationBean feeds the form. doSave pushes edits through the model. doRevert
 * discards them, reloads the model data, resets the inputs and re-renders. Both actions turn every
 * failure, including a missing model, into a logged warning and an error popup, so no exception
 * reaches the caller.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigReplicationBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigReplicationModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigReplicationViewBean extends BaseViewBean
{
	private static final Logger LOG = Logger.getLogger(ClusterConfigReplicationViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String BEAN_NAME                               = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigReplicationViewBean";
	public static final String PROPERTY_FILE_NAME_GLOBAL               = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON            = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_CORE                 = "oracle.sysman.as.wlsc.model.rsc.core";
	private String _pageHeader       = "";

	/**
	 * Root of the page's component tree. initPage and _renderPageRootUIComponent act on whatever
	 * was last set here, and they get null until the setter runs.
	 */
	private UIComponent _pageRootUIComponent = null;

	/**
	 * Get the reference of PageRootUIComponent
	 */
	@Override
	public UIComponent getPageRootUIComponent() {
		return this._pageRootUIComponent;
	}
	
	/**
	 * Set the references of PageRootUIComponent
	 */
	@Override
	public void setPageRootUIComponent(UIComponent data) {
		this._pageRootUIComponent = data;
	}

	/**
	 * Refresh page's content
	 */
	protected void _renderPageRootUIComponent()
	{
		renderUIComponent(this._pageRootUIComponent);
	}

	public void initPage()
	{
		PageUtil.resetAllInputComponents(_pageRootUIComponent);
	}

	@Override
	public String getPageHeader()
	{
		return _pageHeader;
	}

	public void setPageHeader( final String param )
	{
		this._pageHeader = param;
	}
	
	/**
	 * Returns the replication data bean for the form, or null when no model bean is found or the
	 * lookup or cast throws. A failure is logged with the localized data retrieval error, so
	 * callers must cope with null.
	 */
	public ClusterConfigReplicationBean getClusterConfigReplicationBean()
	{
		try
		{
			ClusterConfigReplicationModelBean model = (ClusterConfigReplicationModelBean)getModel();
			if ( null == model )
			{			
				return null;
			}
			return model.getClusterConfigReplicationBean();
		} catch (Exception e )
		{
			LOG.warning( getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error") , e);
			return null;
		}
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigReplicationModelBean";
	}


	/**
	 * Builds a new list on each call with three choices in a fixed order: none, man, wan. Only the
	 * labels come from the core bundle. The values are fixed strings, so the chosen value does not
	 * depend on the locale.
	 */
	public List<LabelValueBean>  getClusterTypes()
	{
		List<LabelValueBean> list = new ArrayList<LabelValueBean>(); 
		String name  = MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.cluster.clusterconfigreplication.clustertype.label.none" );
		list.add(new LabelValueBean(name, "none"));
		name  = MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.cluster.clusterconfigreplication.clustertype.label.man" );
		list.add(new LabelValueBean(name, "man"));
		name  = MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.cluster.clusterconfigreplication.clustertype.label.wan" );
		list.add(new LabelValueBean(name, "wan"));
		return list;
	}
	
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * Order matters here: revert runs first, then initializeData reloads the model, and only then
	 * are the inputs reset and the page re-rendered, so the form shows the reloaded values. A
	 * missing model raises an IllegalArgumentException that the catch below turns into the error
	 * popup.
	 */
	public void doRevert( ActionEvent event )
	{
		ClusterConfigReplicationModelBean model = null;
		try
		{
			model = (ClusterConfigReplicationModelBean)getModel();
			if ( null == model )
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean") );
			model.revert();
			model.initializeData();
			initPage();
			_renderPageRootUIComponent();
		}
		catch ( Exception e )
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}

	}

	/**
	 * Shows the localized success message in the page template only when saveChanges returns
	 * normally, then re-renders. Unlike doRevert, it neither reloads the model nor resets inputs.
	 * Any exception, including the one for a missing model, skips the confirmation and opens a
	 * popup whose details come from the exception.
	 */
	public void doSave( ActionEvent event )
	{
		ClusterConfigReplicationModelBean model = null;
		try
		{
			model = (ClusterConfigReplicationModelBean)getModel();
			if ( null == model )
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean") );
			model.saveChanges();
			String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
			GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
			_renderPageRootUIComponent();
		}
		catch ( Exception e )
		{
			LOG.warning("Exception ocurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}

	}
}
