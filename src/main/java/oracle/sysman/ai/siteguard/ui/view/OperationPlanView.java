package oracle.sysman.ai.siteguard.ui.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.exception.ValidationException;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardMsg;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.ui.pagemodel.OperationPlanPageModel;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

// View class used to register for ADF components

public class OperationPlanView 
{
  private final String className = OperationPlanView.class.getSimpleName();
  // logger
  private static final Logger LOGGER = Logger.getLogger(OperationPlanView.class);
  
  public OperationPlanView() 
  {
    
  }

  // component Id's
  public static final String OPERATION_PLAN_TABLE = "emT:opPlPnl:opPlTb";
  public static final String OPERATION_PLAN_ACTIVITIES_TAB = "emT:sdi2";
  public static final String OPERATION_PLAN_CREATE_BUTTON = "emT:opPlPnl:addOperationPlanButton";
  public static final String OPERATION_PLAN_CREATE_LIKE_BUTTON = "emT:opPlPnl:createLikeOperationPlanButton";
  public static final String OPERATION_PLAN_EDIT_BUTTON = "emT:opPlPnl:editOperationPlanButton";
  public static final String OPERATION_PLAN_DEL_BUTTON = "emT:opPlPnl:deleteOperationPlanButton";
  public static final String OPERATION_PLAN_SUBMIT_BUTTON = "emT:opPlPnl:submitOperationPlanButton";
  public static final String OPERATION_PLAN_RUN_PRECHECKS_BUTTON = "emT:opPlPnl:runPrechecksButton";
  public static final String OPERATION_PLAN_SCHEDULE_HEALTHCHECKS_BUTTON = "emT:opPlPnl:schedHealthchecksButton";
  public static final String OPERATION_PLAN_STOP_HEALTHCHECKS_BUTTON = "emT:opPlPnl:stopHealthchecksButton";
  
  public static final String OPERATION_PLAN_ADD_POPUP = "addOperationPlansPopup";
  public static final String OPERATION_PLAN_SUBMIT_POPUP = "submitOpPlanPopup";
  public static final String HEALTHCHECK_SCHEDULE_POPUP = "healthcheckPopup";
  
  private static final String emptyViewString = "";
  private static final String renderFalseString = "false";
  
