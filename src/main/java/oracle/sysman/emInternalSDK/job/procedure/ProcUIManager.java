package oracle.sysman.emInternalSDK.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;

/**
 * UImanager interface needed by 
 * EM Product to be called by em sdk
 */

public interface ProcUIManager
     extends ProcedureUIManager
{
}
