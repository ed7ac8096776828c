/*
 * Holds the step state and parent PAF target that a step collector is built for, keeping them in
 * protected fields for subclasses and exposing them through getters.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;

/**
 * The parent class of all DP step check collectors
 */
public abstract class DPStepCollector implements CheckResultCollector {
	protected StepState stepState;
	protected Target parentPAFTarget;

	public DPStepCollector(StepState stepState, Target parentPAFTarget) {
		this.stepState = stepState;
		this.parentPAFTarget = parentPAFTarget;
	}

	public StepState getStepState() {
		return stepState;
	}

	public Target getParentPAFTarget() {
		return parentPAFTarget;
	}
}
