package oracle.sysman.emSDK.core.emd;

import java.util.List;

import oracle.sysman.common.StringUtils;

/**
 * Thin wrapper so agent code can split CSV strings without depending on the common StringUtils
 * class directly.
 */
public class AgentStringUtil
{
  /**
  * Return the List of Strings from a comma-separated value (CSV) input string.
  *
  * @param encodedStringsList String with one or more entries separated by comma
  * @return List of Strings retrieved from <i>encodedStringsList</i>
  */
  public static List<String> convertCSVtoList(String encodedStringsList)
  {
    // All parsing rules, including how empty or null input is handled, are those of
    // StringUtils.convertCSVtoList.
    return StringUtils.convertCSVtoList(encodedStringsList);
  }
}
