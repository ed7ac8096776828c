package oracle.sysman.emInternalSDK.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;

/**
 * Pure internal interface to ProcConfigurationManager from eml in em sdk
 * (includes only the APIs that need to be used by EM Product code)
 */

public interface ProcConfigurationManager
     extends ProcedureConfigurationManager
{
}
