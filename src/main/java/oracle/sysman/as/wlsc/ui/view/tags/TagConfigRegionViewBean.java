package oracle.sysman.as.wlsc.ui.view.tags;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.tags.TagConfigRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.util.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * <p>View Bean for changing tags on WebLogic Domain configuration preferences.</p>
 */
public class TagConfigRegionViewBean extends BaseViewBean {
    /**
     * Handle to logger instance
     */
    private final static Logger s_log = Logger.getLogger(TagConfigRegionViewBean.class);
    
    /**
     * Name under which this view bean is bound in backing bean scope
     */
    public static final String BEAN_NAME = "backingBeanScope.as_wlsc_tagConfigRegionViewBean";
    
    /**
     * Property file name from where the global resource string obtained
     */
    public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    
    /**
     * Property file name from where the WLS common resource string obtained
     */
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    
    public TagConfigRegionViewBean() {
	super();
    }

    /**
     * Helper method to get the current timestamp
     * 
     * @return The current timestamp as String
     */
    public String getTs() {
	// Each call yields the current epoch milliseconds as a string, so two calls in different
	// requests differ; a value bound to it changes on every render.
	return Long.toString(System.currentTimeMillis());
    }

    @Override
    public String getModelBeanName() {
	// Must match the scope and name under which the model bean is registered, or getModel()
	// returns null and every action fails with the no-model message.
	return "pageFlowScope.as_wlsc_tagConfigRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return TagConfigRegionViewBean.PROPERTY_FILE_NAME_WLSCOMMON;        
    }

    /* (non-Javadoc)
     * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModel()
     */
    @Override
    public TagConfigRegionModelBean getModel() {
	// Returns null rather than throwing when the model is absent; callers must check before use.
	TagConfigRegionModelBean model = (TagConfigRegionModelBean) super.getModel();
	if (model == null) {
	    s_log.warning(
		    "Not able to get TagConfigRegionModelBean. The page will not be working properly.",
		    new Object[] {});
	}
	return model;
    }
    
    /**
     * This method returns the intro text for this preference page.
     * 
     * @return The intro text as String
     */
    public String getPageMessage() {
	// Uses the same name as getModelBeanName() but skips the warning in getModel(), so a missing
	// model just yields an empty intro text.
	TagConfigRegionModelBean model = (TagConfigRegionModelBean) super.getModel("pageFlowScope.as_wlsc_tagConfigRegionModelBean");
	return model == null ? "" : model.getPageIntroduction();
    }

    /**
     * ActionListener to reset the preference page
     * 
     * @param event The ActionListener event
     * @see BaseViewBean#doRevert(ActionEvent)
     */
    @Override
    public void doRevert(ActionEvent event) {
	TagConfigRegionModelBean model = null;
	try {
	    model = getModel();
	    if (model == null) {
		// A missing model is turned into an exception so it reaches the catch below and is shown
		// to the user instead of failing silently.
		throw new IllegalArgumentException(
			getLocalizedMessage(TagConfigRegionViewBean.PROPERTY_FILE_NAME_WLSCOMMON,
				"init.error.no.model.bean"));
	    }
	    // Reload the model data before resetting the inputs, so the reset components pick up the
	    // reloaded values rather than the edited ones.
	    model.initializeData();
	    PageUtil.resetAllInputComponents(getPageRootUIComponent());
	    renderUIComponent(getPageRootUIComponent());

	} catch (Exception e) {
	    // Any failure, including a missing model, is logged and shown as an error message; nothing
	    // propagates to the caller.
	    s_log.warning("Exception ocurred when committing change to MBean.", e);
	    String summary = getLocalizedMessage(TagConfigRegionViewBean.PROPERTY_FILE_NAME_GLOBAL,
		    "updateaction.errors");
	    String detail = GeneralUtil.getMessage(e);
	    GeneralViewUtils.showErrorMessage(summary, detail, e);
	}
    }
    
    /**
     * ActionListener used to save the preference page
     * 
     * @param event The ActionEvent object
     */
    @Override
    public void doSave(ActionEvent event) {
	TagConfigRegionModelBean model = null;
	try {
	    model = getModel();
	    if (model == null) {
		throw new IllegalArgumentException(
			getLocalizedMessage(TagConfigRegionViewBean.PROPERTY_FILE_NAME_WLSCOMMON,
				"init.error.no.model.bean"));
	    }
	    // The data is reloaded only after a successful save, so a failed save leaves the user's
	    // edits in the model.
	    model.saveChanges();
	    model.initializeData();

	    String msgText = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
	    // The confirmation appends the change-center activation text to the success message,
	    // separated by a single space.
	    String msgAttach = ChangeCenterViewUtil.getActivationConfirmationMessage(model.getChangeCenterManager());
	    msgText = msgText + " " + msgAttach;
	    GeneralViewUtils.showConfirmationMessage(msgText, ChangeCenterViewUtil.getPageTempleteID());
	} catch (Exception e) {
	    s_log.warning("Exception ocurred when committing change to MBean.", e);
	    // Save failures use the long WLS common error text, while revert failures use the global
	    // summary.
	    String summary = getLocalizedMessage(TagConfigRegionViewBean.PROPERTY_FILE_NAME_WLSCOMMON,
		    "updateaction.error.msg.long");
	    String detail = GeneralUtil.getMessage(e);
	    GeneralViewUtils.showErrorMessage(summary, detail, e);
	}
    }
}
