/*
 * Backs the dialog that creates or edits a project task or task group, keeping the page's choices
 * in step with one shared Task object. initAddTask or initEditTask must run first: they load the
 * Task from page flow scope under "taskNode", fill the entity-type and task-type choice lists, and
 * set the visibility flags, the verification code and the displayed names. Value-change listeners
 * then update the Task and those flags and re-render named components by id. handleOK checks the
 * input and may open a confirmation dialog whose answer comes back through handleConfirmation. On
 * success setReturnAttr writes the Task back to page flow scope and the return outcome is set.
 */
package oracle.sysman.core.lm.ui.project;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.lm.ui.util.ADFUtils;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.task.TaskActionType;
import oracle.sysman.eml.ecm.lm.task.TaskMonitorType;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.sdkImpl.core.lm.model.depProc.DepProc;
import oracle.sysman.sdkImpl.core.lm.model.task.EntityType;
import oracle.sysman.sdkImpl.core.lm.model.task.RuleParam;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.task.view.AssocParamOverrideVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.view.AssocParamOverrideVORowImpl;
import oracle.sysman.sdkImpl.core.lm.model.view.MemberTargetsVOImpl;

import org.apache.myfaces.trinidad.component.UIXCommand;

/**
 * The confirmation dialogs opened below name this bean by its page flow scope expression, and the
 * listener interface supplies handleConfirmation to receive the user's answer.
 */
public class EditTasksBacking implements AdvConfirmationDlgListener
{
  /**
   * Header text for the dialog, built by setAddTaskTitle or setEditTaskTitle.
   */
  private String editTaskTitle;
  /**
   * The four actionName fields hold the text shown in the patch, job, procedure and rule inputs.
   * They start as the localized "not specified" strings, and taskTypeChangeRefresh pushes them
   * into the inputs.
   */
  private String actionNamePatch;
  private String actionNameJob;
  private String actionNameDp;
  private String actionNameRule;
  /**
   * The task being added or edited, shared by reference with page flow scope; initCommonTask sets
   * it, and nearly every method dereferences it without a null check.
   */
  private Task taskNode;
  /**
   * Cache of the page flow "taskaction" value, re-read on every getTaskAction call.
   */
  private String taskAction;
  /**
   * True once OK or a confirmation succeeds and false after cancel; exposed through
   * isDoTaskUpdate.
   */
  private boolean doTaskUpdate = false;
  /**
   * When true, handleOK skips the template and compliance-rule checks for items.
   */
  private boolean taskManual = false;
  /**
   * Verification choice code: "0" manual, "1" job, "2" deployment procedure; verifychange treats
   * any other value as compliance, and setupTaskTypes uses "3" for it.
   */
  private String verifyOp;
  /**
   * Entity type captured at init; in edit mode handleOK compares it with the current type to
   * detect a change of target type.
   */
  private String saveTargetType;
  /**
   * Sorted choices built by setEntityTypeList from the member-targets query.
   */
  private List<SelectItem> entityTypeList;
  /**
   * Visibility of the parameter override table, exposed as a string by getPoVisible.
   */
  private boolean poVisible = false;
  /**
   * True only when setNoneVisible finds no entity type; it hides the tip in isTipVisible.
   */
  private boolean disableAuto = false;
  private String typeofTask;
  private List<SelectItem> taskTypeList;
  private boolean flagClearTargets = false;
  /**
   * These flags are always set together by the set...Visible helpers, one group per task type.
   */
  private boolean taskactionVisible = false;
  private boolean patchverifyVisible = false;
  private boolean jobverifyVisible = false;
  private boolean dpverifyVisible = false;
  private boolean ruleVisible = true;
  /**
   * Localized placeholders resolved once when the bean is created and reused for every reset.
   */
  private String jobNotSpecifiedStr = UiNLSUtil.getString("JOB_NOT_SPECIFIED");
  private String dpNotSpecifiedStr = UiNLSUtil.getString("DP_NOT_SPECIFIED");
  private String patchNotSpecifiedStr = UiNLSUtil.getString("PATCH_TEMPLATE_NOT_SPECIFIED");
  private String ruleNotSpecifiedStr = UiNLSUtil.getString("RULE_NOT_SPECIFIED");

  /**
   * Component ids passed to UiUtil.doRefresh and findComponentInRoot; they must match ids in the
   * page.
   */
  private static final String C_SWPOVR = "swpovr";
  private static final String C_PGLRULE = "pglrule";
  /**
   * Navigation outcome used to leave the dialog, both directly and through handleConfirmation.
   */
  private static final String C_RETURNTASKSSTEP = "returnTasksStep";
  private static final String C_CONFIRMPOPUP = "confirmPopup";
  /**
   * Key in the confirmation input map that carries the user-data string set on each dialog.
   */
  private static final String C_USER_DATA = "USER_DATA";
  private static final String C_INPATCH = "inpatch";
  private static final String C_INJOB = "injob";
  private static final String C_INDP = "indp";
  private static final String C_PLMPNAME = "plmpname";
  private static final String C_PLMJNAME = "plmjname";
  private static final String C_PLMDNAME = "plmdname";
  private static final String C_INRULE = "inrule";
  private static final String C_PLMVER = "plmver";
  private static final String C_PLMMANUAL = "plmmanual";
  private static final String C_RADIOVER = "radiover";
  private static final String C_ETCHC = "etchc";
  private static final String C_OTVER = "otver";
  private static final String C_SWTT = "swtt";
  private static final String C_PLMACTION = "plmaction";

  
  private static final Logger s_log = Logger.getLogger(EditTasksBacking.class);

  // Internal Member Targets Table
  private int populateMemberTargets()

