/*
 * View bean for the JMS path service page. It supplies the localized header, the view-scoped model
 * bean name and message bundle for the base class, and the hopping link text read from the model.
 */
package oracle.sysman.as.wlsc.ui.view.jms.pathservice;

import oracle.sysman.as.wlsc.model.jms.pathservice.JMSPathServiceModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSPathServiceViewBean extends BaseViewBean {

	private static final Logger LOG = Logger.getLogger(JMSPathServiceViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_pathservice_JMSPathServiceViewBean";

	private String _pageHeader;

	@Override
	public String getPageHeader(){
		// The header is rebuilt on every call from the JMX handle's display name. If the lookup or
		// the formatting throws, the header becomes an empty string.
		try {
			this._pageHeader = getLocalizedMessage(
					"jms.pathservice.page.header",new Object[]{getJMXHandle().getDisplayName()});
		} catch (Exception e) {
			this._pageHeader = "";
		}
		return this._pageHeader;
	}
	
	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_jms_pathservice_JMSPathServiceModelBean";
	}
	
	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
	}
	
	public String getWLSCHoppingLinkText() {
		String result = "";
		// Failures are logged at fine level only and give an empty string.
		try {
			result = ((JMSPathServiceModelBean) getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;
	}
}
