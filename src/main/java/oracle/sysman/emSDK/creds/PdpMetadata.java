/*
 * Describes one PDP type as read from a database object: its name, credential type, and lists of
 * columns, settings and params. validatePdpValues checks a caller's rows against the column list,
 * plus one extra row keyed PDP that names the type. getPdpMetadataList turns a database array of
 * such objects into instances in array order.
 */
package oracle.sysman.emSDK.creds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("11.1.0.0")
public class PdpMetadata
{
  public static final String PDP_NAME_SUDO = "SUDO";

  public static final String PDP_NAME_POWERBROKER = "POWERBROKER";

  public static final String PDP_TYPE_NONE = "NONE";

  /**
   * This is the key of the row in validatePdpValues that must carry the PDP name; that row is
   * counted on top of the metadata columns.
   */
  public static final String PDP_ROW_NAME_PDP = "PDP";

  public static final String PDP_ROW_NAME_RUNAS = "RUNAS";

  public static final String PDP_ROW_NAME_PROFILE = "PROFILE";

  public static final String PDP_ROW_SEPERATOR = ":";

  public static final String PDP_ROW_NAME_VALUE_SEPERATOR = "=";

  String                     m_pdpName;

  String                     m_credntialType;

  List                       m_pdpMetadataColumns;

  List                       m_pdpMetadataSettings;

  List                       m_pdpMetadataParams;

  /**
   * Every list is left null, so the lists must be set before validatePdpValues or print is used,
   * because both read them directly.
   */
  public PdpMetadata()
  {
    m_pdpMetadataColumns = null;
    m_pdpMetadataSettings = null;
    m_pdpMetadataParams = null;
  }

  public PdpMetadata(STRUCT data) throws SQLException
  {

    // Attributes are read by position: name, credential type, then the column, setting and param
    // arrays. Each list builder calls getArray on its array.
    Object[] fields = data.getAttributes();
    this.m_pdpName = (String) fields[0];
    this.m_credntialType = (String) fields[1];
    this.m_pdpMetadataColumns = PdpMetadataColumn.getPdpMetadataColumnList((ARRAY) (fields[2]));
    this.m_pdpMetadataSettings = PdpMetadataSetting
        .getPdpMetadataSettingList((ARRAY) (fields[3]));
    this.m_pdpMetadataParams = PdpMetadataParam.getPdpMetadataParamList((ARRAY) (fields[4]));

  }

  public String getPdpName()
  {
    return m_pdpName;
  }

  public String getCredntialType()
  {
    return m_credntialType;
  }

  public List getPdpMetadataColumns()
  {
    return m_pdpMetadataColumns;
  }

  public List getPdpMetadataSettings()
  {
    return m_pdpMetadataSettings;
  }

  public List getPdpMetadataParams()
  {
    return m_pdpMetadataParams;
  }

  private int getNoOfColumns()
  {
    return m_pdpMetadataColumns.size();
  }

  private int getNoOfRequiredColumns()
  {
    int ret = 0;
    for (int i = 0; i < m_pdpMetadataColumns.size(); i++)
    {
      PdpMetadataColumn pdpMetadataColumn = (PdpMetadataColumn) (m_pdpMetadataColumns.get(i));
      if (pdpMetadataColumn.getIsRequired())
        ret++;
    }
    return ret;
  }

  public void validatePdpValues(CredRowRecord[] pdpValues) throws CredException
  {
    // Rows go into a map keyed by column name, so a repeated name keeps its last value and counts
    // only once in the size checks below.
    HashMap pdpData = new HashMap();
    // A null array throws NullPointerException. An empty one passes this loop and is then rejected
    // by the required-count check, which needs at least the PDP row.
    for (int i = 0; i < pdpValues.length; i++)
    {
      CredRowRecord credRowRecord = pdpValues[i];
      if (credRowRecord.getCredentialSetColumn() == null
          || credRowRecord.getCredentialSetColumn().trim().equals("")
          || credRowRecord.getCredentialValue() == null
          || credRowRecord.getCredentialValue().trim().equals(""))
      {
        throw new CredException("Pdp column name/values not provided "
            + credRowRecord.getCredentialSetColumn() + " " + credRowRecord.getCredentialValue());
      }
      pdpData.put(credRowRecord.getCredentialSetColumn(), credRowRecord.getCredentialValue());
    }
    // The +1 allows for the PDP row. For example, with column X required and column Y optional,
    // the map must hold between 2 and 3 entries.
    if (pdpData.size() < (getNoOfRequiredColumns() + 1))
    {
      throw new CredException("Some Required pdp columns missing");
    }
    if (pdpData.size() > (getNoOfColumns() + 1))
    {
      throw new CredException("Invalid pdp columns provided");
    }
    String pdpName = (String) pdpData.get(PDP_ROW_NAME_PDP);
    if (pdpName == null)
    {
      throw new CredException("PDP name not provided");
    }
    // This is an exact, case-sensitive match against this type's name.
    if (!m_pdpName.equals(pdpName))
    {
      throw new CredException("Invalid PDP name");
    }
    int noRowRecordsProcessed = 0;
    for (int i = 0; i < m_pdpMetadataColumns.size(); i++)
    {
      PdpMetadataColumn pdpMetadataColumn = (PdpMetadataColumn) (m_pdpMetadataColumns.get(i));
      String rowValue = (String) pdpData.get(pdpMetadataColumn.getPdpColumnName());

      if (rowValue != null)
      {
        noRowRecordsProcessed++;
      }
      else
      {
        if (pdpMetadataColumn.getIsRequired())
          throw new CredException("Required pdp columns " + pdpMetadataColumn.getPdpColumnName()
              + " missing");
      }
    }
    // Every entry except PDP must match a metadata column. With X required and Y optional, {PDP,
    // X, Z} passes the size bounds (3 is within 2..3) but matches only X, so 3 != 1+1 and it is
    // rejected.
    if (pdpData.size() != (noRowRecordsProcessed + 1))
    {
      throw new CredException("Some invalid pdp columns were provided");
    }
  }

  static String getArrayType()
  {
    String TYPE_NAME = "MGMT_PDP_META_ARRAY";
    return TYPE_NAME;
  }

  static List getPdpMetadataList(ARRAY data) throws SQLException
  {
    Object[] list = (Object[]) data.getArray();
    ArrayList pdpMetadataList = new ArrayList();

    // Each element is cast to STRUCT, so any other element type raises ClassCastException.
    for (int i = 0; i < list.length; i++)
    {
      Object obj = list[i];
      pdpMetadataList.add(new PdpMetadata((STRUCT) obj));
    }
    return (pdpMetadataList);
  }

  public void print()
  {
    System.out.println("PDP " + m_pdpName + " " + m_credntialType);
    for (int i = 0; i < m_pdpMetadataColumns.size(); i++)
    {
      PdpMetadataColumn col = (PdpMetadataColumn) (m_pdpMetadataColumns.get(i));
      col.print();
    }
    for (int i = 0; i < m_pdpMetadataSettings.size(); i++)
    {
      PdpMetadataSetting set = (PdpMetadataSetting) (m_pdpMetadataSettings.get(i));
      set.print();
    }
    for (int i = 0; i < m_pdpMetadataParams.size(); i++)
    {
      PdpMetadataParam prm = (PdpMetadataParam) (m_pdpMetadataParams.get(i));
      prm.print();
    }
  }

  public String getPdpNameNlsId()
  {
    // For a PDP named SUDO this returns PDP_TYPE_SUDO.
    return "PDP_TYPE_" + getPdpName();
  }
}
