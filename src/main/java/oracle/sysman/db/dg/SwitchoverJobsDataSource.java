package oracle.sysman.db.dg;

import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The jobs scheduled on one database of a switchover, as the switchover page lists them: one row
 * a job (name, schedule, owner, job type, in these columns), and for each row its selection
 * ("selected", "disabled") that says whether the job moves to the other database.
 */
public class SwitchoverJobsDataSource
{
  private ResourceBundle m_bundle;
  private Vector m_jobNames;
  private Vector m_jobSchedules;
  private Vector m_jobOwners;
  private Vector m_jobTypes;
  private List m_selection;

  public SwitchoverJobsDataSource(ResourceBundle bundle, Vector jobNames, Vector jobSchedules,
                                  Vector jobOwners, Vector jobTypes, List selection)
  {
    m_bundle = bundle;
    m_jobNames = jobNames;
    m_jobSchedules = jobSchedules;
    m_jobOwners = jobOwners;
    m_jobTypes = jobTypes;
    m_selection = selection;
  }

  /** The cell of the row: column 0 the job's name, 1 its schedule, 2 its owner, 3 its type. */
  public Object getDataAt(int row, int column)
  {
    switch (column)
    {
      case 0:
        return m_jobNames.get(row);
      case 1:
        return m_jobSchedules.get(row);
      case 2:
        return m_jobOwners.get(row);
      case 3:
        return m_jobTypes.get(row);
      default:
        return null;
    }
  }

  /** The selection of each row, in row order. */
  public List getTotalSelection()
  {
    return m_selection;
  }

  public Vector getJobNames()
  {
    return m_jobNames;
  }

  /** Takes the rows of the job (by name) out of the list, with their selection. */
  public void removeJob(String jobName)
  {
    for (int i = m_jobNames.size() - 1; i >= 0; i--)
    {
      if (m_jobNames.get(i).equals(jobName))
      {
        m_jobNames.remove(i);
        m_jobSchedules.remove(i);
        m_jobOwners.remove(i);
        m_jobTypes.remove(i);
        if (i < m_selection.size())
          m_selection.remove(i);
      }
    }
  }
}
