/*
 * Lists the kinds of task assignee, each carrying the image path for its icon; all three share the
 * same image.
 */
package oracle.sysman.emai.model.sca.share.task;

/**
 *  TaskAssigneeType enumeration : defines the type of assignees
 */

public enum TaskAssigneeType {
    USER("/ai/sca/images/human_task_16x16.png"),
    ROLE("/ai/sca/images/human_task_16x16.png"),
    GROUP("/ai/sca/images/human_task_16x16.png");
    
    private String iconURL=null;
    TaskAssigneeType(String aIconURL) {
        iconURL = aIconURL;
    }
    public String getIconURL() {
        return iconURL;
    }
}