  // selection listener for operation plans table
  public void onOperationPlanRowSelection(SelectionEvent event)
  {
    // The anonymous class only serves to find the name of this method for the entry and exit log
    // records.
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // An empty added set means the selection was cleared, so the row actions are disabled.
    if(event.getAddedSet().isEmpty()) 
    {
      // no selection; disable buttons
      ViewUtil.disableButtons(OPERATION_PLAN_EDIT_BUTTON);
      ViewUtil.disableButtons(OPERATION_PLAN_DEL_BUTTON);
      ViewUtil.disableButtons(OPERATION_PLAN_SUBMIT_BUTTON);
      ViewUtil.disableButtons(OPERATION_PLAN_RUN_PRECHECKS_BUTTON); 
    }
    else 
    {
      getAddOperationPlanButtonDisabled();
      ViewUtil.enableButtons(OPERATION_PLAN_EDIT_BUTTON);
      ViewUtil.enableButtons(OPERATION_PLAN_DEL_BUTTON);
      ViewUtil.enableButtons(OPERATION_PLAN_SUBMIT_BUTTON);
      ViewUtil.enableButtons(OPERATION_PLAN_RUN_PRECHECKS_BUTTON);
    }
    
    setSeletedOperationPlan(event);
    
    refreshDetailsSection(false);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  private void setSeletedOperationPlan(SelectionEvent event)
  {
    // get the selected pop plan
    RowKeySet selectedRowSet   = event.getAddedSet();
    
    // something selected; 
    if (selectedRowSet != null && !selectedRowSet.isEmpty()) 
    {
      // get the row
      Object[] selectedKeys = selectedRowSet.toArray();
      // Row keys are Integer indexes. Only the first added key is used, which fits single
      // selection.
      Integer rowIndex = (Integer)selectedKeys[0];
      
      ViewUtil.setDefaultKeySet(rowIndex);
      return;
    }  
  }

  // data model backing operation plan table
  public ListDataModel getOperationPlans()
  {
    // get the backing data model
    return new ListDataModel(ViewUtil.getOperationPlanPageModel().getPlans()); 
  } 

  // set the default row selected
  public RowKeySet getDefaultRowSelected()
  {
    RowKeySet defaultRow = null;
    
    List<Plan> plans = ViewUtil.getOperationPlanPageModel().getPlans(); 
    // With no plans the result stays null, so no row is preselected.
    if(plans != null && plans.size() > 0 )
    {
      defaultRow = new RowKeySetImpl();
      List<Integer> rows = new ArrayList<Integer>();
      rows.add(0);
      defaultRow.addAll(rows);
    }
    return defaultRow;
  }

  public void refreshDetailsSectionForEdit()
  {
    RichTable opPlansTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    if (opPlansTable == null) return;
    
    Plan selectedPlan  =  (Plan) opPlansTable.getSelectedRowData(); 
    // Any existing healthcheck schedule is stopped before the details switch to edit mode. A
    // failure is only logged, and edit mode is entered anyway.
    if (selectedPlan.isHealthCheckScheduled()){
    // if there is a healthcheck scheduled on the plan cancel it
    	OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
      // logical delete of the schedule of the healthcheck
      try {
       pageModel.stopHealthcheck();
      }
      catch(Exception e) {
       LOGGER.warning(className, e);
      }
    }
    
    refreshDetailsSection(true);
    
  }
  
  /**
   * Refreshes the Details section for the selected plan of the Operation plan table.
   * 
   * If the action is active because of Edit, show the details in Edit mode.
   * 
   * @param isEditModeActive
   */
  void refreshDetailsSection(boolean isEditModeActive)
  {
    RichTable opPlansTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    
    if (opPlansTable ==  null) return;
    
    // get the selected plan
    Plan selectedPlan  =  (Plan) opPlansTable.getSelectedRowData(); 
    
    String planName = null;
    boolean repositoryMode = true;
    
    if (selectedPlan != null)
    {
      planName = selectedPlan.getPlanName();
      // Repository mode is on when the plan has no configuration GUID, or when no plan is
      // selected.
      repositoryMode = StringUtil.isEmpty(selectedPlan.getConfigurationGuid());
    }
    ViewUtil.getOperationDetailsView().refreshPage(planName, isEditModeActive, repositoryMode);
  }

  // action handler for create operation plan button
  public void onAddOperationPlanButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(getInitializedPlan());
    
    // A configuration with a single system can only hold START-style plans, so START is the
    // default. Otherwise the default is SWITCHOVER.
    if(isConfigWithSingleSystem())
      toggleUIComponentsByOperationType(OperationType.START);
    else
      toggleUIComponentsByOperationType(OperationType.SWITCHOVER);
    
    // show popup
    showPopup(OPERATION_PLAN_ADD_POPUP);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  public void onAddLikeOperationPlanButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable opPlanTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) opPlanTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    Plan tempPlan = selectedRow.clone();
    // the clone has no name; keep the selected plan's name as the copy source
    tempPlan.setPlanName(selectedRow.getPlanName());
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(tempPlan);
    
    // set the create like flag to true
    ViewUtil.getOperationPlanPageModel().setCreateLikeMode(true);
    
    toggleUIComponentsByOperationType(selectedRow.getOperationType());
    
