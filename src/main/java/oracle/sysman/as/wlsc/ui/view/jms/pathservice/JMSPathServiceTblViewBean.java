/*
 * Table view bean for the JMS path service page. It names the view-scoped model bean and the
 * message bundle the base class works with, and passes the hopping link text through from that
 * model.
 */
package oracle.sysman.as.wlsc.ui.view.jms.pathservice;

import oracle.sysman.as.wlsc.model.jms.pathservice.JMSPathServiceTblModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSPathServiceTblViewBean extends BaseTableViewBean {

	private static final Logger LOG = Logger.getLogger(JMSPathServiceTblViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_pathservice_JMSPathServiceTblViewBean";

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_jms_pathservice_JMSPathServiceTblModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
	}

	public String getWLSCHoppingLinkText() {
		String result = "";
		// Any failure, such as a model of another type, is logged at fine level only, so the
		// caller gets an empty string instead of an exception.
		try {
			result = ((JMSPathServiceTblModelBean) getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;
	}
}
