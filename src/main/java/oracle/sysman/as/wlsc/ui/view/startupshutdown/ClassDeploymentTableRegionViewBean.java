/*
 * Backs the class deployment table region. It names its pageFlowScope model bean and its viewScope
 * delete model bean, reads labels from the shared startup/shutdown message bundle, and supplies
 * the page's type filter list, environment flags and module link text. The flag getters cast the
 * result of getModel to the region model bean and delegate to it, and the link text comes from the
 * same model.
 */
package oracle.sysman.as.wlsc.ui.view.startupshutdown;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.startupshutdown.ClassDeploymentTableRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Backing bean for ClassDeploymentTableRegion component.
 */
public class ClassDeploymentTableRegionViewBean extends BaseTableViewBean{
    private static final Logger LOG = Logger.getLogger(ClassDeploymentTableRegionViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    public static final String BEAN_NAME =
            "backingBean.oracle_sysman_as_wlsc_ui_view_startupshutdown_ClassDeploymentTableRegionViewBean";

    @Override
    public String getModelBeanName() {
        // Turns the model class name into a scope key by replacing dots with underscores, giving
        // pageFlowScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentTableRegionModelBean.
        return "pageFlowScope." + ClassDeploymentTableRegionModelBean.class.getName().replace('.', '_');
    }
    
    @Override
    public String getDeleteModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentDeleteModelBean";
    }

    @Override
	public String getMsgResourceClassName() {
	    //use the same props resource as parent page, no need a separate one
	    return "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
	}
    
    public List<SelectItem> getTypes() {
        List<SelectItem> options = new ArrayList<SelectItem>();
        // The first option has an empty value and label and comes before the two type options.
        // Their values Shutdown and Startup stay fixed while only their labels are localized.
        options.add(new SelectItem("", ""));
        options.add(new SelectItem("Shutdown",
                getLocalizedMessage("shutdown.filter.label")));
        options.add(new SelectItem("Startup",
                getLocalizedMessage("startup.filter.label")));
        return options;
    }
    
    public boolean isDomainEnv() {
    	// The cast needs the model to be a ClassDeploymentTableRegionModelBean; any other type
    	// throws ClassCastException.
    	ClassDeploymentTableRegionModelBean model = (ClassDeploymentTableRegionModelBean)getModel();
    	return model.isDomainEnv();
    }
    
    public boolean isClusterServices() {
    	ClassDeploymentTableRegionModelBean model = (ClassDeploymentTableRegionModelBean)getModel();
    	return model.isClusterServices();
    }
    
    public String getWLSCHoppingLinkText() {
        String result = "";
        try {
            result =
                getModel().getWLSCModuleHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg",
                                                        "startupshutdownclasses.title",
                                                        "CoreClassesClassDeploymentTablePage");
        } catch (Exception e) {
            // Failures are only logged at fine level, so the page gets an empty string instead of
            // an error.
            LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
        }
        return result;
    }
}
