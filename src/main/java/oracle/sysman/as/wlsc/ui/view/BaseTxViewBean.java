/*
 * Transactional page actions for model-backed views: save, create and revert against a
 * BaseTxModelBean obtained from the parent. Save and create fetch the model and fail with a
 * localized IllegalArgumentException when it is absent. They then run the model operation, push a
 * confirmation message through showMessages and clear the model's messages. Save and revert report
 * failures in an error popup, whereas create routes them through handleException, which always
 * rethrows them as EMSystemException. Subclasses supply the create outcome view id and may
 * override the confirm message and the exception handling.
 */
package oracle.sysman.as.wlsc.ui.view;

import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.exceptions.UIMessageException;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 *   Contents:  All views should extend from this base class. 
 **/

public abstract class BaseTxViewBean extends BaseViewBean
{

    /**
     * The logger is bound to the WLSCommon resource bundle.
     */
    private static final Logger LOG = Logger.getLogger(BaseTxViewBean.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
	public static final String  BEAN_NAME                 = "oracle_sysman_as_wlsc_ui_view_BaseTxViewBean";
	public static final String  PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String  PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";	
	public static final String  PROPERTY_FILE_NAME_WLSCOMMONMSG = "oracle.sysman.as.wlsc.model.rsc.WLSCommonMsg";
	/**
	 *  Sometimes we need to do some confirm/error messages popup
	 */
	@Override
	public void doSave(ActionEvent event)
	{
		BaseTxModelBean model = null;
		try
		{
			// If the model is not a BaseTxModelBean, the cast throws and the generic catch below
			// shows the error popup.
			model = (BaseTxModelBean) super.getModel();
			
			if (model == null)
			{
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
			}
			
			model.saveChanges();
			
			String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
			// Inserting at index 0 puts the success message ahead of any messages the save itself
			// added.
			model.addMessage(0, confirmMessage);
			
			showMessages(model);
			// Messages are cleared after display so they do not reappear on the next action.
			model.clearMessages();
			_renderPageRootUIComponent();
		}
		catch (UIMessageException uiMessage)
		{
		    // A UIMessageException is shown as a confirmation message in the page template rather
		    // than as an error popup.
		    String message = uiMessage.getMessage();
            GeneralViewUtils.showConfirmationMessage(message, ChangeCenterViewUtil.getPageTempleteID());
		}
		catch (Exception e)
		{
            LOG.warning("Exception occurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
	}
	
	// Handle creation action.
	public String doCreate()
	{
		BaseTxModelBean model = null;
		try
		{
    		model = (BaseTxModelBean)super.getModel();
    		if (model == null)
    		    throw new IllegalArgumentException(
        		    getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
    		
    		model.saveChanges();
    		String confirmMessage = getCreateConfirmMessage();
            model.addMessage(0, confirmMessage);
            
            showMessages(model);
    		model.clearMessages();
		}
		catch (Exception e)
		{
		    // handleException always throws, so on failure the return below is skipped and the
		    // exception propagates to the caller.
		    handleException(e);
		}
		
		// Reached only on success. The default outcome is the empty string from
		// getCreateOutcomeViewId.
		return getCreateOutcomeViewId();
	}
	
	public String getCreateConfirmMessage()
	{
		String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMONMSG, "createaction.success");
        return confirmMessage;
	}
	
	// Handle cancel action during creation. By default, we return the originated view id supplied by getCreateOutcomeViewId().
	public String doCancelCreate()
	{
		return getCreateOutcomeViewId();
	}
	
	protected String getCreateOutcomeViewId(){ return ""; }
	
	// Reset to the default values. This method may be overridden by sub-classes to add special reset behaviours,
	// e.g. reset UI component, model data, etc.
	@Override
	public void doRevert(ActionEvent event)
	{
		try
		{
			BaseTxModelBean model = (BaseTxModelBean)super.getModel();
			if (model == null)
				throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
			
			model.reset();
			// Input components are reset after the model so that the re-render shows the reset
			// model values rather than previously entered ones.
			PageUtil.resetAllInputComponents(getPageRootUIComponent());
			_renderPageRootUIComponent();
		}
		catch (Exception e)
		{
			LOG.warning("Exception occurred when committing change to MBean.", e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
	}
	
	protected void handleException(Exception e)
	{
	    // The exception is logged at severe level before it is converted.
	    LOG.severe("Exception occurred when committing change to MBean - ", e);
        if(e instanceof EMApplicationException)
        {	
        	// Only the concise and detail messages are carried over into the new
        	// EMSystemException. The original exception is not passed on as its cause.
        	EMApplicationException em = (EMApplicationException) e;    	
        	LocalizedMessage concise = em.getExceptionMessage().getConciseMessage();
        	LocalizedMessage details = em.getExceptionMessage().getDetailMessage();	    	
        	throw new EMSystemException(MessageType.ERROR, concise, details);            	
    	}
    	else if (e instanceof EMSystemException)
    	{
    		EMSystemException em = (EMSystemException) e;       	
        	LocalizedMessage concise = em.getConciseMessage();
        	LocalizedMessage details = em.getDetailMessage();        	
        	throw new EMSystemException(MessageType.ERROR, concise, details);
    	}
        else
        {
            // Any other exception gets the generic update-error text as its concise message and
            // GeneralUtil's message for the exception as its detail.
            String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            String details = GeneralUtil.getMessage(e);
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details));
        }
        
	}
	
	protected void _renderPageRootUIComponent()
	{
		// render page
		renderUIComponent(super.getPageRootUIComponent());
	}

}
