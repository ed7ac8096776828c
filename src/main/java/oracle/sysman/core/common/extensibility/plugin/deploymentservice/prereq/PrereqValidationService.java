package oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq.validators.ValidPrereqResultCheck;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;

/**
 * Runs the prerequisite checks of a deployment to the management servers that are selected, by
 * the simple names of their classes.
 */
public class PrereqValidationService
{
  private final PrereqValidationContext m_context;
  private final List<ValidPrereqResultCheck> m_selected = new ArrayList<ValidPrereqResultCheck>();

  public PrereqValidationService(PrereqValidationContext context)
  {
    m_context = context;
  }

  public void selectPrereqs(Set<String> names)
  {
    m_selected.clear();
    if (names.contains(ValidPrereqResultCheck.class.getSimpleName()))
      m_selected.add(new ValidPrereqResultCheck());
  }

  /** @throws EMPluginDeploymentException the first check that fails, with its reason */
  public void validate() throws SQLException, EMPluginDeploymentException
  {
    for (ValidPrereqResultCheck check : m_selected)
      check.validate(m_context);
  }
}
