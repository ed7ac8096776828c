/*
 * Reruns the task viewer search through its bean, passing a null event.
 */
package oracle.sysman.core.lm.ui.task;

public class TaskViewerRefresh
{
  public TaskViewerRefresh()
  {
    super();
  }
  
  public void refresh()
  {
    TaskViewerSearchBean searchBean = TaskViewerSearchBean.getBean();
    searchBean.handleSearch(null);
  }
}