  {
    // Runs the member-targets query filtered by the project's target type from page flow scope, so
    // that setEntityTypeList can read the rows afterwards. A query failure is only logged, and the
    // caller ignores the returned count.
    String tt = (String)UiUtil.getPFS().get("projectTargetType");
    
    MemberTargetsVOImpl vo = UiUtil.getSdkLmDataControl().getMemberTargetsVO();
    int cnt = -1;
    try
    {
      // The bind value has to be set before executeQuery, or the query runs with the earlier
      // target type.
      vo.settargetTypeBind(tt); 
      vo.executeQuery();
    }
    catch (Exception e)
    {
      s_log.warning("Failed to populate Member Targets " + e.getMessage(), new Object [0]); 
    }
    return cnt;
  }

  // Override table
  public long doPopulateParamOverride()
  {
    // The task's monitor id serves as the rule guid for the override query. A positive count shows
    // the table. Zero (no rule, so no query) and -1 (the query failed) both hide it. For example,
    // a rule with 4 parameters gives 4 and the table is shown.
    long cnt = populateParamOverride(taskNode.getMonitorIdRaw());
    if(cnt > 0)
      setPoVisible(true);
    else
      setPoVisible(false);
    // Both regions are re-rendered so the changed visibility and the new rows reach the page in
    // the same request.
    UiUtil.doRefresh(C_SWPOVR);
    UiUtil.doRefresh(C_PGLRULE);
    return cnt;
  }

  private void hideOverrideParams()
  {
    // Override values are blanked only when the task already carries rule parameters; otherwise
    // the rows hold none of the task's values. The table is then hidden.
    if (taskNode.getRuleParams().size() > 0)
      setOverrideDisplayValues(true);
    setPoVisible(false);
    UiUtil.doRefresh(C_SWPOVR);
    UiUtil.doRefresh(C_PGLRULE);
  }

  private void clearLOVSelections()
  {
    // The patch name is always reset. Job, procedure and rule names, the source, the platform, the
    // version and the action name are cleared only for manual, job or patch-plan actions, so a
    // deployment-procedure action keeps them. The monitor is always reset to manual with no rule.
    setActionNamePatch(patchNotSpecifiedStr); 
    TaskActionType action = taskNode.getActionType();
    if (TaskActionType.MANUAL.equals(action) || TaskActionType.JOB.equals(action) || TaskActionType.PATCH_PLAN.equals(action))
    {
      setActionNameJob(jobNotSpecifiedStr); 
      setActionNameDp(dpNotSpecifiedStr); 
      setActionNameRule(ruleNotSpecifiedStr); 
      taskNode.setSourceId(null);
      taskNode.setEntityPlatformId(null);
      taskNode.setEntityPlatformDisplay(null);
      taskNode.setEntityVersion(null);
      taskNode.setActionName(null);
    }
    taskNode.setActionText(null);
    taskNode.setMonitorId(null);
    taskNode.setMonitorName(null);
    taskNode.setMonitorType(TaskMonitorType.MANUAL);
  }
  
  // Internal Override Table
  private long populateParamOverride(Raw ruleGuid)
  {
    
    // A task with no rule skips the query entirely and reports zero rows, which hides the table.
    if (ruleGuid == null)
    {
      return 0; 
    }
    
    AssocParamOverrideVOImpl vo = UiUtil.getSdkLmDataControl().getAssocParamOverrideVO(); 
    long cnt = -1;
    try
    {
      vo.setruleGuidBind(ruleGuid);
      vo.executeQuery();
      // The view object's estimated row count becomes the result; it stays -1 if the query threw.
      cnt = vo.getEstimatedRowCount();
    }
    catch (Exception e)
    {
      s_log.warning("Failed to populate Param Override " + e.getMessage(), new Object [0]); 
    }
    // if overrides are present, reflect them
    if (taskNode.getRuleParams().size() > 0)
      setOverrideDisplayValues(false);
    return cnt;
  }
  
  private void setOverrideDisplayValues(boolean doclear)
  {
    // Walks every row of the override iterator and sets its override value. With doclear true each
    // row gets null. Otherwise each row gets the value of the first rule parameter with the same
    // name, or null if no parameter matches. Example: rows A and B with saved parameters {B=5} end
    // as A=null, B=5.
    DCIteratorBinding iterBind = ADFUtils.findIterator("AssocParamOverrideVOIterator"); 
    List<RuleParam> paramlist = taskNode.getRuleParams();
    RowSetIterator ri = iterBind.getRowSetIterator(); 
    if (ri != null)
    {
      // The first row is handled before hasNext is checked, so a one-row set is processed once and
      // an empty set (first returns null) is not processed at all.
      boolean moreRows = true;
      Row row = ri.first();
      while (row != null && moreRows)
      {
        String name = (String)row.getAttribute("ParamName"); 
        String overrideVal = null;
        for (RuleParam rp : paramlist)
        {
          if (rp.getName().equals(name))
          {
            overrideVal = rp.getValue();
            break;
          }
        }
        row.setAttribute(AssocParamOverrideVORowImpl.VALUEOVERRIDE, doclear ? null : overrideVal);
        moreRows = ri.hasNext();
        if(moreRows)
          row = ri.next();
      }
    }
  }
  
  
  private ArrayList<RuleParam> saveRuleParams()
  {
    // capture values in override table
    DCIteratorBinding iterBind = ADFUtils.findIterator("AssocParamOverrideVOIterator"); 
    oracle.jbo.domain.Number taskId = taskNode.getIdAsNumber();
    ArrayList<RuleParam> paramlist = new ArrayList<RuleParam>();
    Row[] rows = iterBind.getAllRowsInRange();
    for (Row row : rows)
    {
      String name = (String)row.getAttribute("ParamName");
      String valueOvr = (String)row.getAttribute("ValueOverride");
      if (valueOvr != null && valueOvr.trim().length() > 0)
      {
        RuleParam rp = new RuleParam(taskId, name, valueOvr);
        paramlist.add(rp);
      }
    }
    return paramlist;
  }

  
  public void initAddTask()
  {
    // initCommonTask must come first because it loads the Task that the title and the settings
    // below read.
    initCommonTask();
    setAddTaskTitle();
    if (taskNode.getType() == TaskType.GROUP)
    {
      // A group completes when its subtasks complete, and every item-only control is hidden.
      taskNode.setActionType(TaskActionType.SUBTASK_COMPLETION);
      setGroupVisible();
    }
    else
    {
      // Default for new item is to inherit the project's etype
      String entityType = taskNode.getProject().getEntityType();
      // A new item starts as a custom manual task. The entity type and typeofTask must be set
      // before setComplianceVisible, whose guard returns early when the type is null or the task
      // type is not custom. setVerifyOp("0") also sets the monitor type to manual.
      taskNode.setActionType(TaskActionType.MANUAL);
      taskNode.setEntityType(entityType);
      setTaskManual(true);
      setTypeofTask("TASKTYPE_CUSTOM");
      setVerifyOp("0");
      setComplianceVisible();
    }
  }

