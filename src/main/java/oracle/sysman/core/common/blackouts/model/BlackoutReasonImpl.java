package oracle.sysman.core.common.blackouts.model;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;

/**
 * A reason for blackouts: its id, its text, and the key of its translations.
 */
public class BlackoutReasonImpl implements EMBlackoutReason
{
  private int m_reasonId;
  private String m_reason;
  private String m_reasonNlsId;

  public int getReasonId() { return m_reasonId; }
  public void setReasonId(int reasonId) { m_reasonId = reasonId; }
  public String getReason() { return m_reason; }
  public void setReason(String reason) { m_reason = reason; }
  public String getReasonNlsId() { return m_reasonNlsId; }
  public void setReasonNlsId(String reasonNlsId) { m_reasonNlsId = reasonNlsId; }

  /** The translation of the reason in the blackout messages; the reason's text when there is none. */
  public String getBlackoutNLSReason(Locale locale)
  {
    if (m_reasonNlsId == null)
      return m_reason;
    try
    {
      return ResourceBundle.getBundle(BlackoutMsg.class.getName(), locale == null ? Locale.getDefault() : locale)
                           .getString(m_reasonNlsId);
    }
    catch (MissingResourceException e)
    {
      return m_reason;
    }
  }
}
