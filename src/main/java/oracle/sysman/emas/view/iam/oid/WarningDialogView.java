/*
 * Drives a reusable warning popup: launchWarnDialog copies a title key, button-text key, message
 * and listener expression from attributes on the clicked component into page-flow scope, then
 * opens the popup and refreshes it. The popup's getters read those values back, using the WARNING
 * and OK resources when a key is absent. confirmationListener later evaluates the stored listener
 * as an EL method with the confirming ActionEvent and closes the popup, so launchWarnDialog must
 * run first in the same page flow.
 */
package oracle.sysman.emas.view.iam.oid;

import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Backing bean for the warning dialog.
 * 
 */
public class WarningDialogView
{
    /**
     * Popup id passed to both launchPopupDialog and closePopupDialog.
     */
    public static final String WARN_POPUP_ID = "warnPopupId";


    // Keys for the dynamic parameters to the warning dialog.
    public static final String PARAM_TITLE_KEY = "titleKey";
    /**
     * Attribute names read from the component that fires launchWarnDialog.
     */
    public static final String PARAM_BUTTON_TXT_KEY = "buttonTextKey";
    public static final String PARAM_MSG = "message";
    public static final String PARAM_LISTENER = "confirmListener";

    // Corresponding ADF PFS keys for storing the supplied dynamic parameters
        public static final String PFS_TITLE_KEY = "warnDlg.titleKey";
    /**
     * Page-flow scope keys, so the values persist from the launch request to the confirm request.
     */
    public static final String PFS_BUTTON_TXT_KEY = "warnDlg.buttonTextKey";
    public static final String PFS_WARN_MSG = "warnDlg.msg";
    public static final String PFS_LISTENER = "warnDlg.confirmListener";

    private RichPopup warningPopupUI;

    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WarningDialogView.class);

    // Launch the warning dialog with the function params as passed in the event object
        public void launchWarnDialog(ActionEvent event)
    {
        UIComponent sourceCmp = event.getComponent();

        // A missing attribute is passed on as null; for the title and button keys the getters then
        // fall back to default resources.
        String titleKey = ((java.lang.String) sourceCmp.getAttributes().get(PARAM_TITLE_KEY));
        ReplUtils.setPageFlowScopeValue(PFS_TITLE_KEY, titleKey);
        
        String buttonTextKey = ((java.lang.String) sourceCmp.getAttributes().get(PARAM_BUTTON_TXT_KEY));
        ReplUtils.setPageFlowScopeValue(PFS_BUTTON_TXT_KEY, buttonTextKey);
        
        String message = ((java.lang.String) sourceCmp.getAttributes().get(PARAM_MSG));
        ReplUtils.setPageFlowScopeValue(PFS_WARN_MSG, message);
        
        String listener = ((java.lang.String) sourceCmp.getAttributes().get(PARAM_LISTENER));
        ReplUtils.setPageFlowScopeValue(PFS_LISTENER, listener);

        ReplUtils.launchPopupDialog(WARN_POPUP_ID);
        
        // Refreshing the popup makes it render the newly stored title, text and message.
        ReplUtils.refreshUIComponent(warningPopupUI);
    }
    
    public void confirmationListener(ActionEvent event)
    {
        String actionListener = (String) ReplUtils.getPageFlowScopeValue(PFS_LISTENER);
        
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // The listener is stored without braces, so "bean.onConfirm" becomes "#{bean.onConfirm}",
        // resolved as a method taking one ActionEvent.
        actionListener = "#{" + actionListener + "}";
        // Any failure while resolving or invoking is logged, and the popup is still closed
        // afterwards.
        try
        {
            Application app = facesContext.getApplication();
            if (app != null && app.getExpressionFactory() != null)
            {
                MethodExpression me = app.getExpressionFactory().createMethodExpression( 
                        facesContext.getELContext(), actionListener, null, new Class[]{ ActionEvent.class } );
                me.invoke(facesContext.getELContext(), new Object[]{ event });
            }
        }
        catch (Exception e)
        {
            s_log.error("Unable to invoke the method-" + actionListener,e);
        }
        // Close the dialog
        ReplUtils.closePopupDialog(WARN_POPUP_ID);
    }
    
    public String getWarningTitle()
    {
        String warning;
        
        // A stored key is looked up as a resource string, not shown as literal text.
        String key = ( String ) ReplUtils.getPageFlowScopeValue( PFS_TITLE_KEY );
        if( key == null )
            warning = ReplUtils.getResourceString("WARNING");
        else
            warning = ReplUtils.getResourceString(key);
        
        return warning;
    }
    
    public String getConfirmButtonText()
    {
        String buttonText;

        // Falls back to the OK resource when no button key was supplied.
        String key = ( String ) ReplUtils.getPageFlowScopeValue( PFS_BUTTON_TXT_KEY );
        if( key == null )
            buttonText = ReplUtils.getResourceString("OK");
        else
            buttonText = ReplUtils.getResourceString(key);
        
        return buttonText;
    }
    /**
     * No default: the message is shown exactly as stored, possibly null.
     */
    public String getWarningMsg()
    {
        return ( String ) ReplUtils.getPageFlowScopeValue( PFS_WARN_MSG );
    }
    public RichPopup getWarningPopupUI()
    {
        return warningPopupUI;
    }

    public void setWarningPopupUI(RichPopup warningPopupUI)
    {
        this.warningPopupUI = warningPopupUI;
    }

}
