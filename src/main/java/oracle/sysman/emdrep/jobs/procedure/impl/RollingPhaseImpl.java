package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.ExecutionMode;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emdrep.jobs.procedure.isdk.IRollingPhase;

/**
 * A phase whose steps always run serially.
 */
public class RollingPhaseImpl extends PhaseImpl implements IRollingPhase, Cloneable {

    /**
     * Default constructor.
     */
    public RollingPhaseImpl() {
        super(StepType.ROLLING_PHASE_STEP);
        // The execution mode is forced to serial after every constructor call, overriding whatever
        // mode the superclass or copied phase set.
        setAttributeValue("executionMode", ExecutionMode.SERIAL);
    }

    /**
     * Cloning constructor.
     * 
     * @param base
     */
    public RollingPhaseImpl(RollingPhaseImpl base) {
        super(base);
        setAttributeValue("executionMode", ExecutionMode.SERIAL);
    }

    /**
     * Switch constructor. This constructor will do a conversion from a current
     * phase to a serial phase, optionally replacing the current phase in its
     * parent.
     * 
     * @param parallelPhase
     * @param replace
     */
    public RollingPhaseImpl(PhaseImpl parallelPhase, boolean replace) {
        super(parallelPhase, replace);
        setAttributeValue("executionMode", ExecutionMode.SERIAL);

        if (replace) {
            // Replacement only happens when the parent is a phase or a procedure; any other parent
            // leaves the original phase in place, and this phase stays detached.
            BaseElementImpl parent = parallelPhase.getParentPhaseOrProcedure();

            if (parent instanceof PhaseImpl) {
                PhaseImpl phase = (PhaseImpl) parent;
                phase.replaceStep(parallelPhase, this);
            } else if (parent instanceof ProcedureImpl) {
                ProcedureImpl proc = (ProcedureImpl) parent;
                proc.replaceStep(parallelPhase, this);
            }
        }
    }

    @Override
    public Object clone() {
        return new RollingPhaseImpl(this);
    }

}
