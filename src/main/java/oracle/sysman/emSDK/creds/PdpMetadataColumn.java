/*
 * One column of a PDP type's metadata: a name plus a required flag. It is built directly or from a
 * database object, and getPdpMetadataColumnList converts a whole database array.
 */
package oracle.sysman.emSDK.creds;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("11.1.0.0")
public class PdpMetadataColumn
{
  String m_pdpColumnName;
  boolean m_isRequired;

  public PdpMetadataColumn(STRUCT data) throws SQLException
  {

    Object[] fields = data.getAttributes();
    this.m_pdpColumnName = (String) fields[0];
    // Any nonzero number counts as required: 0 gives false, while 1 or 2 give true.
    this.m_isRequired = (((BigDecimal) (fields[1])).intValue() != 0);
  }

  public PdpMetadataColumn(String pdpColumnName, boolean isRequired)
  {
    this.m_pdpColumnName = pdpColumnName;
    this.m_isRequired = isRequired;
  }

  public String getPdpColumnName()
  {
    return m_pdpColumnName;
  }

  public boolean getIsRequired()
  {
    return m_isRequired;
  }

  static List getPdpMetadataColumnList(ARRAY data) throws SQLException
  {
    // Each array element is cast to STRUCT and converted in turn, so the list keeps the database
    // order.
    Object[] list = (Object[]) data.getArray();

    ArrayList pdpMetadataColumnList = new ArrayList();

    for (int i = 0; i < list.length; i++)
    {
      Object obj = list[i];
      pdpMetadataColumnList.add(new PdpMetadataColumn((STRUCT) obj));
    }
    return (pdpMetadataColumnList);
  }

  public void print()
  {
    System.out.println("COLUMN " + m_pdpColumnName + " " + m_isRequired);
  }
}
