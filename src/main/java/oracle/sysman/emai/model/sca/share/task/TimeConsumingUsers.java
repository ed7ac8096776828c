package oracle.sysman.emai.model.sca.share.task;

import java.util.Locale;

import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * This class is a schema for the selected user / group,
 * to list down the details of the tasks that he has
 * worked on, and the time he spent working on them.
 */
public class TimeConsumingUsers 
{
  /** The user who has worked */
  private String assignee;
  
  /** The average time consumed by these users, for working on tasks */
  private float averageTime;
  
  /** Percentage deviation from the mean value*/
  private float meanDeviation;
  
  /** The number of tasks pending for the user*/
  private int pendingTasks;
  
  /** Icon indicating group or user*/  
  private String assigneeIconLocation;
  
  /** The type of assignee - user / group */
  private String assigneeType = "";

  /** The group icon URI, it is the same for all cases*/
  private static final String _GROUP_IMAGE_URI =  "/ai/sca/images/groupIcon.gif";

  /** The user icon URI, it is the same for all cases*/
  private static final String _USER_IMAGE_URI =  "/ai/sca/images/userIcon.gif";
  
  /**
   * Constructor
   *  
   * @param assignee The user who has worked
   * @param averageTime The average time spent working on these tasks
   * @param meanDeviation The percent deviation from the mean value
   * @param pendingTasks The number of tasks pending with this user
   * @param isGroup True if the assignee is a group
   * @param a_locale The locale
   */
  public TimeConsumingUsers( String assignee, float averageTime, float meanDeviation, int pendingTasks, boolean isGroup,
                             Locale a_locale )
  {
    // Values are stored as given; no range check is made on the time, the deviation or the pending
    // count.
    this.assignee = assignee; 
    this.averageTime = averageTime;
    this.meanDeviation = meanDeviation;
    this.pendingTasks = pendingTasks;
    // The group flag fixes both the icon and the localized type label once; only the label can be
    // changed later through setAssigneeType.
    if( isGroup )
    {
      assigneeIconLocation = _GROUP_IMAGE_URI;
      // The label is looked up in the app message bundle for the given locale, so the display text
      // follows that locale.
      setAssigneeType( ResourceUtils.getAppMessage( "TASK_INSTANCE_GROUP", a_locale ) );
    }
    else
    {
      assigneeIconLocation = _USER_IMAGE_URI;
      setAssigneeType( ResourceUtils.getAppMessage( "TASK_INSTANCE_USER", a_locale ) );
    }
  }
  
  /**
   * Set the assignee of the task
   * 
   * @param assignee The assignee of the task
   */
  public void setAssignee( String assignee )
  {
    this.assignee = assignee;
  }
  
  /**
   * Set the average time required to work on the tasks
   * 
   * @param averageTime Average time to work on tasks
   */
  public void setAverageTime( float averageTime )
  {
    this.averageTime = averageTime;
  }

  /**
   * Set the percent deviation from the mean value
   * 
   * @param meanDeviation Deviation from the mean value
   */
  public void setMeanDeviation( float meanDeviation )
  {
    this.meanDeviation = meanDeviation;
  }

  /**
   * Set the number of tasks pending for this user
   * 
   * @param pendingTasks Pending tasks for this user
   */
  public void setPendingTasks( int pendingTasks )
  {
    this.pendingTasks = pendingTasks;
  }

  /**
   * @return the assignee
   */
  public String getAssignee() 
  {
    return assignee;
  }

  /**
   * @return the image for this assignee
   */
  public String getAssigneeIconLocation() 
  {
    return assigneeIconLocation;
  }

  /**
   * @return the time
   */
  public float getAverageTime() 
  {
    return averageTime;
  }

  /**
   * @return the mean deviation
   */
  public float getMeanDeviation() 
  {
    return meanDeviation;
  }

  /**
   * @return The number of tasks pending for this user
   */
  public int getPendingTasks() 
  {
    return pendingTasks;
  }
  
  /**
   * Set the assignee type
   *
   * @param type The assignee type
   */
  public void setAssigneeType( String type )
  {
    this.assigneeType = type;
  }
  
  /**
   * @return the assignee type
   */
  public String getAssigneeType()
  {
    return assigneeType;
  }
}
