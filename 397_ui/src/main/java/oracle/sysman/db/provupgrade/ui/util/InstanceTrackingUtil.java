/*
 * Builds and refreshes a step-tracking view of one procedure run. getSteps turns a procedure's
 * enabled top-level steps into numbered InstanceStepData rows, attaching a following manual step
 * as a breakpoint when its condition names the row's pause variable. addInstanceDetailsToSteps
 * then fills each row from the ProcedureExecution's step states: status, elapsed time, icon,
 * status text, links and per-target child leaves. A flag passed from row to row limits breakpoint
 * marking to the first active breakpoint. setBreakPointAfterStep and the variable helpers turn a
 * chosen breakpoint into condition-variable values and read or write them, so getSteps must run
 * before the other public methods.
 */
package oracle.sysman.db.provupgrade.ui.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.beans.InstanceStepData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.ManualStep;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class InstanceTrackingUtil
{

  /**
   * Prefixed to a step purpose to name its pause condition variable; getSteps looks for that name
   * inside a manual step's condition.
   */
  public static final String COND_PREFIX = "PAUSE_AFTER_";

  /**
   * Expects rows built by getSteps. Each row's step states are looked up: root-type steps take
   * their first state directly, and phases take status from their parent step and gain child
   * leaves. A null or empty list or a null execution leaves every row untouched.
   */
  public static void addInstanceDetailsToSteps(List<InstanceStepData> stepDataList,
                                               ProcedureExecution procExec)
  {
    // Once one row is marked break-after, later rows are not checked again and keep whatever
    // breakAfter value they already had.
    boolean breakpointset = false;
    if (stepDataList != null && stepDataList.size() > 0 && procExec != null)
    {
      StepState rootStepState = procExec.getExecutionRoot();
      Step step = null;
      StepType sType = null;
      List<StepState> stepStateList = null;

      for (InstanceStepData instanceData : stepDataList)
      {
        step = instanceData.getStep();
        stepStateList = procExec.getStepStates(step);
        // Children are cleared first so that calling this again on the same rows does not
        // duplicate the leaves addChildNodes adds.
        if (instanceData.getChildren() != null)
          instanceData.getChildren().clear();
        if (stepStateList != null && stepStateList.size() > 0)
        {
          if (checkIfRootNodeStep(step))
          {
            setRootStepData(instanceData, stepStateList, procExec, rootStepState);
          }
          else
          {
            setParentNodeData(instanceData, stepStateList, procExec, rootStepState);
          }
        }
        else
        {
          // With no state yet, only phase rows get a status text; other rows keep their earlier
          // values.
          sType = step.getStepType();
          if (sType.equals(StepType.PARALLEL_PHASE_STEP) ||
              sType.equals(StepType.ROLLING_PHASE_STEP))
          {
            // A null status with phase set makes setStatusString borrow the parent step's status,
            // or keep the pending text.
            setStatusString(instanceData, step, null, procExec, true);
          }
        }

        breakpointset = setBreakPointInInstanceData(instanceData, breakpointset, procExec);

      }
    }
  }

  /**
   * Uses only the first state. hasChild false gives root-type steps the file icon, and phase mode
   * keeps the step name out of the status text.
   */
  private static void setRootStepData(InstanceStepData instanceData,
                                      List<StepState> stepStateList,
                                      ProcedureExecution procExec,
                                      StepState rootStepState)
  {
    StepState stepState = stepStateList.get(0);
    instanceData.setStepState(stepState);
    instanceData.setStatus(stepState.getStatus());
    setImageIcon(instanceData, stepState, false);
    instanceData.setTimeElapsed(getTimeElapsed(stepState));
    setStatusString(instanceData, null, instanceData.getStatus(), procExec, true);
    setUrl(instanceData, null, stepState, rootStepState);
  }

  private static void setParentNodeData(InstanceStepData instanceData,
                                        List<StepState> stepStateList,
                                        ProcedureExecution procExec,
                                        StepState rootStepState)
  {
    // The parent is the outer phase recorded by getSteps; for rows without one, the row's own step
    // is used.
    Step parentStep = instanceData.getParentStep() == null ?
                      instanceData.getStep() : instanceData.getParentStep();
    // Requires at least one state for the parent step, since the first element is read unchecked.
    StepState parentStepState = procExec.getStepStates(parentStep).get(0);
    instanceData.setStatus(parentStepState.getStatus());
    instanceData.setTimeElapsed(getTimeElapsed(parentStepState));
    setImageIcon(instanceData, parentStepState, true);
    setStatusString(instanceData, parentStepState.getStep(), parentStepState.getStatus(), procExec, true);
    setUrl(instanceData, null, parentStepState, rootStepState);

    // Leaves come from the row's own (innermost phase) states, while the row's status came from
    // the parent.
    addChildNodes(instanceData, stepStateList, procExec, rootStepState);

  }

  /**
   * Walks two levels below each state: its children are per-target states, and their children are
   * the step states that become leaves. Every such grandchild becomes one leaf, named by its chain
   * of targets.
   */
  private static void addChildNodes(InstanceStepData instanceData,
                                    List<StepState> stepStateList, ProcedureExecution procExec,
                                    StepState rootStepState)
  {
    List<StepState> targetStepStates = null;
    List<StepState> stpStates = null;
    for (StepState stepState : stepStateList)
    {
      if (stepState != null)
      {
        targetStepStates = stepState.getChildren();
        if (targetStepStates != null && targetStepStates.size() > 0)
        {
          for (StepState stpState : targetStepStates)
          {
            if (stpState != null)
            {
              stpStates = stpState.getChildren();
              for (StepState state : stpStates)
              {
                InstanceStepData leaf = new InstanceStepData();
                String tgtDisplayName = getTargetDisplayName(state, instanceData);
                leaf.setStepName(tgtDisplayName);
                leaf.setStatus(state.getStatus());
                leaf.setStepState(state);
                leaf.setTimeElapsed(getTimeElapsed(state));
                instanceData.addChildNode(leaf);
                setImageIcon(leaf, state, true);
                leaf.setParent(instanceData);
                Step currStepUnderExec = state.getStep();
                leaf.setStep(currStepUnderExec);
                // Leaf mode appends the running step's name to the status unless the step
                // finished.
                setStatusString(leaf, currStepUnderExec, state.getStatus(), procExec, false);
                // The row's own step type picks the link kind; the leaf receives its own job and
                // status links only for phase rows.
                setUrl(instanceData, leaf, stepState, rootStepState);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns the updated flag for the next row. If the breakpoint step has run, the row breaks
   * after it only when its first state is ACTION_REQUIRED; if not, the condition variable decides,
   * so a value of "TRUE" in any case marks the row.
   */
  private static boolean setBreakPointInInstanceData(InstanceStepData instanceData,
                                                     boolean breakpointset, ProcedureExecution procExec)
  {
    //check if the step is a break point step and if its status it is break.
    if (instanceData.getBreakPoint() != null && breakpointset == false)
    {
      Step breakPointStep = instanceData.getBreakPoint();
      List<StepState> stepStates = procExec.getStepStates(breakPointStep);
      // Reset first, so a row whose checks both fail loses a break-after value left by an earlier
      // refresh.
      instanceData.setBreakAfter(Boolean.FALSE);
      if (stepStates != null && stepStates.size() > 0)
      {
        instanceData.setBreakPointStatus(stepStates.get(0).getStatus());
        if (stepStates.get(0).getStatus().equals(Status.ACTION_REQUIRED))
        {
          instanceData.setBreakAfter(Boolean.TRUE);
          breakpointset = true;
        }
      }
      else
      {
        String condName = instanceData.getBreakPointConditionName();


        if (!DbProvCommonUtil.isNullOrEmpty(condName))
        {
          String val = getVariableValueAsString(procExec.getExecutionData(), condName);
          if (!DbProvCommonUtil.isNullOrEmpty(val) && val.equalsIgnoreCase(Boolean.TRUE.toString()))
          {
            instanceData.setBreakAfter(Boolean.TRUE);
            breakpointset = true;
          }
        }
      }
    }
    return breakpointset;
  }


  /**
   * With hasChild false only root-type steps get an icon. With hasChild true, phases get the
   * folder icon and other steps get one by target type: the database type string gives the
   * database icon, any other type the host icon, and no target leaves the icon unchanged.
   */
  private static void setImageIcon(InstanceStepData instStepData, StepState state,
                                   boolean hasChild)
  {
    if (state != null && instStepData != null)
    {
      Step step = state.getStep();
      if (hasChild == false)
      {
        if (checkIfRootNodeStep(step))
        {
          instStepData.setImageIcon("/images/file_ena.png");
        }
      }
      else
      {
        if (step.getStepType().equals(StepType.PARALLEL_PHASE_STEP) ||
            step.getStepType().equals(StepType.ROLLING_PHASE_STEP))
        {
          instStepData.setImageIcon("/images/folder_ena.png");

        }
        else
        {
          Target tgt = state.getTarget();
          if (tgt != null)
          {
            if (tgt.getType().equals("oracle_database"))
            {
              instStepData.setImageIcon("/images/database_ena.png");
            }
            else
              instStepData.setImageIcon("/images/host_ena.png");
          }
        }
      }
    }
  }

  /**
   * Climbs from a leaf toward the row's parent step, prepending each target name, so the outermost
   * target comes first. Example: a leaf on host h1 whose home property is ho, sitting under a
   * state on target db1, gives "db1 => ho".
   */
  private static String getTargetDisplayName(StepState stepState,
                                             InstanceStepData instanceData)
  {
    String tgtDisplayName = "";
    Step step = stepState.getStep();
    StepState currStepState = stepState;
    Target tgt = null;
    //loop through till you reach the parameter phase under which we have started
    if (instanceData.getParentStep() == null ||
        step.getName().equals(instanceData.getParentStep().getName()))
    {
      // Without a parent step, or when the leaf's step already is the parent, only the leaf's own
      // target name is used, with no home substitution, and an empty string when it has no target.
      tgt = currStepState.getTarget();
      if (tgt != null)
        tgtDisplayName = tgt.getName();
      return tgtDisplayName;
    }
    while (step != null &&
           !step.getName().equals(instanceData.getParentStep().getName()))
    {
      tgt = currStepState.getTarget();

      if (tgt != null && !DbProvCommonUtil.isNullOrEmpty(tgt.getName()))
      {
        String tgtName = getTgtName(tgt);
        tgtDisplayName =
          DbProvCommonUtil.isNullOrEmpty(tgtDisplayName) ? tgtName : tgtName + " => " +
          tgtDisplayName;
      }
      // Two parents up skips the per-target state and lands on the enclosing step state, matching
      // the two levels addChildNodes descended.
      currStepState = currStepState.getParent().getParent();
      step = currStepState.getStep();
    }
    return tgtDisplayName;
  }

  /**
   * For "host" targets the scalar value of the home property replaces the name when present; every
   * other target keeps its name.
   */
  private static String getTgtName(Target tgt)
  {
    String tgtName = tgt.getName();
    if (tgt != null && !DbProvCommonUtil.isNullOrEmpty(tgt.getType()) && tgt.getType().equals("host"))
    {
      tgtName = tgt.getName();
      ValueObject propval = tgt.getProperty("ORACLE_HOME");
      if (propval != null && propval instanceof ScalarValue)
      {
        ScalarValue scVal = (ScalarValue) propval;
        tgtName = scVal.getActualValue();
      }
    }
    return tgtName;
  }

  /**
   * Starts from the localized pending text. Phase rows without a status borrow their parent's
   * first status. Leaf rows whose status is neither completed nor completed-with-errors get the
   * step's display name appended, so status text S and display name D give "S: D".
   */
  private static void setStatusString(InstanceStepData instanceData, Step currStepUnderExec,
                                      Status status, ProcedureExecution procExec, boolean phase)
  {
    Status currStatus = status;
    instanceData.setStatusText(DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_PENDING_STATUS"));
    if (status == null && phase && instanceData.getParentStep() != null)
    {
      List<StepState> parentStepStates = procExec.getStepStates(instanceData.getParentStep());
      if (parentStepStates != null && parentStepStates.size() > 0)
      {
        StepState parentStepState = parentStepStates.get(0);
        if (parentStepState != null && parentStepState.getStatus() != null)
        {
          currStatus = parentStepState.getStatus();
        }
      }
    }

    if (currStatus != null)
    {
      // Status text is localized with the current request's locale, unlike getDisplayStringValue,
      // which uses the execution context locale.
      String statusText =
        currStatus.getString(DbProvCommonUIUtil.getRequest().getLocale());
      if (currStepUnderExec != null && phase == false &&
          !currStatus.equals(Status.COMPLETED) &&
          !currStatus.equals(Status.COMPLETED_WITH_ERRORS))
      {
        String stepname = currStepUnderExec.getName();
        if (currStepUnderExec.getDisplayName() != null)
          stepname =
              currStepUnderExec.getDisplayName().getString(DbProvCommonUIUtil.getRequest().getLocale());

        statusText = statusText + ": " + stepname;
      }
      instanceData.setStatusText(statusText);
    }
  }

  /**
   * The row's step type chooses the links: computational steps link to the job run when the state
   * has an exec ID, proc steps link to the phase detail page, manual steps clear both links, and
   * phases link to the phase detail page keyed by step name.
   */
  private static void setUrl(InstanceStepData instanceData, InstanceStepData childData,
                             StepState stepState, StepState rootStepState)
  {
    StepType sType = instanceData.getStep().getStepType();
    if (sType.equals(StepType.COMPUTATIONAL_STEP))
    {
      if (!DbProvCommonUtil.isNullOrEmpty(stepState.getJobExecID()))
      {
        String jobURL = getJobUrl(stepState);
        instanceData.setJobLink(jobURL);
        instanceData.setExecId(stepState.getJobExecID());
        instanceData.setStepStatusLink(jobURL);
      }
    }
    else if (sType.equals(StepType.PROC_STEP))
    {
      Map<String, String> urlMap = new HashMap<String, String>();
      // The instance GUID always comes from the root state, while the guid parameter identifies
      // the step state being shown.
      urlMap.put("instanceGUID", rootStepState.getExecutionGUID());
      urlMap.put("guid", stepState.getGUID());

      String destURL = URLUtil.getURL("../console/paf/procedureStatusPhaseDetail", urlMap);
      instanceData.setJobLink(null);
      instanceData.setStepStatusLink(destURL);
    }
    else if (sType.equals(StepType.MANUAL_STEP))
    {
      instanceData.setStepStatusLink(null);
      instanceData.setJobLink(null);
    }
    else if (sType.equals(StepType.PARALLEL_PHASE_STEP) ||
             sType.equals(StepType.ROLLING_PHASE_STEP))
    {
      Map<String, String> urlMap = new HashMap<String, String>();
      urlMap.put("instanceGUID", rootStepState.getExecutionGUID());
      urlMap.put("executionGUID", rootStepState.getExecutionGUID());
      urlMap.put("guid", stepState.getStep().getName());

      String destURL = URLUtil.getURL
                  ("../console/paf/procedureStatusPhaseDetail", urlMap);
      InstanceStepData data = instanceData;
      // The row's job link is set to the phase page even when a leaf is given, and the leaf may
      // later replace its own job link.
      data.setJobLink(destURL);

      if (childData != null)
      {
        data = childData;
        // The exec id stored on the leaf comes from the leaf's own state.
        if (!DbProvCommonUtil.isNullOrEmpty(data.getStepState().getJobExecID()))
        {
          String jobURL = getJobUrl(data.getStepState());
          data.setJobLink(jobURL);
          data.setExecId(data.getStepState().getJobExecID());
        }
      }

      // With a leaf, the status link goes on the leaf, and the row's status link is left as it
      // was.
      data.setStepStatusLink(destURL);
    }
  }

  /**
   * Builds the job run details URL from the state's exec ID plus a fixed expand flag.
   */
  private static String getJobUrl(StepState stepState)
  {
    Map<String, String> propmap = new HashMap<String, String>();
    propmap.put("execId", stepState.getJobExecID());
    propmap.put("showExpended", "true");

    String jobURL = URLUtil.getURL("../console/jobs/runDetails", propmap);
    return jobURL;
  }

  /**
   * Disabled steps are skipped. Root-type steps become numbered rows that are their own parent.
   * Phases become a row for their innermost single-phase chain, with the outer phase as parent. A
   * manual step arriving after any root step or phase never becomes its own row; it is attached as
   * a breakpoint only when its purpose matches and its condition holds the pause marker. Rows are
   * numbered from 1; no top-level steps gives null.
   */
  public static List<InstanceStepData> getSteps(Procedure proc)
  {
    int stepNum = 1;
    List<InstanceStepData> stepDataList = null;
    InstanceStepData currStep;
    // Starts true so the first breakpoint found marks its row break-after; every later one gets
    // false.
    boolean breakPointSet = true;
    Step step = null;
    List<Step> topLevelSteps = proc.getTopLevelSteps();
    String currStepPurpose = null;
    InstanceStepData outerStep = null;
    if (topLevelSteps != null && topLevelSteps.size() > 0)
    {
      stepDataList = new ArrayList<InstanceStepData>();

      Iterator<Step> itr = topLevelSteps.iterator();
      Phase currentPhase = null;
      StepType sType = null;
      Phase innerPhase = null;
      currStep = null;
      while (itr.hasNext())
      {
        step = itr.next();
        if (step.isEnabled())
        {
          sType = step.getStepType();
          currStepPurpose = step.getPurpose();
          if (checkIfRootNodeStep(step))
          {
            if (step instanceof ManualStep &&
                outerStep != null)
            {
              /*This code is to find the root step under which the breakpoint is present and then set the status
               of the breakpoint step under the parent root step.
               Lets say there are two DB targets, DeployUpgradeSoftware parameter is present under
               both the targets. But breakpoint is being set after PreUpgradeChecks which is separate root phase.
               So we need to find the parent root phase(DeployUpgradeSofwtare) to which the breakpoint should
               also be set in addition to the clicked block.*/


              Step prevInstStep = outerStep.getStep();
              // Example: purpose P gives variable name "PAUSE_AFTER_P" and the marker
              // "${data.PAUSE_AFTER_P}".
              String currCondVal = COND_PREFIX + step.getPurpose();
              String dataCondVal = "${data." + currCondVal + "}";
              // The breakpoint goes on currStep, the last listed row, which for a phase is its
              // inner row, while the purposes are compared with outerStep.
              if (!DbProvCommonUtil.isNullOrEmpty(prevInstStep.getPurpose()) &&
                  !DbProvCommonUtil.isNullOrEmpty(currStepPurpose) &&
                  !DbProvCommonUtil.isNullOrEmpty(step.getCondition()) &&
                  step.getCondition().contains(dataCondVal) &&
                  currStepPurpose.equals(prevInstStep.getPurpose()))
              {
                //set breakpoint in currStep.
                currStep.setBreakAfter(breakPointSet);
                currStep.setBreakPoint(step);
                currStep.setBreakPointConditionName(currCondVal);
                breakPointSet = false;
              }
            }
            else
            {
              currStep = createInstanceStepData(step);
              currStep.setStepNum(stepNum + "");
              currStep.setParentStep(step);
              stepDataList.add(currStep);
              stepNum++;
              outerStep = currStep;
              continue;
            }
          }
          else if (sType.equals(StepType.PARALLEL_PHASE_STEP) ||
                   sType.equals(StepType.ROLLING_PHASE_STEP))
          {
            //if there are multiple phases within each other find the last phase within.
            currentPhase = (Phase) step;
            // This outer row is never listed; it only supplies the outer phase's purpose for
            // matching later manual breakpoints.
            outerStep = createInstanceStepData(step);
            innerPhase = findLastPhase(currentPhase);
            currStep = createInstanceStepData(innerPhase);
            // The outer phase as parent is where setParentNodeData reads status and where
            // getTargetDisplayName stops climbing.
            currStep.setParentStep(step);
            currStep.setStepNum(stepNum + "");
            stepDataList.add(currStep);
            stepNum++;

          }
        }
      }
    }
    return stepDataList;
  }

  /**
   * Descends while a phase's only element is one enabled phase. Example: A holding only B, and B
   * holding C plus a step, returns B.
   */
  private static Phase findLastPhase(Phase phase)
  {
    List<BaseElement> baseElementList = phase.getElements();
    if (doesPhaseHaveOnlyPhaseAsChild(baseElementList))
    {
      Phase currphase = (Phase) baseElementList.get(0);
      return findLastPhase(currphase);
    }
    return phase;
  }

  /**
   * Returns null for a null step; phase-type steps also keep a typed Phase reference.
   */
  private static InstanceStepData createInstanceStepData(Step step)
  {
    InstanceStepData instanceStepData = null;
    if (step != null)
    {
      instanceStepData = new InstanceStepData();
      instanceStepData.setStep(step);
      instanceStepData.setStepName(getDisplayStringValue(step.getDisplayName()));
      instanceStepData.setDescription(getDisplayStringValue(step.getDescription()));
      StepType sType = step.getStepType();
      if (sType.equals(StepType.PARALLEL_PHASE_STEP) ||
          sType.equals(StepType.ROLLING_PHASE_STEP))
      {
          instanceStepData.setPhase((Phase) step);
      }
    }
    return instanceStepData;
  }

  /**
   * Null input gives null; an empty localized string falls back to the string's ID.
   */
  private static String getDisplayStringValue(NLSedString nlsString)
  {
    String displayVal = null;
    if (nlsString != null)
    {
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      displayVal = nlsString.getString(locale);
      if (DbProvCommonUtil.isNullOrEmpty(displayVal))
      {
        displayVal = nlsString.getID();
      }
    }
    return displayVal;
  }

  /**
   * True only for exactly one element that is a non-null, enabled Phase.
   */
  private static boolean doesPhaseHaveOnlyPhaseAsChild(List<BaseElement> baseElementList)
  {
    boolean retval = false;
    if (baseElementList != null && baseElementList.size() == 1 &&
        baseElementList.get(0) != null &&
        baseElementList.get(0) instanceof Phase &&
        ((Phase) baseElementList.get(0)).isEnabled())
    {
      retval = true;
    }
    return retval;
  }

  /**
   * Computational, proc and manual steps count as root type; every other type, phases included,
   * does not.
   */
  private static boolean checkIfRootNodeStep(Step step)
  {
    boolean rootStep = false;
    StepType stepType = step.getStepType();
    if (stepType.equals(StepType.COMPUTATIONAL_STEP) ||
        stepType.equals(StepType.PROC_STEP) ||
        stepType.equals(StepType.MANUAL_STEP))
    {
      rootStep = true;
    }
    else
    {
      rootStep = false;
    }
    return rootStep;
  }

  /**
   * Writes into the existing value in place and returns it. A missing execution data, variable or
   * value returns null without creating anything, and a non-scalar value fails the cast.
   */
  public static ValueObject setVariableValue(ExecutionData execData, String sVarName,
                                             String sValue) throws LockedVariableException
  {
    ValueObject retObj = null;
    if (null != execData)
    {
      Variable v = execData.getVariable(sVarName);
      if (null != v)
      {
        if(null != v.getValue())
        {
            ((ScalarValue) v.getValue()).setActualValue(sValue);
            retObj = v.getValue();
        }
      }
    }
    return retObj;
  }

  /**
   * Returns null when the execution data, variable or value is missing.
   */
  public static String getVariableValueAsString(ExecutionData execData, String sVarName)
  {
    if (null != execData)
    {
      Variable v = execData.getVariable(sVarName);
      if (null != v && null != v.getValue())
        return ((ScalarValue) v.getValue()).getActualValue();
    }
    return null;
  }

  public static String getTimeElapsed(StepState stepState)
  {
    String elapsedTime = "";
    Status status = stepState.getStatus();
    // Null or scheduled status, missing times, or a span of zero or less all give the empty
    // string.
    if (status == null || status.equals(Status.SCHEDULED))
      return elapsedTime;

    Date startTime = stepState.getStartTime();
    Date endTime = stepState.getEndTime();
    if (startTime != null && endTime != null)
    {
      long elapsedLongTime = endTime.getTime() - startTime.getTime();
      if (elapsedLongTime > 0)
      {
        // Elapsed milliseconds split into clock parts, e.g. 3,725,000 ms gives 1 hour, 2 mins, 5
        // secs. Hours are not wrapped, so a span of 61 hours shows as 61 hours.
        int secs = (int) ((elapsedLongTime / 1000) % 60);
        int mins = (int) ((elapsedLongTime / (1000 * 60)) % 60);
        int hours = (int) (elapsedLongTime / (1000 * 60 * 60));

        elapsedTime = getFormattedTime(hours, mins, secs);
      }
    }
    return elapsedTime;
  }

  /**
   * Seconds appear only under one hour, minutes only when above zero, and hours are prepended.
   * Example: 0, 2, 5 gives "2 <mins> 5 <secs>", while 1, 0, 30 gives "1 <hour> " with the seconds
   * dropped and a trailing space. A count of 1, or of 0 seconds, takes the singular key.
   */
  private static String getFormattedTime(int hours, int mins, int secs)
  {
    String formattedTime = "";

    if (hours <= 0)
    {
      formattedTime = secs + " " +
                      (secs > 1 ? DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_SECS") :
                       DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_SEC"));
    }
    if (mins > 0)
    {
      formattedTime = mins + " " +
                      (mins > 1 ? DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_MINS") :
                       DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_MIN")) + " " +
                      formattedTime;
    }
    if (hours > 0)
      formattedTime = hours + " " +
                      (hours > 1 ? DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_HOURS") :
                       DbUpgradeUIUtil.getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_HOUR")) + " " +
                      formattedTime;

    return formattedTime;
  }

  /**
   * Maps condition variable names to "true" or "false". Step number 0 clears: every row with a
   * condition name maps to false. Otherwise each row with a breakpoint step and condition maps to
   * true only when its number matches, and that row is marked break-after, while other rows' flags
   * are left unchanged. Example: conditions on rows 1 and 3 with 3 chosen give C1 false and C3
   * true.
   */
  public static Map<String, String> setBreakPointAfterStep(InstanceStepData currBrkPoint, List<InstanceStepData> instStepDataList)
  {
    Map<String, String> statusMap = new HashMap<String, String>();
    if (instStepDataList != null && instStepDataList.size() > 0)
    {
      // Step numbers must parse as integers. Rows from getSteps start at 1, so 0 can only mean
      // clearing.
      int newBreakPointStepNum = Integer.parseInt(currBrkPoint.getStepNum());
      if (newBreakPointStepNum == 0)
      {
        for (InstanceStepData stepData : instStepDataList)
        {
          String condition = stepData.getBreakPointConditionName();
          if (!DbProvCommonUtil.isNullOrEmpty(condition))
            statusMap.put(condition, Boolean.FALSE.toString());

        }
      }
      else
      {
        Boolean conditionVal = Boolean.FALSE;
        for (int i = 0; i < instStepDataList.size(); i++)
        {
          InstanceStepData stepData = instStepDataList.get(i);
          String condition = stepData.getBreakPointConditionName();
          if (stepData.getBreakPoint() != null &&
              !DbProvCommonUtil.isNullOrEmpty(stepData.getBreakPointConditionName()))
          {
            if (Integer.parseInt(stepData.getStepNum()) == newBreakPointStepNum)
            {
              stepData.setBreakAfter(true);
              conditionVal = Boolean.TRUE;
            }
            else
              conditionVal = Boolean.FALSE;
            // When two rows share a condition name, the later row's value wins.
            statusMap.put(condition, conditionVal.toString());
          }
        }
      }
    }
    return statusMap;
  }
}
