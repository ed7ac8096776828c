package oracle.sysman.emSDK.emd.dtd;

/**
 * A column of a metric's result: its name and the id of its value type, as a ColumnDescriptor's
 * TYPE gives it (0 a number, 1 a string; Metric.TYPES).
 */
public class ColType
{
  private final String m_name;
  private final int m_typeId;

  public ColType(String name, int typeId)
  {
    m_name = name;
    m_typeId = typeId;
  }

  public String getName()
  {
    return m_name;
  }

  /** The name of the value type (Metric.TYPES), or null for an unknown id. */
  public String getType()
  {
    return m_typeId >= 0 && m_typeId < Metric.TYPES.length ? Metric.TYPES[m_typeId] : null;
  }

  public int getTypeID()
  {
    return m_typeId;
  }
}
