/*
 * Holds the state of an inner dynamic procedure step: it works out which procedure the step runs
 * and builds the execution data for that embedded procedure. When a newer procedure is passed in
 * and the step's submitted config data carries a procedure, fresh config data is created for the
 * newer procedure and the submitted values are copied into it by a depth-first walk. Otherwise the
 * submitted data is wrapped unchanged.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.DynamicProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.EmbeddedStep;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.CopyConfigDataVisitor;

public class InnerDynamicProcedureStateImpl extends InnerProcedureStateImpl {

  private static final Logger s_log = Logger.getLogger(InnerDynamicProcedureStateImpl.class);

  public InnerDynamicProcedureStateImpl(BaseStateImpl parent, ExecutionContextImpl ctx){
    super(parent, ctx);
  }

  public InnerDynamicProcedureStateImpl(EmbeddedStep procStep, BaseStateImpl parent, ExecutionContextImpl ctx) {
    super(procStep, parent, ctx);
  }

  @Override
  protected String getResolvedProcedureName(EmbeddedStep procStep, ExecutionContextImpl ctx) 
                     throws ParameterEvaluationException, EvaluationException  {

    // The cast requires procStep to be a StepImpl; any other EmbeddedStep would throw
    // ClassCastException here.
    StepImpl step = (StepImpl)procStep;
    // A step with no condition skips this check and always goes on to resolve its name.
    if(step.hasCondition())
    {
      // a step whose condition is false has no procedure to run
      if(!step.isConditionTrue(ctx,this))
      return null;
    }

    return procStep.getResolvedProcedureName(ctx); 
  }

  @Override
  public ExecutionData getEmbeddedExecutionData() throws ParameterEvaluationException { 
     // Passing null means there is no newer procedure, so the submitted data is wrapped as is.
     return getEmbeddedExecutionData(null);
   }

   public ExecutionData getEmbeddedExecutionData(ProcedureImpl latestProcedure) 
    throws ParameterEvaluationException {

    ExecutionContextImpl ctx = getExecutionContext();
    // The cast requires this state's step to be a DynamicProcedureStepImpl.
    DynamicProcedureStepImpl step = (DynamicProcedureStepImpl)getStep();    
    // This may be null; the else branch then wraps the null value.
    ConfigDataImpl submissionData = step.getData(ctx);
    ExecutionDataImpl data = null;

    s_log.fine("Getting ExecutionData for embeded dynamic DP");
    if(latestProcedure!=null)
      s_log.fine("Latest Procedure version:" + latestProcedure.getVersion());
    if(submissionData != null && submissionData.getProcedure() != null)
      s_log.fine("Submitted Procedure version:" + submissionData.getProcedure().getVersion());

    // All three must be present; for example, a latest procedure with submitted data that has no
    // procedure still takes the else branch.
    if(latestProcedure!=null && submissionData != null && submissionData.getProcedure() != null)
    {
        // Build config data for the latest procedure and copy the submitted
        // values into it.
        s_log.fine("Creating new ExecutionData for embeded dynamic DP");
        ProcedureManager procMgr = 
          ProcedureManagerFactory.instance(PAFDepot.instance().getRepoConnection()).getManager();

        ConfigDataImpl newConfigData = (ConfigDataImpl)procMgr.createConfigData(latestProcedure);
        DepthFirstSearch dfs = new DepthFirstSearch();
        // The search walks the submitted data, and the visitor writes each value it visits into
        // newConfigData.
        dfs.run(submissionData, new CopyConfigDataVisitor(newConfigData, false));

        // The returned data is built from newConfigData, not from submissionData.
        data = new ExecutionDataImpl(newConfigData);
    }
    else {
      s_log.fine("Using the same SubmissionData for Embeded dynamic DP");
      data = new ExecutionDataImpl(submissionData);
    }

    return data;
  }
}
