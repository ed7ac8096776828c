package oracle.sysman.eml.webapp;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtilZDT;

/**
 * Helpers of the web application pages: the items of a choice, and numbers in the language of
 * the page's request.
 */
public class WebappUtil
{
  /** Adds an item of that text and value to the choice's items. */
  public static void addChoiceItem(ListDataObjectList choices, String text, String value)
  {
    DictionaryData item = new DictionaryData();
    item.put("text", text);
    item.put("value", value);
    choices.addItem(item);
  }

  /** The number with at most that many decimals, as the page's request's language writes it. */
  public static String formatNumber(PageInfo pageInfo, double number, int maxPrecision)
  {
    return NLSUtilZDT.formatNumber(NLSUtil.getClientLocale(pageInfo.getServletRequest()), number,
                                   maxPrecision, 0);
  }
}
