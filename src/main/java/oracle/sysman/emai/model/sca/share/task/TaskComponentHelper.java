/*
 * Reads monitoring data for one human-workflow component through the SOA management facade and
 * reshapes it for display: assignee time statistics, outcome counts, per-channel notification
 * counts and the component definition. Each method takes a Locator and the component's DN in
 * locator format. It looks up the component, or the workflow service engine for notifications, and
 * turns the facade result into objects or Object[] rows. The only shared state is the locale fixed
 * at construction, used for localized channel labels and passed into each TimeConsumingUsers.
 * Every method catches any Throwable, prints its stack trace and returns whatever it had built so
 * far: null for the list methods when nothing was built, and the empty string for the definition.
 */
package oracle.sysman.emai.model.sca.share.task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.hw.AssigneeTimeInfo;
import oracle.soa.management.facade.hw.HWFTaskMailerManager;
import oracle.soa.management.facade.hw.WorkflowComponent;
import oracle.soa.management.facade.hw.WorkflowServiceEngine;
import oracle.soa.management.util.ComponentFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * Helper class for Task Component Model
 */

public class TaskComponentHelper
{
    /**
     * Set once by the constructor and never changed afterwards.
     */
    private Locale m_locale = null;
    
    public TaskComponentHelper(Locale a_locale)
    {
        m_locale = a_locale;
    }
    
    /**
     * Returns up to five TimeConsumingUsers for the day period, in the order the facade gives
     * them. Returns null when the component is not found, the facade returns no list, or the
     * lookup fails. If something throws partway through the loop, the users added so far are
     * returned.
     */
    protected List<TimeConsumingUsers> getAssigneeTimeDist(Locator a_locator, String componentDNLocatorFormat)
    {
        List<TimeConsumingUsers> userList = null;

        try
        {
            Component component = a_locator.lookupComponent(componentDNLocatorFormat);
            if ( component != null )
            {
                // Top 5 assignees over the last day
                List<AssigneeTimeInfo> assigneeList = ((WorkflowComponent) component).getTopAssigneeTimes(WorkflowServiceEngine.TimePeriod.DAY, 5);
                if ( assigneeList != null )
                {
                    userList = new ArrayList<TimeConsumingUsers>(assigneeList.size());
                    for (AssigneeTimeInfo info : assigneeList)
                    {
                        String name = info.getAssigneeName();
                        AssigneeTimeInfo.AssigneeType type = info.getAssigneeType();
                        float meanDev = info.getTimeOnTaskStdDev();
                        float averageTime = info.getAverageTimeOnTask();
                        int pendingTasks = info.getOutstandingTasks();
                        // Arguments are name, average time, standard deviation, outstanding count,
                        // group flag and locale in that order. The flag is true only for GROUP
                        // assignees, so every other assignee type maps to false.
                        TimeConsumingUsers user = new TimeConsumingUsers(name, 
                                                                         averageTime, 
                                                                         meanDev, 
                                                                         pendingTasks, 
                                                                         type == AssigneeTimeInfo.AssigneeType.GROUP, 
                                                                         m_locale);

                        userList.add(user);
                    }
                }
            }
        }
        catch (Throwable th)
        {
            th.printStackTrace();
        }
        
        return userList;
    } // EOM
    

    /**
     * Builds one row per outcome as {"", outcome name, count}, in the map's key iteration order,
     * so the first cell is always the empty string. Returns null when the component is not found
     * or the lookup throws.
     */
    public List<Object[]> getBusinessOutcomes(Locator a_locator, 
                                              String componentDNLocatorFormat,
                                              Calendar startDate,
                                              Calendar endDate)
    {
      Object[] aRow;
      List<Object[]> relRows = null;
      
      try
      {
        Component component = a_locator.lookupComponent(componentDNLocatorFormat);
        if ( component != null )
        {
            Map<String, Integer> outcomesMap = ((WorkflowComponent) component).getTaskOutcomeCounts(startDate, endDate);
            if ( outcomesMap != null )
            {
                relRows = new ArrayList<Object[]>();
                // Raw Set and Iterator are used here, so each key is cast back to String when
                // read.
                Set keySet = outcomesMap.keySet();
                if ( keySet != null )
                {
                    Iterator outcomeIterator = keySet.iterator();
                    while ( outcomeIterator.hasNext() )
                    {
                    
                        String outcomeName = (String)outcomeIterator.next();
                        Integer outcomeCount = outcomesMap.get(outcomeName);
                            
                        aRow = new Object[3];  
                    
                        aRow[0] = "";
                        aRow[1] = outcomeName;
                        aRow[2] = outcomeCount;
        
                        relRows.add(aRow);
                    }
                }
            }
            else
            {
              // When the facade returns no map, the result is a single placeholder row {"", "", 0}
              // rather than null or an empty list.
              relRows = new ArrayList<Object[]>();
              Object[] aRow3 = new Object[3]; 
              aRow3[0] = "";
              aRow3[1] = "";
              aRow3[2] = new Integer(0);
              relRows.add(aRow3);
            } // end of if
        } // end of if
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }

      return relRows;
    }
    
