/*
 * Backs a schedule page with a single Schedule that getScheduleBean creates on first use, so the
 * display and grace-period getters always have a schedule to read, even after
 * setScheduleBean(null). getDisplaySchedule re-expresses the start time in the schedule's own
 * time-zone region before printing it, and getScheduleGracePeriod turns the grace period into a
 * message from the client-locale bundle. The name field and the edit outcome do not touch the
 * schedule.
 */
package oracle.sysman.emas.pagemodel.soaprov.composites;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg;

public class SchedulePageModel extends EMObject
{
  public static final String BEAN_NAME = "pageFlowScope." + "emas_pagemodel_soaprov_composites_SchedulePageModel"; //$NON-NLS-1$
  private static LoggerWrapper s_logger = LoggerWrapper.getLogger(SchedulePageModel.class);

  /**
   * Stays null until a schedule is set, or until initializeData or getScheduleBean creates an
   * empty one.
   */
  private Schedule m_scheduleBean = null;
  private String m_name;

  @Override
  public void initializeData()
  {
    super.initializeData();
    s_logger.debug("SchedulePageModel.initializeData m_scheduleBean = " + this.m_scheduleBean + " this = " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + this);
    // Runs after the superclass setup and only fills a missing bean, so a schedule set earlier is
    // kept.
    initScheduleBean();
    s_logger.debug("SchedulePageModel.initializeData m_scheduleBean = " + this.m_scheduleBean + " this = " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + this);
  }

  public void setScheduleBean(Schedule scheduleBean)
  {
    s_logger.debug("SchedulePageModel.setScheduleBean m_scheduleBean = " + this.m_scheduleBean + " this = " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + this);
    // Null is accepted here; the next getScheduleBean call replaces it with a new empty Schedule.
    this.m_scheduleBean = scheduleBean;
  }

  public Schedule getScheduleBean()
  {
    s_logger.debug("SchedulePageModel.getScheduleBean m_scheduleBean = " + this.m_scheduleBean + " this = " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + this);
    initScheduleBean();
    return this.m_scheduleBean;
  }
  
  public String getDisplaySchedule()
  {
    Schedule actualSchedule = getScheduleBean();
    // Without a start time there is nothing to convert, so the stored schedule is printed as it
    // is.
    if(actualSchedule.getStartTime() != null)
    {
       // The stored start is converted by NLSUtil between the JVM default zone id and the
       // schedule's own time-zone region.
       Date startDate = NLSUtil.getConvertedTimestamp(actualSchedule.getStartTime(), TimeZone.getDefault().getID(), actualSchedule.getTimeZoneInfo().getTimezoneRegion());
       // Only the converted start and the zone info go into this copy, so its text shows the
       // converted time and not the stored one.
       Schedule displaySchedule = new Schedule(new Timestamp(startDate.getTime()), actualSchedule.getTimeZoneInfo());
       String displayDateStr = displaySchedule.toString();
       
       return displayDateStr;
    }
    return actualSchedule.toString();
  }

  private void initScheduleBean()
  {
    if (m_scheduleBean == null)
    {
      m_scheduleBean = new Schedule();
    }
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    this.m_name = name;
  }
  public String edit()
  {
    // Navigation outcome that the page flow maps to the schedule region.
    return "goto_schedule_scheduleRegion";
  }
  
  public String getScheduleGracePeriod()
  {
    int gracePeriod = getScheduleBean().getStartGracePeriod();
    ResourceBundle rscBundle = ResourceBundle.getBundle(CompositesProvMsg.class.getName(), NLSUtil.getClientLocale());
    String str = null;

    // -1 is the value that means no expiry and selects a separate message.
    if (gracePeriod == -1)
    {
      str = rscBundle.getString("SCHEDULE_NEVER_EXPIRES");
    }
    else
    {
      str = rscBundle.getString("SCHEDULE_GRACE_PERIOD");
      // The static MessageFormat.format uses the default locale, so under an English default a
      // period of 1500 is shown as "1,500".
      str = MessageFormat.format(str, gracePeriod);
    }
    return str;
  }
}
