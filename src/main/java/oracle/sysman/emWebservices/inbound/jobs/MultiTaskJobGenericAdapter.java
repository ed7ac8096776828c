package oracle.sysman.emWebservices.inbound.jobs;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a multi-task job's tasks by name to XML as the list of the tasks; each task is keyed by
 * its name again when read.
 */
public class MultiTaskJobGenericAdapter extends XmlAdapter<Task[], Map<String, Task>>
{
  @Override
  public Task[] marshal(Map<String, Task> tasks)
  {
    return tasks == null ? null : tasks.values().toArray(new Task[tasks.size()]);
  }

  @Override
  public Map<String, Task> unmarshal(Task[] tasks)
  {
    if (tasks == null)
    {
      return null;
    }
    Map<String, Task> map = new LinkedHashMap<String, Task>();
    for (Task task : tasks)
    {
      map.put(task.getName(), task);
    }
    return map;
  }
}
