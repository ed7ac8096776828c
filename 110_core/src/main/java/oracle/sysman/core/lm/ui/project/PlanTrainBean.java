package oracle.sysman.core.lm.ui.project;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.lm.ui.util.ADFUtils;
import oracle.sysman.core.lm.ui.util.UiConst;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.project.ProjectPriority;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.eml.ecm.util.FeatureUsageUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.project.ProjectNLSUtils;
import oracle.sysman.sdkImpl.core.lm.model.project.view.AllTargetTypesLOVVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.AllTargetTypesLOVVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelUtil;
import oracle.sysman.sdkImpl.core.lm.model.view.MemberTargetsVOImpl;

import org.apache.myfaces.trinidad.component.UIXCommand;

/**
 *  Controls the train used by the Deployment Plan wizard.  Includes validation logic for each step and
 *  controls for the Next - Cancel - Save processing.
 *  
 */
public class PlanTrainBean extends AbstractTrainViewBean 
    implements AdvConfirmationDlgListener{
 
  // page numbers - used to track dynamic pages in train navigation
  private static final int PROPERTIES_STEP = 1;
  private static final int TASKS_STEP = 2;
  private static final int SCHEDULE_STEP = 3;
  private static final int REVIEW_STEP = 4;
  
  private ResourceBundle rb;

  private Object _result;
  private boolean stepNext;
  private boolean stepPrev;
  private String selaction;
  private String saveTargetType;
  private boolean newProject;
  private String jobName;  
  private Number projectId;
  /**
   * Starts at the properties step, which is where the wizard opens.
   */
  private int lastTrainStepProcessed = 1;
  private boolean trainNav = false;
  /**
   * Kept as a string so the page can bind to "true" or "false" directly.
   */
  private String dateValid = "false";
  private String editOutcome;
  private String tasksDefined;
  private String targetsExist;
  private Project project;
  private boolean doActivate = false;
  
  private ArrayList<SelectItem> priorityChoice;
  /**
   * Each entry pairs the value stored for a priority with its translation key, in order from
   * urgent to low.
   */
  private static final String [][] PRIORITIES = {
    {UiConst.S_PRIORITY_URGENT, ProjectNLSUtils.getTranslatedPriority(ProjectPriority.URGENT.getId())},
    {UiConst.S_PRIORITY_VERYHIGH, ProjectNLSUtils.getTranslatedPriority(ProjectPriority.VERY.getId())}, 
    {UiConst.S_PRIORITY_HIGH, ProjectNLSUtils.getTranslatedPriority(ProjectPriority.HIGH.getId())},
    {UiConst.S_PRIORITY_MEDIUM, ProjectNLSUtils.getTranslatedPriority(ProjectPriority.MEDIUM.getId())},
    {UiConst.S_PRIORITY_LOW, ProjectNLSUtils.getTranslatedPriority(ProjectPriority.LOW.getId())}   
  };
           
  // Page flow scope path of this bean
  private static final String S_BEAN = "pageFlowScope.trainBean";

  // outcomes
  private static final String C_OUTCOME_CANCEL = "doCancelEdit";
  private static final String C_OUTCOME_CONTINUE = "doContinueEdit";
  private static final String C_OUTCOME_GOTO_LM_CAP_CANCEL = "goto_lm_cap_cancel";
  private static final String C_OUTCOME_GOTOTASK = "gotoTasks";
  private static final String C_OUTCOME_GOTOTARGET = "gotoTargets";
  private static final String C_OUTCOME_GOTOSCHEDULE = "gotoSchedule";
  private static final String C_OUTCOME_GOTOREVIEW = "gotoReview";


  private static final String C_WARNING= "WARNING";
  private static final String C_USER_DATA = "USER_DATA";
  private static final String C_OUTCOME = "outcome";
  private static final String C_CONFIRMPOPUP = "confirmPopup";
  private static final String C_SOCTT = "soctt";
  private static final String C_CREATEINSERT = "CreateInsert";
  private static final String C_TRUE = "true";
 
  private static final Logger s_log = Logger.getLogger(PlanTrainBean.class);               

  public PlanTrainBean() {
    rb = UiUtil.getRB();
  }

  /** 
   * Returns the proper launch page name; used for breadcrumbs.
  */
  public String getLaunchingPageName()  {
    return rb.getString("TARGET_LM_SUBMENU");
  }

  /*
   *  Returns an instance of the Plan Train Bean.
   */
  public static PlanTrainBean getBean() {

    // The bean lives in page flow scope, so each wizard flow has its own instance.
    PlanTrainBean uiBean = (PlanTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", PlanTrainBean.class);

    return uiBean;
  }

  /*
   *  Returns no result.
   */
  public Object getResult() {
    return null;
  }

  /*
   *  Return the process name.
   */
  public String getProcessName() {
    String pname = rb.getString("CREATE_PROJECT");
    if (getSelaction().equals("edit")) {
      pname = rb.getString("EDIT_PROJECT");
    } 
        
    return pname;
  }

  /**
   * Prepare an error message to be returned if an unexpected / expected error occurs.
   * 
   */
  public void processError(String errMessage)  {

    _result = new HashMap();
    ((Map)_result).put(C_OUTCOME, C_OUTCOME_GOTO_LM_CAP_CANCEL);
    String msgCancel = rb.getString("MSGCANCEL");
    String msgERRCreate = MessageFormat.format(rb.getString("MSGERRORCREATE"), errMessage);
    String msgERREdit = MessageFormat.format(rb.getString("MSGERROREDIT"), errMessage);

    // Create and create like get the create error text and edit gets the edit text; any other
    // action gets the cancel outcome but no message.
    if (getSelaction().equals("create") || getSelaction().equals("createlike")) {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msgCancel, msgERRCreate, true);
    } else if (getSelaction().equals("edit")) {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msgCancel, msgERREdit, true);
    }

  }

  /**
   * Abort the train; this means do not attempt to save anything. 
   * Set the output result to 'cancel', set the appropriate error message depending on 
   * whether the user is doing a create or edit operation and then return.
   * 
   */
  public void processCancel(ActionEvent actionEvent)  {

    UiUtil.getPFS().put(C_OUTCOME, "cancel");
    String msgCancelCreate = rb.getString("MSGCANCELCREATE");
    String msgCancel = rb.getString("MSGCANCEL");
    String msgEdit = rb.getString("MSGCANCELEDIT");
    String action = getSelaction();
    // Task and task group creation count as create here, so every action that is not a create
    // reports an edit cancel.
    if (action.equals("createTask") || action.equals("createTaskGroup") ||
        "create".equals(action) ||
        "createlike".equals(action)) {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgCancel, msgCancelCreate, true);
    } else {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgCancel, msgEdit, true);
    }

  }

  
  /**
   * Last step of the train during success; this means the save has occurred.
   * Set the appropriate success message depending on whether the user is in a
   * create or edit operation.
   * 
   */
  public void processSubmit(ActionEvent actionEvent)  {

    // get name of project
    String pname = project.getName();
    String msgCreate = null;
    String msgEdit = null;
    String msgC = rb.getString("MSGCREATE");
    String msgE = rb.getString("MSGEDIT");
    
    // When the plan is activated the same activated message is used for both create and edit.
    if (!isDoActivate()) {
      msgCreate = MessageFormat.format(rb.getString("MSGPROJECTCREATE"), pname);
      msgEdit = MessageFormat.format(rb.getString("MSGPROJECTEDIT"), pname);
    } else {
      String msgActivated = MessageFormat.format(rb.getString("MSGPROJECTACTIVATE"), pname);
      msgCreate = msgActivated;
      msgEdit = msgActivated;
    }
        
    String action = getSelaction();
    if (action.equals("createTask") || action.equals("createTaskGroup") ||
        "create".equals(action) ||
        "createlike".equals(action)) {
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgC, msgCreate, true);
    } else {
//  edit case      
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msgE, msgEdit, true);
    }

  }
  
  /**
   * Since the plan wizard train has dynamic paging, we must validate the last processed
   * step when the user navigates through the train. 
   */ 
  public void validateStepOverNavigation() {
    // Validation runs only when the step was left through the train itself; doNext, handleFinish
    // and verifyCancel clear trainNav, so their own paths do not validate twice.
    if (trainNav) {
      // Validate the Properties panel
      ConfirmationData cdata = null;
      // Only the properties step is validated on train navigation; other steps pass without a
      // check.
      switch (getLastTrainStepProcessed()) {
      case PROPERTIES_STEP: 
        cdata = propertiesStepValidation();
        break;
      default:
        break;
      }
                                                                      
      if (cdata != null) {                   
        ConfirmationDlgUtil.showConfirmationDlg(cdata, S_BEAN);
      }
    }      
  }
  
  /**
   * Upon processing of the train step.
   * 
   * @param componentValidationInvoked passed on to the train base class
   */
  @Override
  public void processTrainListener(boolean componentValidationInvoked) {
    // The last processed step is recorded after the base class has handled the train event, so it
    // names the step being left when the next navigation action calls validateStepOverNavigation.
    super.processTrainListener(componentValidationInvoked);
    trainNav = true;
    setLastTrainStepProcessed(getCurrentStep());
  }

  /**
   * Delete the cloned project of a create-like operation.
   * 
   */  
  public void removeCopy() {
    
    // The create like copy is deleted by project id, so the id must be set before this is called.
    UiUtil.getSdkLmDataControl().deleteCreateLikeProject(SdkModelUtil.NumberToLong(getProjectId()));
  }


  /*
   * Method to handle the response of the dialog.  The input parameter will contain inputs entered into by the
   * user (if any).
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
    HashMap<String,String> goNext = null;
    Object val = confirmInputData.get("USER_DATA");
                                                                                                     
    boolean doNext = false;
    boolean doSuperNext = false;
                                            
    // The three markers compared here are the user data strings set by verifyOKMissingAttr,
    // verifyOKMissingTargets and verifyOKChangeTargetType, and each branch acts only when the
    // dialog's yes button raised the event.
    if ("removeAttContinue".equals(val) && 
        (event.getComponent().getId().equals("sdk_cnf_yes_id"))) {

      // reset saveTargetType
      saveTargetType = project.getEntityType();
      doNext = true;
      
    } else if ("notTargetsContinue".equals(val) && 
        (event.getComponent().getId().equals("sdk_cnf_yes_id"))) {
      doSuperNext = true;
    } else if ("ttypeChangedContinue".equals(val) && 
        (event.getComponent().getId().equals("sdk_cnf_yes_id"))) {
      // remove all tasks
      doRemoveTasksAndTargets();
      // update the saved target type
      saveTargetType = project.getEntityType();
      PlanTasksBacking ptb = PlanTasksBacking.getBean();
//    reset selected tasks knowledge when the target type changes      
      ptb.setSelectedNodes(null);
      doSuperNext = true;
    } else {
      // reset to the saved source type just in case
      resetEntityType();
    }
                                             
    // A non-null map tells the dialog caller to go on; doNext runs this bean's validation again,
    // while super.doNext moves the train without validating the current step.
    if (doNext || doSuperNext) {
      goNext = new HashMap<String,String>();
      // indicate downstream policy may continue 
      // with navigation - even new page creation
      goNext.put("ACTION", (String) (doNext ? doNext():super.doNext()));
    }
 
    return goNext;
  }

  /*
   * Finish action - mark for activation
   */
  public void handleFinish(ActionEvent actionEvent)  {

    trainNav = false;
    UIXCommand command;

    // An active plan is not saved; the wizard leaves with the cancel outcome after the error has
    // been shown.
    if (checkPlanActive(true)) {
      command = (UIXCommand)actionEvent.getSource();
      command.setAction(new EMActionOutcome(C_OUTCOME_GOTO_LM_CAP_CANCEL));
      return;      
    }
    // Activation is marked only when the schedule panel accepts the later date; otherwise the
    // action is left unchanged so the user stays in the wizard.
    boolean readyForNext = getPlanScheduleBacking().validateLaterDate();

    if (readyForNext) {
      setDoActivate(true);
      boolean saved = saveAndSubmit();
      if (saved) {
        processSubmit(actionEvent);
      } 
      
      // The outcome is set whether or not the save worked, because a failed save has already
      // queued its error message through processError.
      command = (UIXCommand)actionEvent.getSource();
      command.setAction(new EMActionOutcome(C_OUTCOME_GOTO_LM_CAP_CANCEL));
    }
    
    // Track the Feature Usage        
    try 
    {
      FeatureUsageUtil.logFeatureUsage(null, "EM_ECM_CAP_CREATE_PLANS", null, null, true);
    } 
    catch (Exception e) 
    {
      Logger.getLogger(PlanTrainBean.class).severe("Error during CAP Wizard Feature Usage Tracking: " ,  e);
    }
    
  }
  
  /*
   * Save action - do not mark for activation
   */
  public void handleSave(ActionEvent actionEvent)  {
    
    UIXCommand command;
    if (checkPlanActive(true)) {
      command = (UIXCommand)actionEvent.getSource();
      command.setAction(new EMActionOutcome(C_OUTCOME_GOTO_LM_CAP_CANCEL));
      return;
    }
    
    setDoActivate(false);
    boolean saved = saveAndSubmit();
    if (saved) {
      processSubmit(actionEvent);
    }

      command = (UIXCommand)actionEvent.getSource();
      command.setAction(new EMActionOutcome(C_OUTCOME_GOTO_LM_CAP_CANCEL));
    
  }
  
  
  /*
   * Cancel wizard action
   */
  public void verifyCancel(ActionEvent actionEvent)  {
  
    trainNav = false;
    
   // see if this is a new or edit project
    processCancel(actionEvent);


    UIXCommand command = (UIXCommand)actionEvent.getSource();
    command.setAction(new EMActionOutcome(C_OUTCOME_GOTO_LM_CAP_CANCEL));
  
  }
  

  public String doPrev() {

    stepPrev = true;
    stepNext = false;
        
    return super.doPrev();
  }

  //----------------------------------------------------------------------------------------------------/
  //  Properties Step
  //----------------------------------------------------------------------------------------------------/

  /**
   * Validates the properties provided by the provider; no need to validate blank entry of name because
   * of UI.  Ensures that saveTargetType gets set so it can be validated next time coming into the method.
   * 
   * @return the confirmation to show, or null if none is needed
   */
  private ConfirmationData propertiesStepValidation() {

    ConfirmationData cdata = null;
    boolean readyForNext = true;

    // intialize plan properties from the row
    setProject();
    // intialize binding bases for bindings and member targets
    initProjectBindParams();
                 
    // Let user change target type without comment if have not defined any tasks yet.
    String entityType = project.getEntityType();
    // With no target type yet, the first row of the target type list is taken, because the list
    // shows that row even when the user never touched it.
    if (entityType == null) {
      // make sure to populate since there has been no ui interaction
      setTargetTypeFromLOVIndex(0);
      entityType = project.getEntityType();
    } 
    // remember the first target type seen
    if (saveTargetType == null) {
      saveTargetType = entityType;
    }
    // For edit and create like, the tree model is loaded here so that tasksExist below reflects
    // tasks already stored on the plan.
    if (getSelaction().equals("edit") || getSelaction().equals("createlike")) {
      getTaskTreeModel().getTreeModel();
    }
    // Changing the target type asks for confirmation only when tasks exist; with no tasks the new
    // type is taken without comment.
    if (!entityType.equals(saveTargetType) && getTaskTreeModel() != null &&
        getTaskTreeModel().tasksExist()) {
      
      // ask whether to drop the tasks defined for the previous target type
      cdata = verifyOKChangeTargetType();
      readyForNext = false;
    }
    
    return cdata;
  }

  /**
   * Verify that on Continue, if there are no targets defined, that user wants to proceed.
   * 
   * @return the confirmation to show, or null if targets are assigned
   */
  private ConfirmationData targetsStepValidation() {
    ConfirmationData cdata = null;

    boolean targetsAssigned = getTaskTreeModel().targetsAssigned();
    if (!targetsAssigned) {
      cdata = verifyOKMissingTargets();
    }
    return cdata;
  }

    
  /**
   * Upon a next step through the train navigation, validate the current step and if successful, 
   * set the last train step processed to the current step upon return ater performing super next.
   * 
   * @return next page
   */
  public String doNext() { 
      
      stepNext = true;
      stepPrev = false;
      trainNav = false;
      
      ConfirmationData cdata = null;

      UiUtil.getPFS().put("attachType", "plan");
      // The step is read before setLastTrainStepProcessed, so the validation matches the page the
      // user is leaving.
      switch (getCurrentStep()) {
        case PROPERTIES_STEP: 
          cdata = propertiesStepValidation();
          break;
        case TASKS_STEP:  {
          cdata = targetsStepValidation();
        }
        default:
          break;
      }
      // After the first next the wizard no longer treats the plan as new.
      newProject = false;
      setLastTrainStepProcessed(getCurrentStep());
      String retStr = null;
      // When a confirmation is needed, navigation waits; this returns null and the dialog answer
      // later calls handleConfirmation to move on.
      if (cdata != null) {
        ConfirmationDlgUtil.showConfirmationDlg(cdata, S_BEAN);
      } else {
        retStr = super.doNext();
      }
      return retStr;
  }                          
  
  /*
   *  Ask confirmation to continue when user want to continue even targets are not defined
   */
  public ConfirmationData verifyOKMissingTargets()  {
    
   
    
      ConfirmationData cdata = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.core.lm.ui.CoreLmUiMsg", 
          "CONTINUE_NO_TARGETS", "CONFIRM_NO_TARGETS",
          NLSUtil.getClientLocale());
    
                          
      cdata.setConfirmationDlgTitleKey(C_WARNING);
      cdata.setCompleteId(C_CONFIRMPOPUP);  
      
      String ud = "notTargetsContinue";
      cdata.setUserData(ud);   
    
      return cdata;
    
  }

  /*
   *  Ask confirmation to select new target type since there are tasks already defined for the previous 
   *  target type
   */
  public ConfirmationData verifyOKChangeTargetType()  {
      
      ConfirmationData cdata = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.core.lm.ui.CoreLmUiMsg", 
          null, null,
          NLSUtil.getClientLocale());
                        
      
      String currentTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(project.getEntityType());
      String previousTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(saveTargetType);      
      String msg =  UiUtil.getRB().getString("CONFIRM_TARGET_TYPE_CHANGE");        
      String warningMsg = MessageFormat.format(msg, previousTargetType, currentTargetType);
      cdata.setQuestionText(warningMsg);
      cdata.setCompleteId(C_CONFIRMPOPUP);  
      
      String ud = "ttypeChangedContinue";
      cdata.setUserData(ud);   
      
      return cdata;
      
  }
  
  /*
   *  Ask confirmation to delete LM attachments.
   */
  public ConfirmationData verifyOKMissingAttr() {
      
      ConfirmationData cdata = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.core.lm.ui.CoreLmUiMsg", 
          "CONFIRMREMOVEATT", "CONFIRM_REMOVE_ATT_CONTINUE",
          NLSUtil.getClientLocale());
                        
      cdata.setConfirmationDlgTitleKey(C_WARNING);
      cdata.setCompleteId(C_CONFIRMPOPUP);  
      
      String ud = "removeAttContinue";
      cdata.setUserData(ud);   
                                                 
      return cdata;
      
  }                               	
  
  private void doRemoveTasksAndTargets() {

    getProject().removeAllTaskDefs();

  }
  
  /**
   * Initialize the parameters required to execute a binding container
   * iterator - primarily for the member targets VO.
   * 
   * The project iterator's current row provides the parameters.
   */
  private void initProjectBindParams()  {
    
    DCIteratorBinding projIter = ADFUtils.findIterator("ProjectVOIterator");
    ProjectVORowImpl currow = (ProjectVORowImpl)projIter.getCurrentRow();
    if (currow != null) {
      Number pid = (Number)currow.getAttribute("Id");
      String tt = (String)currow.getAttribute("EntityType");
      // Member targets are queried only when the row has a target type; the project id is set
      // either way.
      if (tt != null) { // if a target type is available, set the member target
                        // bind parameter
        populateMemberTargets(tt);
      }
      setProjectId(pid);
    }
    
  }   
  
  /**
   * Reset the entity type back to the saved entity type.
   * 
   */
  private void resetEntityType() {
    // used when the user does not wish to continue with the change of the target type
    DCIteratorBinding projIter = ADFUtils.findIterator("ProjectVOIterator");
    ProjectVORowImpl currow = (ProjectVORowImpl) projIter.getCurrentRow();
    if (currow != null) {
      // shouldn't be null, but, check anyway
      String savedTargetType = getSaveTargetType();
      currow.setAttribute("EntityType", savedTargetType);
      // The row, the project object and the list selection are all put back so they agree on the
      // remembered target type.
      getProject().setEntityType(savedTargetType);
      // reset the selection key accordingly
      setAllTargetTypesSelection(savedTargetType);
      // refresh the list component so it shows the correct choice
      UiUtil.doRefresh(C_SOCTT);
    }
    
  }
  
  /**
   * Make the row of the AllTargetTypes view object with the given target type
   * as key the current row.
   * 
   * @param targetType the target type to select
   */
  private void setAllTargetTypesSelection(String targetType) {
    
    SdkLmAMImpl aMImpl = UiUtil.getSdkLmDataControl();
    ViewObjectImpl allTypesVO = aMImpl.getAllTargetTypesLOVVO();

    Key key = new Key(new Object[] {targetType});
    // at most one row is expected for the key
    Row[] rows = allTypesVO.findByKey(key, 1);
    if (rows != null && rows.length != 0) {
      // found the row
      allTypesVO.setCurrentRow(rows[0]);
    }
    
  }   

  /**
   * Populate the member targets VO with member targets of the target type.
   * 
   * @param tt the target type
   * @return always -1
   */
  
  private int populateMemberTargets(String tt)  {
    MemberTargetsVOImpl vo = 
      UiUtil.getSdkLmDataControl().getMemberTargetsVO();
    int cnt = -1;
    
    try {
      vo.settargetTypeBind(tt);
      vo.executeQuery();
    } catch (Exception e) {
      s_log.warning("Failed to populate Member Targets "  + e.getMessage());
    }
    return cnt;
  }

  /**
   *  Initialize any attributes that are needed by the Plan Wizard train., 
   *  projectId and selectaction.
   */
  public void initAttributes()  {

    Object selProjectId = UiUtil.getPFS().get("projectId");

    // Without a project id in page flow scope the wizard cannot start and throws the EXCEPTIONPLAN
    // system exception.
    if (selProjectId == null) {
      s_log.severe(UiUtil.getRB().getString("EXCEPTIONPLAN"));
      throw UiNLSUtil.getSystemException("EXCEPTIONPLAN", null, null);
    }

    // A project id that is not a Number is ignored and the current id stays as it was.
    if (selProjectId instanceof Number) {
      setProjectId((Number)selProjectId);
    }

    String selAction = (String)UiUtil.getPFS().get("selectaction");
    setSelaction(selAction);
    UiUtil.getPFS().put("attachType", "plan");
    newProject = true;
  }

  /**
   * Refresh the project VO 
   * 
   */
  private void populateProjectVO() {

    SdkLmAMImpl aMImpl = UiUtil.getSdkLmDataControl();
    ProjectVOImpl pVO = aMImpl.getProjectVO();
    
    Number pid = getProjectId();

    pVO.setprojectIdBind(pid);
    pVO.executeQuery();
    
    // target types in sorted order
    aMImpl.getAllTargetTypesLOVVO().setSortBy("TypeDisplayName");
  }

  /**
   * Validate that it is safe to continue with an edit of the plan.
   * 
   */
  public void initEditPlan()  {

    // An active plan sets the cancel outcome and loads nothing.
    if (checkPlanActive(false)) {
      setEditOutcome(C_OUTCOME_CANCEL);
      return;
    }
    setEditOutcome(C_OUTCOME_CONTINUE);
    
    populateProjectVO();
    SdkLmAMImpl aMImpl = UiUtil.getSdkLmDataControl();
    ProjectVOImpl pVO = aMImpl.getProjectVO();
    
    Number pid = getProjectId();

    // should be ok with just one key param
    Key key = new Key(new Object[] {pid});
    // A limit of -1 returns all rows for the key; only exactly one match becomes the current row,
    // anything else is logged and the current row is left as it was.
    Row[] rowRet = pVO.findByKey(key, -1);
    if (rowRet.length == 1) {
      // reset the row
      pVO.setCurrentRow(rowRet[0]);
    } else {
      s_log.warning("Failed to find row with projectId:" + pid);
    }

    Row currow = pVO.getCurrentRow();
    // The loaded target type becomes the remembered one, so a later change on the properties step
    // is compared against the stored plan.
    if (currow != null) {
      String tt = (String)currow.getAttribute("EntityType");
      saveTargetType = tt;
      // put back the selection onto the allTargetTypes
      setAllTargetTypesSelection(tt);
      
      newProject = false;
    }

    setProject();
    // put the project object into page flow scope for managing task definitions
    UiUtil.getPFS().put("projectTaskBase", getProject());    
    
  }

  /**
   * Set errors and put message on the screen if cannot continue processing of
   * a plan.
   * 
   * @return true if the plan is already active
   */
  private boolean checkPlanActive(boolean returnError) {

    // A null status, pending activation, or specification in progress lets editing go on; every
    // other status counts as active and stops the edit.
    ProjectStatus status = UiUtil.checkProjectStatus(UiUtil.getSdkLmDataControl(), 
                                                     SdkModelUtil.NumberToLong(getProjectId()));
                                                     
    // if status is null, then do nothing
    if ((status != null) && (status != ProjectStatus.PENDING_ACTIVATION) && 
                               (status != ProjectStatus.SPECIFICATION_IN_PROGRESS))  {
      String errmsg = UiUtil.getRB().getString("ERRMSG_PLANACTIVE");
      String errhdr = UiUtil.getRB().getString("ERRMSG_PLANACTIVE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errhdr, errmsg);
      // Only the save and finish paths pass true, so they also get the cancel outcome and the
      // create or edit error message; initEditPlan only shows the dialog.
      if (returnError) {  
        processError(errmsg);
      }
      return true;
    }
    
    return false;
    
  }
  
  /**
   * Create a new empty  plan.
   * 
   */
  public void createNewPlan() {
    // The project VO is queried with the current project id before CreateInsert, so the new row is
    // added to that iterator.
    populateProjectVO();
    try {
      OperationBinding opCreateInsert = ADFUtils.findOperation(C_CREATEINSERT);
      opCreateInsert.execute();
      DCBindingContainer dcBindings = 
        (DCBindingContainer)ADFUtils.getBindingContainer();
      DCIteratorBinding iterBind = 
        (DCIteratorBinding)dcBindings.get("ProjectVOIterator");
      ProjectVORowImpl rw = 
        (ProjectVORowImpl)iterBind.getCurrentRow();
      // The id of the inserted row becomes this wizard's project id and is also stored in page
      // flow scope.
      Number projId = rw.getId();
      setProjectId(projId);
      UiUtil.getPFS().put("projectId", projId);      
      setProject();
      // put the project object into page flow scope for managing task definitions
      UiUtil.getPFS().put("projectTaskBase", getProject());
    } catch (Exception e) {
      // A failure is logged and stops the wizard with the EXCEPTIONPLAN system exception.
      s_log.warning("Failed to create plan", e.getMessage());
      throw UiNLSUtil.getSystemException("EXCEPTIONPLAN", null, e);
    }        
  }    

  /**
   * Occurs when user interaction changes the selection of the target type list;
   * sets the plan's target type from the selected index and refreshes the list.
   *
   * @param valueChangeEvent carries the selected index
   * 
   */
  public void targetTypeChange(ValueChangeEvent valueChangeEvent)  {

    // The new value is the range index of the chosen row in the target type list, not the target
    // type itself.
    int index = Integer.parseInt(valueChangeEvent.getNewValue().toString());
    setTargetTypeFromLOVIndex(index);
    UiUtil.doRefresh(C_SOCTT);
  }
  
  private void setTargetTypeFromLOVIndex(int index) {
    SdkLmAMImpl aMImpl = UiUtil.getSdkLmDataControl();
    AllTargetTypesLOVVOImpl vo = 
      (AllTargetTypesLOVVOImpl)aMImpl.getAllTargetTypesLOVVO();
    
    AllTargetTypesLOVVORowImpl row = 
                       (AllTargetTypesLOVVORowImpl) vo.getRowAtRangeIndex(index);
    // A missing row or target type leaves both the project row and the project unchanged.
    if (row != null) {
      String targetType = row.getTargetType();
      if (targetType != null) {  
        // find the view object row representing the view effective on this panel
        DCIteratorBinding projIter = ADFUtils.findIterator("ProjectVOIterator");
        ProjectVORowImpl projrow = (ProjectVORowImpl)projIter.getCurrentRow();
        if (projrow != null) { 
          projrow.setEntityType(targetType);
        }

        Project project = getProject();
        if (project != null) {   
            project.setEntityType(targetType);
        }  
      }       
    }    

  }
  /**
   * Performs the save of the plan and, if requested, schedules its activation.
   * 
   * @return true if the plan was saved
   */
  public boolean saveAndSubmit() {  
  
  boolean saved = true;
  Raw actId = null;
  SdkLmAMImpl aMImpl = UiUtil.getSdkLmDataControl();
    try {

      // First, need to check for job ID and Job status
      ProjectVORowImpl projRow =
        (ProjectVORowImpl)AdfUtil.evaluateExpression("#{bindings.ProjectVOIterator.currentRow}", 
                                                   ProjectVORowImpl.class);
      actId = projRow.getActivationJobId();
      String stat = projRow.getStatus();
      // A plan that already has an activation job and is pending activation is moved back to
      // specification in progress, both in the store and on the row, before the project is
      // replaced.
      if (actId != null) {       
        if (stat != null) {
          // a plan pending activation goes back to specification in progress
          if (ProjectStatus.valueOfId(stat.charAt(0)).equals(ProjectStatus.PENDING_ACTIVATION)) {
            aMImpl.setSpecInProgress(projRow.getId().longValue());
            projRow.setStatus(Character.toString(ProjectStatus.SPECIFICATION_IN_PROGRESS.getId()));
          }
        }
      }
      
      aMImpl.replaceProject(getProject());
 
    } catch (Exception e) {
      // get the detailed message if an EMSystem exception
      String detMessage = e.getMessage();
      if (e instanceof  EMSystemException) {
        if (e.getCause() != null) {
          detMessage = e.getCause().toString();
        } 
      } 
      processError(detMessage);    
      saved = false;
      // On failure no activation is scheduled and the caller gets false.
      return saved;
    }
      
  if (isDoActivate()) {
    // ready to schedule activation job
      int activateStatus = 0;

      Schedule schedule = getPlanScheduleBacking().getSchedule();
      // With no schedule from the schedule panel, the plan is saved but no activation is
      // requested.
      if (schedule != null) {
        // A frequency code of zero is replaced by a fresh Schedule, which the code treats as run
        // now.
        if (schedule.getFrequencyCode() == 0) {
           // make sure schdule now
          schedule = new Schedule();
        }
        // The existing job id, if any, is passed on so the activation reuses that job; without one
        // the id stays null.
        String jid = null;
        if (actId != null) {
          jid = actId.toString();
        }
        HashMap<String, String> jobAttr = getJobData(actId);

        aMImpl.setActivateProjectData(
                                      jobAttr.get("jobName"), getProjectId(), 
                                      jobAttr.get("jobOwner"), schedule, jid, activateStatus);
      }
    }
  return saved;
  }
  
  
/**
 * Handle unexpected exceptions.
 */
  public void errorHandler() {

    //Get current exception and handle it.
    ControllerContext context = ControllerContext.getInstance();
    ViewPortContext currentRootViewPort = context.getCurrentRootViewPort();
    Exception exceptionData = currentRootViewPort.getExceptionData();

    if (currentRootViewPort.isExceptionPresent()) {
      exceptionData.printStackTrace();
      currentRootViewPort.clearException();

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                exceptionData.getMessage(),
                                null);

      String errmsg = UiUtil.getRB().getString("ERRMSG_UNEXPERR");
      String errhdr = UiUtil.getRB().getString("ERRHDR_UNEXPERR");
      String emsg = MessageFormat.format(errmsg, exceptionData.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errhdr, emsg);
    }

  }
  //----------------------------------------------------------------------------------------------------/
  //  Navigation Actions that validate navigation 
  //----------------------------------------------------------------------------------------------------/

  public String populateTaskStep() {

    validateStepOverNavigation();
    return C_OUTCOME_GOTOTASK;
  }

  public String populateTargetStep() {
    
    validateStepOverNavigation();  
    return C_OUTCOME_GOTOTARGET;
  }


  public String populateScheduleStep() {
    validateStepOverNavigation();    
    return C_OUTCOME_GOTOSCHEDULE;
  }

  public String populateReviewStep() {
    
    validateStepOverNavigation();
    // Set auto assign (in PlanschedulePanel)
    getPlanScheduleBacking().setAutoAssign();
    PlanReviewBacking rb = 
      (PlanReviewBacking)AdfUtil.evaluateExpression("#{pageFlowScope.PlanReviewBacking}", 
                                                    Object.class);
    rb.doInitReview();    
    // When activation is requested the date flag holds the result of the later date check;
    // otherwise it is always "true".
    if (getPlanScheduleBacking().isBoolActivate()) {
      setDateValid(Boolean.valueOf(getPlanScheduleBacking().validateLaterDate()).toString());
    } else {
      setDateValid(C_TRUE);
    }
    return C_OUTCOME_GOTOREVIEW;
  }


  //----------------------------------------------------------------------------------------------------/
  //  Validation methods used across steps
  //----------------------------------------------------------------------------------------------------/
  // records a message when no tasks are defined
  public boolean isTasksDef() {
    String td = null;

    // The message is set when no tasks exist and cleared to null otherwise, so the page shows it
    // only while the plan is empty.
    boolean hasTasks = getTaskTreeModel().tasksExist();
    if (!hasTasks) {
      td = UiUtil.getRB().getString("TASKS_DEFINED_NO");
    }
    setTasksDefined(td);
    return hasTasks;
  }

  // records a message when tasks exist but no targets are assigned
  public boolean isTargetsDef() {
    String te = null;
    boolean hasTargets = true;
    // Targets are checked only when tasks exist; with no tasks this returns true and clears the
    // targets message.
    if (isTasksDef()) {
      hasTargets = getTaskTreeModel().targetsAssigned();

      if (!hasTargets) {
        te = UiUtil.getRB().getString("TARGETS_ASSIGNED_NO");
      }
    }
    setTargetsExist(te);
    return hasTargets;
  }


  public ArrayList<SelectItem> getPriorityChoice()  {

    // The choices are built once per bean and then reused; each label is translated through
    // SdkModelNLSUtil.
    if (priorityChoice == null) {
      priorityChoice = new ArrayList<SelectItem>(PRIORITIES.length);
      for (int i = 0; i < PRIORITIES.length; i++) {
        priorityChoice.add(new SelectItem(PRIORITIES[i][0], SdkModelNLSUtil.getString(PRIORITIES[i][1])));
      }
    }

    return priorityChoice;            
  }
  
  /**
   * For the PlanSchedulePanel retrieve the bean.
   * 
   * @return the bean previous instantiated in the flow.
   */
  private PlanScheduleBacking getPlanScheduleBacking() {

    PlanScheduleBacking psb = 
      (PlanScheduleBacking)AdfUtil.evaluateExpression("#{pageFlowScope.PlanScheduleBacking}", 
                                                      Object.class);
    return psb;
  }  
  
  /**
   * Obtain the TaskTreeModel  bean for the plan wizard.
   * 
   * @return the TaskTreeModel bean from the page flow scope
   */
  private TaskTreeModel getTaskTreeModel() {

    TaskTreeModel ttm = 
      (TaskTreeModel)AdfUtil.evaluateExpression("#{pageFlowScope.TaskTreeModel}", 
                                                Object.class);
    return ttm;
  }
  
  /**
   * Get the status of the current plan; used during edit.
   */
  
  public ProjectStatus getProjectStatus() {

    String pstatus = null;
    DCIteratorBinding projIter = ADFUtils.findIterator("ProjectVOIterator"); 
    ProjectVORowImpl currow = (ProjectVORowImpl) projIter.getCurrentRow();
    if (currow != null) {
      pstatus = (String)currow.getAttribute(ProjectVORowImpl.STATUS);
    }

    // The status id is the first character of the status attribute; with no row or status this
    // returns null.
    if (pstatus != null) {
      char projectStatus = pstatus.charAt(0);
      return ProjectStatus.valueOfId(projectStatus);
    } 
   
    return null;

  }  
  
  /*
   * Convenience method to retrieve the fields from the Project VO and copy 
   * to field 
   */
  public void setProject() {

    DCIteratorBinding projIter = ADFUtils.findIterator("ProjectVOIterator"); 
    ProjectVORowImpl projrow = 
      (ProjectVORowImpl)projIter.getCurrentRow();
        
    // The first call builds the project from the row; later calls copy only name, description,
    // target type and priority onto the existing object, so its task definitions are kept.
    if (project == null) { 
      project = new Project(projrow);
    } else {
      project.setName(projrow.getName());
      project.setDesc(projrow.getDescription());
      project.setEntityType(projrow.getEntityType());
      project.setPriority(ProjectPriority.valueOfId(SdkModelUtil.getCharFromString(projrow.getPriority())));
    }
      
  }
  
  public Project getProject() { 
    return project;
  }  
  
  public void setProjectId(Number projectId) {
    this.projectId = projectId;
  }

  /** 
   * Returns the id of the plan handled by this wizard.
   */
  public Number getProjectId() {
    return projectId;
  }
  
  /**
   * Return the display target type of the current selected plan's entity type.
   */
  public String getProjectDisplayTargetType() {
              
    // The entity type also serves as the fallback text when no translation is found.
    return SdkModelNLSUtil.getTranslatedTargetType(project.getEntityType(), 
                                                   project.getEntityType());    
  }   
  
  public boolean isCompositeTargetType()  {
     boolean ret = false;
     if (getProject() != null) {
       ret = getProject().isEntityTypeComposite();
     }
     return ret;
   }
  
  public void setSelaction(String selaction) {
    this.selaction = selaction;
  }

  public String getSelaction() {
    return selaction;
  }

  public void setSaveTargetType(String saveTargetType) {
    this.saveTargetType = saveTargetType;
  }

  public String getSaveTargetType() {
    return saveTargetType;
  }
  
  public HashMap<String, String> getJobData(Raw jobId) {
      Date dt = new Date();
      HashMap<String, String> jobData = new HashMap<String, String>();
      if (jobId != null) {
        jobData = UiUtil.checkJobEditStatus(UiUtil.getSdkLmDataControl(), jobId);
      } 
      // A new job name is made when no job exists or the job data holds no name; it is the plan
      // name followed by the current time in milliseconds, for example plan name "Patch" at
      // 1700000000000 gives "Patch1700000000000".
      if (jobData == null || (jobData.get("jobName")) == null) {
        // create new job data if no job is present or new job being created
        if (jobData == null) {
          jobData = new HashMap<String, String>();
        }
        // The generated name is also kept in the jobName field of this bean.
        jobName = project.getName()+dt.getTime();
        // The owner of a new job is left null.
        String jobOwner = null;
        jobData.put("jobName",jobName); 
        jobData.put("jobOwner",jobOwner);
      } 
      return jobData;    
    }

  public void setDoActivate(boolean doActivate) {
    this.doActivate = doActivate;
  }

  public boolean isDoActivate() {
    return doActivate;
  }

  public void setEditOutcome(String editOutcome) {
    this.editOutcome = editOutcome;
  }

  public String getEditOutcome() {
    return editOutcome;
  }

  public void setTasksDefined(String tasksDefined) {
    this.tasksDefined = tasksDefined;
  }

  public String getTasksDefined() {
    return tasksDefined;
  }

  public void setTargetsExist(String targetsExist) {
    this.targetsExist = targetsExist;
  }

  public String getTargetsExist() {
    return targetsExist;
  }

  public void setDateValid(String dateValid) {
    this.dateValid = dateValid;
  }

  public String getDateValid() {
    return dateValid;
  }
  
  public void setLastTrainStepProcessed(int lastTrainStepProcessed) {
    this.lastTrainStepProcessed = lastTrainStepProcessed;
  }
  public int getLastTrainStepProcessed() {
    return lastTrainStepProcessed;
  }

  public void setTrainNav(boolean trainNav) {
    this.trainNav = trainNav;
  }

  public boolean isTrainNav() {
    return trainNav;
  }

}
