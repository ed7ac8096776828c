package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The targets of a rule set whose source is a target: those chosen, those excluded, the chosen
 * target types and lifecycle statuses. A list that is not set is empty.
 */
public class TargetSelectionDetails implements Serializable
{
  private static final long serialVersionUID = 1L;

  private List<String> m_selectedTargets = new ArrayList<String>();
  private List<String> m_excludedTargets = new ArrayList<String>();
  private List<String> m_targetTypes = new ArrayList<String>();
  private List<String> m_lifeCycleStatus = new ArrayList<String>();

  public List<String> getSelectedTargets() { return m_selectedTargets; }

  public void setSelectedTargets(ArrayList<String> guids) { m_selectedTargets = guids; }

  public List<String> getExcludedTargets() { return m_excludedTargets; }

  public void setExcludedTargets(ArrayList<String> guids) { m_excludedTargets = guids; }

  public List<String> getTargetType() { return m_targetTypes; }

  public void setTargetType(ArrayList<String> types) { m_targetTypes = types; }

  public List<String> getLifeCycleStatus() { return m_lifeCycleStatus; }

  public void setLifeCycleStatus(List<String> statuses) { m_lifeCycleStatus = statuses; }
}
