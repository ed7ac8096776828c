package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;

/**
 *   The PAFExecutionArtifact representation for composition dynamic procedure exection.
 */
public class InnerDynamicProcedureExecutionArtifactImpl extends InnerProcedureExecutionArtifactImpl
{
   /**
    * Description of Inner Dynamic Procedure Execution Artifact
    *
    * @param step  Procedure Step in DP
    */
   public InnerDynamicProcedureExecutionArtifactImpl(AbstractJaxbImpl step)
   {
      super(step);
   }

   /**
    * Description of Inner Dynamic Procedure Execution Artifact
    *
    * @param state  ProcedureState
    */
   public InnerDynamicProcedureExecutionArtifactImpl(StepState state)
   {
      super(state);
   }
}
