package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;

/** An advanced notification of a rule: the notification device it goes to, and what it applies to. */
public class RuleAdvanceNotificationVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final long m_deviceId;
  private final RuleType m_appliedTo;

  public RuleAdvanceNotificationVO(long deviceId, RuleType appliedTo)
  {
    m_deviceId = deviceId;
    m_appliedTo = appliedTo;
  }

  public long getDeviceID() { return m_deviceId; }

  public RuleType getAppliedTo() { return m_appliedTo; }
}
