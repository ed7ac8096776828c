package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

/**
 * The columns of a metric's result: their names and types, in order.
 */
public class TypeHeader
{
  private final Vector<ColType> m_colTypes = new Vector<ColType>();

  public TypeHeader()
  {
  }

  /** The columns of the metric's table, in the order that the table describes them. */
  public TypeHeader(TableDescriptor tblDesc)
  {
    for (ColumnDescriptor colDesc : tblDesc.getColDescs())
      addColType(new ColType(colDesc.getName(), colDesc.getTypeId()));
  }

  public void addColType(ColType colType)
  {
    m_colTypes.add(colType);
  }

  public Vector<ColType> getColTypes()
  {
    return m_colTypes;
  }

  /** The position of the named column, or -1. */
  public int getColTypePos(String name)
  {
    for (int i = 0; i < m_colTypes.size(); i++)
    {
      if (m_colTypes.get(i).getName().equals(name))
        return i;
    }
    return -1;
  }
}
