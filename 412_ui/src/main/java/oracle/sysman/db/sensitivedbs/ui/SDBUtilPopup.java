package oracle.sysman.db.sensitivedbs.ui;

import java.util.Hashtable;

import oracle.sysman.emSDK.util.logging.Logger;

public class SDBUtilPopup
{
  private static Logger m_log = Logger.getLogger(SDBUtilPopup.class);
  private static Hashtable types = new Hashtable();

  static
  {
    // Display labels are resolved once when the class loads and reused for every call.
    types.put("T", SDBUiUtils.getMessage("POLICY_TYPE_TDE"));
    types.put("V", SDBUiUtils.getMessage("POLICY_TYPE_VPD"));
    types.put("L", SDBUiUtils.getMessage("POLICY_TYPE_OLS"));
    types.put("R", SDBUiUtils.getMessage("POLICY_TYPE_RED"));
  }

  public static String getAppSuiteSignatures(String signatures)
  {
    return getFormattedString(signatures, false);
  }

  public static String getSensitiveColumnTypes(String sencoltypes) {
    return getFormattedString(sencoltypes, false);
  }

  public static String getDataProtections(String protections) {
    return getFormattedString(protections, true);
  }

  /**
   * Each comma-separated item becomes one line ending in "<br>"; "a,b" gives "a<br>b<br>". A null
   * csv throws, which callers turn into null.
   */
  private static String getFormattedString(String csv, boolean isProtection) {
    String[] list = csv.split(",");
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < list.length; i++) {
      if (isProtection) {
        Object val = null;
        if ((list[i].equals("TDE")) || (list[i].equals("Transparent Data Encryption")))
          val = types.get("T");
        else if ((list[i].equals("VPD")) || (list[i].equals("Virtual Private Database")))
          val = types.get("V");
        else if ((list[i].equals("OLS")) || (list[i].equals("Oracle Label Security")))
          val = types.get("L");
        else if (list[i].contains("Redaction"))
          val = types.get("R");
        else {
          // Unrecognised protection names are shown unchanged.
          val = list[i];
        }
        buf.append(val);
      } else {
        buf.append(list[i]);
      }
      buf.append("<br>");
    }
    return buf.toString();
  }
}
