/*
 * Collects check results for one executable deployment procedure step by passing the step's job
 * execution to a job execution collector. Procedure steps and steps without a job execution ID
 * yield an empty list.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.logging.Logger;

public class DPExecutableStepCollector extends DPStepCollector{

  private static Logger LOGGER = Logger.getLogger(DPExecutableStepCollector.class);

  public DPExecutableStepCollector(StepState stepState, Target parentPAFTarget){
    super(stepState, parentPAFTarget);
  }

  @Override
  public List<CheckResult> collect(CheckCollectionContext ctx,
                                   Map<String, Object> args) throws CheckCollectionException
  {

    Step step = stepState.getStep();
    StepType stepType = step.getStepType();
    if(StepType.PROC_STEP == stepType){
      if(LOGGER.isFineEnabled()){
        LOGGER.fine("The step '" +  step.getName() + "' is a procedure step, just skip it.");
      }
    }else{
      
      String jobExecID = stepState.getJobExecID();
      // A missing job execution ID is logged at severe level, and the step yields no results
      // rather than failing the whole collection.
      if(jobExecID == null || jobExecID.isEmpty()){
        LOGGER.severe("The job Execution ID of the DP step '" +  step.getName() + "':'" + stepState.getJobID() + "' is null or empty, have to skip it.");
      }else{
        
      // collect on job execution instance level if it is an executable step
      HashedList collectorList = null;
      HashedList jobStepList = null;
      if(null != args && !args.isEmpty()){
        collectorList = (HashedList)args.get("collectorList");
        jobStepList = (HashedList)args.get("jobStepList"); 
      }
      // Only collectorList and jobStepList are forwarded, and only when non-empty; dpStepList in
      // args never reaches the job collector, and absent lists leave this map empty.
      Map<String, Object> collectOnExecInstArgs = new HashMap<String, Object>();
      if(null != collectorList && !collectorList.isEmpty()){
        collectOnExecInstArgs.put("collectorList", collectorList);
      }
      if(null != jobStepList && !jobStepList.isEmpty()){
        collectOnExecInstArgs.put("jobStepList", jobStepList);
      }
      
      // The job collector's result is returned unchanged; it is the only path that can give a
      // non-empty list.
      JobExecInstanceCollector execInstCollector  =new JobExecInstanceCollector(jobExecID);
      return execInstCollector.collect(ctx, collectOnExecInstArgs);
      
      }
    }

    return Collections.emptyList();
  }

}
