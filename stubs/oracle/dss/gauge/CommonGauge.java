/*
 * Stand-in for the data visualization tools' gauge view (oracle.dss.gauge.CommonGauge): it holds
 * the specification of which data columns it shows; drawing the gauge is not rebuilt.
 */
package oracle.dss.gauge;

public class CommonGauge
{
  private DataSpecification m_dataSpecification;

  public void setDataSpecification(DataSpecification dataSpecification)
  {
    m_dataSpecification = dataSpecification;
  }
}
