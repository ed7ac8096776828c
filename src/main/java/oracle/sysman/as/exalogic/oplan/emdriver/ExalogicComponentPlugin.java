package oracle.sysman.as.exalogic.oplan.emdriver;

import java.util.Set;

import model.SystemInstance;

/**
 * Adds a kind of component's targets, those of the patch plan, to the system instance and links
 * them into it.
 */
public interface ExalogicComponentPlugin
{
  void processSystemInstance(SystemInstance p_systemInstance, Set<String> p_targetGuids) throws ExalogicOPlanEmDriverException;
}
