package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import java.util.List;
import java.util.Map;

import oracle.sysman.as.exalogic.dpIntg.credentials.CredentialsHandler;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.RuntimeDataPopulatorImpl;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements RunTimeDataPopulator for updating the procedure
 * configuration with proper credentials reflecting the User Names.
 * @see RuntimeDataPopulatorImpl
 */
public class ELRuntimeDataPopulator extends RuntimeDataPopulatorImpl
{

  /**
   * Subclass of the runtime data populator. Its only added work is writing credentials through the
   * supplied handler.
   */
  private static final Logger LOGGER =
    Logger.getLogger(ELRuntimeDataPopulator.class);
  private CredentialsHandler
    m_credentialsHandler;

  /**
   * Constructor for ELRuntimeDataPopulator
   * @param p_credentialsHandler credentialshandler to be used for getting
   * metadata information for credentials from EM
   * @param isOHBasedTarget used to indicate whether this is ORacle Home based or Target based
   */
  public ELRuntimeDataPopulator(CredentialsHandler p_credentialsHandler, boolean isOHBasedTarget)
  {
    super(isOHBasedTarget);
    // The handler is not checked here. A null handler fails only when populateRuntimeData runs.
    m_credentialsHandler = p_credentialsHandler;
  }

  /**
   * This overrides populateRuntimeData method and returns the procedure
   * configuration object updated with the credentials
   * that is to be consumed by the generator.
   * @param patchTargetMap - map of targets and their respective patches
   * @param procConfig - procedure configuration object to be updated
   * @param options deployment options used for this patching activity
   * @param operation operation being performed
   * @return - the procedure configuration object for the runtime data populator
   * @throws SubmitFailedException if exception is encountered during the
   * population of the procedure configuration with proper credentials
   */
  @Override
  public ProcedureConfiguration populateRuntimeData(Map<Target, List<Patch>> patchTargetMap,
    ProcedureConfiguration procConfig, DeploymentOption options,
    OptionData.OperationType operation)
    throws SubmitFailedException
  {
    LOGGER.entering(ELRuntimeDataPopulator.class.getSimpleName(),
      "populateRuntimeData", new Object[] {patchTargetMap, procConfig, options, operation});
    // procConfig is updated in place, and the same instance is returned. Failures surface as
    // SubmitFailedException from the handler.
    m_credentialsHandler.updateCredentialsInProcedureConfiguration(patchTargetMap, procConfig, options);
    return procConfig;
  }
}
