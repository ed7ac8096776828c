/*
 * Table view bean for message-driven bean monitoring that only supplies its view-scoped model bean
 * name and the deployment message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBCompMDBMntrTblViewBean extends BaseTableViewBean {
	private static final Logger LOG = Logger.getLogger(EJBCompMDBMntrTblViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBCompMDBMntrTblViewBean";

	public EJBCompMDBMntrTblViewBean() {}

	@Override
	public String getModelBeanName() {
		// The "viewScope." prefix names the scope in which the model bean is looked up.
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompMDBMntrTblModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}

}
