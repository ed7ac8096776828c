package oracle.sysman.core.common.blackouts.enums;

/**
 * The sets of blackouts that the blackouts page searches, by the value its search type holds.
 */
public enum BlackoutUIStatus
{
  ACTIVE_BLACKOUTS("ACTIVE"),
  SCHEDULED_BLACKOUTS("SCHEDULED"),
  HISTORIC_BLACKOUTS("HISTORIC"),
  ALL_BLACKOUTS("ALL");

  private final String m_value;

  private BlackoutUIStatus(String value)
  {
    m_value = value;
  }

  public String getBlackoutUIStatusString()
  {
    return m_value;
  }
}
