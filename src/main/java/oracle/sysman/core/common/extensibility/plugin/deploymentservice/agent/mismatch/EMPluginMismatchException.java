/*
 * Carries every plug-in mismatch found for one agent, so a caller can report all of them at once.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch;

import java.util.ArrayList;
import java.util.List;

/**
 * An agent reported plug-ins that differ from the repository's inventory.
 */
public class EMPluginMismatchException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final List<EMPluginMismatchInfo> m_mismatches;

  public EMPluginMismatchException(String message, List<EMPluginMismatchInfo> mismatches)
  {
    super(message);
    // A null list becomes an empty one, so getMismatches never returns null.
    m_mismatches = (mismatches == null) ? new ArrayList<EMPluginMismatchInfo>() : mismatches;
  }

  public List<EMPluginMismatchInfo> getMismatches()
  {
    return m_mismatches;
  }
}
