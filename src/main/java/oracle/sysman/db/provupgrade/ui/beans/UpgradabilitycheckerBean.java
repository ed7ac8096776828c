/*
 * A row for a table of check jobs or reports, holding score, status, job, report, owner and run
 * details as text. children holds nested rows and isChildren marks a row as nested. Counts and
 * times are stored as strings, so any parsing or formatting is done by the code that sets or reads
 * them.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import java.util.ArrayList;
import java.util.List;

public class UpgradabilitycheckerBean {

  private String score;
  private String status;
  private String targetType;

  /**
   * Because of the boolean getter naming rule, the getter for this flag is isIsChildren and the
   * setter is setIsChildren. Property bindings have to use those names.
   */
  private boolean isChildren = false;
  private String jobId;

  private boolean selected = false;
  private String reportName;
  private String reportDescription;

  /**
   * Stored as text, not as a number.
   */
  private String targetCount;
  private String targetNames; //The name of target(s) in a job.
  private String owner;
  private String startTime;
    

  private String instanceName;
  /**
   * The getter and setter use this exact spelling, so property bindings must spell it the same
   * way.
   */
  private String exeuctionID;

  /**
   * Null until set, not an empty list.
   */
  private List<UpgradabilitycheckerBean> children = null;
  /**
   * Starts as an empty list. The layout of each string array is decided by the code that fills it.
   */
  private List<String[]> attachInfo = new ArrayList<String[]>();

  public UpgradabilitycheckerBean()
  {
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setScore(String score)
  {
    this.score = score;
  }

  public String getScore()
  {
    return score;
  }

  public void setChildren(List<UpgradabilitycheckerBean> children)
  {
    this.children = children;
  }

  public List<UpgradabilitycheckerBean> getChildren()
  {
    return children;
  }

  public void setIsChildren(boolean isChildren)
  {
    this.isChildren = isChildren;
  }

  public boolean isIsChildren()
  {
    return isChildren;
  }

  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  public String getJobId()
  {
    return jobId;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setReportName(String reportName)
  {
    this.reportName = reportName;
  }

  public String getReportName()
  {
    return reportName;
  }

  public void setReportDescription(String reportDescription)
  {
    this.reportDescription = reportDescription;
  }

  public String getReportDescription()
  {
    return reportDescription;
  }

  public void setTargetCount(String targetCount)
  {
    this.targetCount = targetCount;
  }

  public String getTargetCount()
  {
    return targetCount;
  }

  public void setAttachInfo(List<String[]> attachInfo) {
    this.attachInfo = attachInfo;
  }

  public List<String[]> getAttachInfo() {
    return attachInfo;
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public void setExeuctionID(String exeuctionID) {
    this.exeuctionID = exeuctionID;
  }

  public String getExeuctionID() {
    return exeuctionID;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setTargetNames(String targetNames) {
    this.targetNames = targetNames;
  }

  public String getTargetNames() {
    return targetNames;
  }
}
