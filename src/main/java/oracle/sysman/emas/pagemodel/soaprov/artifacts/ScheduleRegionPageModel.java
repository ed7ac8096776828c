package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.pagemodel.soaprov.composites.SchedulePageModel;
import oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg;

/**
 * Schedule region page model.  This pagemodel is exposed in page flows
 * using variable name pageFlowScope.emas_pagemodel_soaprov_ScheduleRegionPageModel
 * 
 */
public class ScheduleRegionPageModel extends EMObject
{
  public static final String BEAN_NAME = "pageFlowScope.emas_pagemodel_soaprov_ScheduleRegionPageModel";

  private static LoggerWrapper s_logger = LoggerWrapper.getLogger(SchedulePageModel.class);

  private Schedule m_scheduleBean = null;
  
  private String m_name;


  public ScheduleRegionPageModel()
  {
    super();
  }

  /**
   * Initialize anything that needs to be initialized. 
   */
  public void initializeData()
  {
    super.initializeData();
    s_logger.info("SchedulePageModel.initializeData m_scheduleBean = "+m_scheduleBean+" this = "+this);
    this.initScheduleBean();
    s_logger.info("SchedulePageModel.initializeData m_scheduleBean = "+m_scheduleBean+" this = "+this);
  }


  /**
   * Set the schedule bean.
   * @param scheduleBean the scheduleBean to set
   */
  public void setScheduleBean(Schedule scheduleBean)
  {
    s_logger.info("SchedulePageModel.setScheduleBean m_scheduleBean = "+m_scheduleBean+" this = "+this);
    this.m_scheduleBean = scheduleBean;
  }

  /**
   * Get the schedule bean.  Set it if not already set.  
   * @return the schedule bean
   */
  public Schedule getScheduleBean()
  {
    s_logger.info("SchedulePageModel.getScheduleBean m_scheduleBean = "+m_scheduleBean+" this = "+this);
    // Lazily creates the bean, so this getter never returns null, even before initializeData has
    // run.
    this.initScheduleBean();  
    return this.m_scheduleBean;
  }

  
  /**
   * Set the schedule bean if necessary.
   */
  private void initScheduleBean()
  {
    // Only creates a bean when none is set, so one given through setScheduleBean is kept.
    if ( this.m_scheduleBean == null )
    {
      this.m_scheduleBean = new Schedule();
    }    
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return this.m_name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name)
  {
    this.m_name = name;
  }

  
  public String edit()
  {
    return "goto_schedule_scheduleRegion";
  }
  
  /**
   * Get start time to display.  Convert the scheduled start time between the default
   * timezone and the schedule's timezone region and print out the string.  
   * @return the schedule display string
   */
  public String getDisplaySchedule()
  {
    // Goes through the getter so a page that reads this before initialization still gets a fresh,
    // non-null Schedule.
    Schedule actualSchedule = getScheduleBean();                
    
    if (actualSchedule.getStartTime() != null)
    {
      // Rewrites the stored start time, read as a wall time in the JVM default zone, into the
      // schedule's own timezone region so the shown time matches what the schedule's zone will
      // see.
      Date startDate = 
        NLSUtil.getConvertedTimestamp(
            actualSchedule.getStartTime(), TimeZone.getDefault().getID(),
                            actualSchedule.getTimeZoneInfo().getTimezoneRegion());
      // A separate Schedule is built for display so the bean's stored start time is never altered
      // by this getter.
      Schedule displaySchedule = 
        new Schedule(new Timestamp(startDate.getTime()),actualSchedule.getTimeZoneInfo());
      String displayDateStr = displaySchedule.toString();
      return displayDateStr;
    }
    else
    {
      // With no start time, no conversion is possible, so the schedule renders itself unchanged.
      return actualSchedule.toString();
    }    
  }
  
  public String getScheduleGracePeriod()
  {
    int gracePeriod = this.getScheduleBean().getStartGracePeriod();
    // Messages come from the client's locale, not the server's, since the text is shown in the
    // user's browser.
    ResourceBundle rscBundle = 
      ResourceBundle.getBundle(CompositesProvMsg.class.getName(),NLSUtil.getClientLocale());
    String str = null;
    // -1 means the schedule never expires
    if (gracePeriod == -1)
    {
      str = rscBundle.getString("SCHEDULE_NEVER_EXPIRES");
    }
    else
    {
      str = rscBundle.getString("SCHEDULE_GRACE_PERIOD");
      // The period is wrapped as an Integer to fill the message's placeholder; the bundle text
      // decides how it is worded.
      str = MessageFormat.format(str, new Object[] {Integer.valueOf(gracePeriod)});
    }
    return str;
  }
}
