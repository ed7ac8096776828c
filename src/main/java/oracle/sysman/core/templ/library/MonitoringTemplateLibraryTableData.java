/*
 * Holds one row of the monitoring-template library table: the template's identity and text, its
 * owner, target type, update details, a count of apply operations for each of seven statuses, and
 * an adaptive-settings flag. Every value comes in through the single constructor. Only six of the
 * counts (complete, failed, aborted, executing, stopped, suspended) can be changed later through
 * setters, and the rest stay as constructed. NAME_ORDER sorts rows by the internal template name,
 * not by the display name.
 */
package oracle.sysman.core.templ.library;

import java.sql.Timestamp;
import java.util.Comparator;

public class MonitoringTemplateLibraryTableData

{
  private String  templateGuid;
  private String  templateName;
  private String  templateDisplayName;
  private String  templateOwner;
  private String  applicableTo;
  private String  description;
  /**
   * isSystem and isDefault are stored and returned as plain ints, and no range of values is
   * checked here.
   */
  private int     isSystem;
  private int     isDefault;
  private String  lastUpdatedBy;
  /**
   * Unlike the other status counts, the pending count has no setter, so it keeps the value given
   * to the constructor.
   */
  private int     pendingApplyCount;
  private String  applicableToDisplay;
  private Timestamp lastUpdatedTS;
  private int completeApplyCount;
  private int failedApplyCount;
  private int abortedApplyCount;
  private int executingApplyCount;
  private int stoppedCount;
  private int suspendedCount;
  /**
   * The lastUpdated text and lastUpdatedTS are held separately, and nothing in this class keeps
   * them in step.
   */
  private String lastUpdated;
  private boolean adaptiveSettingPresent;

  /**
   * Arguments are positional and many share the type String or int, so a swapped pair still
   * compiles. Note that description comes before templateOwner here, which is not the field order.
   * Every value is stored exactly as given, nulls included.
   */
  public MonitoringTemplateLibraryTableData(String  templateGuid,
                                     String  templateName,
                                     String  templateDisplayName,
                                     String  description,
                                     String  templateOwner,
                                     String  applicableTo,
                                     String targetTypeDisplay,
                                     int pendingApplyCount,
                                     int completeApplyCount,
                                     int failedApplyCount,
                                     int abortedApplyCount,
                                     int executingAplycount,
                                     int stoppedCount,
                                     int suspendedCount,
                                     String lastUpdated,
                                     Timestamp lastUpdatedTS,
                                     String lastUpdatedBy,
                                     int isSystem,
                                     int isDefault, boolean hasAdaptive)
  {
    this.templateGuid       = templateGuid;
    this.templateName       = templateName;
    this.templateDisplayName = templateDisplayName;
    this.templateOwner      = templateOwner;
    this.description        = description;
    this.pendingApplyCount = pendingApplyCount;
    this.lastUpdated = lastUpdated;
    this.lastUpdatedBy = lastUpdatedBy;
    this.lastUpdatedTS = lastUpdatedTS;
    this.isSystem           = isSystem;
    this.isDefault = isDefault;
    this.applicableTo = applicableTo;
    // The display text for the target type comes from the targetTypeDisplay parameter, not from a
    // parameter with this field's name.
    this.applicableToDisplay = targetTypeDisplay;
    this.completeApplyCount = completeApplyCount;
    this.failedApplyCount = failedApplyCount;
    this.abortedApplyCount = abortedApplyCount;
    this.executingApplyCount = executingAplycount;
    this.stoppedCount = stoppedCount;
    this.suspendedCount = suspendedCount;
    this.adaptiveSettingPresent = hasAdaptive;
  }

  public String getLastUpdated()
  {
    return lastUpdated;
  }

  public String getTemplateGuid()
  {
    return templateGuid;
  }

  public String getTemplateName()
  {
    return templateName;
  }

  public String getTemplateDisplayName()
  {
    return templateDisplayName;
  }

  public String getTemplateOwner()
  {
    return templateOwner;
  }

  public String getApplicableTo()
  {
    return applicableTo;
  }

  public String getDescription()
  {
    return description;
  }

  public String getLastUpdatedBy()
  {
    return lastUpdatedBy;
  }

  public Timestamp getLastUpdatedTS()
  {
    return lastUpdatedTS;
  }
  public int getPendingApplyCount()
  {
    return pendingApplyCount;
  }

  public String getApplicableToDisplay()
  {
    return applicableToDisplay;
  }

  public int getIsSystem()
  {
    return isSystem;
  }

  public int getIsDefault()
  {
    return isDefault;
  }

  /**
   * Each count setter overwrites its value with no check, so a negative or stale count is
   * accepted.
   */
  public void setCompleteApplyCount(int completeApplyCount)
  {
    this.completeApplyCount = completeApplyCount;
  }

  public int getCompleteApplyCount()
  {
    return completeApplyCount;
  }

  public void setFailedApplyCount(int failedApplyCount)
  {
    this.failedApplyCount = failedApplyCount;
  }

  public int getFailedApplyCount()
  {
    return failedApplyCount;
  }

  public void setAbortedApplyCount(int abortedApplyCount)
  {
    this.abortedApplyCount = abortedApplyCount;
  }

  public int getAbortedApplyCount()
  {
    return abortedApplyCount;
  }

  public void setExecutingApplyCount(int executingApplyCount)
  {
    this.executingApplyCount = executingApplyCount;
  }

  public int getExecutingApplyCount()
  {
    return executingApplyCount;
  }

  public void setStoppedCount(int stoppedCount)
  {
    this.stoppedCount = stoppedCount;
  }

  public int getStoppedCount()
  {
    return stoppedCount;
  }

  public void setSuspendedCount(int suspendedCount)
  {
    this.suspendedCount = suspendedCount;
  }

  public int getSuspendedCount()
  {
    return suspendedCount;
  }

  public boolean isAdaptiveSettingPresent()
  {
    return adaptiveSettingPresent;
  }

  /**
   * This is a raw Comparator meant for sorting lists of these rows. Passing any other type fails
   * the cast with ClassCastException, and a null template name on the left-hand row throws
   * NullPointerException.
   */
  public static final Comparator NAME_ORDER =
    new Comparator() {
    public int compare(Object o1, Object o2) {

      MonitoringTemplateLibraryTableData data1 = (MonitoringTemplateLibraryTableData)o1;
      MonitoringTemplateLibraryTableData data2 = (MonitoringTemplateLibraryTableData)o2;
      // String.compareTo orders by UTF-16 code unit, so the order is case-sensitive. For example,
      // "Zeta" sorts before "alpha" because 'Z' (90) is less than 'a' (97).
      return data1.getTemplateName().compareTo(data2.getTemplateName());
    }
  };

}
