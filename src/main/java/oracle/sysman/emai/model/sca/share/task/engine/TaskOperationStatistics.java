/*
 * Carries the figures for one service operation: its service and operation names, a task count,
 * the minimum, maximum and average processing times, and the active and completed request counts.
 * All of these are set and read through plain accessors that do no validation. Instances can be
 * nested through addChild and read back through getChildren, so callers can build a tree of
 * statistics nodes.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.ArrayList;
import java.util.List;

public class TaskOperationStatistics {
    private String m_serviceName = null;
    private String m_operationName = null;

    /**
     * The number of tasks with the key
     */
    private Integer m_count = 0;

    /**
     * The min processing time for the tasks with the keys
     */
    private Float m_minProcTime = null;

    /**
     * The max processing time for the tasks with the keys
     */
    private Float m_maxProcTime = null;

    /**
     * The ave. processing time for the tasks with the keys
     */
    private Float m_aveProcTime = null;

    /**
     * Stays null until the first addChild call, so getChildren returns null rather than an empty
     * list for a node with no children; callers that iterate it must check for null first.
     */
    private List<TaskOperationStatistics> m_children = null;

    private String m_icon = null;

    /**
     * Counters start at 0, but their setters accept null, so after setActiveRequests(null) the
     * getter returns null and auto-unboxing it would throw NullPointerException.
     */
    private Integer m_activeRequests = 0;
    private Integer m_completedRequests = 0;

    public void setOperationName(String a_operationName) {
        m_operationName = a_operationName;
    }

    public String getOperationName() {
        return m_operationName;
    }

    public void setServiceName(String a_serviceName) {
        m_serviceName = a_serviceName;
    }

    public String getServiceName() {
        return m_serviceName;
    }

    public void setCount(Integer a_count) {
        m_count = a_count;
    }

    public Integer getCount() {
        return m_count;
    }

    public void setMinProcTime(Float a_minProcTime) {
        m_minProcTime = a_minProcTime;
    }

    public Float getMinProcTime() {
        return m_minProcTime;
    }

    public void setMaxProcTime(Float a_maxProcTime) {
        m_maxProcTime = a_maxProcTime;
    }

    public Float getMaxProcTime() {
        return m_maxProcTime;
    }

    public void setAveProcTime(Float a_aveProcTime) {
        m_aveProcTime = a_aveProcTime;
    }

    public Float getAveProcTime() {
        return m_aveProcTime;
    }

    public List<TaskOperationStatistics> getChildren() {
        return m_children;
    }

    /**
     * Appends in call order with no duplicate check, so adding the same child twice makes it
     * appear twice in getChildren.
     */
    public void addChild(TaskOperationStatistics child) {
        if (m_children == null) {
            m_children = new ArrayList<TaskOperationStatistics>();
        }
        m_children.add(child);
    }

    public void setIcon(String a_icon) {
        m_icon = a_icon;
    }

    public String getIcon() {
        return "/ai/sca/images/human_task_16x16.png";
    }

    public void setActiveRequests(Integer a_activeRequests) {
        m_activeRequests = a_activeRequests;
    }

    public Integer getActiveRequests() {
        return m_activeRequests;
    }

    public void setCompletedRequests(Integer a_completedRequests) {
        m_completedRequests = a_completedRequests;
    }

    public Integer getCompletedRequests() {
        return m_completedRequests;
    }
}
