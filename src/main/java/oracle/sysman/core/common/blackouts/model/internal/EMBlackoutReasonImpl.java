package oracle.sysman.core.common.blackouts.model.internal;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;

/**
 * A row of mgmt_blackout_reason: the reason's id, its text and the message id of its
 * translation, if it has one.
 */
public class EMBlackoutReasonImpl implements EMBlackoutReason
{
  private int reasonId;
  private String reason;
  private String reasonNlsId;

  public int getReasonId() { return reasonId; }
  public void setReason(String reason) { this.reason = reason; }
  public String getReason() { return reason; }
  public String getReasonNlsId() { return reasonNlsId; }
  public void setReasonId(int reasonId) { this.reasonId = reasonId; }
  public void setReasonNlsId(String reasonNlsId) { this.reasonNlsId = reasonNlsId; }

  /**
   * The translation of the reason's message id in the blackout messages, else the reason text.
   */
  public String getBlackoutNLSReason(Locale locale)
  {
    if (reasonNlsId != null)
    {
      try
      {
        return ResourceBundle.getBundle(BlackoutMsg.class.getName(), locale).getString(reasonNlsId);
      }
      catch (MissingResourceException e)
      {
        // no translation: the text as stored
      }
    }
    return reason;
  }
}
