/*
 * One named parameter of a PDP type, with a message id and a description text. It is built from
 * values or from a database object. getPdpMetadataParamList converts a database array element by
 * element and keeps its order.
 */
package oracle.sysman.emSDK.creds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("11.1.0.0")
public class PdpMetadataParam
{
  String m_pdpParamName;
  String m_descriptionNlsId;
  String m_description;

  public PdpMetadataParam(String pdpParamName, String descriptionNlsId, String description)
  {
    this.m_pdpParamName = pdpParamName;
    this.m_descriptionNlsId = descriptionNlsId;
    this.m_description = description;
  }

  public PdpMetadataParam(STRUCT data) throws SQLException
  {

    // Attributes are read by position: name, description message id, then description.
    Object[] fields = data.getAttributes();
    this.m_pdpParamName = (String) fields[0];
    this.m_descriptionNlsId = (String) fields[1];
    this.m_description = (String) fields[2];
  }

  public String getPdpParamName()
  {
    return m_pdpParamName;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getDescriptionNlsId()
  {
    return m_descriptionNlsId;
  }

  static List getPdpMetadataParamList(ARRAY data) throws SQLException
  {
    // An empty array gives an empty list. A null element fails inside the STRUCT constructor's
    // getAttributes call.
    Object[] list = (Object[]) data.getArray();

    ArrayList pdpMetadataParamList = new ArrayList();

    for (int i = 0; i < list.length; i++)
    {
      Object obj = list[i];
      pdpMetadataParamList.add(new PdpMetadataParam((STRUCT) obj));
    }
    return (pdpMetadataParamList);
  }

  public void print()
  {
    System.out.println("PARAM " + m_pdpParamName + " " + m_descriptionNlsId + " " + m_description);
  }
}
