/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.TaskSelectionEvent,
 * the event of the selection of a task of a Gantt chart: the chart is its source. The chart
 * renderer is not rebuilt. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.adf.view.faces.bi.event;

import java.util.EventObject;

public class TaskSelectionEvent extends EventObject {
  private final Object _task;

  public TaskSelectionEvent(Object source, Object task) {
    super(source);
    _task = task;
  }

  /** The task (the row of the chart's data) that was selected. */
  public Object getTask() {
    return _task;
  }
}
