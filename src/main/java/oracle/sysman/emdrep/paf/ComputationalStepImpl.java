/*
 * Wraps a computational step delegate; all behaviour comes from StepImpl and BaseElementImpl.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.ComputationalStep;

public class ComputationalStepImpl extends StepImpl implements ComputationalStep
{
    public ComputationalStepImpl(oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl delegate)
    {
        super(delegate);
    }
}
