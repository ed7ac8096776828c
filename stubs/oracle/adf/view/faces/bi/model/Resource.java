/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.model.Resource, a row
 * of a scheduling Gantt chart or timeline with its tasks. Not served by any registry: only the
 * members that this project's code implements, written from its callers.
 */
package oracle.adf.view.faces.bi.model;

import java.util.List;

public interface Resource extends BaseResource {
  List<Task> getTasks();

  String getWorkingStartTime();

  String getWorkingEndTime();

  int[] getWorkingDaysOfTheWeek();

  List<BaseResource> getSubResources();
}