  private void initCommonTask()
  {
    // A missing Task is logged and raised as a system exception, so nothing below runs without
    // one.
    taskNode = (Task)UiUtil.getPFS().get("taskNode"); 
    if (taskNode == null)
    {
      s_log.severe(UiUtil.getRB().getString("EXCEPTIONTASK"), new Object [0]); 
      throw UiNLSUtil.getSystemException("EXCEPTIONTASK", null, null); 
    }
    // The same Task instance is stored under a second key, so changes made here are visible
    // through both keys.
    UiUtil.getPFS().put("projectTaskBase", taskNode); 

    //-----  Set common settings to be used by sub-flows for create/edit task 
    UiUtil.getPFS().put("taskId", taskNode.getIdAsNumber()); 
    UiUtil.getPFS().put("attachType", "task"); 
    // Records the entity type before any change so handleOK can detect a retarget in edit mode.
    saveTargetType = taskNode.getEntityType();
    if (taskNode.getType() != TaskType.GROUP)
    {
      // The member-targets query must run before setEntityTypeList, which reads the same view
      // object's rows.
      populateMemberTargets();
      setEntityTypeList();
      setTaskTypeList();
    }
    else
    {
      taskNode.setActionType(TaskActionType.SUBTASK_COMPLETION);
    }
  }

  /**
   * Rebuilds the page state from a stored task. The monitor type gives the first verification
   * code, then the action type may override it and chooses the visible group and the displayed
   * name. Groups get only a title and the manual flag.
   */
  public void initEditTask()
  {
    initCommonTask();
    //----  Set values for edit
    setEditTaskTitle(taskNode.getName());
    setTaskManual(TaskMonitorType.MANUAL.equals(taskNode.getMonitorType()));
    if (taskNode.isTypeGroup())
    {
      // Title is still set, but all other fields do not apply
      return;
    }
    // All names start as placeholders, and only those the task actually has are filled in below.
    setActionNamePatch(patchNotSpecifiedStr); 
    setActionNameJob(jobNotSpecifiedStr); 
    setActionNameDp(dpNotSpecifiedStr); 
    setActionNameRule(ruleNotSpecifiedStr); 


    boolean hasComplianceMonitor = false;
    TaskMonitorType monitorType = taskNode.getMonitorType();
    // A compliance monitor selects code "3"; with a rule set, its name is shown and the override
    // table is loaded with the task's saved values.
    if (TaskMonitorType.COMPLIANCE.equals(monitorType))
    {
      hasComplianceMonitor = true;
      setVerifyOp("3");
      if (taskNode.getMonitorId() != null)
      {
        setActionNameRule(taskNode.getMonitorName());
        doPopulateParamOverride();
      }
    }
    else  if (TaskMonitorType.MANUAL.equals(taskNode.getMonitorType()))
    {
      setVerifyOp("0");
    }
    
    // Patch-plan tasks always use code "3", whatever the monitor type gave. setVerifyOp("3")
    // leaves the stored monitor type unchanged.
    if (TaskActionType.PATCH_PLAN.equals(taskNode.getActionType()))
    {
      setTypeofTask("TASKTYPE_PATCH");
      setPatchVisible();
      setVerifyOp("3");
      if (taskNode.getActionName() != null)
      {
        setActionNamePatch(taskNode.getActionName());
      }
    }
    else if (TaskActionType.JOB.equals(taskNode.getActionType()))
    {
      setTypeofTask("TASKTYPE_JOB");
      // A job task keeps "3" under a compliance monitor and "0" when manual; otherwise it gets
      // "1". Example: a job task with a JOB monitor shows "1".
      if (!hasComplianceMonitor && !isTaskManual())
        setVerifyOp("1");
      if (taskNode.getActionName() != null)
      {
        setActionNameJob(taskNode.getActionName());
      }
      setJobVisible();
    }
    else if (TaskActionType.DEPLOYMENT_PROCEDURE.equals(taskNode.getActionType()))
    {
      setTypeofTask("TASKTYPE_DP");
      if (!hasComplianceMonitor && !isTaskManual())
        setVerifyOp("2");
      if (taskNode.getActionName() != null)
      {
        // The procedure's display name is preferred; the raw action name is shown only when no
        // procedure object is found.
        DepProc dp = taskNode.getDepProc();
        if (dp != null)
          setActionNameDp(dp.getDisplayName());
        else
          setActionNameDp(taskNode.getActionName());
      }
      setDpVisible();
    }
    else
    {
      // Custom
      setTypeofTask("TASKTYPE_CUSTOM");
      // A custom task with no entity type cannot be automated, so setNoneVisible disables the
      // automatic options.
      if (taskNode.getEntityType() == null)
      {
        setNoneVisible();
      }
      else
      {
        setComplianceVisible();
      }
      // Only the manual flag is set; the task's monitor type is left as stored.
      setTaskManual(true);
    }
 
  }

