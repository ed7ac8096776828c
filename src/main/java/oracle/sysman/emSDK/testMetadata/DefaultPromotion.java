package oracle.sysman.emSDK.testMetadata;

/**
 * A metric column of a test that a service promotes by default, with the operator and the
 * warning and critical thresholds of the promoted metric.
 */
public class DefaultPromotion extends MetricColumnOut
{
  private String operator = null;
  private double warning = 0;
  private double critical = 0;

  void setThresholds(String operator, double warning, double critical)
  {
    this.operator = operator;
    this.warning = warning;
    this.critical = critical;
  }

  public String getSrcMetric()
  {
    return getMetricName();
  }

  public String getSrcMetricColumn()
  {
    return getMetricColumn();
  }

  /** The comparison, as ">" or "<". */
  public String getOperator()
  {
    return this.operator;
  }

  public double getWarning()
  {
    return this.warning;
  }

  public double getCritical()
  {
    return this.critical;
  }
}
