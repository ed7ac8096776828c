/*
 * Backs the general settings page of a cluster singleton service. The service data bean comes from
 * a view-scoped model bean, named by getModelBeanName. doSave writes edits through that model.
 * doRevert reverts, reloads, resets the inputs under the root component and re-renders it. Both
 * actions turn failures, including a missing model, into a logged warning and an error popup, so
 * the caller never sees an exception.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceConfigBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterSingletonServiceConfigGeneralModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterSingletonServiceConfigGeneralViewBean extends BaseViewBean
{
	private static final Logger	LOG = Logger.getLogger(ClusterSingletonServiceConfigGeneralViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String	BEAN_NAME                      = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterSingletonServiceConfigGeneralViewBean";
	public static final String	PROPERTY_FILE_NAME_GLOBAL      = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String	PROPERTY_FILE_NAME_WLSCOMMON   = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String	PROPERTY_FILE_NAME_CORE        = "oracle.sysman.as.wlsc.model.rsc.core";

	private String              _pageHeader             = "";
	/**
	 * Root component for input reset and re-rendering. It is null until the setter runs, and the
	 * two helpers pass along whatever is stored.
	 */
	private UIComponent         _pageRootUIComponent    = null;

	@Override
	public String getPageHeader()
	{
		return this._pageHeader;
	}

	public void setPageHeader( final String param )
	{
		this._pageHeader = param;
	}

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
	
	/**
	 * Returns null when no model bean exists, or when fetching or casting it throws. The failure
	 * is logged with the data retrieval error text from the cluster message bundle.
	 */
	public SingletonServiceConfigBean getSingletonServiceConfigBean()
	{
		try
		{
			ClusterSingletonServiceConfigGeneralModelBean model = (ClusterSingletonServiceConfigGeneralModelBean)getModel();
			if ( null == model )
			{			
				return null;
			}
			return model.getSingletonServiceConfigBean();
		} catch (Exception e )
		{
			LOG.warning( getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "data.retrieve.error") , e);
			return null;
		}
	}
	
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigGeneralModelBean";
	}


	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * revert runs before initializeData, so the reload reflects the reverted state. Inputs are
	 * reset only after that, then the page is re-rendered. A null model raises
	 * IllegalArgumentException, which the catch turns into the error popup.
	 */
	public void doRevert( ActionEvent event )
	{
		ClusterSingletonServiceConfigGeneralModelBean model = null;
		try
		{
			model = (ClusterSingletonServiceConfigGeneralModelBean)getModel();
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
	 * Confirms and re-renders only when saveChanges completes. Model data and inputs are left as
	 * they are afterwards. On any exception, including a missing model, the confirmation is
	 * skipped and an error popup opens with details taken from the exception.
	 */
	public void doSave( ActionEvent event )
	{
		ClusterSingletonServiceConfigGeneralModelBean model = null;
		try
		{
			model = (ClusterSingletonServiceConfigGeneralModelBean)getModel();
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
