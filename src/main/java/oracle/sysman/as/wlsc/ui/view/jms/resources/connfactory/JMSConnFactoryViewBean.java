/*
 * Tabbed view bean for a JMS connection factory page. It builds the header from the JMX handle's
 * display name, names the view-scoped model bean and JMS bundle for the base class, exposes the
 * model's hopping link text and supplies a help-id map.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.connfactory;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.resources.connfactory.JMSConnFactoryModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSConnFactoryViewBean extends BaseTabsViewBean {

	private static final Logger LOG = Logger.getLogger(JMSConnFactoryViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_connfactory_JMSConnFactoryViewBean";
	
	private String _pageHeader;
	
	@Override
	public String getPageHeader(){
		// The header is recomputed on each call, and any exception while reading the display name
		// or formatting the message leaves it empty.
		try {
			this._pageHeader = getLocalizedMessage(
					"jms.resource.connectionfactory.page.header",new Object[]{getJMXHandle().getDisplayName()});
		} catch (Exception e) {
			this._pageHeader = "";
		}
		return this._pageHeader;
	}
	
	/**
	 * @return the view-scoped name of the model bean defined for the JSF page.
	 */
	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_connfactory_JMSConnFactoryModelBean";
	}
	
	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
	}
	
	public String getWLSCHoppingLinkText() {
		String result = "";
		// A failed cast or model call is logged at fine level and returns the empty default.
		try {
			result = ((JMSConnFactoryModelBean) this.getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;
	}
	
	private Map<String,String> _helpIdMap = null;
	@Override
	protected Map<String,String> getHelpIdMap() {
		// The map is built once, on first use, and its only entry maps the empty key to an empty
		// help id.
		if(_helpIdMap == null) {
			_helpIdMap = new HashMap<String,String>();
			_helpIdMap.put("", "");
		}
		return _helpIdMap;
	}	
}
