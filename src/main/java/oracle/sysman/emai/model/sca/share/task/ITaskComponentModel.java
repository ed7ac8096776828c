package oracle.sysman.emai.model.sca.share.task;

import java.util.List;

/**
 * Read access to a task component's outcomes, notifications, assignee effort, metrics, config and
 * definition.
 */
public interface ITaskComponentModel {
    /**
     * Get Business Outcomes for task component
     * @return List of Object Array, each Object Array contains types,
     *         the types may be [.String, .Object, String] type
     */
    public List<Object[]> getBusinessOutcomes();
    
    /**
     * Get Notifications for task component
     * @return List of Object Array, each Object Array contains types,
     *         the types may be [.String, .Object, String] type
     */
    public List<Object[]> getTaskComponentNotifications();
    
    /**
     * Get Effort Spent By Users on a given task component
     * @return List of assignees with the time they spent
     */
        
    public List<TimeConsumingUsers> getAssigneeTimeDist();
    
    /**
     * Get Metrics for task component
     * @return metrics model
     */
    public Object getMetrics();
    
    /**
     * Get Config for task component
     * @return TaskComponentConfigModel
     */
    public Object getConfigModel();
    
    /**
     * Get Definition for task component
     * @return XML for task component in String format
     */
    public String getDefinition();
}
