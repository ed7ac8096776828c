package oracle.sysman.as.coherence.model.common;

/**
 * One target of a top chart: the target, its display name, the value of the
 * ranked metric and the sort order of the chart it stands in.
 */
public class TopChartTarget {
  private String targetName;
  private String targetType;
  private String displayName;
  private double metricValue;
  private String sortOrder;

  public String getTargetName() {
    return targetName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public double getMetricValue() {
    return metricValue;
  }

  public void setMetricValue(double metricValue) {
    this.metricValue = metricValue;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(String sortOrder) {
    this.sortOrder = sortOrder;
  }
}
