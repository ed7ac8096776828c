/*
 * One setting of a PDP type: a name, a required flag, and message ids with display text for its
 * label and hint. Instances are made from values or from a database object.
 * getPdpMetadataSettingList converts a database array in order.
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
public class PdpMetadataSetting
{
  public static String PDP_SETTING_META       = "MGMT_PDP_SETTING_META";
  public static String PDP_SETTING_META_ARRAY = "MGMT_PDP_SETTING_META_ARRAY";
  String               m_pdpSettingName;
  boolean              m_required             = false;
  String               m_displayNlsId;
  String               m_displyName;
  String               m_hintNlsId;
  String               m_hint;

  /**
   * Stores the values as given, without checking them.
   */
  public PdpMetadataSetting(String pdpSettingName, boolean required, String displayNlsId,
      String displyName, String hintNlsId, String hint)
  {
    this.m_pdpSettingName = pdpSettingName;
    this.m_required = required;
    this.m_displayNlsId = displayNlsId;
    this.m_displyName = displyName;
    this.m_hintNlsId = hintNlsId;
    this.m_hint = hint;

  }

  public PdpMetadataSetting(STRUCT data) throws SQLException
  {

    Object[] fields = data.getAttributes();
    // counter walks the six attributes in order: name, required flag, display message id, display
    // name, hint message id, then hint.
    int counter = 0;
    this.m_pdpSettingName = (String) fields[counter++];
    // Only exactly 1 counts as required, so 0 or 2 give false. PdpMetadataColumn instead treats
    // any nonzero value as required.
    this.m_required = ((BigDecimal) (fields[counter++])).intValue() == 1;
    this.m_displayNlsId = (String) fields[counter++];
    this.m_displyName = (String) fields[counter++];
    this.m_hintNlsId = (String) fields[counter++];
    this.m_hint = (String) fields[counter++];

  }

  public String getPdpSettingName()
  {
    return m_pdpSettingName;
  }

  public String getDisplyName()
  {
    return m_displyName;
  }

  public String getDisplayNlsId()
  {
    return m_displayNlsId;
  }

  public String getHint()
  {
    return this.m_hint;
  }

  public String getHintNlsId()
  {
    return m_hintNlsId;
  }

  public boolean isRequired()
  {
    return m_required;
  }

  static List getPdpMetadataSettingList(ARRAY data) throws SQLException
  {
    // An empty array gives an empty list, and each element is cast to STRUCT before it is
    // converted.
    Object[] list = (Object[]) data.getArray();

    ArrayList pdpMetadataSettingList = new ArrayList();

    for (int i = 0; i < list.length; i++)
    {
      Object obj = list[i];
      pdpMetadataSettingList.add(new PdpMetadataSetting((STRUCT) obj));
    }
    return (pdpMetadataSettingList);
  }

  public void print()
  {
    System.out.println("SETTING " + m_pdpSettingName + " " + m_required + " " + m_displayNlsId + " "
        + m_displyName + " " + m_hintNlsId + " " + m_hint + " " + m_required);
  }
}
