package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

/**
 * The columns of a metric's result: their names and types, in order.
 */
public class TypeHeader
{
  private final Vector<String> m_colNames = new Vector<String>();
  private final Vector<String> m_colTypes = new Vector<String>();

  public void addColumn(String name, String type)
  {
    m_colNames.add(name);
    m_colTypes.add(type);
  }

  public Vector<String> getColNames()
  {
    return m_colNames;
  }

  public Vector<String> getColTypes()
  {
    return m_colTypes;
  }
}