  // Refresh bindings 
  private void targetTypeChangeRefresh()
  {
    // Re-renders the controls that depend on the entity type, then the action inputs, and hides
    // the override table.
    UiUtil.doRefresh(C_ETCHC);
    UiUtil.doRefresh(C_OTVER);
    UiUtil.doRefresh(C_RADIOVER);
    UiUtil.doRefresh(C_SWTT);
    UiUtil.doRefresh(C_PGLRULE);
    taskTypeChangeRefresh(true);
  }
  
  /**
   * Writes each bean-held name straight into its input component, so after a change the inputs
   * show the reset or newly chosen names. Each id must resolve to a RichInputText in the view
   * root, or the cast or setValue call fails.
   */
  private void taskTypeChangeRefresh(boolean hideOverride)
  {
    RichInputText inputText = null;
    inputText = (RichInputText)ADFUtils.findComponentInRoot(C_INPATCH); 
    // reset on user change
    inputText.setValue(getActionNamePatch());
    inputText = (RichInputText)ADFUtils.findComponentInRoot(C_INJOB); 
    // reset on user change
    inputText.setValue(getActionNameJob());
    inputText = (RichInputText)ADFUtils.findComponentInRoot(C_INDP); 
    // reset on user change
    inputText.setValue(getActionNameDp());
    inputText = (RichInputText)ADFUtils.findComponentInRoot(C_INRULE); 
    // reset on user change
    inputText.setValue(getActionNameRule());
    
    UiUtil.doRefresh(C_PLMPNAME);
    UiUtil.doRefresh(C_PLMJNAME);
    UiUtil.doRefresh(C_PLMDNAME);
    UiUtil.doRefresh(C_PLMACTION);
    UiUtil.doRefresh(C_PLMVER);
    UiUtil.doRefresh(C_PLMMANUAL);
    UiUtil.doRefresh(C_RADIOVER);
    UiUtil.doRefresh(C_PGLRULE);
    // Callers pass false only when the override table was just populated and must stay visible.
    if(hideOverride)
      hideOverrideParams();
  }
  
  private void setGroupVisible()
  {
    // The flags apply only to groups, so an item leaves them untouched.
    if (taskNode.getType() != TaskType.GROUP)
      return;
    setRuleVisible(false);
    setPatchverifyVisible(false);
    setJobverifyVisible(false);
    setDpverifyVisible(false);
    setTaskactionVisible(false);
    setPoVisible(false);
  }
  
  private void setComplianceVisible()
  {
    // Each visibility helper acts only for items that have an entity type and whose typeofTask
    // matches its own kind, so callers must set typeofTask first. This one leaves the job flag as
    // it was.
    if (taskNode.getType() == TaskType.GROUP || taskNode.getEntityType() == null ||
        !"TASKTYPE_CUSTOM".equals(getTypeofTask()))
      return;
    setRuleVisible(true);
    setPatchverifyVisible(false);
    setDpverifyVisible(false);
    setTaskactionVisible(true);
    setDisableAuto(false);
  }

  private void setPatchVisible()
  {
    // Patch tasks hide the rule section because the patch template drives verification.
    if (taskNode.getType() == TaskType.GROUP || taskNode.getEntityType() == null ||
        !"TASKTYPE_PATCH".equals(getTypeofTask()))
      return;
    setRuleVisible(false);
    setPatchverifyVisible(true);
    setJobverifyVisible(false);
    setDpverifyVisible(false);
    setTaskactionVisible(true);
    setDisableAuto(false);
  }
  
  private void setJobVisible()
  {
    if (taskNode.getType() == TaskType.GROUP || taskNode.getEntityType() == null ||
        !"TASKTYPE_JOB".equals(getTypeofTask()))
      return;
    setRuleVisible(true);
    setPatchverifyVisible(false);
    setJobverifyVisible(true);
    setDpverifyVisible(false);
    setTaskactionVisible(true);
    setDisableAuto(false);
  }
  
  private void setDpVisible()
  {
    if (taskNode.getType() == TaskType.GROUP || taskNode.getEntityType() == null ||
        !"TASKTYPE_DP".equals(getTypeofTask()))
      return;
    setRuleVisible(true);
    setPatchverifyVisible(false);
    setJobverifyVisible(false);
    setDpverifyVisible(true);
    setTaskactionVisible(true);
    setDisableAuto(false);
  }
  
  /**
   * With no entity type the task can only be custom and manual, so the automatic choice is
   * disabled and only the action text stays visible.
   */
  private void setNoneVisible()
  {
    if (taskNode.getType() == TaskType.GROUP)
      return;
    if (taskNode.getEntityType() == null)
    {
      setTaskactionVisible(true);
      setPatchverifyVisible(false);
      setRuleVisible(false);
      setJobverifyVisible(false);
      setDpverifyVisible(false);
      setDisableAuto(true);
      setTypeofTask("TASKTYPE_CUSTOM");
    }
  }
  
  /**
   * On a new entity type, a task that had no type before is reset to a custom manual task, while
   * switching between two types keeps the current task type. Clearing the type forces a custom
   * manual task with the automatic choices disabled. Earlier selections are cleared first because
   * they belonged to the old type.
   */
  public void etypeChange(ValueChangeEvent vce)
  {
    Object oldval = vce.getOldValue();
    Object newval = vce.getNewValue();
    String etypeChange = null;
    
    // clear previous selections
    clearLOVSelections();
    
    if (newval != null)
    {
      etypeChange = (String)newval;
      taskNode.setEntityType(etypeChange);
      if (oldval == null)
      {
        taskNode.setActionType(TaskActionType.MANUAL);
        setTaskManual(true);
        setTypeofTask("TASKTYPE_CUSTOM");
        setVerifyOp("0");
        setComplianceVisible();
      }
    }
    else
    {
      taskNode.setEntityType(null);
      taskNode.setActionType(TaskActionType.MANUAL);
      setTaskManual(true);
      setVerifyOp("0");
      setTypeofTask("TASKTYPE_CUSTOM");
      setPatchVisible();
      setNoneVisible();
    }
    // refresh bindings
    targetTypeChangeRefresh();
 }

