/*
 * Carries one row of a table of targets: name, type, status, four incident counts, compliance
 * score, version and GUID. Values are set only in the constructor and read through getters, so
 * each row is fixed once built. The constructor takes the counts as adjacent Integer parameters,
 * so swapping two of them still compiles but puts the counts in the wrong columns.
 */
package oracle.sysman.crs.cluster.ui.row;

public class RacdbTableUiRow extends UiRow
{
  private String targetName;
  private String targetType;
  private Integer currentStatus;
  /**
   * The incident counts are boxed Integers, so a missing count stays null rather than becoming
   * zero.
   */
  private Integer incWarningCount;
  private Integer incCriticalCount;
  private Integer incFatalCount;
  private Integer incEscCount;
  private Integer targetComplianceScore;
  private String targetVersion;
  private String targetGuid;
  
  public RacdbTableUiRow(String targetName, String targetType, Integer currentStatus, Integer incWarningCount,
                          Integer incCriticalCount, Integer incFatalCount, Integer incEscCount, 
                          Integer targetComplianceScore, String targetVersion, String targetGuid)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.currentStatus = currentStatus;
    this.incWarningCount = incWarningCount;
    this.incCriticalCount = incCriticalCount;
    this.incFatalCount = incFatalCount;
    this.incEscCount = incEscCount;
    this.targetComplianceScore = targetComplianceScore;
    this.targetVersion = targetVersion;
    this.targetGuid = targetGuid;
  }

  public String getTargetName ()
  {
    return targetName;
  }

  public String getTargetType ()
  {
    return targetType;
  }

  public Integer getCurrentStatus ()
  {
    return currentStatus;
  }

  public Integer getIncWarningCount ()
  {
    return incWarningCount;
  }

  public Integer getIncCriticalCount ()
  {
    return incCriticalCount;
  }

  public Integer getIncFatalCount ()
  {
    return incFatalCount;
  }

  public Integer getIncEscCount ()
  {
    return incEscCount;
  }

  public Integer getTargetComplianceScore ()
  {
    return targetComplianceScore;
  }

  public String getTargetVersion ()
  {
    return targetVersion;
  }

  public String getTargetGuid ()
  {
    return targetGuid;
  }
  
  
}
