/*
 * A mutable holder that pairs a task name and a target name with the task's start and end dates
 * and the start and end dates of its project. Every field starts as null and changes only through
 * its setter.
 */
package oracle.sysman.core.lm.ui.task;

import java.util.Date;

/**
 * Holds the task and project dates of a task
 */
public class TaskDates
{
  private String m_taskName = null;
  private String m_targetName = null;
  /**
   * Nothing here checks that a start date comes before its end date, or that the task dates fall
   * inside the project dates.
   */
  private Date m_projectStartDate = null;
  private Date m_projectEndDate = null;
  private Date m_taskStartDate = null;
  private Date m_taskEndDate = null;

  public TaskDates()
  {
    super();
  }

  public void setTaskName(String taskName)
  {
    m_taskName = taskName;
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setProjectStartDate(Date projectStartDate)
  {
    m_projectStartDate = projectStartDate;
  }

  public Date getProjectStartDate()
  {
    return m_projectStartDate;
  }

  public void setProjectEndDate(Date projectEndDate)
  {
    m_projectEndDate = projectEndDate;
  }

  public Date getProjectEndDate()
  {
    return m_projectEndDate;
  }

  public void setTaskStartDate(Date taskStartDate)
  {
    m_taskStartDate = taskStartDate;
  }

  public Date getTaskStartDate()
  {
    return m_taskStartDate;
  }

  public void setTaskEndDate(Date taskEndDate)
  {
    m_taskEndDate = taskEndDate;
  }

  public Date getTaskEndDate()
  {
    return m_taskEndDate;
  }
}
