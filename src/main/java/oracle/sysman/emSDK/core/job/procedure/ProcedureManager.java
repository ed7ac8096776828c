package oracle.sysman.emSDK.core.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;

/**
 * The unified interface for all the different ProcedureManager interfaces
 */
public interface ProcedureManager extends ProcedureConfigurationManager, ProcedureMetadataManager, ProcedureExecutionManager,
        ProcedureLifecycleManager, ProcedureUIManager {


}
