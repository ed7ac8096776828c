/*
 * Extends the internal metadata manager without adding members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emInternalSDK.job.procedure.ProcMetadataManager;

public interface IProcedureMetadataManager extends ProcMetadataManager 
{
   
}
