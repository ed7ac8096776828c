/*
 * Collects check results for a phase whose child step states each run against one target of a
 * target list. The list is found by the phase's target list name. If the phase sits under an
 * enclosing target, the list comes from that target's property; otherwise it comes from the
 * execution data of the running deployment instance. Each child state then goes through the step
 * orchestrator with its own target, and the results are gathered into one list.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.logging.Logger;

public class DPPhaseCollector extends DPStepCollector
{
  private static Logger LOGGER = Logger.getLogger(DPPhaseCollector.class);

  public DPPhaseCollector(StepState stepState, Target parentPAFTarget)
  {
    super(stepState, parentPAFTarget);
  }

  @Override
  public List<CheckResult> collect(CheckCollectionContext ctx,
                                   Map<String, Object> args) throws CheckCollectionException
  {

    // args must not be null here, because both lists are read without a check; either list may be
    // null and is passed on unchanged.
    HashedList collectorList = (HashedList)args.get("collectorList");
    HashedList dpStepList = (HashedList)args.get("dpStepList");

    Step step = stepState.getStep();
    List<CheckResult> result = new LinkedList<CheckResult>();
    List<StepState> childStates = stepState.getChildren();
    // A phase with no child states yields an empty list without resolving any targets.
    if (null != childStates && !childStates.isEmpty())
    {
      Phase phase = (Phase) step;
      TargetListDef tlDef = phase.getTargetListDef();
      String name = tlDef.getName();
      TargetList targetList = null;
      if(null != parentPAFTarget){
        targetList = (TargetList)parentPAFTarget.getProperty(name);
      }else{
        
        try
        {
          ExecutionInstance execInst = ctx.getExecutionInstance();
          if(null == execInst){
            // A missing execution instance gives CHKC-002; a missing GUID or an invalid instance
            // gives CHKC-001.
            throw new CheckCollectionException("CHKC-002");
          }
          String dpInstGUID = execInst.getExecutionGuid();
          if(null == dpInstGUID || dpInstGUID.isEmpty()){
            throw new CheckCollectionException("CHKC-001");
          }
          ExecutionData execData = CheckCollectionUtils.getExecutionData(dpInstGUID, ctx.getConnection());
          if(null != execData){
            targetList = execData.getTargetList(name);
          }
        } catch (InvalidInstanceException e)
        {
          LOGGER.severe("Invalid Execution Instance GUID", e);
          throw new CheckCollectionException("CHKC-001");
        }
      }
      
      if(null != targetList){
        List<Target> pafTargets = targetList.getValues();
        if(null != pafTargets && !pafTargets.isEmpty()){
          // Child states and targets are paired by position: child state s runs against target s,
          // so the third child uses the third target.
          for(int s =0;s < childStates.size(); s++){
            StepState targetState = childStates.get(s);
            Target pafTarget = pafTargets.get(s);
            if(null == targetState || null == pafTarget){
              LOGGER.severe("The target state is null or its accoresponding target information in runtime data is null");
              continue;
            }
            
            List<CheckResult> tempResults = DPStepCollectionOrchestrater.collect(ctx,
                                                            targetState, pafTarget, collectorList, dpStepList);
            if(null != tempResults && !tempResults.isEmpty()){
              // Each child's results pass through populateDefaultOracleHome with that child's
              // target before they are added.
              populateDefaultOracleHome(ctx, tempResults, pafTarget);
              result.addAll(tempResults);
            }
          }
        }
      }
    }

    return result;
  }
  
  
  /**
   * The body is empty in this class, so results pass through unchanged unless a subclass overrides
   * it.
   */
  protected void populateDefaultOracleHome(CheckCollectionContext ctx,
                                         List<CheckResult> checkResults,
                                         Target pafTarget)throws CheckCollectionException{
    
  }
  
}