  /**
   * The name is stored trimmed, and null stays null; handleOK rejects a blank name.
   */
  public void taskNameChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue();
    taskNode.setName(newval == null ? null : newval.trim());
  }
  
  /**
   * Item action text; the matching group listener below writes the same field for groups only.
   */
  public void actiontChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue();
    if (taskNode.getType() == TaskType.ITEM)
      taskNode.setActionText(newval.trim());
  }
  
  public void actiongChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue();
    if (taskNode.getType() == TaskType.GROUP)
      taskNode.setActionText(newval.trim());
  }

  /**
   * Choosing a rule updates the shown name and the monitor name, then hides the override table
   * until it is reloaded.
   */
  public void actionNameRuleChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue();
    setActionNameRule(newval);
    taskNode.setMonitorName(newval);
    taskTypeChangeRefresh(true);
  }

  /**
   * Only the name changes here; the action type was already set to patch plan by setupTaskTypes.
   * The job and procedure listeners below also set the action type.
   */
  public void actionNamePatchChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue();
    setActionNamePatch(newval);
    taskNode.setActionName(newval);
    setPatchActionLabel(newval);
  }
  
  public void actionNameJobChange(ValueChangeEvent vce)
  {
    String newval = (String)vce.getNewValue();
    setActionNameJob(newval);
    taskNode.setActionName(newval);
    taskNode.setActionType(TaskActionType.JOB);
    setJobActionLabel(newval);
    
  }
  
  public void actionNameDpChange(ValueChangeEvent vce)
  {
     String newval = (String)vce.getNewValue();
     setActionNameDp(newval);
     taskNode.setActionName(newval);
     taskNode.setActionType(TaskActionType.DEPLOYMENT_PROCEDURE);
     setDpActionLabel(newval);
  }

  /**
   * The action text is replaced by the formatted PATCH_ACTION message with the patch name as
   * argument 0, and the inputs are refreshed.
   */
  public void setPatchActionLabel(String patchname)
  {
    String atxt = MessageFormat.format(UiUtil.getRB().getString("PATCH_ACTION"), patchname); 
    StringBuilder appendtext = null;
    // append
    String currtxt = taskNode.getActionText();
    if (currtxt != null && currtxt.trim().length() > 0)
    {
      appendtext = new StringBuilder();
      appendtext.append(currtxt);
      appendtext.append(System.getProperty("line.separator"));
      appendtext.append(atxt);
    }
    taskNode.setActionText(atxt.toString());
    taskTypeChangeRefresh(true);
  }
  
  /**
   * The action text becomes the formatted JOB_ACTION message, for example with job name "nightly"
   * as argument 0.
   */
  public void setJobActionLabel(String jobname)
  {
     String atxt = MessageFormat.format(UiUtil.getRB().getString("JOB_ACTION"), jobname);
     setActionNameJob(jobname);
     taskNode.setActionText(atxt);
     taskTypeChangeRefresh(true);
  }
  
  /**
   * The action text becomes the formatted DP_ACTION message with the procedure name as argument 0.
   */
  public void setDpActionLabel(String dpname)
  {  
    String atxt = MessageFormat.format(UiUtil.getRB().getString("DP_ACTION"), dpname);
    taskNode.setActionText(atxt);
    setActionNameDp(dpname);
    taskTypeChangeRefresh(true);
  }
  
  /**
   * Maps the chosen code onto the task for items that are not patch plans. "0", or any code while
   * there is no entity type, gives a manual monitor. "1" and "2" set both the monitor and the
   * action to job or procedure. Any other code selects compliance and loads the override table,
   * which then stays visible. Groups get only the rule region refresh.
   */
  public void verifychange(ValueChangeEvent valueChangeEvent)
  {
    String newval = (String)valueChangeEvent.getNewValue();
     if (newval == null) return;
    
    boolean hideOverride = true;
    if (taskNode.getType() == TaskType.ITEM)
    {
      if (taskNode.getActionType() != TaskActionType.PATCH_PLAN)
      {
        if (taskNode.getEntityType() == null || newval.equals("0"))
        {
          taskNode.setMonitorType(TaskMonitorType.MANUAL);
          setTaskManual(true);
        }
        else if (newval.equals("1"))
        {
          taskNode.setMonitorType(TaskMonitorType.JOB);
          taskNode.setActionType(TaskActionType.JOB);
          setTaskManual(false);
        }
        else if (newval.equals("2"))
        {
          taskNode.setMonitorType(TaskMonitorType.DEPLOYMENT_PROCEDURE);
          taskNode.setActionType(TaskActionType.DEPLOYMENT_PROCEDURE);
          setTaskManual(false);
        }
        else
        {
          taskNode.setMonitorType(TaskMonitorType.COMPLIANCE);
          setTaskManual(false);
          doPopulateParamOverride();
          hideOverride = false;
        }
      }
      taskTypeChangeRefresh(hideOverride);
    }
    UiUtil.doRefresh(C_PGLRULE);
  }

  /**
   * Clears the attached entities only when the target count is positive, and does nothing when the
   * task or the count is null.
   */
  private void doRemoveTargets()
  {
    if (taskNode != null && taskNode.getTargetCount() != null && taskNode.getTargetCount().intValue() > 0)
    {
      taskNode.clearEntitySet();
    }
  }

  //------------------------------------------------------------------------------------------
  //                            OK /Cancel APIs
  //-----------------------------------------------------------------------------------------
  public void handleOK(ActionEvent actionEvent)
  {
    // invoked when OK is pressed
    boolean skipreturn = true;
    // Validation runs in stages, and each stage runs only if the earlier ones passed. The name
    // must be non-blank. A non-manual item needs a template for a patch plan, or else a rule when
    // its monitor is compliance. Any job or procedure action needs a source. In edit mode a
    // changed entity type with attached entities opens a confirmation instead of returning.
    String taskName = taskNode.getName();
    if (taskName != null)
    {
      taskName = taskName.trim();
      if (taskName.length() != 0)
        skipreturn = false;
    }
    
    // The error is shown, but the method continues with skipreturn set, so no later check and no
    // navigation happens.
    if (skipreturn)
      UiUtil.displayErrorMsg(UiUtil.getRB(), "MSG_ERROR", "ERR_TASK_NAME_REQUIRED");
    
    TaskActionType actionType = taskNode.getActionType();
    if (!skipreturn && taskNode.getType() == TaskType.ITEM && !isTaskManual())
    {
      String msg = null;
      if(actionType == TaskActionType.PATCH_PLAN)
      {
        if (taskNode.getSourceId() == null)
          msg = "ERR_TEMPLATE_NAMEREQD";
      }
      else
      {
        TaskMonitorType monitorType = taskNode.getMonitorType();
        if (monitorType == TaskMonitorType.COMPLIANCE && taskNode.getMonitorId() == null)
          msg = "ERR_CSRULE_NAMEREQD";
      }
      if (msg != null)
      {
        UiUtil.displayErrorMsg(UiUtil.getRB(), "MSG_ERROR", msg);
        skipreturn = true;
      }
    }
    if (!skipreturn)
    {
      // This check applies even to manual tasks, because a job or procedure action always needs a
      // chosen source.
      if (TaskActionType.DEPLOYMENT_PROCEDURE.equals(actionType) && taskNode.getSourceId() == null)
      {
        UiUtil.displayErrorMsg(UiUtil.getRB(), "MSG_ERROR", "ERR_DP_NAMEREQD");
        skipreturn = true;
      }
      else if (TaskActionType.JOB.equals(actionType) && taskNode.getSourceId() == null)
      {
        UiUtil.displayErrorMsg(UiUtil.getRB(), "MSG_ERROR", "ERR_JOB_NAMEREQD");
        skipreturn = true;
      }
    }
    
    // getTaskAction must find "taskaction" in page flow scope; a null value fails here.
    if (!skipreturn && getTaskAction().equals("edit"))
    {
      // check for target attach changes
      if(saveTargetType != null && !saveTargetType.equals(taskNode.getEntityType()))
      {
        // A positive count means a dialog is now open. The return is deferred to
        // handleConfirmation, which clears the targets when the user confirms.
        int cnt = verifyRemoveTargets();
        if (cnt > 0)
          skipreturn = true;
      }
    }
    
    if(!skipreturn)
    {
      setReturnAttr();
      // Setting the outcome on the pressed command is what navigates back; when validation fails
      // it is left unset and the dialog stays open.
      UIXCommand command = (UIXCommand)actionEvent.getSource(); 
      command.setAction(new EMActionOutcome(C_RETURNTASKSSTEP));
    }
  }

  private void setReturnAttr()
  {
    setDoTaskUpdate(true);
    // Only compliance items replace their rule parameters with the table's values; others keep
    // their existing list.
    if (taskNode.getType() == TaskType.ITEM && taskNode.getMonitorType() == TaskMonitorType.COMPLIANCE)
    {
      ArrayList<RuleParam> paramlist = saveRuleParams();
      taskNode.setRuleParams(paramlist);
    }
    UiUtil.getPFS().put("taskNode", taskNode); 
  }
  
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    // Acts only when the yes button was pressed. The user-data string chooses between a plain
    // return and clearing the targets first. Any other answer yields an empty map, so the dialog
    // does not navigate.
    HashMap<String, String> returnData = new HashMap<String, String>();
    Object val = confirmInputData.get(C_USER_DATA);
    if("removeAttContinue".equals(val) && event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      setReturnAttr();
      returnData.put("ACTION", C_RETURNTASKSSTEP);
    }
    if("clearTargetsContinue".equals(val) && event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      doRemoveTargets();
      setReturnAttr();
      returnData.put("ACTION", C_RETURNTASKSSTEP);
    }
    return returnData;
  }
  
  public void verifyOKMissingAttr()
  {
    // Asks whether to continue; if the user presses yes, handleConfirmation sees
    // "removeAttContinue" and returns without clearing targets.
    ConfirmationData cdata =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.core.lm.ui.CoreLmUiMsg", "CONFIRMREMOVEATT",
                                  "CONFIRM_REMOVE_ATT_CONTINUE", NLSUtil.getClientLocale());
    cdata.setCompleteId(C_CONFIRMPOPUP);

    String ud = "removeAttContinue";
    cdata.setUserData(ud);
    ConfirmationDlgUtil.showConfirmationDlg(cdata, "pageFlowScope.EditTasksBacking");
  }
  
  public int verifyRemoveTargets()
  {
    // Check to see if we have attached targets

    int cnt = 0;

    if (getTaskNode() == null)
      return cnt;
    // The count comes from the task's entity count, and the question text is formatted with it.
    // Example: 3 attached entities fill argument 0 with 3. A zero count opens no dialog, and the
    // caller continues.
    cnt = getTaskNode().getEntityCount();
    
    if (cnt > 0)
    {
      String confcont = MessageFormat.format(UiUtil.getRB().getString("CONFIRMREMOVETARGETS"), cnt); 
      ConfirmationData cdata =
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.core.lm.ui.CoreLmUiMsg", null,
                                    "CONFIRM_REMOVE_CONTINUE", NLSUtil.getClientLocale());
      cdata.setCompleteId(C_CONFIRMPOPUP);
      cdata.setQuestionText(confcont);
      String ud = "clearTargetsContinue";
      cdata.setUserData(ud);
      ConfirmationDlgUtil.showConfirmationDlg(cdata, "pageFlowScope.EditTasksBacking");
    }
    
    return cnt;
  }
  
  
  public void handleCancel(ActionEvent actionEvent)
  {
    // Marks the edit as discarded and leaves the dialog without touching the task's stored state.
    setDoTaskUpdate(false);
    UIXCommand command = (UIXCommand)actionEvent.getSource(); 
    command.setAction(new EMActionOutcome(C_RETURNTASKSSTEP));
  }
  
  public void tasktypeChange(ValueChangeEvent valueChangeEvent)
  {
    // Earlier selections are cleared before switching so that names from the old type do not carry
    // over.
    String vce = (String)valueChangeEvent.getNewValue();
    // clear out previous selections
    clearLOVSelections();
    setupTaskTypes(vce);
  }
  
  private void setupTaskTypes(String taskType)
  {
    // typeofTask is set first because every visibility helper checks it in its guard.
    setTypeofTask(taskType);
    if (taskType.equals("TASKTYPE_PATCH"))
    {
      taskNode.setActionType(TaskActionType.PATCH_PLAN);
      // The monitor is set to compliance explicitly because setVerifyOp("3") leaves the monitor
      // type unchanged.
      taskNode.setMonitorType(TaskMonitorType.COMPLIANCE);
      setTaskManual(false);
      setVerifyOp("3");
      setPatchVisible();
    }
    else if (taskType.equals("TASKTYPE_JOB"))
    {
      taskNode.setActionType(TaskActionType.JOB);
      setTaskManual(false);
      setVerifyOp("1");
      setJobVisible();
    }
    else if (taskType.equals("TASKTYPE_DP"))
    {
      taskNode.setActionType(TaskActionType.DEPLOYMENT_PROCEDURE);
      setTaskManual(false);
      setVerifyOp("2");
      setDpVisible();
    }
    else // taskCustom
    {
      taskNode.setActionType(TaskActionType.MANUAL);
      setTaskManual(true);
      setVerifyOp("0");
      setTypeofTask("TASKTYPE_CUSTOM");
      setComplianceVisible();
      // setComplianceVisible does not reset the job or procedure flags, so they are cleared here.
      setJobverifyVisible(false);
      setDpverifyVisible(false);
    }
    // refresh UI
    taskTypeChangeRefresh(true);
  }
  
  public void subflowErrorHandler()
  {
    // Reads the exception recorded on the root view port. If one is present, it is cleared and
    // then shown twice: once as its raw message, and once under a localized header with the
    // message in argument 0 of ERRMSG_UNEXPERR.
    ControllerContext context = ControllerContext.getInstance(); 
    ViewPortContext currentRootViewPort = context.getCurrentRootViewPort(); 
    Exception exceptionData = currentRootViewPort.getExceptionData(); 
    if (currentRootViewPort.isExceptionPresent())
    {
      // show the dialog popup with the error message
      exceptionData.printStackTrace();
      currentRootViewPort.clearException();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, exceptionData.getMessage(), null);
      String errmsg = UiUtil.getRB().getString("ERRMSG_UNEXPERR");
      String errhdr = UiUtil.getRB().getString("ERRHDR_UNEXPERR");
      String emsg = MessageFormat.format(errmsg, exceptionData.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errhdr, emsg);
    }
  }  


  // Set Title for add task
  public void setAddTaskTitle()
  {
    // A group gets CREATE_TASKGROUP and an item gets CREATE_TASK, so taskNode must already be
    // loaded.
    String title = null;
    if (taskNode.getType() == TaskType.GROUP)
      title = UiUtil.getRB().getString("CREATE_TASKGROUP");
    else
      title = UiUtil.getRB().getString("CREATE_TASK");
    editTaskTitle = title;
  }

  // Set Title for edit task
  public void setEditTaskTitle(String name)
  {
    // The task name fills argument 0 of the group or item edit title.
    String title = null;
    if (taskNode.getType() == TaskType.GROUP)
      title = MessageFormat.format(UiUtil.getRB().getString("EDIT_TASKGROUP"), name);
    else
      title = MessageFormat.format(UiUtil.getRB().getString("EDIT_TASK"), name);
    editTaskTitle = title;
  }

  public String getEditTaskTitle()
  {
    return editTaskTitle;
  }

  public void setTaskManual(boolean taskManual)
  {
    this.taskManual = taskManual;
  }

  public boolean isTaskManual()
  {
    return taskManual;
  }


  public void setActionNameRule(String actionNameRule)
  {
    this.actionNameRule = actionNameRule;
  }

  public String getActionNameRule()
  {
    return actionNameRule;
  }


  public void setActionNamePatch(String actionNamePatch)
  {
    this.actionNamePatch = actionNamePatch;
  }

  public String getActionNamePatch()
  {
    return actionNamePatch;
  }


  public void setActionNameJob(String actionNameJob)
  {
    this.actionNameJob = actionNameJob;
  }

  public String getActionNameJob()
  {
    return actionNameJob;
  }


  public void setActionNameDp(String actionNameDp)
  {
    this.actionNameDp = actionNameDp;
  }

  public String getActionNameDp()
  {
    return actionNameDp;
  }
  
  public void setEntityTypeList()
  {
    // A separate row-set iterator reads the member target types without moving the view object's
    // default iterator, and it is closed afterwards. Types are sorted by EntityType's own ordering
    // before becoming choices, each with the type as value and its display type as label.
    MemberTargetsVOImpl vo = UiUtil.getSdkLmDataControl().getMemberTargetsVO();
    RowSetIterator ri = vo.createRowSetIterator(null);
    entityTypeList = new ArrayList<SelectItem>();
    ArrayList<EntityType> types = new ArrayList<EntityType>();

    while (ri.hasNext())
    {
      Row voRow = ri.next();
      String ttype = (String)voRow.getAttribute("MemberTargetType"); 
      EntityType targetType = new EntityType();
      targetType.setType(ttype);
      types.add(targetType);
    }
    ri.closeRowSetIterator();

    Collections.sort(types);
    for (EntityType type : types)
    {
      entityTypeList.add(new SelectItem( type.getType(), type.getDisplayType())); 
    }

  }

  public void setTaskTypeList()
  {
    // The four choice values are also the resource keys for their labels, and their fixed order
    // sets the menu order.
    taskTypeList = new ArrayList<SelectItem>();
    String taskTypeCustom = "TASKTYPE_CUSTOM"; 
    String taskTypeCustomLabel = UiUtil.getRB().getString("TASKTYPE_CUSTOM"); 
    taskTypeList.add(new SelectItem(taskTypeCustom, taskTypeCustomLabel));

    String taskTypePatch = "TASKTYPE_PATCH"; 
    String taskTypePatchLabel = UiUtil.getRB().getString("TASKTYPE_PATCH"); 
    taskTypeList.add(new SelectItem(taskTypePatch, taskTypePatchLabel));

    String taskTypeJob = "TASKTYPE_JOB"; 
    String taskTypeJobLabel = UiUtil.getRB().getString("TASKTYPE_JOB"); 
    taskTypeList.add(new SelectItem(taskTypeJob, taskTypeJobLabel));

    String taskTypeDp = "TASKTYPE_DP"; 
    String taskTypeDpLabel = UiUtil.getRB().getString("TASKTYPE_DP"); 
    taskTypeList.add(new SelectItem(taskTypeDp, taskTypeDpLabel));
  }

  public List<SelectItem> getEntityTypeList()
  {
    return entityTypeList;
  }

  public String getTaskAction()
  {
    // Re-read on every call, so it follows any change to page flow scope.
    taskAction = (String)UiUtil.getPFS().get("taskaction"); 
    return taskAction;
  }

  public String getSwitcherTaskType()
  {
    // Unknown actions default to "task"; in edit mode the task's own type decides.
    String taskType = "task"; 

    if (getTaskAction().equals("createTask"))
    {
      taskType = "task"; 
    }
    else if (getTaskAction().equals("createTaskGroup"))
    {
      taskType = "taskGroup"; 
    }
    else if (getTaskAction().equals("edit"))
    {
      if (taskNode.getType() == TaskType.GROUP)
        taskType = "taskGroup"; 
      else
        taskType = "task"; 
    }
    return taskType;
  }


  public void setDoTaskUpdate(boolean doTaskUpdate)
  {
    this.doTaskUpdate = doTaskUpdate;
  }

  public boolean isDoTaskUpdate()
  {
    return doTaskUpdate;
  }

  public void setPoVisible(boolean poVisible)
  {
    this.poVisible = poVisible;
  }

  public String getPoVisible()
  {
    // Returned as the string "true" or "false", not as a boolean.
    return Boolean.toString(poVisible);
  }


  public void setTaskNode(Task taskNode)
  {
    this.taskNode = taskNode;
  }

  public Task getTaskNode()
  {
    return taskNode;
  }

  public String getAutoLabel()
  {
    return UiUtil.getRB().getString("AUTOMATICTASK");
  }
  public String getJobLabel()
  {
    return UiUtil.getRB().getString("AUTOMATICJOBTASK");
  }
  public String getDpLabel()
  {
    return UiUtil.getRB().getString("AUTOMATICDPTASK");
  }
  public String getManualLabel()
  {
    return UiUtil.getRB().getString("MANUALTASK");
  }
  public void setDisableAuto(boolean disableAuto)
  {
    this.disableAuto = disableAuto;
  }

  public boolean isDisableAuto()
  {
    return disableAuto;
  }

  public void setTaskTypeList(List<SelectItem> taskTypeList)
  {
    this.taskTypeList = taskTypeList;
  }

  public List<SelectItem> getTaskTypeList()
  {
    return taskTypeList;
  }

  public void setTypeofTask(String typeofTask)
  {
    this.typeofTask = typeofTask;
  }

  public String getTypeofTask()
  {
    return typeofTask;
  }

  public void setTaskactionVisible(boolean taskactionVisible)
  {
    this.taskactionVisible = taskactionVisible;
  }

  public boolean isTaskactionVisible()
  {
    return taskactionVisible;
  }

  public void setPatchverifyVisible(boolean patchverifyVisible)
  {
    this.patchverifyVisible = patchverifyVisible;
  }

  public boolean isPatchverifyVisible()
  {
    return patchverifyVisible;
  }

  public void setJobverifyVisible(boolean jobverifyVisible)
  {
    this.jobverifyVisible = jobverifyVisible;
  }

  public boolean isJobverifyVisible()
  {
    return jobverifyVisible;
  }

  public void setDpverifyVisible(boolean dpverifyVisible)
  {
    this.dpverifyVisible = dpverifyVisible;
  }

  public boolean isDpverifyVisible()
  {
    return dpverifyVisible;
  }

  public void setFlagClearTargets(boolean flagClearTargets)
  {
    this.flagClearTargets = flagClearTargets;
  }

  public boolean isFlagClearTargets()
  {
    return flagClearTargets;
  }

  public boolean isTipVisible()
  {
    // The tip appears only when editing an item whose automatic choices are enabled.
    return getSwitcherTaskType().equals("task") && getTaskAction().equals("edit") && !isDisableAuto();
  }

  public void setRuleVisible(boolean ruleVisible)
  {
    this.ruleVisible = ruleVisible;
  }

  public boolean isRuleVisible()
  {
    return ruleVisible;
  }
  public void setVerifyOp(String verifyOp)
  {
    // Stores the code and, for "0", "1" and "2", sets the matching monitor type. Other codes, such
    // as "3", leave the monitor type as it was. taskNode must already be set.
    this.verifyOp = verifyOp;
    if (verifyOp.equals("0"))
      taskNode.setMonitorType(TaskMonitorType.MANUAL);
    else if (verifyOp.equals("2"))
      taskNode.setMonitorType(TaskMonitorType.DEPLOYMENT_PROCEDURE);
    else if (verifyOp.equals("2"))
      taskNode.setMonitorType(TaskMonitorType.DEPLOYMENT_PROCEDURE);
    else if (verifyOp.equals("1"))
      taskNode.setMonitorType(TaskMonitorType.JOB);
  }

  public String getVerifyOp()
  {
    return verifyOp;
  }
}
