package oracle.sysman.emSDK.job;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Notification States
 */
@Deprecated
@DeprecatedSince("12.1.0.3")
public class NotifyStates
{
  private int[] m_states = null;

  /**
   * NotifyStates constructor.  These are the states for which the job submitter will be
   * notified.
   *
   * @param statesToNotify   array of job states to notify on
   */
  public NotifyStates(int[] statesToNotify)
  {
    // The array is stored as given, so a caller that later changes it also changes what
    // getStatesToNotify returns.
    m_states = statesToNotify;
  }

  public int[] getStatesToNotify()
  {
    return m_states;
  }

}
