/*
 * One row of assignee workload: the assignee name, average time, mean deviation and pending task
 * count. It also holds an icon path and a localized type label, both chosen from the isGroup flag
 * when the object is built.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.Locale;

import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class TimeConsumingUsers
{

 private String assignee;
 private float averageTime;
 private float meanDeviation;
 private int pendingTasks;
 private String assigneeIconLocation;
 /**
  * The constructor always overwrites this through setAssigneeType, so the empty default is only
  * seen before construction finishes.
  */
 private String assigneeType = "";

 private static final String _GROUP_IMAGE_URI = "/ai/sca/images/groupIcon.gif";
 private static final String _USER_IMAGE_URI = "/ai/sca/images/userIcon.gif";

 public TimeConsumingUsers(
        java.lang.String assignee,
        float averageTime,
        float meanDeviation,
        int pendingTasks,
        boolean isGroup,
        Locale a_locale)
 {
  this.assignee = assignee;
  this.averageTime = averageTime;
  this.meanDeviation = meanDeviation;
  this.pendingTasks = pendingTasks;
  // isGroup selects both the icon and the message key. For example, true gives groupIcon.gif and
  // the TASK_INSTANCE_GROUP text in a_locale.
  if (isGroup)
  {
   assigneeIconLocation = _GROUP_IMAGE_URI;
   setAssigneeType(ResourceUtils.getAppMessage("TASK_INSTANCE_GROUP", a_locale));
  }
  else
  {
   assigneeIconLocation = _USER_IMAGE_URI;
   setAssigneeType(ResourceUtils.getAppMessage("TASK_INSTANCE_USER", a_locale));
  }
 }

 public void setAssignee(java.lang.String assignee)
 {
  this.assignee = assignee;
 }


 public void setAverageTime(float averageTime)
 {
  this.averageTime = averageTime;
 }


 public void setMeanDeviation(float meanDeviation)
 {
  this.meanDeviation = meanDeviation;
 }


 public void setPendingTasks(int pendingTasks)
 {
  this.pendingTasks = pendingTasks;
 }


 public java.lang.String getAssignee()
 {
  return assignee;
 }

 public java.lang.String getAssigneeIconLocation()
 {
  return assigneeIconLocation;
 }

 public float getAverageTime()
 {
  return averageTime;
 }


 public float getMeanDeviation()
 {
  return meanDeviation;
 }


 public int getPendingTasks()
 {
  return pendingTasks;
 }

 /**
  * Changes only the label; the icon chosen in the constructor has no setter and stays the same.
  */
 public void setAssigneeType(String type)
 {
   assigneeType = type;
 }
 

 public String getAssigneeType()
 {
   return assigneeType;
 }
}
