package oracle.sysman.emInternalSDK.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;

/**
 * Interface to ProcedureManager from eml in em sdk 
 * Only internal apis from EML.
 */

public interface ProcManager
     extends ProcedureManager,
     ProcConfigurationManager,
     ProcExecutionManager,
     ProcLifecycleManager,
     ProcMetadataManager,
     ProcUIManager
{
}
