/*
 * Backs the JSF page for a cluster's JTA settings. It keeps the page header and the bound root
 * component, and returns the JTA bean that the cluster JTA model holds. That bean is of the domain
 * JTA type. It also builds the option lists for two choices: the security interop mode and the
 * WS-AT transport security mode. This bean defines no save or revert actions of its own.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigJtaBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterConfigJTAModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Cluster Config JTA view bean
 * 
 */
public class ClusterConfigJTAViewBean extends BaseViewBean
{

	/**
	 * Logger instance
	 */
	private static final Logger LOG = Logger.getLogger(ClusterConfigJTAViewBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	/**
	 * Cluster JTA view bean name
	 */
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterConfigJTAViewBean";

	/**
	 * The following set of variables are returned from and set by associated JSF
	 */
	private String _pageHeader = "";
	/**
	 * Bound by the page; initPage and _renderPageRootUIComponent both act on this component.
	 */
	private UIComponent _pageRootUIComponent = null;

	/**
	 * msg bundle
	 */
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

	/**
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getPageHeader()
	 */
	@Override
	public String getPageHeader()
	{
		// Starts as an empty string until setPageHeader stores another value.
		return _pageHeader;
	}

	public void setPageHeader(String param)
	{
		_pageHeader = param;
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
		renderUIComponent(_pageRootUIComponent);
	}

	/**
	 * Init the page.
	 */
	public void initPage()
	{
		PageUtil.resetAllInputComponents(_pageRootUIComponent);
	}

	/**
	 * Get the cluster JTA config bean.
	 */
	public DomainConfigJtaBean getClusterConfigJTABean()
	{
		try {
			// A missing model, a model of another type or a failing getter all end in null, and
			// only the failures are logged.
			ClusterConfigJTAModelBean model = (ClusterConfigJTAModelBean) getModel();
			if (model == null) {
				return null;
			}
			return model.getClusterConfigJtaBean();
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
		// Key for the view-scoped model: the class name with its dots replaced, prefixed with
		// viewScope.
		return "viewScope." + ClusterConfigJTAModelBean.class.getName().replaceAll("\\.", "_");
	}

	/**
	 * Get security interop modes.
	 */
	public List<LabelValueBean> getSecurityInteropModes()
	{
		// Builds a new list on each call with three entries in a fixed order. Each label is
		// localized from the core bundle, while the stored values stay the fixed strings default,
		// performance and compatibility.
		List<LabelValueBean> result = new ArrayList<LabelValueBean>();
		result.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.config.jta.securityinteropmode.default"), "default"));
		result.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.config.jta.securityinteropmode.performance"), "performance"));
		result.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.config.jta.securityinteropmode.compatibility"), "compatibility"));
		return result;
	}

	/**
	 * Get WS-AT transport security modes.
	 */
	public List<LabelValueBean> getWSATTransportSecurityModes()
	{
		// Builds a new list on each call with localized labels from the core bundle. The stored
		// values are SSLNotRequired, SSLRequired and ClientCertRequired, and they keep this order.
		List<LabelValueBean> result = new ArrayList<LabelValueBean>();
		result.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.config.jta.wsattransportsecuritymode.sslnotrequired"), "SSLNotRequired"));
		result.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.config.jta.wsattransportsecuritymode.sslrequired"), "SSLRequired"));
		result.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE,
				"core.cluster.config.jta.wsattransportsecuritymode.clientcertrequired"), "ClientCertRequired"));
		return result;
	}

	/**
	 * Resource class name.
	 */
	@Override
	public String getMsgResourceClassName()
	{
		// Same cluster bundle that the logger and the data retrieval warning use.
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}
}
