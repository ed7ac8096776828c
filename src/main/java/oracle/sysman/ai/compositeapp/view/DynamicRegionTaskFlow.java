/*
 * Holds one dashboard slot's task flow id, title and input parameters. A new instance points at a
 * blank-region task flow and is flagged blank until DashboardBean fills it from a template.
 */
package oracle.sysman.ai.compositeapp.view;

import java.util.HashMap;
import java.util.Map;

public class DynamicRegionTaskFlow {

    public DynamicRegionTaskFlow() {

    }

    private String taskFlowId =
        "/WEB-INF/config/adfc/emcore-blank-region.xml#emcore-blank-task-flow";

    private Map<String, Object> parameters = new HashMap<String, Object>();

    /**
     * setBlank does not change taskFlowId, so DashboardBean clears this flag and sets the id
     * together.
     */
    private boolean m_blank = true;

    private String m_title = "No Title";

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setBlank(boolean m_blank) {
        this.m_blank = m_blank;
    }

    public boolean isBlank() {
        return m_blank;
    }

    public void setTitle(String m_title) {
        this.m_title = m_title;
    }

    public String getTitle() {
        return m_title;
    }
}
