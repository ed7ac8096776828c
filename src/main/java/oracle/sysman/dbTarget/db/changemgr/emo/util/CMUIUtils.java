package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.eml.jobs.JobUtil;

/**
 * Formatting for the change management pages.
 */
public class CMUIUtils
{
  /**
   * A time that the repository keeps in UTC, shown in the time zone region, in the locale.
   */
  public static String getFormattedReposUTCWithTZ(Date date, String region, Locale locale)
  {
    return JobUtil.getFormattedReposUTCDate(new Timestamp(date.getTime()), region, locale);
  }
}
