package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.eml.jobs.JobUtil;

/**
 * Display helpers of the change management pages.
 */
public class CMUIUtils
{
  private CMUIUtils()
  {
  }

  /** A repository time (UTC) shown in the time zone region, with the zone, in the locale. */
  public static String getFormattedReposUTCWithTZ(Date reposTime, String tzRegion, Locale locale)
  {
    return JobUtil.getFormattedReposUTCDate(new Timestamp(reposTime.getTime()), tzRegion, locale);
  }
}
