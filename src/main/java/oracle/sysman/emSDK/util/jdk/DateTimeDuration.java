package oracle.sysman.emSDK.util.jdk;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.resources.CommonResourceBundle;

//
// Helper class stores date-time duration value in different formats
// (seconds/terse/long) so that consumer could get as per need
// 

public class DateTimeDuration
{

  private long   m_seconds = -1;
  private String m_secMsg  = null;
  private String m_terseMsg = null;
  private String m_longMsg = null;

  /**
   * Constructor
   * @param seconds  seconds
   * @param locale   locale
   */
  public DateTimeDuration(long seconds, Locale locale)
  {
    m_seconds = seconds;
    setDurationStrings(locale);
  }

  /**
   * Builds the seconds, terse and long duration messages for the stored
   * number of seconds.
   *
   * @param locale  locale used for number formatting and the resource bundle
   */
  private void setDurationStrings(Locale locale)
  {
    String terseMsgId = null;
    String longMsgId  = null;

    // The split works on whole units: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second
    // after the subtractions below.
    long nSecs = m_seconds;
    long nMins = nSecs / 60;
    long nHrs  = nMins / 60;
    long nDays = nHrs  / 24;

    nSecs -=  nMins * 60;
    nMins -=  nHrs  * 60;
    nHrs  -=  nDays * 24;

    double fDuration = m_seconds;

    String strDuration = null;

    // The largest non-zero unit picks the terse and long formats; a zero or negative count falls
    // through to the seconds formats.
    if( nDays > 0 )
    {
      terseMsgId = "DURATION_DAY_FMT";
      longMsgId  = "DURATION_D_H_M_S_FMT4";
      // fDuration becomes the fraction of the chosen unit, e.g. 129600 seconds gives 1.5 days.
      fDuration /= 86400.0;
    }
    else if( nHrs > 0 )
    {
      terseMsgId = "DURATION_HR_FMT";
      longMsgId  = "DURATION_H_M_S_FMT2";
      fDuration /= 3600.0;
    }
    else if( nMins > 0 )
    {
      terseMsgId = "DURATION_MIN_FMT";
      longMsgId  = "DURATION_M_S_FMT";
      fDuration /= 60.0;
    }
    else
    {
      terseMsgId = "DURATION_SEC_FMT";
      longMsgId  = "DURATION_SEC_FMT";
      strDuration = ""+m_seconds;
    }

    // The long message uses the arguments in the order seconds, minutes, hours, days, so the
    // resource patterns must number their placeholders to match.
    Object[] args = {"" + nSecs, "" + nMins, "" + nHrs, "" + nDays};

    // Below one minute the terse value is the raw second count set above, not a formatted
    // fraction.
    if(60<=m_seconds)
    {
      NumberFormat nf = NumberFormat.getNumberInstance(locale);
      // At most one decimal is shown, so 5400 seconds is rendered as 1.5 hours in the locale's
      // number style.
      nf.setMaximumFractionDigits(1);
      strDuration = nf.format(fDuration);
    }

    ResourceBundle rb = ResourceBundle.getBundle(CommonResourceBundle.class.getName(), locale);

    m_secMsg   = MessageFormat.format(rb.getString("DURATION_SEC_FMT"), ""+m_seconds);
    m_terseMsg = MessageFormat.format(rb.getString(terseMsgId),         strDuration);
    m_longMsg  = MessageFormat.format(rb.getString(longMsgId),          "" + nSecs, "" + nMins, "" + nHrs, "" + nDays);

  }

  public String getSecondsDuration()
  {
    return(m_secMsg);
  }

  public String getTerseDuration()
  {
    return(m_terseMsg);
  }

  public String getLongDuration()
  {
    return(m_longMsg);
  }
}
