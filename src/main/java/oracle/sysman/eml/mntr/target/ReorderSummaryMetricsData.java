package oracle.sysman.eml.mntr.target;

import java.util.MissingResourceException;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;

/**
 * The summary metrics of a target's home page in the order the user arranges them, and the
 * labels of their generic columns (status, alerts, incidents, ...).
 */
public class ReorderSummaryMetricsData
{
  /**
   * The label of a generic column, in the request's language: the groups' message whose key is
   * the column name in capitals; null when there is none.
   */
  public static String getGenericColDisp(String colName, HttpServletRequest request)
  {
    if (colName == null)
      return null;
    try
    {
      return NLSUtil.getBundle(GroupsMsg.class.getName(), request).getString(colName.toUpperCase());
    }
    catch (MissingResourceException e)
    {
      return null;
    }
  }
}
