/*
 * Holds the options shared by the index repair models: the indexes to fix, parallel mode, thread
 * count and a job schedule. Subclasses override fixit and getSqlCommand, which here return null
 * and an empty string, and they read indexesToFix directly.
 */
package oracle.sysman.db.invalidindex.model;

import java.util.List;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sch.Schedule;

public class FixInvalidIndexBaseModel extends EMObject
{
  protected List<IndexModel> indexesToFix;

  private boolean operateInParallel = true;

  /**
   * One flag backs two views: setUseDefaultNumOfThreads(true) stores false here, and
   * isUseDefaultNumOfThreads returns its negation.
   */
  private boolean useValueNumOfThreads = false;

  /**
   * Holds the validated text from setNumberOfParallelThreads; an empty string means no usable
   * count.
   */
  private String numberOfParallelThreads = "1";

  private Schedule schedule;

  public String getSqlCommand()
  {
    return "";
  }

  public FixInvalidIndexResult fixit() throws Exception
  {
    return null;
  }

  /**
   * Set schedule
   * @param jobSchedule
   */
  public void setSchedule(Schedule jobSchedule)
  {
    schedule = jobSchedule;
  }

  /**
   * Returns Schedule
   */
  public Schedule getSchedule()
  {
    // The schedule is created on first read, so callers never get null, and later setSchedule
    // calls replace it.
    if (schedule == null)
    {
      schedule = new Schedule();
    }
    return schedule;
  }

  public void setUseDefaultNumOfThreads(boolean useDefaultNumOfThreads)
  {
    useValueNumOfThreads = !useDefaultNumOfThreads;
  }

  public boolean isUseDefaultNumOfThreads()
  {
    return !useValueNumOfThreads;
  }

  public void setIndexesToFix(List<IndexModel> indexesToFix)
  {
    this.indexesToFix = indexesToFix;
  }

  public List<IndexModel> getIndexesToFix()
  {
    return indexesToFix;
  }

  public void setOperateInParallel(boolean operateInParallel)
  {
    this.operateInParallel = operateInParallel;
  }

  public boolean isOperateInParallel()
  {
    return operateInParallel;
  }

  /**
   * This function sets the number of parallel threads;
   * values that are not positive numbers are stored as an empty string
   * 
   * @param numberOfParallelThreads
   */
  public void setNumberOfParallelThreads(String numberOfParallelThreads)
  {
    // Null is ignored and keeps the previous value. Otherwise the text must parse as a positive
    // long: "4" is kept, while "0", "-2" or "abc" become an empty string. The original text is
    // stored, not the parsed number.
    if (numberOfParallelThreads != null)
    {
      try
      {
        long l = Long.parseLong(numberOfParallelThreads);
        if (l <= 0)
        {
          numberOfParallelThreads = "";
        }
      }
      catch (NumberFormatException nfe)
      {
        numberOfParallelThreads = "";
      }
      this.numberOfParallelThreads = numberOfParallelThreads;
    }
  }

  /**
   * This function returns the number of parallel threads
   * 
   * @return the number of parallel threads
   */
  public String getNumberOfParallelThreads()
  {
    return numberOfParallelThreads;
  }

  public void setUseValueNumOfThreads(boolean useValueNumOfThreads)
  {
    this.useValueNumOfThreads = useValueNumOfThreads;
  }

  public boolean isUseValueNumOfThreads()
  {
    return useValueNumOfThreads;
  }
}
