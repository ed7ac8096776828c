/*
 * Supplies the JMS monitoring bean name and a servers-tab flag that is true when the inherited
 * domain or server scope check holds.
 */
package oracle.sysman.as.wlsc.model.jms;

import oracle.sysman.as.wlsc.model.BaseModelBean;

public class JMSMonitoringModelBean extends BaseModelBean {
	
	public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_JMSMonitoringModelBean";	// NOSONAR
	
	public boolean isRenderedServersTab (){
		return isDomainScope() || isServerScope();
	}
	
}
