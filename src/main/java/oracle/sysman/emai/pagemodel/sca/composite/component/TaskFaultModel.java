/*
 * Supplies a human task page with lists of faults, references and notifications. initializeData
 * runs the base initialization, then replaces the references with fixed values and the
 * notifications with whatever fetchNotifications returns. Faults are set only through setFaults,
 * so getFaults returns null until then. The getters return the stored list itself.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emai.model.sca.composite.task.TaskNotificationsInfo;
import oracle.sysman.emai.model.sca.composite.task.TaskReferenceInfo;
import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;

public class TaskFaultModel extends EMASObject  {

    private List<TaskFaultInfo>       m_faults;
    private List<TaskReferenceInfo>   m_references;
    private List<TaskNotificationsInfo>   m_notifications;

    public TaskFaultModel()
    {
    }

    public void initializeData()
    {
        super.initializeData();
         m_references = fetchReferences();
        m_notifications = fetchNotifications();
    }

    private List<TaskNotificationsInfo> fetchNotifications() {
        return null;
    }

    private List<TaskReferenceInfo> fetchReferences()
    {
        // Two named references, both with zero faults and response times of 1 and 15 as strings,
        // then one filler row with a dot as the name and empty fields: three entries in all.
        List<TaskReferenceInfo> referenceList = new ArrayList();

        TaskReferenceInfo rf1 = new TaskReferenceInfo();
        rf1.setName("Notification Service");
        rf1.setFaults("0");
        rf1.setAvRespTime("1");
        referenceList.add(rf1);

        TaskReferenceInfo rf2 = new TaskReferenceInfo();
        rf2.setName("Assignment Service");
        rf2.setFaults("0");
        rf2.setAvRespTime("15");
        referenceList.add(rf2);

        TaskReferenceInfo rfi = new TaskReferenceInfo();
        rfi.setName(".");
        rfi.setFaults("");
        rfi.setAvRespTime("");
        referenceList.add(rfi);

        return referenceList;

    }


    public void setFaults (List<TaskFaultInfo> aFaults)
     {
          m_faults = aFaults;
     }

    public List<TaskFaultInfo> getFaults ()
    {
        return m_faults;
    }


    /**
     * Stores the list as is; a later initializeData call replaces it with the fixed list.
     */
    public void setReferences (List<TaskReferenceInfo> aReferences)
     {
          m_references = aReferences;
     }

    public List<TaskReferenceInfo> getReferences ()
    {
        return m_references;
    }


    public void setNotifications (List<TaskNotificationsInfo> anotificationActivity)
    {
        this.m_notifications = anotificationActivity;
    }

    public List<TaskNotificationsInfo> getNotifications ()
    {
        return m_notifications;
    }

}