    /**
     * Returns six rows of {localized channel label, count} in the fixed order email, voice, SMS,
     * fax, pager, IM, which differs from the order the counts are read. The counts come from the
     * workflow service engine's mailer manager, filtered to this component's DN and the given date
     * range. Returns null when the engine, the mailer manager or the map is missing, or on any
     * failure.
     */
    public ArrayList<Object[]> getTaskComponentNotifications(Locator a_locator, 
                                                             String componentDNLocatorFormat, 
                                                             Date fromDate, 
                                                             Date toDate)
    
    {
      Object[] aRow0, aRow1, aRow2, aRow3, aRow4, aRow5;
      ArrayList<Object[]> relRows = null;
      try
      {
          ServiceEngine serviceEngine = a_locator.getServiceEngine("workflow");
          if ( serviceEngine != null )
          {
              HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
              if ( mailerManager != null )
              {
                  ComponentFilter filter = new ComponentFilter();
                  filter.setComponentDN(componentDNLocatorFormat);
                  Map<String, Integer> notificationMap = mailerManager.getNotificationCounts(filter, fromDate, toDate);
                  if ( notificationMap != null )
                  {
                      // Counts are keyed by channel name
                      int emailTot = notificationMap.get("email");
                      int voiceTot = notificationMap.get("voice");
                      int faxTot = notificationMap.get("fax");
                      int smsTot = notificationMap.get("sms");
                      // The pager count is stored under the key "one way pager", with spaces,
                      // unlike the single-word keys.
                      int pagerTot = notificationMap.get("one way pager");
                      int imTot = notificationMap.get("im");
                      relRows = new ArrayList<Object[]>(6);
      
                      aRow0 = new Object[2];        
                      aRow0[0] = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", m_locale);
                      aRow0[1] = Integer.valueOf(emailTot);
        
                      relRows.add(aRow0);
          
                      aRow1 = new Object[2];
                      aRow1[0] = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", m_locale);
                      aRow1[1] = Integer.valueOf(voiceTot);
        
                      relRows.add(aRow1);
          
                      aRow2 = new Object[2];
                      aRow2[0] = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", m_locale);
                      aRow2[1] = Integer.valueOf(smsTot);
          
                      relRows.add(aRow2);
          
                      aRow3 = new Object[2];
                      aRow3[0] = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_FAX", m_locale);
                      aRow3[1] = Integer.valueOf(faxTot);
          
                      relRows.add(aRow3);
                      
                      aRow4 = new Object[2];
                      aRow4[0] = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_PAGER", m_locale);
                      aRow4[1] = Integer.valueOf(pagerTot);
                      
                      relRows.add(aRow4);
                      
                      aRow5 = new Object[2];
                      aRow5[0] = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", m_locale);
                      aRow5[1] = Integer.valueOf(imTot);
                          
                      relRows.add(aRow5);
                  }
              }
          }
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }

      return relRows;
      
    } // EOM    
    
    /**
     * Returns the component's definition string, or the empty string when the component is not
     * found or the lookup throws. Progress, including the full definition text, is written to
     * standard output at each step.
     */
    public String getDefinition(Locator a_locator, String componentDNLocatorFormat)
    {
      System.out.println("Inside getDefinition(), componentDNLocatorFormat = " + componentDNLocatorFormat);
      String definition = "";
      try
      {
        Component component = a_locator.lookupComponent(componentDNLocatorFormat);
        System.out.println("Inside getDefinition(), oracle.soa.management.facade.Component = " + component);
        if ( component != null )
        {
            definition = component.getDefinition();
        }
        System.out.println("Inside getDefinition(), definition = " + definition);
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }

      return definition;
    } // EOM             
}
