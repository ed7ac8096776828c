package oracle.sysman.core.lm.ui.task;

import oracle.adf.view.faces.bi.model.Dependency;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;

/*
 	Represents relationship between one task and another task. Tasks are related in the following way:
   	The To Task is the successor of From Task.
   	i.e. From Task is the predecessor of To Task.
   	The dependency can be directly accessed through the following properties -
   	FromId - From Task
   	ToId - To Task
 */

public class UiTaskDependency implements Dependency
{
	private Task m_task = null;
	
	public UiTaskDependency(Task task)
	{
		super();
		m_task = task;
	}
	
	@Override
	public String getFromId()
	{
		// Null when the task has no predecessor, though UiTask creates this object only when one
		// exists.
		return (m_task.getDepId() != null ? m_task.getDepId().toString() : null);
	}

	@Override
	public String getToId()
	{
		// The wrapped task is always the successor (To) side.
		return m_task.getId().toString();
	}

	@Override
	public String getType()
	{
		/*
		 * This value determines the type of dependency that exists between the two tasks:
		 * ss: Start-to-Start 
		 * fs: Finish-to-Start 
		 * ff: Finish-to-Finish 
		 * sf: Start-to-Finish
		 */
		return "fs";
	}

}
