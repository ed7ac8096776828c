/*
 * Supplies chart and table data for a task component by delegating to a TaskMetricsHelper. Any of
 * the five data getters creates the helper on first use, and it is reused afterwards. Each call
 * passes on the TaskComponent given at construction.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Specific metrics for Task component.
 */
public class TaskMetrics {

    private Locale m_locale = null;
    private TaskMetricsHelper m_helper = null;
    private TaskComponent m_component = null;

    public TaskMetrics(Locale a_locale, TaskComponent a_component) {
        m_locale = a_locale;
        m_component = a_component;
    }

    public ChartDataSource getTaskProcessingTime() {
        if (m_helper == null) {
            m_helper = new TaskMetricsHelper();
        }
        
        return m_helper.getTaskProcessingTime(m_component);
    }


    public ArrayList<Object[]> getCompletionStates() {
        if (m_helper == null) {
            m_helper = new TaskMetricsHelper();
        }

        return m_helper.getBusinessOutcomes(m_component);
    }

    public List<Object[]> getNotifications() {
        if (m_helper == null) {
            m_helper = new TaskMetricsHelper();
        }

        return m_helper.getTaskComponentNotifications(m_component);
    }

    public List<Object[]> getReferences() {
        if (m_helper == null) {
            m_helper = new TaskMetricsHelper();
        }

        return m_helper.getTaskComponentReferences(m_component);
    }

    public HashMap<String, Object> getInstanceSummary() {
        if (m_helper == null) {
            m_helper = new TaskMetricsHelper();
        }

        return m_helper.getInstanceSummary(m_component);
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm" pattern in the default locale and returns null when the input
     * is null or cannot be parsed.
     */
    private Date getDate(String dateString) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return df.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }

    public float getTaskStateCompleted() {
        // Returns 0 until one of the data getters above has created the helper, so the result
        // depends on call order. getTaskStatePending follows the same rule.
        return (m_helper != null)?m_helper.getTaskStateCompleted():0;
    }
    
    public float getTaskStatePending() {
        return (m_helper != null)?m_helper.getTaskStatePending():0;
    }
}
