/*
 * Reads metrics for one workflow component through a Locator and turns them into display data.
 * Each method looks up either the component or the "workflow" service engine, casts it to the
 * workflow-specific facade type, runs one query and maps the result into TimeConsumingUsers
 * objects or Object[] rows. The only shared state is the locale given at construction, which goes
 * into each TimeConsumingUsers and localizes the notification channel labels. Every method catches
 * any Throwable, prints its stack trace and returns what it holds at that point, which can be null
 * or a partly filled list.
 */
package oracle.sysman.emai.model.sca.composite.task;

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
import oracle.sysman.emai.model.sca.soainfra.task.TimeConsumingUsers;

/**
 * Helper class to get task specific component related metrics.
 */
public class TaskComponentHelper {

    /**
     * Set once in the constructor and never reassigned, so every row built by this helper uses the
     * same locale.
     */
    private Locale m_locale = null;

    public TaskComponentHelper(Locale a_locale) {
        m_locale = a_locale;
    }

    /**
     * Returns null when the component is not found, when the facade returns no assignee list, or
     * when the lookup or query fails before the list is created; otherwise it returns one
     * TimeConsumingUsers per assignee, in the order the facade returns them.
     */
    protected List<TimeConsumingUsers> getAssigneeTimeDist(Locator a_locator,
                                                           String componentDNLocatorFormat) {
        List<TimeConsumingUsers> userList = null;
        try {
            Component component =
                a_locator.lookupComponent(componentDNLocatorFormat);

            if ((component != null)) {
                System.out.println("I am in Assignee time distribution...");
                System.out.println("The component = " + component);

                // The cast assumes the component found is a WorkflowComponent; any other kind
                // throws ClassCastException, which the catch below absorbs. It requests the top 5
                // assignees for the DAY time period.
                List<AssigneeTimeInfo> assigneeList =
                    ((WorkflowComponent)component).getTopAssigneeTimes(WorkflowServiceEngine.TimePeriod.DAY,
                                                                       5);
                System.out.println("Assignee list = " + assigneeList);

                if (assigneeList != null) {
                    // Sized to the assignee count because each assignee yields exactly one entry.
                    userList = new ArrayList(assigneeList.size());
                    for (AssigneeTimeInfo info : assigneeList) {
                        String name = info.getAssigneeName();
                        AssigneeTimeInfo.AssigneeType type =
                            info.getAssigneeType();
                        float meanDev = info.getTimeOnTaskStdDev();
                        float averageTime = info.getAverageTimeOnTask();
                        int pendingTasks = info.getOutstandingTasks();

                        System.out.println("Assignee time distribution...");
                        System.out.println("Assignee name = " + name);
                        System.out.println("Assignee mean dev = " + meanDev);
                        System.out.println("Assignee average time = " +
                                           averageTime);
                        
                        // The group flag is true only for AssigneeType.GROUP; every other assignee
                        // type is passed as false.
                        TimeConsumingUsers user =
                            new TimeConsumingUsers(name, averageTime, meanDev,
                                                   pendingTasks, (type ==
                                                                  AssigneeTimeInfo.AssigneeType.GROUP),
                                                   m_locale);
                        userList.add(user);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return userList;
    }

    /**
     * Each row is {"", outcome name, count}, and the first column is always an empty string. A
     * null outcome map produces a single placeholder row {"", "", 0}. When the component is not
     * found, or the lookup fails, the method returns null.
     */
    public List<Object[]> getBusinessOutcomes(Locator a_locator,
                                              String componentDNLocatorFormat,
                                              Calendar startDate,
                                              Calendar endDate) {
        List<Object[]> relRows = null;
        
        try {
            Component component =
                a_locator.lookupComponent(componentDNLocatorFormat);

            if ((component != null)) {
                Map<String, Integer> outcomesMap =
                    ((WorkflowComponent)component).getTaskOutcomeCounts(startDate,
                                                                        endDate);
                System.out.println("outcomesMap = " + outcomesMap);
                System.out.println("The component = " + component);

                if (outcomesMap != null) {
                    relRows = new ArrayList();
                    // The key set is raw, so each key is cast to String below; rows follow the
                    // map's key iteration order.
                    Set keySet = outcomesMap.keySet();
                    if (keySet != null) {
                        Iterator outcomeIterator = keySet.iterator();
                        String outcomeName = null;
                        Integer outcomeCount = null;
                        while (outcomeIterator.hasNext()) {
                            outcomeName = (String)outcomeIterator.next();
                            outcomeCount = outcomesMap.get(outcomeName);

                            System.out.println("getBusinessOutcomes...");
                            System.out.println("outcome = " + outcomeName);
                            System.out.println("count = " +
                                               outcomeCount.intValue());
                            // For example, an outcome map {APPROVE=3, REJECT=1} yields the rows
                            // {"", "APPROVE", 3} and {"", "REJECT", 1}.
                            relRows.add(new Object[] { "" , outcomeName ,
                                                       outcomeCount });
                        }
                    }
                } else {
                    relRows = new ArrayList();
                    // Placeholder row used when the facade returns no outcome map.
                    relRows.add(new Object[] { "" , "" , new Integer(0) });
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }

    /**
     * Counts the notifications sent for one component between fromDate and toDate, using the
     * engine-wide mailer manager filtered by component DN. It returns six rows of {localized
     * channel label, count}, or null if the engine, the mailer manager or the count map is
     * missing.
     */
    public ArrayList<Object[]> getTaskComponentNotifications(Locator a_locator,
                                                       String componentDNLocatorFormat,
                                                       Date fromDate,
                                                       Date toDate) {
        
        ArrayList<Object[]> relRows = null;

        try {
            // The engine is looked up by the name "workflow" and must be a WorkflowServiceEngine
            // for the cast below to succeed.
            ServiceEngine serviceEngine = a_locator.getServiceEngine("workflow");

            if (serviceEngine != null) {
                HWFTaskMailerManager mailerManager =
                    ((WorkflowServiceEngine)serviceEngine).getHWFTaskMailerManager();
                
                if (mailerManager != null) {
                    ComponentFilter filter = new ComponentFilter();
                    // Restricts the engine-wide counts to the component identified by this DN.
                    filter.setComponentDN(componentDNLocatorFormat);
                    Map<String, Integer> notificationMap =
                        mailerManager.getNotificationCounts(filter, fromDate,
                                                            toDate);

                    if (notificationMap != null) {
                        // All six channel keys are expected in the map. If any key is missing,
                        // intValue() throws a NullPointerException, the catch returns null, and no
                        // rows are built.
                        int emailCount =
                            (notificationMap.get("email")).intValue();
                        int voiceCount =
                            (notificationMap.get("voice")).intValue();
                        int faxCount =
                            (notificationMap.get("fax")).intValue();
                        int smsCount =
                            (notificationMap.get("sms")).intValue();
                        int pagerCount =
                            (notificationMap.get("one way pager")).intValue();
                        int imCount = (notificationMap.get("im")).intValue();
                        
                        // The rows are added in the order email, voice, SMS, fax, pager, IM, so
                        // SMS comes before fax even though the counts are read in a different
                        // order.
                        relRows = new ArrayList(6);
                        relRows.add(new Object[] { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", m_locale), Integer.valueOf(emailCount) });
                        relRows.add(new Object[] { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", m_locale), Integer.valueOf(voiceCount) });
                        relRows.add(new Object[] { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", m_locale),   Integer.valueOf(smsCount) });
                        relRows.add(new Object[] { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_FAX", m_locale),   Integer.valueOf(faxCount) });
                        relRows.add(new Object[] { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_PAGER", m_locale),   Integer.valueOf(pagerCount) });
                        relRows.add(new Object[] { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", m_locale),   Integer.valueOf(imCount) });
                     }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return relRows;
    }
}
