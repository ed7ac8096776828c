package oracle.sysman.emas.fmw.provcommon.model.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;

/**
 * String and credential helpers of the middleware provisioning procedures' steps.
 */
public final class FmwProvCommonUtil
{
  private FmwProvCommonUtil()
  {
  }

  /**
   * @return true if the string is null or empty after trimming
   */
  public static boolean isNullOrEmpty(String str)
  {
    return str == null || str.trim().isEmpty();
  }

  /**
   * The pieces of the string between the delimiters, trimmed; blank pieces are kept, but a
   * trailing delimiter adds none. A null or empty delimiter splits on a space.
   */
  public static List<String> explodeString(String str, String sDele)
  {
    String delim = (sDele == null || sDele.isEmpty()) ? " " : sDele;
    String rest = (str == null) ? "" : str;
    List<String> pieces = new ArrayList<String>();
    while (!rest.isEmpty())
    {
      int index = rest.indexOf(delim);
      pieces.add(((index == -1) ? rest : rest.substring(0, index)).trim());
      rest = (index == -1) ? "" : rest.substring(index + delim.length());
    }
    return pieces;
  }

  /**
   * The elements joined by the delimiter (a null element adds nothing but its delimiter); null for
   * a null list.
   */
  public static String implodeList(List<String> arrList, String sDele)
  {
    if (arrList == null)
    {
      return null;
    }
    StringBuilder joined = new StringBuilder();
    for (int i = 0; i < arrList.size(); i++)
    {
      if (i > 0 && sDele != null)
      {
        joined.append(sDele);
      }
      if (arrList.get(i) != null)
      {
        joined.append(arrList.get(i));
      }
    }
    return joined.toString();
  }

  /**
   * Tests the referenced credential on the target with the basic test command.
   */
  public static EMTestResult validateTargetCredential(String targetName, String targetType,
                                                      EMCredentialReference credRef)
    throws EMCredentialException
  {
    return new TestHostCredential().testCredential(targetName, targetType, credRef.getCredential());
  }
}
