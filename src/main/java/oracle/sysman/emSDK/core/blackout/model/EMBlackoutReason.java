package oracle.sysman.emSDK.core.blackout.model;

import java.util.Locale;

/**
 * This Interface provides the methods to access reason for a blackout.
 */
public interface EMBlackoutReason
{
  /**
   * Gets ID corresponding to this Reason.
   * @return Returns ID of this reason.
   */
  int getReasonId();

  /**
   * Sets text string of this reason.
   * @param  reason reason name to set
   */
  void setReason(String reason);

  /**
   * Gets text string corresponding to this Reason.
   * @return Returns text string representation of this reason.
   */
  String getReason();

  /**
   * Gets the Blackout Reason NLS ID if set
   * @return NLS string ID.
   */
  String getReasonNlsId();

  /**
   * Sets the ID of this reason.
   * @param reasonId reason id
   */
  void setReasonId(int reasonId);

  /**
   * Sets the Blackout Reason NLS ID.
   * @param reasonNlsId NLS id string
   */
  void setReasonNlsId(String reasonNlsId);
  /**
   * Gets the Blackout Reason in the NLS locale specified.
   * @param locale locale desired.
   * @return NLS string of the reason in specified locale.
   */
  String getBlackoutNLSReason(Locale locale);
}
