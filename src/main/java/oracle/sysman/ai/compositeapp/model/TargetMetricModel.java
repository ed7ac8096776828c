/*
 * Holds one metric column for a target: the metric and column names with their display labels and
 * a description, the target's name, type and display values, and a region name and id. Equality
 * and hashing use only metric name, metric column, target name and target type. They compare
 * through a null-tolerant helper, so display labels, description and region never affect identity.
 * clone builds a new instance and copies each string field through the setters; getClone wraps
 * that call.
 */
package oracle.sysman.ai.compositeapp.model;

import java.util.ResourceBundle;

public class TargetMetricModel {
  public TargetMetricModel() {
  }

  /**
   * Maps metric_label to metric_display_name and column_label to metric_column_display_name.
   * Region name and id stay null. The this() call runs the empty constructor, which sets nothing.
   */
  public TargetMetricModel(String metric_name, String metric_column,
                           String description, String metric_label,
                           String column_label, String target_name,
                           String target_display_name, String target_type,
                           String type_display_name) {
    this();
    this.metric_name = metric_name;
    this.metric_column = metric_column;
    this.metric_display_name = metric_label;
    this.metric_column_display_name = column_label;
    this.description = description;
    this.target_name = target_name;
    this.target_display_name = target_display_name;
    this.target_type = target_type;
    this.target_display_type = type_display_name;
  }

  public void setTarget_display_type(String target_display_type) {
    this.target_display_type = target_display_type;
  }

  public String getTarget_display_type() {
    return target_display_type;
  }

  public void setMetric_name(String metric_name) {
    this.metric_name = metric_name;
  }

  public String getMetric_name() {
    return metric_name;
  }

  public void setMetric_column(String metric_column) {
    this.metric_column = metric_column;
  }

  public String getMetric_column() {
    return metric_column;
  }

  public void setMetric_display_name(String metric_display_name) {
    this.metric_display_name = metric_display_name;
  }

  public String getMetric_display_name() {
    return metric_display_name;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setMetric_column_display_name(String metric_column_display_name) {
    this.metric_column_display_name = metric_column_display_name;
  }

  public String getMetric_column_display_name() {
    return metric_column_display_name;
  }

  public void setTarget_name(String target_name) {
    this.target_name = target_name;
  }

  public String getTarget_name() {
    return target_name;
  }

  public void setTarget_type(String target_type) {
    this.target_type = target_type;
  }

  public String getTarget_type() {
    return target_type;
  }

  public void setTarget_display_name(String target_display_name) {
    this.target_display_name = target_display_name;
  }

  public String getTarget_display_name() {
    return target_display_name;
  }

  public void setRegionName(String regionName) {
    this.regionName = regionName;
  }

  public String getRegionName() {
    return regionName;
  }

  public void setRegionid(String regionid) {
    this.regionid = regionid;
  }

  public String getRegionid() {
    return regionid;
  }

  /**
   * Each key field goes through compare, so two instances that both lack a metric column or target
   * type still count as equal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof TargetMetricModel) {
      TargetMetricModel temp = (TargetMetricModel)obj;
      if (compare(getMetric_name(), temp.getMetric_name()) &&
          compare(getMetric_column(), temp.getMetric_column()) &&
          compare(getTarget_name(), temp.getTarget_name()) &&
          compare(getTarget_type(), temp.getTarget_type()))
        return true;
      else
        return false;
    } else {
      return false;
    }
  }

  /**
   * Hash code built from the same fields that equals compares.
   */
  public int hashCode() {
    // Starting from 17, result = 31*result + hash for each key field in turn, with null counting
    // as 0. This matches the null handling in compare: two nulls compare equal and hash alike.
    int result = 17;
    result = 31 * result + (getMetric_name() == null ? 0 : getMetric_name().hashCode());
    result = 31 * result + (getMetric_column() == null ? 0 : getMetric_column().hashCode());
    result = 31 * result + (getTarget_name() == null ? 0 : getTarget_name().hashCode());
    result = 31 * result + (getTarget_type() == null ? 0 : getTarget_type().hashCode());
    return result;
  }

  /**
   * Null matches only null; otherwise String.equals decides. For example, (null, null) gives true,
   * (null, "a") gives false and ("a", null) gives false.
   */
  private boolean compare(String first, String second) {
    if (first == null) {
      if (second == null)
        return true;
      else
        return false;
    } else if (first.equals(second)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns a TargetMetricModel rather than Object and does not call super.clone. The copy is
   * built field by field through setters, including both region fields. Strings are immutable, so
   * sharing the references gives an independent copy. m_compositeAppBundle is not copied.
   */
  public TargetMetricModel clone() {
    TargetMetricModel model = new TargetMetricModel();
    model.setDescription(this.getDescription());
    model.setMetric_column(this.getMetric_column());
    model.setMetric_column_display_name(this.getMetric_column_display_name());
    model.setMetric_display_name(this.getMetric_display_name());
    model.setMetric_name(this.getMetric_name());
    model.setRegionName(this.getRegionName());
    model.setRegionid(this.getRegionid());
    model.setTarget_display_name(this.getTarget_display_name());
    model.setTarget_display_type(this.getTarget_display_type());
    model.setTarget_name(this.getTarget_name());
    model.setTarget_type(this.getTarget_type());
    return model;
  }
  /**
   * clone declares no checked exception. Only an unchecked exception during copying reaches this
   * catch, and then the method returns null instead of a copy.
   */
  public TargetMetricModel getClone() {
    try {
      return this.clone();
    } catch (Exception ex) {
      ex.getMessage();
      return null;
    }
  }

  /**
   * These fields have package access, so other classes in this package can read and write them
   * without going through the setters.
   */
  String target_name;
  String target_type;
  String target_display_name;
  String target_display_type;
  String metric_name;
  String metric_column;
  String metric_display_name;
  String metric_column_display_name;
  String description;
  String regionName;
  String regionid;
  private ResourceBundle m_compositeAppBundle;
}
