/*
 * A phase node in the execution UI tree that renders with the "parentArtifact" template. It
 * reports its step type from the definition, except that a plain phase gets its type from the
 * class of its runtime state.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.ui;

import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ParallelStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.RollingStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.RollingPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;

public class PhaseExecutionArtifactImpl extends PAFExecutionArtifactImpl
{

    public PhaseExecutionArtifactImpl(AbstractJaxbImpl step)
    {
        super(step);
    }

    public PhaseExecutionArtifactImpl(StepState p_state)
    {
        super(p_state);
    }

    public String getUiTemplate()
    {
        return "parentArtifact";
    }

    public StepType getStepType()
    {
        StepType type = null;
        StepImpl step = getStepImpl();
        if(step != null)
            if((step instanceof PhaseImpl) && !(step instanceof RollingPhaseImpl) && !(step instanceof ParallelPhaseImpl))
            {
                if(getStepState() != null && (getStepState() instanceof RollingStateImpl))
                    type = StepType.ROLLING_PHASE_STEP;
                else
                if(getStepState() != null && (getStepState() instanceof ParallelStateImpl))
                    type = StepType.PARALLEL_PHASE_STEP;
                else
                    type = StepType.DYNAMIC_PHASE_STEP;
            } else
            {
                // Any other step reports its own type; a null step leaves the result null.
                type = getStepImpl().getStepType();
            }
        return type;
    }
}
