/*
 * Backs the resource adapter control table. It turns the id of the dialog for a suspend or resume
 * action into an operation name and builds the HTML text of the confirmation dialog from the
 * model's included and excluded names. When the user answers yes, it runs the operation on the
 * model and shows a localized success message. A second path handles start and stop through the
 * application deployments model, which is looked up once and cached. setSelectionAction must hold
 * a command name before doLaunchActionConfirmDialog begins the task and opens the popup, and
 * goStartStopActionConfirmed then calls doControlTask on that same model and reports the outcome.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.app.deployment.AppDeploymentsTableRegionModelBean;
import oracle.sysman.as.wlsc.model.app.utils.AppControlTaskHandler;
import oracle.sysman.as.wlsc.model.deployment.connector.ConnectorCtrlResAdapterTblRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Handle the following control actions : 
 * 1.Suspend all
 * 2.Suspend inbound
 * 3.Suspend outbound 
 * 4.Suspending work
 * 5.Resume all
 * 6.Resume inbound
 * 7.Resume outbound
 * 8.Resume work 
 * 
 * @see ConnectorCtrlResAdapterTblRegionModelBean : model
 * class of the actions
 * Usage : use getOperation(DialogEvent ) to get action name
 * for later processing
 */
public class ConnectorCtrlResAdapterTblRegionViewBean extends
        BaseTableViewBean
{
   /**
    * Bound to the same DeploymentMsg bundle that getMsgResourceClassName returns. Only the two
    * start/stop handlers use it, and they log exceptions instead of rethrowing them.
    */
   private final static Logger LOG = 
            Logger.getLogger(ConnectorCtrlResAdapterTblRegionViewBean.class,
                            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    /**
     * Bean name constant; unlike the model bean names used below, it carries no scope prefix.
     */
    public final static String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorCtrlResAdapterTblRegionViewBean";

    public ConnectorCtrlResAdapterTblRegionViewBean()
    {
        super();
    }

    @Override
    public String getModelBeanName()
    {
        // Expression name of the model bean in page flow scope. Every getModel() result in this
        // class is cast to ConnectorCtrlResAdapterTblRegionModelBean, except in getDialogType, so
        // the bean under this name must be of that type.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlResAdapterTblRegionModelBean"; 
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
    /**
     * Return an operation name based on the id 
     * of the invoking button
     */
    private String getOperation(DialogEvent event)
    {
        // The id of the component that raised the dialog event picks the operation. Each of the
        // eight ids below maps to one of the eight keys stored in the resource key maps.
        String compId = event.getComponent().getId();
        // An id not listed leaves this empty. No resource map has an entry for it, so every
        // get*ResKey call made with it returns null.
        String operation = "";
        if ("CRAC_SspndAll".equals(compId))
        {
            operation = "SUSPEND_ALL";
        }
        else if ("CRAC_SspndInbnd".equals(compId))
        {
            operation = "SUSPEND_INBOUND";
        }
        else if ("CRAC_SspndOutbnd".equals(compId))
        {
            operation = "SUSPEND_OUTBOUND";
        }
        else if ("CRAC_SspndWrk".equals(compId))
        {
            operation = "SUSPEND_WORK";
        }
        else if ("CRAC_RsmAll".equals(compId))
        {
            operation = "RESUME_ALL";
        }
        else if ("CRAC_RsmInbnd".equals(compId))
        {
            operation = "RESUME_INBOUND";
        }
        else if ("CRAC_RsmOutbnd".equals(compId))
        {
            operation = "RESUME_OUTBOUND";
        }
        else if ("CRAC_RsmWrk".equals(compId))
        {
            operation = "RESUME_WORK";
        }

        return operation;
    }

    /**
     * Runs when the confirmation dialog closes. Only the "yes" outcome runs the operation; an
     * "ok" outcome from the single-button dialog just closes it.
     */
    public void goActionConfirmed(DialogEvent event) throws Exception
    {
        // Resolved before the outcome is checked, from the dialog's own id; for example,
        // "CRAC_RsmWrk" gives "RESUME_WORK".
        String operation = getOperation(event);
        //carry out the operation only if the user answered yes
        if (event.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            ConnectorCtrlResAdapterTblRegionModelBean model = 
                (ConnectorCtrlResAdapterTblRegionModelBean)getModel();
            // If no model bean resolves, nothing runs and no message is shown.
            if (model == null)
            {
                return;
            }
            model.doControlOperation(operation);

            // The success key for the same operation is looked up in the j2ee bundle, not the
            // DeploymentMsg bundle; for example, SUSPEND_ALL gives
            // connector.lifecycle.suspendall.success.
            String successMsgKey = getSuccessResKey(operation);
            String msg = 
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                    successMsgKey);
            // The one localized text serves as both the summary and the detail of the confirmation
            // message.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
                            msg, true, "emT:inlineMsgParentLayout");
        }
    }

    /**
     * Confirmation message for the suspend all operation.
     * 
     * @return msg content
     */
    public String getSspndAllConfirmation()
    {
        return getOperationConfirmation("SUSPEND_ALL");
    }

    /**
     * Each getter from here on fixes the operation name that getOperation gives for the matching
     * id; this one uses the name given for CRAC_SspndInbnd.
     */
    public String getSspndInbndConfirmation()
    {
        return getOperationConfirmation("SUSPEND_INBOUND");
    }

    public String getSspndOutbndConfirmation()
    {
        return getOperationConfirmation("SUSPEND_OUTBOUND");
    }

    public String getSspndWrkConfirmation()
    {
        return getOperationConfirmation("SUSPEND_WORK");
    }

    public String getRsmAllConfirmation()
    {
        return getOperationConfirmation("RESUME_ALL");
    }

    public String getRsmInbndConfirmation()
    {
        return getOperationConfirmation("RESUME_INBOUND");
    }

    public String getRsmOutbndConfirmation()
    {
        return getOperationConfirmation("RESUME_OUTBOUND");
    }

    public String getRsmWrkConfirmation()
    {
        return getOperationConfirmation("RESUME_WORK");
    }

    /**
     * Builds the HTML body of the confirmation dialog for one operation. Excluded names, if any,
     * come first as a bare list. Included names follow under the localized introduction; when
     * there are none, only the localized none text is added. For example, excluded [a] and
     * included [b, c] give "<ul><li>a</li></ul><br>" + intro +
     * "<br><ul><li>b</li><li>c</li></ul>". Excluded [a] with no included names gives the list of a
     * followed by the none text.
     */
    public String getOperationConfirmation(String operation)
    {
        String introMsgKey = getIntroResKey(operation);
        ConnectorCtrlResAdapterTblRegionModelBean model =
            (ConnectorCtrlResAdapterTblRegionModelBean)getModel();
        if (model == null)
        {
            // With no model bean resolved, the dialog text is empty.
            return "";
        }
        
        // checkCompatibility receives the operation before either name list is read, so the lists
        // below are whatever the model holds after that call.
        model.checkCompatibility(operation);
        // These are raw lists, and each element is cast to String when appended, so an element of
        // any other type throws ClassCastException.
        ArrayList includedRows = model.getIncludedNames();
        ArrayList excludedRows = model.getExcludedNames();

        StringBuffer sb = new StringBuffer();
        // A null list and an empty list are treated alike and add nothing.
        if (excludedRows != null && excludedRows.size()>0)
        {
            sb.append("<ul>");
            for (int i = 0; i<excludedRows.size(); i++)
            {
                sb.append("<li>");
                sb.append((String)excludedRows.get(i));
                sb.append("</li>");
            }
            sb.append("</ul><br>");
        }
            
        if (includedRows != null && includedRows.size() != 0)
        {
             String initMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                     introMsgKey);
             sb.append(initMsg);
              sb.append("<br>");
             sb.append("<ul>");
             for (int i = 0; i<includedRows.size(); i++)
             {
                 sb.append("<li>");
                 sb.append((String)includedRows.get(i));
                 sb.append("</li>");
             }
             sb.append("</ul>");

        }
        else
        {
            // With no included names, neither the introduction nor a list is added; only the
            // operation's none message follows any excluded list.
            sb.append(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                                                    getNoneResKey(operation)));
        }

        return sb.toString();
    }

    /**
     * Returns "ok" for a single-button dialog when no row is selected, counting a null selection
     * as none, and "yesNo" when at least one row is selected.
     */
    public String getDialogType()
    {
        BaseTableModelBean model = (BaseTableModelBean)getModel();
        // Show confirmation dialog only if user selected items
        if (model.getCurrentSelectedRows() == null ||
                        model.getCurrentSelectedRows().size() == 0)
        {
            return "ok";
        }
        return "yesNo";
    }

    // For I18N bundle
    private final static Map<String, String> introResKeyMap = 
        new HashMap<String, String>();

    /**
     * Keys for the text shown when an operation has no included names; getOperationConfirmation
     * uses it in place of the introduction and list.
     */
    private final static Map<String, String> noneResKeyMap = 
        new HashMap<String, String>();

    /**
     * Maps each operation to its .failed key; this map is read only through getCancelResKey.
     */
    private final static Map<String, String> cancelResKeyMap = 
        new HashMap<String, String>();

    /**
     * Read by goActionConfirmed after the operation has run on the model.
     */
    private final static Map<String, String> successResKeyMap = 
        new HashMap<String, String>();

    /**
     * Holds the same .success keys as successResKeyMap for every operation, so a title and a
     * success message for one operation resolve to the same bundle entry.
     */
    private final static Map<String, String> titleResKeyMap = 
        new HashMap<String, String>();

    /**
     * Fills all five maps with the same eight operation names that getOperation can return; any
     * other name looks up null in every map.
     */
    static
    {
        introResKeyMap.put("SUSPEND_ALL",
                        "connector.lifecycle.suspendall.step1.introduction");
        introResKeyMap.put("SUSPEND_INBOUND",
                        "connector.lifecycle.suspendinbound.step1.introduction");
        introResKeyMap.put("SUSPEND_OUTBOUND",
                        "connector.lifecycle.suspendoutbound.step1.introduction");
        introResKeyMap.put("SUSPEND_WORK",
                        "connector.lifecycle.suspendwork.step1.introduction");
        introResKeyMap.put("RESUME_ALL",
                        "connector.lifecycle.resumeall.step1.introduction");
        introResKeyMap.put("RESUME_INBOUND",
                        "connector.lifecycle.resumeinbound.step1.introduction");
        introResKeyMap.put("RESUME_OUTBOUND",
                        "connector.lifecycle.resumeoutbound.step1.introduction");
        introResKeyMap.put("RESUME_WORK",
                        "connector.lifecycle.resumework.step1.introduction");


        noneResKeyMap.put("SUSPEND_ALL",
                        "connector.lifecycle.suspendall.none");
        noneResKeyMap.put("SUSPEND_INBOUND",
                        "connector.lifecycle.suspendinbound.none");
        noneResKeyMap.put("SUSPEND_OUTBOUND",
                        "connector.lifecycle.suspendoutbound.none");
        noneResKeyMap.put("SUSPEND_WORK",
                        "connector.lifecycle.suspendwork.none");
        noneResKeyMap.put("RESUME_ALL",
                        "connector.lifecycle.resumeall.none");
        noneResKeyMap.put("RESUME_INBOUND",
                        "connector.lifecycle.resumeinbound.none");
        noneResKeyMap.put("RESUME_OUTBOUND",
                        "connector.lifecycle.resumeoutbound.none");
        noneResKeyMap.put("RESUME_WORK",
                        "connector.lifecycle.resumework.none");


        cancelResKeyMap.put("SUSPEND_ALL",
                        "connector.lifecycle.suspendall.failed");
        cancelResKeyMap.put("SUSPEND_INBOUND",
                        "connector.lifecycle.suspendinbound.failed");
        cancelResKeyMap.put("SUSPEND_OUTBOUND",
                        "connector.lifecycle.suspendoutbound.failed");
        cancelResKeyMap.put("SUSPEND_WORK",
                        "connector.lifecycle.suspendwork.failed");
        cancelResKeyMap.put("RESUME_ALL",
                        "connector.lifecycle.resumeall.failed");
        cancelResKeyMap.put("RESUME_INBOUND",
                        "connector.lifecycle.resumeinbound.failed");
        cancelResKeyMap.put("RESUME_OUTBOUND",
                        "connector.lifecycle.resumeoutbound.failed");
        cancelResKeyMap.put("RESUME_WORK",
                        "connector.lifecycle.resumework.failed");

        successResKeyMap.put("SUSPEND_ALL",
                        "connector.lifecycle.suspendall.success");
        successResKeyMap.put("SUSPEND_INBOUND",
                        "connector.lifecycle.suspendinbound.success");
        successResKeyMap.put("SUSPEND_OUTBOUND",
                        "connector.lifecycle.suspendoutbound.success");
        successResKeyMap.put("SUSPEND_WORK",
                        "connector.lifecycle.suspendwork.success");
        successResKeyMap.put("RESUME_ALL",
                        "connector.lifecycle.resumeall.success");
        successResKeyMap.put("RESUME_INBOUND",
                        "connector.lifecycle.resumeinbound.success");
        successResKeyMap.put("RESUME_OUTBOUND",
                        "connector.lifecycle.resumeoutbound.success");
        successResKeyMap.put("RESUME_WORK",
                        "connector.lifecycle.resumework.success");


        titleResKeyMap.put("SUSPEND_ALL",
                        "connector.lifecycle.suspendall.success");
        titleResKeyMap.put("SUSPEND_INBOUND",
                        "connector.lifecycle.suspendinbound.success");
        titleResKeyMap.put("SUSPEND_OUTBOUND",
                        "connector.lifecycle.suspendoutbound.success");
        titleResKeyMap.put("SUSPEND_WORK",
                        "connector.lifecycle.suspendwork.success");
        titleResKeyMap.put("RESUME_ALL",
                        "connector.lifecycle.resumeall.success");
        titleResKeyMap.put("RESUME_INBOUND",
                        "connector.lifecycle.resumeinbound.success");
        titleResKeyMap.put("RESUME_OUTBOUND",
                        "connector.lifecycle.resumeoutbound.success");
        titleResKeyMap.put("RESUME_WORK",
                        "connector.lifecycle.resumework.success");
    }

    /**
     * Like the four lookups below, this returns null for an operation name not among the eight.
     */
    public String getIntroResKey(String operation)
    {
        return introResKeyMap.get(operation);
    }

    public String getNoneResKey(String operation)
    {
        return noneResKeyMap.get(operation);
    }

    public String getCancelResKey(String operation)
    {
        return cancelResKeyMap.get(operation);
    }

    public String getSuccessResKey(String operation)
    {
        return successResKeyMap.get(operation);
    }

    public String getTitleResKey(String action)
    {
        return titleResKeyMap.get(action);
    }

    /**
     * Must hold the exact name of an AppControlTaskHandler.ControlCommands constant, because
     * doLaunchActionConfirmDialog converts it with valueOf.
     */
    private String _selectedAction;

    public String getSelectionAction()
    {
        return _selectedAction;
    }

    public void setSelectionAction(String data)
    {
        this._selectedAction = data;
    }

    /**
     * Popup bound from the page. doLaunchActionConfirmDialog shows it only when it is a RichPopup.
     */
    private UIComponent _actionConfirmDialog;

    public UIComponent getActionConfirmDialog()
    {
        return _actionConfirmDialog;
    }

    public void setActionConfirmDialog(UIComponent data)
    {
        this._actionConfirmDialog = data;
    }

    /**
     * Popup for the failed-names report. goStartStopActionConfirmed shows it under the same
     * RichPopup check.
     */
    private UIComponent _actionReportDialog;

    public UIComponent getActionReportDialog()
    {
        return _actionReportDialog;
    }

    public void setActionReportDialog(UIComponent data)
    {
        this._actionReportDialog = data;
    }

    /**
     * Deployments model shared by the start/stop methods, filled on first use.
     */
    private AppDeploymentsTableRegionModelBean _appDeployModel;

    private AppDeploymentsTableRegionModelBean getAppDeployModel()
    {
        // Looked up only while null, so a failed lookup is retried on the next call, and a bean
        // once found is kept for the life of this view bean.
        if (_appDeployModel == null)
        {
            _appDeployModel = 
                    (AppDeploymentsTableRegionModelBean)getModel("pageFlowScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableRegionModelBean");
        }
        return _appDeployModel;
    }

    /**
     * Preparation phase for start and stop actions. It is invoked by starting
     * and stopping actions
     */
    public void doLaunchActionConfirmDialog(ActionEvent event)
    {
        try
        {
            
        	String selectedAction = getSelectionAction();
        	// valueOf throws on a null or unknown name. The catch below logs it, so no task begins
        	// and no popup opens.
        	AppControlTaskHandler.ControlCommands command = AppControlTaskHandler.ControlCommands.valueOf(selectedAction);

            AppDeploymentsTableRegionModelBean model = 
                getAppDeployModel();
            
        	// Begins the task with the table's currently selected rows. This happens before the
        	// popup opens, and goStartStopActionConfirmed later calls doControlTask on the same
        	// cached model.
        	model.doBeginTask(getTable().getSelectedRows(), command);
            
            UIComponent comp = getActionConfirmDialog();
            // If no component is bound, or it is of another type, the task is still begun but no
            // dialog opens.
            if (comp != null &&
                RichPopup.class.isAssignableFrom(comp.getClass()))
            {
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                ((RichPopup)comp).show(hints);
            }
        }
        catch (Exception e)
        {
            // Exceptions are logged and not rethrown, so the page receives no error.
            LOG.warning("Exception occurs when starting  the control task.", e);
        }
    }

    /**
     * Returns null when the deployments model cannot be resolved.
     */
    public AppControlTaskHandler getControlTaskHandler(){
        AppDeploymentsTableRegionModelBean model = getAppDeployModel();
        if(model == null){
            return null;
        }
        return model.getControlTaskHandler();
    }

    /**
     * Confirm/report the start or stop control action. This method gets invoked
     * when the confirm dialog box is either confirmed or canceled
     * @param event
     */
    public void goStartStopActionConfirmed(DialogEvent event)
    {
        
        try
        {
            // Only an explicit no stops here; any other outcome goes on to run the task.
            if (event.getOutcome().equals(DialogEvent.Outcome.no)){
                return;
            }
            
            AppDeploymentsTableRegionModelBean model = 
                getAppDeployModel();

    		// When doControlTask returns false, nothing is shown to the user.
    		if( model.doControlTask()){
    			AppControlTaskHandler taskHandler = model.getControlTaskHandler();
    			if(taskHandler != null){
    				// When there are failed names, the report popup is shown and the method
    				// returns. If no RichPopup is bound, no feedback is shown at all.
    				if(taskHandler.isShowFailedNames()){
    					UIComponent comp = getActionReportDialog();
			            if (comp != null &&
			                RichPopup.class.isAssignableFrom(comp.getClass()))
			            {
			                RichPopup.PopupHints hints = new RichPopup.PopupHints();
			                ((RichPopup)comp).show(hints);
			                return;
			            }
    				}else{
    					// Otherwise the handler's own confirmation text is shown as both the
    					// summary and the detail.
    					String msg = taskHandler.getConfirmationMessage();
    		            // Show message box
    		            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
    		              msg, true, "emT:inlineMsgParentLayout");
    				}
    			}
    		}
    		
            LOG.warning("taskHandler is null, we should never reach here.");
            
        }
        catch (Exception e)
        {
            LOG.warning("Exception occurs when starting  the control task.", e);
        }

    }

}
