/*
 * Backs the tabbed page for an existing shutdown class. It resolves the ShutdownClassModelBean in
 * view scope and hands its config, target and notes beans to the page, each getter returning null
 * when the model is missing or throws. The page header is rebuilt from the config bean's name on
 * each read. Target selection is passed to the target UI bean together with the current tree model
 * and target bean, and a fixed map pairs page ids with help ids. Cancel returns the outcome for
 * the main startup/shutdown view.
 */
package oracle.sysman.as.wlsc.ui.view.startupshutdown;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.NotesBean;
import oracle.sysman.as.wlsc.model.cvo.TargetBean;
import oracle.sysman.as.wlsc.model.cvo.startupshutdown.ShutdownClassConfigBean;
import oracle.sysman.as.wlsc.model.startupshutdown.ShutdownClassModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.GeneralTreeModel;

public class ShutdownClassViewBean extends BaseTabsViewBean {
    private static final Logger LOG = Logger.getLogger(ShutdownClassViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");

    public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_startupshutdown_ShutdownClassViewBean";

    /** Constant : Main view id */
    private static final String MAIN_VIEW_ID = "goto_as_startupshutdown_main";
    
	private Map<String, String> helpIdMap;
    
    /**
     * Holds the last header computed, so a failed model lookup shows the previous header, or an
     * empty one before any lookup succeeds.
     */
    private String pageHeader = "";

    /**
     * Page header used to display the Shutdown class name
     * 
     * @return page header text
     */
    @Override
	public String getPageHeader() {
		// The helper returns null on failure; the stored header is returned in that case.
		ShutdownClassConfigBean sdBean = getShutdownClassConfigBean();
		if (sdBean == null) {
		    return pageHeader;
		}
        // The class name fills the label's first placeholder, so a class named MyShutdown appears
        // wherever the localized pattern puts it.
        pageHeader =
                getLocalizedMessage("shutdown.class.page.label", new Object[]{sdBean.getName()});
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
     * Retrieve ShutdownClassConfigBean
     * 
     * @return ShutdownClassConfigBean
     */
    public ShutdownClassConfigBean getShutdownClassConfigBean() {
        try {
            ShutdownClassModelBean model = (ShutdownClassModelBean) getModel();

            if (model == null) {
                return null;
            } else {
                return model.getShutdownClassConfigBean();
            }
        } catch (Exception e) {
            LOG.warning("data.retrieve.error", e);
            return null;
        }
    }

    /**
     * Retrieves TargetBean
     * 
     * @return TargetBean
     */
    public TargetBean getTargetBean() {
        // Like the config getter, a missing model or any failure yields null with a warning
        // logged.
        try {
            ShutdownClassModelBean model = (ShutdownClassModelBean) getModel();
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
     * @return NotesBean
     */
    public NotesBean getNotesBean() {
        try {
            ShutdownClassModelBean model = (ShutdownClassModelBean) getModel();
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

    public String doCancel() {
        // Returns the same outcome as getMainViewId, so cancelling leads to the main
        // startup/shutdown view.
        return MAIN_VIEW_ID;
    }

    public String getMainViewId() {
        return MAIN_VIEW_ID;
    }

    @Override
    public String getModelBeanName() {
        // Gives viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ShutdownClassModelBean as
        // the model's scope key.
        return "viewScope." + ShutdownClassModelBean.class.getName().replace('.', '_');
    }

    @Override
	public String getMsgResourceClassName() {
	    return "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg";
	}

    /**
     * Select target from tree and handle action for search box button returns
     * navigation result
     * 
     * @param event
     *            select item value changed event
     */
    public void goTargetSelected(ValueChangeEvent event) {
        getTargetUIBean().goTargetSelected(event, getTargetsTreeModel(), getTargetBean());
    }

    /**
     * Get the instance of target tree model(one level)
     * 
     * @return GeneralTreeModel
     */
    public GeneralTreeModel getTargetsTreeModel() {
        // Builds the tree from the current model and target bean on each call.
        return getTargetUIBean().getTargetsTreeModel(getModel(), getTargetBean());
    }

	@Override
	public Map<String, String> getHelpIdMap() {
		// Built on the first call and reused after that. Each of the three page ids maps to one
		// help id.
		if (helpIdMap == null) {
			helpIdMap = new HashMap<String, String>();
	        helpIdMap.put("SC_sdi44", "Corecoreclassesshutdownclassconfigtitle");
	        helpIdMap.put("SC_sdi56", "Corecoreclassesshutdownclasstargetdeploytitle");
	        helpIdMap.put("SC_sdi63", "Corecoreclassesshutdownclassnotestitle");
		}
		return helpIdMap;
	}
}
