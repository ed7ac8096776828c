/*
 * Declares the step that turns a map from each target to its patches, together with procedure and
 * option data, into the ProcedureConfiguration for a run. A failure to build that configuration is
 * reported as SubmitFailedException.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public interface RuntimeDataBuilder
{
    public ProcedureConfiguration buildRuntimeData(Map<Target, List<Patch>> targetToPatch,
                                                        ProcedureData procData,
                                                        OptionData optionData)
                            throws SubmitFailedException;
}
