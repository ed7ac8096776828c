package oracle.sysman.core.common.events.rulefwk.model;

/** A rule of the incident rules, as its header gives it. */
public class RuleDetails
{
  private final RuleHeader m_header;

  public RuleDetails(RuleHeader header)
  {
    m_header = header;
  }

  public String getRuleName() { return m_header.getRuleName(); }

  public long getRuleSetID() { return m_header.getRuleSetID(); }
}
