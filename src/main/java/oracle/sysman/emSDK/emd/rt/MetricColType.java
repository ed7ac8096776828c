package oracle.sysman.emSDK.emd.rt;

import oracle.sysman.emSDK.emd.dtd.ColType;

/**
 * A numeric column of a metric's result that is shown with a fixed number of decimals.
 */
public class MetricColType extends ColType
{
  private final int m_precision;

  public MetricColType(String name, int typeId, int precision)
  {
    super(name, typeId);
    m_precision = precision;
  }

  public int getPrecision()
  {
    return m_precision;
  }
}
