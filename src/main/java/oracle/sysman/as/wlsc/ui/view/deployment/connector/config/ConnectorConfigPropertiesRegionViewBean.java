/*
 * Supports the connector properties table. Besides naming its pageFlowScope model bean and the
 * DeploymentMsg bundle, it supplies the choices for a boolean property value. The true and false
 * labels for those choices are localized from the j2ee resource bundle.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ViewBean for Properties table.
 * 
 */
public class ConnectorConfigPropertiesRegionViewBean extends BaseTableViewBean
{
	/**
	 * Logger instance.
	 */
	private static final Logger LOG = Logger.getLogger(ConnectorConfigPropertiesRegionViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Define string constant for bean name which is used to retrieve the bean.
	 */
	public static final String BEAN_NAME = "backingBeanScope."
			+ "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnectorConfigPropertiesRegionViewBean";

	/**
	 * Default constructor.
	 */
	public ConnectorConfigPropertiesRegionViewBean()
	{
		super();
	}

	/*
	 * @see
	 * oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName
	 */
	public String getModelBeanName()
	{
		return "pageFlowScope."
				+ "oracle_sysman_as_wlsc_model_deployment_connector_config_ConnectorConfigPropertiesRegionModelBean";
	}

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName
	 */
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
	
	/**
	 * This field must stay above the two label fields, because static fields initialize in textual
	 * order and those fields read it.
	 */
	private static String J2EEBUNDLE = "oracle.sysman.as.wlsc.model.rsc.j2ee";
	
	/**
	 * Both labels are looked up once, when the class initializes, and every instance shares them.
	 */
	private static String trueVal = MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.configurationgeneral.true.label");
	private static String falseVal = MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.configurationgeneral.false.label");
	
	public List<SelectItem> getPropertyValueOptions()
	{
		// The TreeMap orders entries by key, so the list comes out with false first, then true.
		// Each SelectItem is built from the localized label alone, so that label also serves as
		// its value.
		Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();
		
		entry.put("true", new SelectItem(trueVal));
		entry.put("false", new SelectItem(falseVal));
		
		return new ArrayList<SelectItem>(entry.values());
	}

}
