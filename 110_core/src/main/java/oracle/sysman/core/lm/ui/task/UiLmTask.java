/*
 * Task attributes that UI code reads for display, such as name, project, target and type, without
 * needing the concrete task class.
 */
package oracle.sysman.core.lm.ui.task;

import oracle.sysman.eml.ecm.lm.task.TaskType;

/**
 * Interface specifying common task attributes used in UI code.
 */

public interface UiLmTask
{
    public abstract String getTaskName();

    public abstract String getProjectName();

    public abstract String getFullTargetName();

    public abstract String getTargetName();

    public abstract String getTargetType();

    public abstract TaskType getLmTaskType();

    public abstract String getLmTaskTooltip();

}
