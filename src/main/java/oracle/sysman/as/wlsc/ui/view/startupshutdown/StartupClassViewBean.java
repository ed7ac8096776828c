package oracle.sysman.as.wlsc.ui.view.startupshutdown;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.NotesBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.StartupClassConfigBean;
import oracle.sysman.as.wlsc.model.startupshutdown.StartupClassModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class StartupClassViewBean extends BaseTabsViewBean {
    private static final Logger LOG = Logger.getLogger(StartupClassViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    /**
     * This name uses a different package segment from the other view beans, so it must match its
     * registration as written.
     */
    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_wls_startupshutdown_StartupClassViewBean";
	
	private Map<String, String> helpIdMap;

    private String pageHeader = "";

    /**
     * Page header used to display the Startup class name
     * 
     * @return page header text
     */
    @Override
	public String getPageHeader() {
		// Keeps the current header when the config bean is null, which the getter returns whenever
		// the model is missing or fails to load.
		StartupClassConfigBean sdBean = getStartupClassConfigBean();
		if (sdBean == null) {
			return pageHeader;
		}
        // Recomputed on every read, which replaces any value set through setPageHeader.
        pageHeader =
                getLocalizedMessage("startup.class.page.label",
                        new Object[]{sdBean.getName()});
        return pageHeader;
    }

    /**
     * Sets Page header
     * 
     * @param pageHeader
     */
    public void setPageHeader(String pageHeader) {
        this.pageHeader = pageHeader;
    }

    /**
     * Retrieve StartupClassConfigBean
     * 
     * @return pointer to StartupClassConfigBean corresponding to the startup class
     */
    public StartupClassConfigBean getStartupClassConfigBean() {
        // Unlike the other getters, failures here are logged at severe level, then null is
        // returned.
        try {
            StartupClassModelBean model = (StartupClassModelBean) getModel();

            if (model == null) {
                return null;
            } else {
                return model.getStartupClassConfigBean();
            }
        } catch (Exception e) {
            LOG.severe("data.retrieve.error", e);
            return null;
        }
    }

    /**
     * Retrieves TargetBean
     * 
     * @return Target Bean
     */
    public TargetBean getTargetBean() {
        try {
            StartupClassModelBean model = (StartupClassModelBean) getModel();
            if (model == null) {
                return null;
            } else {
                return model.getTargetBean();
            }
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }

    /**
     * Retrieves Notes Bean
     * 
     * @return NotesBean of the startup class
     */
    public NotesBean getNotesBean() {
        try {
            StartupClassModelBean model = (StartupClassModelBean) getModel();
            if (model == null) {
                return null;
            } else {
                return model.getNotesBean();
            }
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }

    @Override
    public String getModelBeanName() {
        // Resolved in viewScope by the model class name with dots turned into underscores.
        return "viewScope." + StartupClassModelBean.class.getName().replace('.', '_');
    }

    @Override
	public String getMsgResourceClassName() {
	    return "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
	}

    /**
     * Select target from tree and handle action for search box button returns
     * navigation result
     * 
     * @param event - ValueChangeEvent
     */
    public void goTargetSelected(ValueChangeEvent event) {
        getTargetUIBean().goTargetSelected(event, getTargetsTreeModel(), getTargetBean());
    }

    /**
     * Get the instance of target tree model(one level)
     * 
     * @return TargetsTreeModel
     */
    public GeneralTreeModel getTargetsTreeModel() {
        // A null target bean from the model lookup is passed through unchanged.
        return getTargetUIBean().getTargetsTreeModel(getModel(), getTargetBean());
    }

	@Override
	public Map<String, String> getHelpIdMap() {
		// startup/shutdown help ids
		if (helpIdMap == null) {
			// Built once on first use; the tab ids map to help topic ids.
			helpIdMap = new HashMap<String, String>();
			helpIdMap.put("SC_tab1", "Corecoreclassesclassdeploymenttitle");
	        helpIdMap.put("SC_tab2", "Corecoreclassesstartupclasstargetdeploytitle");
	        helpIdMap.put("SC_tab3", "Corecoreclassesstartupclassnotestitle");			
		}
		return helpIdMap;
	}
}
