/*
 * Joins RegisteredComponentStep with IJobStep into one type, declaring no extra members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.RegisteredComponentStep;

public interface IRegisteredComponentStep extends
        RegisteredComponentStep,
        IJobStep
{
}
