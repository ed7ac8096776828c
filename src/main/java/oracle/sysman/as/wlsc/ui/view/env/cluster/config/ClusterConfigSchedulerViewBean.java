/*
 * Backs the cluster scheduler settings page. Data flows through a view-scoped model bean named by
 * getModelBeanName. getClusterConfigSchedulerBean supplies the form. doSave commits edits through
 * the model, and doRevert reverts them and reloads the model before resetting inputs and
 * re-rendering the root component. Every failure in the two actions ends in a logged warning and
 * an error popup rather than an exception.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigSchedulerBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigSchedulerModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ClusterConfigSchedulerViewBean extends BaseViewBean
{
	private static final Logger	LOG = Logger.getLogger(ClusterConfigSchedulerViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");


	public static final String BEAN_NAME                               = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigSchedulerViewBean";
	public static final String PROPERTY_FILE_NAME_GLOBAL               = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON            = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	

	/**
	 * Root component that initPage resets and _renderPageRootUIComponent refreshes. It stays null
	 * until the setter is called.
	 */
	private UIComponent _pageRootUIComponent = null;
	private String      _pageHeader          = "";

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
	 * Yields null when no model bean is found, or when the lookup or cast throws. In that case the
	 * data retrieval error key is resolved from the cluster message bundle and logged as a
	 * warning.
	 */
	public ClusterConfigSchedulerBean getClusterConfigSchedulerBean()
	{
		try
		{
			ClusterConfigSchedulerModelBean model = (ClusterConfigSchedulerModelBean)getModel();
			if ( null == model )
			{			
				return null;
			}
			return model.getClusterConfigSchedulerBean();
		} catch (Exception e )
		{
			LOG.warning( getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "data.retrieve.error") , e);
			return null;
		}
	}
	
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigSchedulerModelBean";
	}


	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * revert must come before initializeData so the reload picks up the reverted state. Input
	 * reset and rendering follow, so the page shows fresh values. A missing model is thrown as
	 * IllegalArgumentException, which lands in the catch and the error popup.
	 */
	public void doRevert( ActionEvent event )
	{
		ClusterConfigSchedulerModelBean model = null;
		try
		{
			model = (ClusterConfigSchedulerModelBean)getModel();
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
	 * The success message and re-render happen only if saveChanges returns without throwing. On
	 * any failure, including a missing model, the user gets an error popup with the exception's
	 * message as details.
	 */
	public void doSave( ActionEvent event )
	{
		ClusterConfigSchedulerModelBean model = null;
		try
		{
			model = (ClusterConfigSchedulerModelBean)getModel();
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
