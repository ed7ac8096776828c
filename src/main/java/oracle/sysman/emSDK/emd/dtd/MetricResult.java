package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

/**
 * A metric's result as the agent returns it: the column header and the rows.
 */
public class MetricResult
{
  private TypeHeader m_typeHdr = new TypeHeader();
  private final Vector<ValueRow> m_valueRows = new Vector<ValueRow>();

  public TypeHeader getTypeHdr()
  {
    return m_typeHdr;
  }

  public void setTypeHdr(TypeHeader typeHdr)
  {
    m_typeHdr = typeHdr;
  }

  public Vector<ValueRow> getValueRows()
  {
    return m_valueRows;
  }

  public void addValueRow(ValueRow row)
  {
    m_valueRows.add(row);
  }
}
