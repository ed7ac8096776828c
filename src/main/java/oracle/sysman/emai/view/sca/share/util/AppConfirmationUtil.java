package oracle.sysman.emai.view.sca.share.util;

/**
 * API to present the user with a confirmation question and details dialog
 */
public interface AppConfirmationUtil {
    /**
     * Expression under which the implementing bean is resolved; it lives in the page flow scope,
     * so every caller in that flow shares one instance.
     */
    static public final String BEAN_ID="pageFlowScope.emai_soa_confirmation_util";
    
    /**
     * Render a simple dialog containing the passed in strings.  This dialogs 
     * will have "Yes"/"No" buttons, a "Details" button and "Close"
     * @param qText the string to display as the first big label at the top of the dialog
     * @param detailsText the string displayed in the "details" pane of the dialog
     * @param dlgHeaderStr the string displayed in the headder string of the dialog
     * @param handlerBeanId the einterprise beanId to be called when the user confirms
     *                      the operationt he beam must implement the ConfirmCallback
     *                      interface
     */
    public void showConfirmation(String qText, String detailsText,
               String dlgHeaderStr, String handlerBeanId);
}
