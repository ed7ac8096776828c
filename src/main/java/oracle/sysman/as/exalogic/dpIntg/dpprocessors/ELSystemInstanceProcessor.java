package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import java.util.List;
import java.util.Map;

import model.SystemInstance;

import oracle.oplan.sdk.OPlanFacade;
import oracle.sysman.as.exalogic.dpIntg.credentials.CredentialsHandler;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.SystemInstanceProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

/**
 * This implements SystemInstanceProcessor interface to
 * process the system instance sent from the generator and
 * the Instance Handler
 *
 */
public class ELSystemInstanceProcessor implements SystemInstanceProcessor
{
  /**
   * The constructor stores both fields, but process() reads neither of them.
   */
  private Map<Target, List<Patch>>
    m_targetToPatch;

  private CredentialsHandler
    m_credentialsHandler;
  public ELSystemInstanceProcessor(Map<Target, List<Patch>> p_targetToPatch,
    CredentialsHandler p_credentialsHandler)
  {
    m_targetToPatch = p_targetToPatch;
    m_credentialsHandler = p_credentialsHandler;
  }

  /**
   * This method processes the system instance of target.
   * Currently no processing is done.
   * @param p_targetConfig SystemInfo object with System Hierarchy of the domain
   * @param oplanFacade OPlan Facade used to get OPlan objects.
   * @param p_deploymentOption deployment option being used for current step
   * @param p_operation operation invoked on the system instance
   */
  @Override
  public void process(SystemInstance p_targetConfig, OPlanFacade oplanFacade,
    DeploymentOption p_deploymentOption, OptionData.OperationType p_operation)
  {
  }
}
