/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.component.gantt.TaskbarFormatManager,
 * the bar formats of a chart by task type. Not served by any registry: only the members that this
 * project's code calls, written from its callers.
 */
package oracle.adf.view.faces.bi.component.gantt;

import java.util.HashMap;
import java.util.Map;

public class TaskbarFormatManager {
  private final Map<String, TaskbarFormat> m_formats = new HashMap<String, TaskbarFormat>();

  public void registerTaskbarFormat(String taskType, TaskbarFormat format) {
    m_formats.put(taskType, format);
  }
}
