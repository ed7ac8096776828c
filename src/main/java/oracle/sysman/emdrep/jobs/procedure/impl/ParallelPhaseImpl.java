/*
 * A phase whose executionMode attribute is set to PARALLEL after each constructor's superclass
 * setup. It is built fresh with the parallel-phase step type, copied from another parallel phase,
 * or converted from an existing phase. Cloning goes through the copy constructor.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.ExecutionMode;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.isdk.IParallelPhase;

public class ParallelPhaseImpl extends PhaseImpl implements IParallelPhase, Cloneable
{ 
  
  public ParallelPhaseImpl()
  {
    super(StepType.PARALLEL_PHASE_STEP);
    this.setAttributeValue("executionMode", ExecutionMode.PARALLEL);
  }

  public ParallelPhaseImpl(ParallelPhaseImpl base)
  {
    super(base);
    this.setAttributeValue("executionMode", ExecutionMode.PARALLEL);
  }

  /**
   * With replace set, the new phase takes the old phase's place in its parent, whether that parent
   * is a phase or the procedure. With any other parent nothing is swapped.
   */
  public ParallelPhaseImpl(PhaseImpl rollingPhase, boolean replace)
  {
    super(rollingPhase, replace);
    this.setAttributeValue("executionMode", ExecutionMode.PARALLEL);
  
    if (replace)
    {
      // replace the instance in parent
      BaseElementImpl parent = rollingPhase.getParentPhaseOrProcedure();
      if (parent instanceof PhaseImpl)
      {
        PhaseImpl phase = (PhaseImpl)parent;
        phase.replaceStep(rollingPhase, this);
      }
      else
        if (parent instanceof ProcedureImpl)
        {
          ProcedureImpl proc = (ProcedureImpl)parent;
          proc.replaceStep(rollingPhase, this);
        }
    }
  }

  public Object clone() 
  {
    return new ParallelPhaseImpl(this);
  }
}
