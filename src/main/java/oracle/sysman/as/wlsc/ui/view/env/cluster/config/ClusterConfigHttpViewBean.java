/*
 * Backs the JSF page for a cluster's HTTP settings. It keeps the page header and the bound root
 * component, and exposes the model's HTTP bean to the page. Revert and save are sent to the model,
 * and the root is re-rendered only when the whole action succeeds. When the model is missing or a
 * call throws, the action logs a warning and opens a localized error popup.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.ClusterConfigHttpBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigHttpModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Cluster Config HTTP view bean
 * 
 */
public class ClusterConfigHttpViewBean extends BaseViewBean
{

	/**
	 * Logger instance
	 */
	private static final Logger LOG = Logger.getLogger(ClusterConfigHttpViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Cluster HTTP view bean name
	 */
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigHttpViewBean";

	/**
	 * Global msg file name
	 */
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

	/**
	 * WLSCommon msg file name
	 */
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	/**
	 * The following set of variables are returned from and set by associated JSF
	 */
	private UIComponent _pageRootUIComponent = null; // JSF page component tree

	/**
	 * Page header.
	 */
	private String _pageHeader = "";

	/**
	 * Returns the header last passed to setPageHeader, or an empty string if it was never set.
	 */
	@Override
	public String getPageHeader()
	{
		return _pageHeader;
	}

	public void setPageHeader(String param)
	{
		this._pageHeader = param;
	}

	@Override
	public UIComponent getPageRootUIComponent()
	{
		return _pageRootUIComponent;
	}

	@Override
	public void setPageRootUIComponent(UIComponent data)
	{
		_pageRootUIComponent = data;
	}

	/**
	 * Render the page root component.
	 */
	protected void _renderPageRootUIComponent()
	{
		// Re-renders whatever root the page has bound through setPageRootUIComponent.
		renderUIComponent(_pageRootUIComponent);
	}

	/**
	 * Init the page.
	 */
	public void initPage()
	{
		// Clears the state of the input components under the bound root; this runs only in
		// doRevert, after the reload.
		PageUtil.resetAllInputComponents(_pageRootUIComponent);
	}

	/**
	 * Get the cluster HTTP config bean.
	 */
	public ClusterConfigHttpBean getClusterConfigHttpBean()
	{
		try {
			// A model of the wrong type makes the cast throw, and any exception here yields a
			// logged warning and null, so the page must handle a null bean.
			ClusterConfigHttpModelBean model = (ClusterConfigHttpModelBean) getModel();
			if (model == null) {
				return null;
			}
			return model.getClusterConfigHttpBean();
		} catch (Exception ex) {
			LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "data.retrieve.error"), ex);
			return null;
		}
	}

	/**
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		// Builds the view-scope key from the model's class name with dots turned into underscores,
		// for example
		// viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterConfigHttpModelBean.
		return "viewScope." + ClusterConfigHttpModelBean.class.getName().replaceAll("\\.", "_");
	}

	/**
	 * Resource class name.
	 */
	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * Revert changes.
	 * 
	 * @param event
	 */
	@Override
	public void doRevert(ActionEvent event)
	{
		ClusterConfigHttpModelBean model = null;
		try {
			model = (ClusterConfigHttpModelBean) getModel();
			if (model == null) {
				// Throwing here sends the missing-model case through the same catch, so it also
				// ends in the error popup.
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
			}
			// The steps run in order: revert, reload the data, reset the inputs, then render. If
			// any step throws, the steps after it are skipped.
			model.revert();
			model.initializeData();
			initPage();
			this._renderPageRootUIComponent();
		} catch (Exception ex) {
			LOG.warning("Exception ocurred when committing change to MBean.", ex);
			String title = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String message = GeneralUtil.getMessage(ex);
			// The error title comes from the global bundle, and the body is the message taken from
			// the exception.
			GeneralViewUtils.launchErrorPopup(title, message, ex);
		}
	}

	/**
	 * Save changes.
	 * 
	 * @param event
	 */
	@Override
	public void doSave(ActionEvent event)
	{
		ClusterConfigHttpModelBean model = null;
		try {
			model = (ClusterConfigHttpModelBean) getModel();
			if (model == null) {
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
			}
			// On success the confirmation is shown in the page template region and the root is
			// re-rendered; a failure at any point replaces both with the error popup.
			model.saveChanges();
			String message = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
			GeneralViewUtils.showConfirmationMessage(message, ChangeCenterViewUtil.getPageTempleteID());
			this._renderPageRootUIComponent();
		} catch (Exception ex) {
			LOG.warning("Exception ocurred when committing change to MBean.", ex);
			String title = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String message = GeneralUtil.getMessage(ex);
			GeneralViewUtils.launchErrorPopup(title, message, ex);
		}
	}
}
