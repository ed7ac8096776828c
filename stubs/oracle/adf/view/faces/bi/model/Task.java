/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.Task, one bar of
 * a Gantt chart or timeline. Not served by any registry: only the members that this project's
 * code implements, written from its callers.
 */
package oracle.adf.view.faces.bi.model;

import java.util.Date;
import java.util.List;

public interface Task {
  String getTaskId();

  String getTaskType();

  Date getStartTime();

  Date getEndTime();

  String getLabel();

  String getIcon1();

  String getIcon2();

  String getIcon3();

  List<RecurringTask> getRecurringTasks();
}
