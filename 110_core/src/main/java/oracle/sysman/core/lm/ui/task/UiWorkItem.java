/*
 * Adapts one work item into a Gantt ProjectTask leaf row that is always of type Normal, with no
 * sub-tasks, dependencies, recurring or split parts. Its values come straight from the work item:
 * scheduled and actual dates, status-based completion, and alert severity for the critical flag
 * and first icon. Target-related getters go through isTargetless, so a work item without an entity
 * yields empty strings instead of dereferencing it. UiTask uses the same check to decide whether
 * to collapse a task onto its single work item.
 */
package oracle.sysman.core.lm.ui.task;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.adf.view.faces.bi.model.Dependency;
import oracle.adf.view.faces.bi.model.ProjectTask;
import oracle.adf.view.faces.bi.model.RecurringTask;
import oracle.adf.view.faces.bi.model.SplitTask;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.sdkImpl.core.lm.model.task.WorkItem;
import oracle.sysman.sdkImpl.core.lm.model.util.AlertSeverity;

public class UiWorkItem implements ProjectTask, UiLmTask
{
	private WorkItem m_wi = null;
	
	public UiWorkItem(WorkItem wi)
	{
		m_wi = wi;
	}
	
	@Override
	public int getPercentComplete()
	{
		int percentComplete = 0;
		
		// Only COMPLETED maps to 100; every other status, including CANCELLED, gives 0, so
		// progress is all-or-nothing.
		switch(m_wi.getStatus())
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
		return AlertSeverity.CRITICAL.equals(m_wi.getAlertSeverity()); 
	}

	@Override
	public Date getActualStartTime()
	{
		return m_wi.getActualStartDate();
	}

	@Override
	public Date getActualEndTime()
	{
		Date throughDate = null;
		// Same rule as a collapsed UiTask row: any status other than COMPLETED or IN_PROGRESS
		// leaves the end null.
		switch(m_wi.getStatus())
		{
			case COMPLETED:
				throughDate = m_wi.getActualEndDate();
				break;
			case IN_PROGRESS:
				// An in-progress work item has no known end date yet, so the current time is used.
				throughDate = new Date();
				break;
		}

		return throughDate;
	}

	@Override
	public String getTaskId()
	{
		// Joins the owning task id and the work item id with a dot, e.g. task 42 and work item 7
		// give "42.7", so the row id carries its parent task's id.
		String workItemId = m_wi.getTask().getId().toString() + "." + m_wi.getId().toString();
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
		AlertSeverity currSeverity = m_wi.getAlertSeverity(); 
		return AlertSeverity.getSeverityIcon(currSeverity);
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
		// The row is named after its target, so a targetless work item shows an empty name.
		return getFullTargetName();
	}

	@Override
	public String getProjectName()
	{
		return m_wi.getProject().getName();
	}

	@Override
	public String getFullTargetName()
	{
		return (isTargetless() ? "" : m_wi.getEntity().getFullDisplayName());
	}

	@Override
	public String getTargetName()
	{
		return (isTargetless() ? "" : m_wi.getEntity().getName());
	}

	@Override
	public String getTargetType()
	{
		return (isTargetless() ? "" : m_wi.getEntity().getDisplayType());
	}

	@Override
	public TaskType getLmTaskType()
	{
		return m_wi.getTask().getType();
	}

	@Override
	public String getLmTaskTooltip()
	{
		return getFullTargetName();
	}
	
	/**
	 * A work item is targetless when it has no entity; the three target getters check this first,
	 * so they never call through a null entity.
	 */
	public boolean isTargetless()
	{
		boolean isTargetless = false;
		
		if (m_wi.getEntity() == null)
		{
			isTargetless = true;
		}
		
		return isTargetless;
	}

}