    // show popup
    showPopup(OPERATION_PLAN_ADD_POPUP);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  /**
   * Handler function for giving the warning if the edit button is clicked on the plan details.
   */
  public void onEditOperationPlanButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable opPlanTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) opPlanTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(selectedRow);
    
    // plan has a healthcheck schedule; launch dialog
    if(selectedRow.getHealthcheckGuid() != null)
    {
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                                   SiteGuardMsg.class.getName(), 
                                                   null, null, 
                                                   NLSUtil.getClientLocale());
      data.setQuestionText(ViewUtil.getStringFromBundle(
                                                      "OPERATION_PLAN_EDIT_WARNING",
                                                      selectedRow.getPlanName()));
      data.setPostQuestionText(ViewUtil.getStringFromBundle(
                                                      "OPERATION_PLAN_EDIT_WARNING_POST"));
      data.setWidth(500);
      
      RequestContext af = RequestContext.getCurrentInstance();
      // The shared confirmation view reads this page-flow key to decide which action to run, so
      // the value must match what that view expects.
      af.getPageFlowScope().put("SiteGuardConfirmationEvent", "edit_operation_plan");
      ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view");
            
      if (LOGGER.isFinerEnabled())
      {
        LOGGER.exiting(className, enclosingMethod);
      }
      return;
    }

    refreshDetailsSection(true);
    
    // Once the edit Mode is on; the actions on the various components above it should be disabled.
    // refresh the components.
    disablePlanActions();
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  /**
   * Once the edit Mode is on; the actions on the various components above it should be disabled.
   * refresh the components.
   */
  public void disablePlanActions()
  {
    RichTable opPlanTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE);
    // Turning row selection off keeps the user from switching plans while the details are being
    // edited. The partial targets below re-render the buttons so their disabled getters are
    // evaluated again in edit mode.
    opPlanTable.setRowSelection("none");
    AdfUtil.addPartialTarget(OPERATION_PLAN_TABLE);
    
    RichShowDetailItem rsdi = (RichShowDetailItem) AdfUtil.findComponent(OPERATION_PLAN_ACTIVITIES_TAB);
    rsdi.setDisabled(true);
    AdfUtil.addPartialTarget(OPERATION_PLAN_ACTIVITIES_TAB);
    
    // refresh the actions for the plans. 
    AdfUtil.addPartialTarget(OPERATION_PLAN_CREATE_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_CREATE_LIKE_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_EDIT_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_DEL_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_SUBMIT_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_RUN_PRECHECKS_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_SCHEDULE_HEALTHCHECKS_BUTTON);
    AdfUtil.addPartialTarget(OPERATION_PLAN_STOP_HEALTHCHECKS_BUTTON);
  }
  
  // action handler for delete operation plan table
  public void onDeleteOperationPlanButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable opPlanTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) opPlanTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(selectedRow);
    
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                                 SiteGuardMsg.class.getName(), 
                                                 null, null, 
                                                 NLSUtil.getClientLocale());
    data.setQuestionText(ViewUtil.getStringFromBundle(
                                                    "OPERATION_PLAN_DELETE_WARNING",
                                                    selectedRow.getPlanName()));
    
    // if the plan has a healthcheck schedule put up informational message.
    if(selectedRow.getHealthcheckGuid() != null)
    {
      data.setPostQuestionText(ViewUtil.getStringFromBundle(
                                                      "OPERATION_PLAN_DELETE_WARNING_POST"));
    }
    
    data.setWidth(500);
    
    RequestContext af = RequestContext.getCurrentInstance();
    af.getPageFlowScope().put("SiteGuardConfirmationEvent", "delete_operation_plan");
    ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view");
          
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    return;
  }

  // action handler for stop healthchecks button
  public void onStopHealthchecksButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable hostNormalTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) hostNormalTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(selectedRow);
    
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                                 SiteGuardMsg.class.getName(), 
                                                 null, null, 
                                                 NLSUtil.getClientLocale());
    data.setQuestionText(ViewUtil.getStringFromBundle(
                                                    "OPERATION_PLAN_STOP_HEALTHCHECK_WARNING",
                                                    selectedRow.getPlanName()));
    data.setWidth(500);
    
    RequestContext af = RequestContext.getCurrentInstance();
    af.getPageFlowScope().put("SiteGuardConfirmationEvent", "stop_healthcheck");
    ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view");
          
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    return;
  }
  
  // action handler for view/exec operation plan table
  public void onExecuteOperationPlanButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable hostNormalTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) hostNormalTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(selectedRow);
    
    // show popup
    showPopup(OPERATION_PLAN_SUBMIT_POPUP);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  /**
   * Return the warning message to be displayed in confirmation message box. 
   * 
   * @return
   */
  public String getSubmitOperationPlanLabel()
  {
    String name = ViewUtil.getOperationPlanPageModel().getTempPlan().getPlanName();
    
    String message = ViewUtil.getStringFromBundle("OPERATION_PLAN_EXECUTE_WARNING", name);
    
    return message;
  }
  
  /**
   * Decides whether the warning message to be shown in the confirmation message box
   * of submit Operation plan.
   * 
   * @return
   */
  public boolean isShowSubmitOperationPlanWarning()
  {
    // if selected plan has a healthcheck schedule show the warning message
    
    Plan tempPlan = ViewUtil.getOperationPlanPageModel().getTempPlan();
    // This expects a temp plan to be set already, which the execute handler does before it shows
    // the popup.
    return tempPlan.getHealthcheckGuid() != null;
    
  }
  
  // action handler for view/exec operation plan table
  public void onViewHealthchecksButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable hostNormalTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) hostNormalTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    selectedRow.setHealthcheckRenderMode("View");
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(selectedRow);
    
    // show popup
    showPopup(HEALTHCHECK_SCHEDULE_POPUP);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  // popup fetch listener for the submit operation plan popup; collapses the
  // advanced options section
  public void onLaunchSubmitOpPlanPopup(PopupFetchEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the advanced section of popup 
    RichShowDetail advanced = (RichShowDetail) AdfUtil.findComponent("submit_options_advanced");
    
    // nothing to show
    if (advanced == null) return;

    // unselect it each time you launch the popup
    advanced.setDisclosed(false);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  // action handler for view/exec operation plan table
  public void onSubmitOperationPlanButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    String[] status = null;
    String   error = "";
    
    try
    {
      OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
      
      // submits the operation plan for execution
      status = pageModel.executeOperation();
    }
    catch (ValidationException v)
    {// if message in validation exception is empty, use the stack trace
      // An exception with an empty message is shown with its stack trace instead, so the error
      // dialog is never blank.
      error = v.getMessage();     
      LOGGER.warning(v.getMessage(), v);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(v);
      }
    }
    catch (Exception e)
    {
      error = e.getMessage();
      LOGGER.severe(e.getMessage(), e);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(e);
      } 
    }
    
    // hide the popup
    hidePopup(OPERATION_PLAN_SUBMIT_POPUP);
    
    // When execution throws, status stays null, so only the error dialog appears.
    if(!StringUtil.isEmpty(error))
    {
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
    }
    
    // Job successfully submitted; show in message box with a link to the execution
    if (status != null && status.length == 3)
    {
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status[0], 
                                 String.format("/em/faces/core-jobs-procedureExecutionTracking?instanceGUID=%s&executionGUID=%s",
                                               status[1], status[2]));
    }

    // refresh the parent table selection
    ViewUtil.setDefaultKeySet(0);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  // action handler for view/exec operation plan table
  // Launches the Healthcheck Scheduling popup.
  public void onSchedHealthchecksButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable hostNormalTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) hostNormalTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    // copy this plan as a temp plan to be stored in the model
    Plan tempPlan = selectedRow.clone();
    tempPlan.setPlanName(selectedRow.getPlanName());

    tempPlan.setHealthcheckRenderMode(null);
    tempPlan.setHealthcheckSchedule(null);
    tempPlan.setNotifyHealthCheck(false);
    tempPlan.setEmailAddress(null);
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(tempPlan);

    // refresh the healthcheck popup
    AdfUtil.addPartialTarget(HEALTHCHECK_SCHEDULE_POPUP);

    // show popup
    showPopup(HEALTHCHECK_SCHEDULE_POPUP);
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }

  // action handler for run prechecks button
  // Launches the run prechecks confirmation dialog.
  public void onRunPrechecksButtonClick(ActionEvent event)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the table
    RichTable hostNormalTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    Plan selectedRow  =  (Plan) hostNormalTable.getSelectedRowData(); 
    
    // if no plan selected just exit
    if (selectedRow == null)
      return;
    
    // set the temp plan to show on popup
    ViewUtil.getOperationPlanPageModel().setTempPlan(selectedRow);
    
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                                 SiteGuardMsg.class.getName(), 
                                                 null, null, 
                                                 NLSUtil.getClientLocale());
    data.setQuestionText(ViewUtil.getStringFromBundle(
                                                    "OPERATION_PLAN_RUN_PRECHECKS_WARNING",
                                                    selectedRow.getPlanName()));
    data.setWidth(500);
    
    RequestContext af = RequestContext.getCurrentInstance();
    af.getPageFlowScope().put("SiteGuardConfirmationEvent", "run_prechecks");
    ConfirmationDlgUtil.showConfirmationDlg(data, "ai_siteguard_config_confirmation_view");
          
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    return;
  }
  
  // launch the add operation plan popup according to op type
  public void launchAddPlansPopup(PopupFetchEvent event)
  {
    Plan plan = ViewUtil.getOperationPlanPageModel().getTempPlan();
    
    if (plan == null) return;
    
    OperationType type = plan.getOperationType();
    
    // default page render so return
    if (type == null) return;                                                     
    
    // Only START and STOP plans have their fields toggled again when the popup is fetched. Other
    // types keep the state set when the popup was launched.
    if (type.equals(OperationType.START) || type.equals(OperationType.STOP))
    {
      toggleUIComponentsByOperationType(type);
    }

  }
  
  public void onSaveOperationPlanButtonClick(ActionEvent event) throws Exception
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    String status = "";
    String error  = "";
    
    try
    {
      OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
      
      // saves the operation plan
      status = pageModel.saveOperationPlan();
    }
    catch (ValidationException v)
    {// if message in validation exception is empty, use the stack trace
      error = v.getMessage();     
      LOGGER.warning(v.getMessage(), v);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(v);
      }
    }
    catch (Exception e)
    {
      error = e.getMessage();
      LOGGER.severe(e.getMessage(), e);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(e);
      } 
    }
    
    // hide the popup
    hidePopup(OPERATION_PLAN_ADD_POPUP);
    
    if(!StringUtil.isEmpty(error))
    {
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);
    }
    
    // Plan successfully saved; show in message box
    if (!StringUtil.isEmpty(status))
    {
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status);
    }

    // you need to refresh the parent again in case a new plan was added or edited.
    
    ViewUtil.setDefaultKeySet(0);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    
  }
  
  public void onScheduleHealthcheckButtonClick(ActionEvent event) throws Exception
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }

    String status = "";
    String error  = "";
    
    try
    {
      OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
      
      // schedules the operation plan healthcheck
      status = pageModel.scheduleHealthchecks();

    }
    catch (ValidationException v)
    {// if message in validation exception is empty, use the stack trace
      error = v.getMessage();     
      LOGGER.warning(v.getMessage(), v);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(v);
      }
    }
    catch (SiteGuardProcedureException pe)
    {
      error = pe.getMessage();     
      LOGGER.warning(pe.getMessage(), pe);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(pe);
      }
    }
    catch (Exception e)
    {
      error = e.getMessage();
      LOGGER.severe(e.getMessage(), e);
      if (StringUtil.isEmpty(error))
      {
        error = ViewUtil.getStackTrace(e);
      } 
    }
    
    // hide the popup
    hidePopup(HEALTHCHECK_SCHEDULE_POPUP);
    
    if(!StringUtil.isEmpty(error))
    {
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, error);

    }
    
    // Healthcheck successfully submitted; show in message box
    if (!StringUtil.isEmpty(status))
    {
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, status);
    }
    
    // you need to refresh the parent again in case a new plan was added or edited.
    
    ViewUtil.setDefaultKeySet(0);
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    
  }
  
  // operation type value change event callback
  public void onOperationTypeValueChange(ValueChangeEvent vce)
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[]{
                                                    "Old value of Operation Type >>> " + vce.getOldValue(), 
                                                    "Changed value of Operation Type >>> " + vce.getNewValue()});
    }
    
    // show the UI component depending on the op type selected
    toggleUIComponentsByOperationType((OperationType)vce.getNewValue());
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  public SelectItem []  getPrimarySites()
  {// get the model object to make back end query calls
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
    
    // we are already out of sync with the db during page render so return null.
    if (pageModel == null) return null;
    
    SelectItem[] selectItems  = ViewUtil.convertStringToSelectItem(pageModel.getPrimarySystems());
    
    LOGGER.info("SelectItems (Primary Sites) Size >>> " +
                  ((selectItems != null) ? selectItems.length : "0"));
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    
    return selectItems;
  }
  
  public SelectItem []  getStandbySites()
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the model object to make back end query calls
    OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
    
    // we are already out of sync with the db during page render so return null.
    if (pageModel == null) return null;
    
    List<String> systems;
    
    if (pageModel.getStandbySystems() != null)
      systems = (List<String>) ((ArrayList<String>) pageModel.getStandbySystems()).clone(); 
    else
      systems = new ArrayList<String>();
    
    // In create-like mode the copied plan's standby site is added to the options, so that value is
    // available to the choice list.
    if (pageModel.isCreateLikeMode())
      systems.add(pageModel.getTempPlan().getStandbySiteName());
    
    SelectItem[] selectItems  = ViewUtil.convertStringToSelectItem(systems);
    
    LOGGER.info("SelectItems (Standby Sites) Size >>> " +
                          ((selectItems != null) ? selectItems.length : "0"));
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    return selectItems;
  }
  
  // button disables for the main window
  
  public boolean getAddOperationPlanButtonDisabled()
  {
    // While the details are in edit mode, every plan action stays disabled.
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;

    // if false then no linked primary/standby configuration.
    return !ViewUtil.getOperationPlanPageModel().isConfigured();  
  }
  
  public boolean getAddLikeOperationPlanButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    return ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
  }
  
  public boolean getEditOperationPlanButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    return ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
  }
  
  public boolean getDeleteOperationPlanButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    return ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
  }
  
  public boolean getExecuteOperationPlanButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    return ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
  }
  
  
  public boolean getScheduleHealthchecksButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    // no selected row disable
    boolean disable = ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
    if (disable) return disable;
    
    // healthcheck scheduled; disable 
    return !isHealthCheckScheduled();
    
  }
  
  public boolean getStopHealthchecksButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    // no selected row disable
    boolean disable = ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
    if (disable) return disable;
    
    // healthcheck not scheduled; disable 
    return isHealthCheckScheduled();
  }
  
  public boolean isShowStopPrimaryOption()
  {
    Plan tempPlan = ViewUtil.getOperationPlanPageModel().getTempPlan();
    if (tempPlan == null) return false;

    OperationType opType = tempPlan.getOperationType();
    if (opType != null)
      {
        if (opType.equals(OperationType.FAILOVER))
          return true;
      }
    
    return false;
  }
  
  public boolean isShowEnableDBLagCheckOption()
  {
    Plan tempPlan = ViewUtil.getOperationPlanPageModel().getTempPlan();
    
    if (tempPlan == null) return false;
    
    OperationType opType = tempPlan.getOperationType();
    
    if (opType == null) return false;
    
    if (!hasDatabaseStep()) return false;
    
    // The lag check option is offered only for failover, switchover and open-for-validation, and
    // only when the plan has a database step.
    if (!opType.equals(OperationType.FAILOVER) &&
       !opType.equals(OperationType.SWITCHOVER) &&
       !opType.equals(OperationType.OPEN_FOR_VALIDATION)
       )
      return false;
    
    return true;
  }
  
  public boolean isShowEnableDBTraceOption()
  {   
    Plan tempPlan = ViewUtil.getOperationPlanPageModel().getTempPlan();
    
    if (tempPlan == null) return false;
    
    OperationType opType = tempPlan.getOperationType();
    
    if (opType == null) return false;
    
    if (!hasDatabaseStep()) return false;
    
    // The trace option covers the same types as the lag check, plus revert-to-standby.
    if (!opType.equals(OperationType.FAILOVER) &&
       !opType.equals(OperationType.SWITCHOVER) &&
       !opType.equals(OperationType.OPEN_FOR_VALIDATION) &&
       !opType.equals(OperationType.REVERT_TO_STANDBY)
       )
      return false;
    
    return true;
  }

  public boolean isShowEnableDBImmedFailOption()
  {   
    return hasFailoverDatabaseStep(); 
  }
  
  public boolean isShowEnableIgnoreWarningsOption()
  {  
    return hasFailoverDatabaseStep();
  }
  
  private boolean hasFailoverDatabaseStep()
  {
    Plan tempPlan = ViewUtil.getOperationPlanPageModel().getTempPlan();
    
    if (tempPlan == null) return false;
    
    OperationType opType = tempPlan.getOperationType();
    
    if (opType == null) return false;
    
    if (!hasDatabaseStep()) return false;
    
    // Immediate fail and ignore-warnings are offered only for a FAILOVER plan that has a database
    // step.
    if (opType.equals(OperationType.FAILOVER))
      return true;
    
    return false; 
  }

  // return true if isHealtcheckScheduled is false on the selected row of the 
  // plan table
  public boolean isHealthCheckScheduled()
  {
    RichTable richTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE); 
    
    if(richTable == null) return false;
    
    Object selectedRow = richTable.getSelectedRowData();
    
   // no row selected
    if (selectedRow == null) return false;
    
    Plan plan = (Plan)selectedRow;
    
    return !plan.isHealthCheckScheduled();
  }
  
  public boolean getRunPrechecksButtonDisabled()
  {
    if (ViewUtil.getOperationDetailsPageModel().isEditMode()) return true;
    
    return ViewUtil.isRowSelected(OPERATION_PLAN_TABLE);
  }
  
  public boolean isSgConfigWithSingleSystem()
  {
    return !isConfigWithSingleSystem();
  }
  
  /**
   * Sets appropriate visible/disabled status for UI components in the Operation Plans Pop Up
   * according to the Operation Type selected.
   * 
   * @param selectedOperationType
   */
  private void toggleUIComponentsByOperationType(OperationType selectedOperationType) {
    
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[]{
                                                  "Selected OperationType >>> " + selectedOperationType});
    }
    // get UI Components
    RichPanelLabelAndMessage primarySiteNameInput =
      (RichPanelLabelAndMessage) AdfUtil.findComponent("operationPlanPopup_primarySiteNameInput");
    RichInputText primarySiteNameInputTextBox =
      (RichInputText) AdfUtil.findComponent("operationPlanPopup_primarySystemNameInputTextBox");
    
    RichSelectOneChoice standbySiteNameInput =
      (RichSelectOneChoice) AdfUtil.findComponent("operationPlanPopup_standbySiteNameInput");
    
    RichPanelLabelAndMessage systemNameInput =
      (RichPanelLabelAndMessage) AdfUtil.findComponent("operationPlanPopup_systemNameInput");
    RichInputText systemNameInputTextBox =
      (RichInputText) AdfUtil.findComponent("operationPlanPopup_systemNameInputTextBox");
    RichInputText planNameInputTextBox =
      (RichInputText) AdfUtil.findComponent("operationPlanPopup_planNameInput");
    RichSelectOneChoice operationTypeInput =
      (RichSelectOneChoice) AdfUtil.findComponent("operationPlanPopup_operationType");
    
    // update components status according to OperationType
    if (primarySiteNameInput != null && isStartOrStop(selectedOperationType)) {
      primarySiteNameInput.setVisible(false);
      primarySiteNameInputTextBox.setRequired(false);
    }
    
    if (standbySiteNameInput != null && isStartOrStop(selectedOperationType)) {
      standbySiteNameInput.setVisible(false);
      standbySiteNameInput.setRequired(false);
    }
    
    if (systemNameInput != null && isStartOrStop(selectedOperationType)) {
      systemNameInput.setVisible(true);
      systemNameInputTextBox.setRequired(true);
    }
    
    if (primarySiteNameInput != null && isSwitchoverOrFailover(selectedOperationType)) {
      primarySiteNameInput.setVisible(true);
      primarySiteNameInputTextBox.setRequired(true);
    }
    
    if (standbySiteNameInput != null && isSwitchoverOrFailover(selectedOperationType)) {
      standbySiteNameInput.setVisible(true);
      standbySiteNameInput.setRequired(true);
    }
    
    if (systemNameInput != null && isSwitchoverOrFailover(selectedOperationType)) {
      systemNameInput.setVisible(false);
      systemNameInputTextBox.setRequired(false);
    }
    
    // The operation type choice is always overwritten and the plan name cleared, so every type
    // change empties a name the user has already typed.
    if (operationTypeInput != null)
      operationTypeInput.setValue(selectedOperationType);
    
    if (planNameInputTextBox != null) 
      planNameInputTextBox.setValue("");
    
    // Refresh UI updates
    if (primarySiteNameInput != null || standbySiteNameInput != null || systemNameInput != null ||
        planNameInputTextBox != null || systemNameInputTextBox != null || primarySiteNameInputTextBox != null)
      FacesContext.getCurrentInstance().renderResponse();
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
  }
  
  /**
   * Besides START and STOP this also covers OPEN_FOR_VALIDATION and REVERT_TO_STANDBY. All four
   * show the single system field instead of the primary/standby pair.
   */
  private boolean isStartOrStop(OperationType operationType) {
    // return true, if the operation type is one of START, STOP,
    // OPEN_FOR_VALIDATION, and REVERT_TO_STANDBY; else return false
    return (OperationType.START.equals(operationType)) || (OperationType.STOP.equals(operationType))
          || (OperationType.OPEN_FOR_VALIDATION.equals(operationType))
          || (OperationType.REVERT_TO_STANDBY.equals(operationType));
  }
  
  private boolean isSwitchoverOrFailover(OperationType operationType) {
    // return true, if the operation type is SWITCHOVER or FAILOVER;
    // else return false
    return (OperationType.SWITCHOVER.equals(operationType))
          || (OperationType.FAILOVER.equals(operationType));
  }
  
  /**
   * Returns a Plan object with Plan Name, Operation Type, Primary Site Name and
   * System Name fields initialized.
   * 
   * @return Plan
   */
  private Plan getInitializedPlan() {
    // Set Primary Site Name and System Name to target system name
    
    String primarySiteName =
      ViewUtil.getOperationPlanPageModel().getTempPlan().getPrimarySiteName();
    
    String systemName = ViewUtil.getOperationPlanPageModel().getTargetName();
    
    LOGGER.info("Primary Site Name >>> " + primarySiteName);
    LOGGER.info("System Name >>> " + systemName);
    
    Plan newPlan = new Plan();
    newPlan.setPlanName("");
    
    // Initialize plan Operation Type according to whether SG config
    // has a single system or not
    if (isConfigWithSingleSystem())
      newPlan.setOperationType(OperationType.START);
    else
      newPlan.setOperationType(OperationType.SWITCHOVER);
    // Both primary site and system name are set to the target name. The primarySiteName read above
    // is used only for logging.
    newPlan.setPrimarySiteName(systemName);
    newPlan.setSystemName(systemName);
    
    return newPlan;
  }

  private void showPopup(String popupId)
  {
    RichPopup popup =  (RichPopup) AdfUtil.findComponent(popupId); 
    popup.show(new RichPopup.PopupHints());
  }
  
  private void hidePopup(String popupId)
  {
    RichPopup popup =  (RichPopup) AdfUtil.findComponent(popupId); 
    popup.hide();
  }
  
  private boolean isConfigWithSingleSystem()
  {
    // If the check fails, an error dialog is shown and false is returned, so callers fall back to
    // the SWITCHOVER defaults.
    boolean isSgConfigWithSingleSystem = false;
    try {
      isSgConfigWithSingleSystem =
        ViewUtil.getOperationPlanPageModel().ifConfigurationHasSingleSystem();
    } catch (Exception e) {
      LOGGER.severe(e.getMessage(), e.getMessage());
      ViewUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage());
    }
    
    return isSgConfigWithSingleSystem;
  }
  
  public String getScheduleHealthcheckPopupTitle()
  {
    String planName = ViewUtil.getOperationPlanPageModel().getTempPlan().getPlanName();
    
    return ViewUtil.getStringFromBundle("OPERATION_PLAN_SCHEDULE_HEALTH_CHECK",
                                                        planName);
  }
  
  public String getEmptyViewString()
  {
    return emptyViewString;
  }
  
  public String getRenderFalseString()
  {
    return renderFalseString;
  }
  public boolean isHealthCheckViewMode()
  {
    String renderMode = ViewUtil.getOperationPlanPageModel().getTempPlan().getHealthcheckRenderMode();
    if (renderMode != null && renderMode.equalsIgnoreCase("view"))
        return true;
    
    return false;
  }
  
  public SelectItem[] getEmailAddresses()
  {
    final String enclosingMethod = new Object(){}.getClass().getEnclosingMethod().getName();
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering(className, enclosingMethod, new Object[0]);
    }
    
    // get the model object to make back end query calls
    OperationPlanPageModel pageModel = ViewUtil.getOperationPlanPageModel();
    
    // we are already out of sync with the db during page render so return null.
    if (pageModel == null) return null;
    
    List<String> emailAddresses = pageModel.getAllEmailAddresses(ViewUtil.getCurrentUser());
    
    // add a blank default option for HC schedule
    emailAddresses.add(0,"");
    
    // select the first option
    if (pageModel.getTempPlan().getEmailAddress() == null && emailAddresses.size() > 0)
     pageModel.getTempPlan().setEmailAddress(emailAddresses.get(0));
    
    SelectItem[] selectItems  = ViewUtil.convertStringToSelectItem(emailAddresses);
    
    LOGGER.info("SelectItems (Standby Sites) Size >>> " +
                          ((selectItems != null) ? selectItems.length : "0"));
    
    if (LOGGER.isFinerEnabled())
    {
      LOGGER.exiting(className, enclosingMethod);
    }
    
    return selectItems;
  }
  
  public String getCreatePopupTitle() 
  {
    // In create-like mode the title names the plan being copied. Otherwise the plain add title is
    // used.
    return ViewUtil.getOperationPlanPageModel().isCreateLikeMode() ? 
                 ViewUtil.getStringFromBundle("OPERATION_PLAN_ADD_LIKE_OPERATION_PLAN", 
                           (ViewUtil.getOperationPlanPageModel().getOriginalOperationPlan())) : 
                 ViewUtil.getStringFromBundle("OPERATION_PLAN_ADD_OPERATION_PLAN");
  }
  
  public String getDisplaySystemName()
  {    
    Plan plan = getActiveRow();
    if(plan == null) return null;
    
    // get the operation type of the selected plan
    OperationType operation = plan.getOperationType();
    
   // if operation type is switchover or failover show a pair of primary and standby
   if(operation.equals(OperationType.FAILOVER) || operation.equals(OperationType.SWITCHOVER))
   {
     String primarySystem = plan.getPrimarySiteName();
     String standbySystem = plan.getStandbySiteName() ;
     // For switchover and failover the row shows the pair of primary and standby names, formatted
     // through the bundle text.
     return ViewUtil.getStringFromBundle("OPERATION_SITES_FROM_TO", 
                                         primarySystem, standbySystem);
   } 
  // for validate/revert show just standby
  else if(operation.equals(OperationType.OPEN_FOR_VALIDATION) || 
          operation.equals(OperationType.REVERT_TO_STANDBY))
  {
    return plan.getStandbySiteName();
  }
 //otherwise show just the primary system
   else
     return plan.getPrimarySiteName();
  }
  
  // return the active row of the table
  private Plan getActiveRow()
  {
    RichTable opActivityTable =  (RichTable) AdfUtil.findComponent(OPERATION_PLAN_TABLE);
    
    if (opActivityTable ==  null) return null;
    
    // getRowData returns the table's current row, not the selected one. While the table stamps its
    // rows this is the row being rendered, so the display name is worked out per row.
    return (Plan) opActivityTable.getRowData();
  }

  private boolean hasDatabaseStep()
  {
    return ViewUtil.getOperationDetailsPageModel().hasDatabsesStep();
  }
}
