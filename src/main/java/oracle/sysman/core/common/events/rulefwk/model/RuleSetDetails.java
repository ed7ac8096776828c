package oracle.sysman.core.common.events.rulefwk.model;

/** A rule set of the incident rules, as its header gives it. */
public class RuleSetDetails
{
  private final RuleSetHeader m_header;

  public RuleSetDetails(RuleSetHeader header)
  {
    m_header = header;
  }

  public String getRuleSetName() { return m_header.getRuleSetName(); }
}
