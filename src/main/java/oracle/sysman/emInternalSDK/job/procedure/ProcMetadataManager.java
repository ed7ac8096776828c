package oracle.sysman.emInternalSDK.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;

/**
 * Pure internal Metadata manager interface from eml in em sdk
 */

public interface ProcMetadataManager 
       extends ProcedureMetadataManager
{
}
