/*
 * One interface that joins all six manager facets for a single implementing object.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emInternalSDK.job.procedure.ProcManager;

public interface IProcedureManager extends ProcManager, IProcedureConfigurationManager,
    IProcedureMetadataManager, IProcedureExecutionManager, IProcedureLifecycleManager, IProcedureUIManager
{

}
