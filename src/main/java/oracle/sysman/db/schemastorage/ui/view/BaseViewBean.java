/*
 * Base for the schema view beans. It defines the string codes for the action dropdown, enables or
 * disables selected triggers with a confirmation dialog, and queues JSF FacesMessages at a chosen
 * severity. BaseSearchViewBean compares its selected action choice against these codes and reports
 * all of its errors through addErrorMessage.
 */
package oracle.sysman.db.schemastorage.ui.view;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.schemastorage.model.LwSchemaObject;
import oracle.sysman.db.schemastorage.util.trigger.TriggerUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class BaseViewBean
{
    /**
     * Codes compared by equals against the selected action choice string in
     * BaseSearchViewBean.handleActions.
     */
    public static final String CREATE_LIKE_ACTION = "1";
    public static final String COMPILE_ACTION = "2";
    public static final String CREATE_SYNONYM_ACTION = "3";
    public static final String GENERATE_DDL_ACTION = "4";
    public static final String OBJECT_PRIV_ACTION = "5";
    public static final String SHOW_DEPENDENCIES_ACTION = "6";
    public static final String DISABLE_ACTION = "7";
    public static final String ENABLE_ACTION = "8";


    /**
     * Returns false only when nothing is selected or the trigger call throws, and both cases queue
     * an error. Only the first row's type is checked: when it is TRIGGER, the whole list is passed
     * to TriggerUtil, enabling when the choice equals ENABLE_ACTION and disabling otherwise. Any
     * other type returns true without acting.
     */
    protected boolean handleEnableDisableOperation(String actionChoice, List <LwSchemaObject> selectedRows, 
                                                ResourceBundle uiBundle)
    {
        if(selectedRows == null || selectedRows.isEmpty())
        {           
            addErrorMessage(null, uiBundle.getString("ERROR"),
                                   uiBundle.getString("NO_ROW_SELECTED"));
            return false;
        }
        if("TRIGGER".equals(selectedRows.get(0).getObjectType()))
        {
            try
            {
                TriggerUtil.enableDisableTriggers(selectedRows, ENABLE_ACTION.equals(actionChoice));
                String message = MessageFormat.format(uiBundle.getString(ENABLE_ACTION.equals(actionChoice) ? 
                                                                                        "ENABLE_SUCCESS" : "DISABLE_SUCCESS"),
                                                      uiBundle.getString(selectedRows.get(0).getObjectType()), selectedRows.get(0).toString());
                // With several rows, the message switches to the MULTI pattern. It takes the
                // TRIGGER label and the rows' toString values joined by ", ", for example "T1,
                // T2".
                if(selectedRows.size() > 1)
                {
                    StringBuffer objNames = new StringBuffer();
                    for(LwSchemaObject obj : selectedRows)
                    {
                        if (!objNames.toString().equals(""))
                        {
                            objNames.append(", ");
                        }
                        objNames.append(obj.toString());
                    }

                    message = MessageFormat.format(uiBundle.getString(ENABLE_ACTION.equals(actionChoice) ? 
                                                                    "ENABLE_SUCCESS_MULTI" : 
                                                                    "DISABLE_SUCCESS_MULTI"), 
                                                    uiBundle.getString("TRIGGER"),objNames.toString());

                }
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                    uiBundle.getString("EXECUTION_SUCCESS"),
                                    message,true);
            }
            catch (Exception e)
            {
                String msg = MessageFormat.format(uiBundle.getString("EXECUTION_FAILED"), e.getMessage());            
                addErrorMessage(null, uiBundle.getString("ERROR"),
                                msg);
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * A null severity falls back to error. A null or empty component id queues a global message by
     * using a null client id.
     */
    protected final void addMessage(String componentId, String errMsgSummary, String errMsgDesc, FacesMessage.Severity severity)
    {
        FacesMessage fm = new FacesMessage();
        if (severity == null)
        {
            severity = FacesMessage.SEVERITY_ERROR;
        }
        fm.setSeverity(severity);
        fm.setSummary(errMsgSummary);
        fm.setDetail(errMsgDesc);
        if (componentId != null && !componentId.isEmpty())
        {
            FacesContext.getCurrentInstance().addMessage(componentId, fm);
        }
        else
        {
            FacesContext.getCurrentInstance().addMessage(null, fm);
        }
    }
    
    /**
     * Queues the message at warning severity.
     */
    protected final void addWarningMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_WARN);
    }
    /**
     * Queues the message at error severity; the search bean uses this for every validation and
     * failure message.
     */
    protected final void addErrorMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_ERROR);
    }



}
