/*
 * Holds the schedule shown by a schedule region and links it to the deployment manager kept in
 * page flow scope. The schedule is created lazily on first access, and initializeData hands that
 * same object to the manager so both edit one instance.
 */
package oracle.sysman.emas.pagemodel.javaeeprov;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.javaeeprov.DeploymentManager;
import oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg;

public class SchedulePageModel extends EMObject
{
   
   public static final String BEAN_NAME = "pageFlowScope.emas_pagemodel_javaeeprov_SchedulePageModel";

   private static LoggerWrapper s_logger = LoggerWrapper.getLogger(SchedulePageModel.class);

   /**
    * Null until first read through getScheduleBean or initializeData; setScheduleBean may replace
    * it at any time.
    */
   private Schedule m_scheduleBean = null;
   
   private String m_name;

   @Override
   public void initializeData()
   {
      super.initializeData();

      // The schedule attribute of the deplymentmanager must point to the same object
      // which this pagemodel contains in m_scheduleBean
      // Otherwise the scheduleRegion and deploymentmanager will operate on different
      // objects, which is not good.
      
         s_logger.debug("SchedulePageModel.initializeData m_scheduleBean = " + m_scheduleBean + " this = " + this);
         initScheduleBean();
         s_logger.debug("SchedulePageModel.initializeData m_scheduleBean = " + m_scheduleBean + " this = " + this);
         // The manager is looked up by its page flow scope expression; the cast fails if that
         // entry holds another type.
         DeploymentManager deplMngr = (DeploymentManager)EMObjectUtil.getEMObject("pageFlowScope.emas_model_javaeeprov_deploymentManager");
         Schedule schedule = getScheduleBean();
         // Must come after initScheduleBean so the manager receives the existing object, never a
         // second new one.
         deplMngr.setSchedule(schedule);

   }

   public void setScheduleBean(Schedule scheduleBean)
   {
      s_logger.debug("SchedulePageModel.setScheduleBean m_scheduleBean = " + m_scheduleBean + " this = " + this);
      this.m_scheduleBean = scheduleBean;
   }

   /**
    * Never returns null: a missing schedule is created before returning, even after
    * setScheduleBean(null).
    */
   public Schedule getScheduleBean()
   {
      s_logger.debug("SchedulePageModel.getScheduleBean m_scheduleBean = " + m_scheduleBean + " this = " + this);
      initScheduleBean();
      return m_scheduleBean;
   }
   
   private void initScheduleBean()
   {
      // Only a null field is replaced, so a schedule set earlier is kept.
      if(m_scheduleBean == null)
      {
         // Create the bean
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
   
   /**
    * Returns the navigation outcome that leads to the schedule region.
    */
   public String edit()
   {
      return "goto_schedule_scheduleRegion";
   }
   
   public String getScheduleGracePeriod()
   {
      int gracePeriod = getScheduleBean().getStartGracePeriod();
      // The bundle is resolved for the client locale, so the returned text is in the user's
      // language.
      ResourceBundle rscBundle = ResourceBundle.getBundle(
            CompositesProvMsg.class.getName(), NLSUtil.getClientLocale());
      String str = null;
      // -1 gets the never-expires message; any other value, such as 30, is formatted into the
      // grace period message pattern.
      if(gracePeriod == -1)
      {
         str = rscBundle.getString("SCHEDULE_NEVER_EXPIRES");
      }
      else
      {
         str = rscBundle.getString("SCHEDULE_GRACE_PERIOD");
         str = MessageFormat.format(str, gracePeriod);
      }
      
      return str;
   }

}
