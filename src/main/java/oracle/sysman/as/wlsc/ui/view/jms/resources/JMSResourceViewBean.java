package oracle.sysman.as.wlsc.ui.view.jms.resources;

import oracle.sysman.as.wlsc.model.jms.resources.JMSResourceModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;

public class JMSResourceViewBean extends BaseViewBean {

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_JMSResourceViewBean";
	
	/**
	 * @return the view-scoped name of the model bean defined for the JSF page.
	 */
	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSResourceModelBean";
	}
	
	/**
	 * Unlike the other view beans, this does not guard the cast: a null model or one of another
	 * type throws to the caller.
	 */
	public String getResourceType() {
		return ((JMSResourceModelBean) this.getModel()).getResourceType();
	}
}
