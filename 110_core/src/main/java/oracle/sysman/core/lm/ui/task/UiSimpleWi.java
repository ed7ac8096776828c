/*
 * Adapts one WorkItem to the ProjectTask chart model and to UiLmTask by reading the wrapped work
 * item on each call. Many ProjectTask members return fixed values: null actual and
 * completed-through dates, empty lists of subtasks, dependencies, recurring and split tasks, and
 * fixed label and icon settings. Target-derived strings become empty when the work item has no
 * entity, and percent complete is either 0 or 100.
 */
package oracle.sysman.core.lm.ui.task;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.adf.view.faces.bi.model.Dependency;
import oracle.adf.view.faces.bi.model.ProjectTask;
import oracle.adf.view.faces.bi.model.RecurringTask;
import oracle.adf.view.faces.bi.model.SplitTask;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.sdkImpl.core.lm.model.task.WorkItem;
import oracle.sysman.sdkImpl.core.lm.model.util.AlertSeverity;

/**
 * Wraps a work item for display as a project task.
 */
public class UiSimpleWi
    implements ProjectTask, UiLmTask
{
    private WorkItem m_wi = null;

    private static final String NLSID_WI_TOOLTIP =
            "WORK_ITEM_PROJECT_TARGET_TOOLTIP";

    /**
     * Keeps the reference, so each accessor reflects the work item's state at the time of the
     * call.
     */
    public UiSimpleWi(WorkItem wi)
    {
        m_wi = wi;
    }

    @Override
    public int getPercentComplete()
    {
        // Only COMPLETED gives 100. Every other status falls through the switch and leaves 0.
        int percentComplete = 0;
        switch (m_wi.getStatus())
        {
            case COMPLETED:
                percentComplete = 100;
                break;
        }
        return percentComplete;
    }

    @Override
    public Date getCompletedThrough()
    {
        return null;
    }

    @Override
    public boolean isCritical()
    {
        // equals is called on the constant, so a null severity gives false rather than an
        // exception.
        return AlertSeverity.CRITICAL.equals(m_wi.getAlertSeverity());
    }

    @Override
    public Date getActualStartTime()
    {
        return null;
    }

    @Override
    public Date getActualEndTime()
    {
        Date throughDate = null;
        return throughDate;
    }

    @Override
    public String getTaskId()
    {
        // Composite id of task id and work item id joined by a dot. For example, task 12 and work
        // item 5 give "12.5".
        String workItemId = m_wi.getTask().getId().toString() + 
                            "." + m_wi.getId().toString();
        return workItemId;
    }

    @Override
    public String getTaskType()
    {
        return "Normal";
    }

    @Override
    public Date getStartTime()
    {
        return m_wi.getScheduledStartDate();
    }

    @Override
    public Date getEndTime()
    {
        return m_wi.getScheduledEndDate();
    }

    @Override
    public String getLabel()
    {
        return "";
    }

    @Override
    public int getLabelAlign()
    {
        return 0;
    }

    @Override
    public List<ProjectTask> getSubTasks()
    {
        return Collections.emptyList();
    }

    @Override
    public List<Dependency> getDependencies()
    {
        return Collections.emptyList();
    }

    @Override
    public String getIcon1()
    {
        // The severity icon is shown only when the work item has an alert; otherwise there is no
        // first icon.
        return m_wi.getHasAlert() ? m_wi.getAlertSeverityIcon(): null;
    }

    @Override
    public List<RecurringTask> getRecurringTasks()
    {
        return Collections.emptyList();
    }

    @Override
    public String getRecurringTaskId()
    {
        return "";
    }

    @Override
    public List<SplitTask> getSplitTasks()
    {
        return Collections.emptyList();
    }

    @Override
    public String getIcon2()
    {
        return null;
    }

    @Override
    public String getIcon3()
    {
        return null;
    }

    @Override
    public int getIconAlign()
    {
        return 1;
    }

    @Override
    public String getTaskName()
    {
        return m_wi.getTask().getName();
    }

    @Override
    public String getProjectName()
    {
        return m_wi.getProject().getName();
    }

    @Override
    public String getFullTargetName()
    {
        // The entity is checked first, so a targetless work item yields an empty string instead of
        // being dereferenced.
        return isTargetless() ? "" : m_wi.getEntity().getFullDisplayName();
    }

    @Override
    public String getTargetName()
    {
        return isTargetless() ? "" : m_wi.getEntity().getName();
    }

    @Override
    public String getTargetType()
    {
        return isTargetless() ? "" : m_wi.getEntity().getDisplayType();
    }

    @Override
    public TaskType getLmTaskType()
    {
        return m_wi.getTask().getType();
    }

    @Override
    public String getLmTaskTooltip()
    {
        // The arguments are the project name and the full target name, which is empty for
        // targetless items, in that order for the NLS message.
        Object[] args = { getProjectName(), getFullTargetName() };
        return UiNLSUtil.getString(NLSID_WI_TOOLTIP, args);
    }
    
    public boolean isTargetless()
    {
        return m_wi.getEntity() == null;
    }

}
