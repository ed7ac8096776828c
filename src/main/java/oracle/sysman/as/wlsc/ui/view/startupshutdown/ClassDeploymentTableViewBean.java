/*
 * Table view bean for class deployments that points at the class deployment table model bean held
 * in view scope and takes its text from the shared startup/shutdown message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.startupshutdown;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

@SuppressWarnings("serial")
public class ClassDeploymentTableViewBean extends BaseTableViewBean {
    private static final Logger LOG = Logger.getLogger(ClassDeploymentTableViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_startupshutdown_ClassDeploymentTableViewBean";

    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentTableModelBean";
    }

    @Override
	public String getMsgResourceClassName() {
	    return "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
	}
}
