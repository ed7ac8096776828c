/*
 * Keeps a fixed set of ten argument specifiers, filled once in a static initializer, and answers
 * whether a string is one of them.
 */
package oracle.sysman.emCLI;

import java.util.HashMap;
import java.util.Map;

public class ValidArgumentDictionary
{
  private static Map _validArgumentDict = new HashMap();

  static
  {
    _validArgumentDict.put(":s", ":s");
    _validArgumentDict.put(":sm", ":sm");
    _validArgumentDict.put(":i", ":i");
    _validArgumentDict.put(":im", ":im");
    _validArgumentDict.put("=s", "=s");
    _validArgumentDict.put("=sm", "=sm");
    _validArgumentDict.put("=i", "=i");
    _validArgumentDict.put("=im", "=im");
    _validArgumentDict.put("=sz", "=sz");
    _validArgumentDict.put("=iz", "=iz");
  }

  /**
   * Matching is exact and case-sensitive. A null argument finds no entry and yields false.
   */
  public static boolean isArgumentValid(String arg)
  {
    String val = (String)_validArgumentDict.get(arg);
    if (val != null)
    {
      return true;
    }
    return false;
  }
}
