/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.DoubleClickEvent,
 * the event of a double click on a task of a Gantt chart: the chart is its source. The chart
 * renderer is not rebuilt. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.adf.view.faces.bi.event;

import java.util.EventObject;

public class DoubleClickEvent extends EventObject {
  private final Object _task;
  private final String _taskId;

  public DoubleClickEvent(Object source, Object task, String taskId) {
    super(source);
    _task = task;
    _taskId = taskId;
  }

  /** The task (the row of the chart's data) that was clicked. */
  public Object getTask() {
    return _task;
  }

  /** The id of the task that was clicked. */
  public String getTaskId() {
    return _taskId;
  }
}
