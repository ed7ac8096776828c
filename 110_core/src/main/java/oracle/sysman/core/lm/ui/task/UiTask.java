/*
 * Adapts a lifecycle-management Task into a Gantt ProjectTask row, wrapping each of its work items
 * as a UiWorkItem child when the object is constructed. The row kind returned by getTaskType
 * drives the other methods. A task with exactly one targetless work item collapses into a single
 * Normal or Milestone row with no children. Any other task is a Summary row whose sub-tasks are
 * the wrapped work items. Percent complete, actual dates and sub-tasks all branch on that kind,
 * while the scheduled window and alert data come from the task's min/max work-item getters.
 */
package oracle.sysman.core.lm.ui.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.adf.view.faces.bi.model.Dependency;
import oracle.adf.view.faces.bi.model.ProjectTask;
import oracle.adf.view.faces.bi.model.RecurringTask;
import oracle.adf.view.faces.bi.model.SplitTask;
import oracle.sysman.eml.ecm.lm.task.TaskType;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.task.WorkItem;
import oracle.sysman.sdkImpl.core.lm.model.util.AlertSeverity;

public class UiTask implements ProjectTask, UiLmTask
{
	private Task m_task = null;
	/**
	 * Holds one UiWorkItem per work item of the task, filled once by the constructor;
	 * getOnlyWorkItem casts its entries back to UiWorkItem, so only UiWorkItem objects may be
	 * added.
	 */
	private List<ProjectTask> m_workItemList = new ArrayList<ProjectTask>();
	/**
	 * Stays empty until getDependencies first sees a dependency id, then holds exactly one entry.
	 */
	private List<Dependency> m_taskDependencies = new ArrayList<Dependency>(1);
	
	public UiTask(Task task)
	{
		m_task = task;
		addWorkItems(task.getWorkItems());
	}
	
	@Override
	public int getPercentComplete()
	{
		int percentComplete = 0;
		
		// Summary rows count cancelled work as finished, so a cancelled summary shows 100; any
		// other status uses the task's own work-item percentage.
		if (getTaskType().equals("Summary"))
		{
			switch (m_task.getWiStatus())
			{
				case CANCELLED:
				case COMPLETED:
					percentComplete = 100;
					break;
				default:
					percentComplete = m_task.getWiPercentComplete();
					break;
			}
		}
		else if (getTaskType().equals("Normal"))
		{
			// A Normal row mirrors its single work item, which reports only 0 or 100; a Milestone
			// row matches neither branch and stays at 0.
			percentComplete = getOnlyWorkItem().getPercentComplete();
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
		return AlertSeverity.CRITICAL.equals(m_task.getWiMaxAlertStatus());
	}

	@Override
	public Date getActualStartTime()
	{
		Date startDate = null;
		
		// Summary rows get no actual start, so only collapsed rows show one.
		if (!"Summary".equals(getTaskType()))
		{
			startDate = m_task.getWiMinActualStart();
		}
		
		return startDate;
	}

	@Override
	public Date getActualEndTime()
	{
		Date endDate = null;

		if (!"Summary".equals(getTaskType()))
		{
			// Only COMPLETED and IN_PROGRESS set an end; every other status, and any Summary row,
			// leaves it null.
			switch (m_task.getWiStatus())
			{
				case COMPLETED:
					endDate = m_task.getWiMaxActualEnd(); 
					break;
				case IN_PROGRESS:
					// An in-progress work item has no known end date yet, so the current time is used.
					endDate = new Date();
					break;
			}
		}
	
		return endDate;
	}

	@Override
	public String getTaskId()
	{
		return m_task.getId().toString();
	}

	@Override
	public String getTaskType()
	{
		String ganttTaskType = "Summary";
		
		// Example: one work item with no target on a GROUP task gives "Milestone", on any other
		// task type "Normal"; two work items, or one with a target, keep "Summary".
		if (showOnlyOneTask())
		{
			if (TaskType.GROUP.equals(m_task.getType()))
			{
				ganttTaskType = "Milestone";
			}
			else
			{
				ganttTaskType = "Normal";
			}
		}
		
		return ganttTaskType;
	}


	@Override
	public Date getStartTime()
	{
		return m_task.getWiMinScheduledStart();
	}

	@Override
	public Date getEndTime()
	{
		return m_task.getWiMaxScheduledEnd();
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
		if (showOnlyOneTask())
		{
			// A task shown as a single row has no sub-tasks.
			return Collections.emptyList();
		} 
		else
		{
			// Returns the live list built in the constructor, not a copy.
			return m_workItemList;
		}
	}

	@Override
	public List<Dependency> getDependencies()
	{
		// The size check builds the dependency only once, so repeated calls return the same
		// single-entry list; a task with no dependency id keeps an empty list.
		if(m_task.getDepId() != null && m_taskDependencies.size() == 0)
		{
			UiTaskDependency dependency = new UiTaskDependency(m_task);
			m_taskDependencies.add(dependency);
		}
		return m_taskDependencies;
	}

	@Override
	public String getIcon1()
	{
		return AlertSeverity.getSeverityIcon(m_task.getWiMaxAlertStatus());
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
		return m_task.getName();
	}

	@Override
	public String getProjectName()
	{
		return m_task.getProject().getName();
	}

	@Override
	public String getFullTargetName()
	{
		return null;
	}

	@Override
	public String getTargetName()
	{
		return null;
	}

	@Override
	public String getTargetType()
	{
		return m_task.getDisplayEntityType();
	}

	@Override
	public TaskType getLmTaskType()
	{
		return m_task.getType();
	}

	@Override
	public String getLmTaskTooltip()
	{
		return getProjectName();
	}

	/**
	 * Wraps work items in the order the task returns them, which becomes the sub-task order.
	 */
	private void addWorkItems(List<WorkItem> wiList)
	{
		for (WorkItem wi : wiList)
		{
			UiWorkItem uiWi = new UiWorkItem(wi);
			m_workItemList.add(uiWi);
		}
	}

	/*
	 * True when the task has exactly one work item and that work item has no target.
	 */
	private boolean showOnlyOneTask()
	{
		return (getOnlyWorkItem() != null && getOnlyWorkItem().isTargetless());
	}

	private UiWorkItem getOnlyWorkItem()
	{
		UiWorkItem onlyWi = null;

		// Zero or several work items both yield null, which showOnlyOneTask treats as not
		// collapsed.
		if (m_workItemList.size() ==  1)
		{
			onlyWi = (UiWorkItem) m_workItemList.get(0);
		}

		return onlyWi;
	}
}
