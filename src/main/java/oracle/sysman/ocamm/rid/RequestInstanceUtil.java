package oracle.sysman.ocamm.rid;

import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;

/**
 * Links the JVM diagnostics' request instances to the real user experience insight (RUEI).
 */
public class RequestInstanceUtil
{
  private static final String RUEI_REPORTER_SQL =
    "select target_guid from mgmt_targets where target_type = ?";

  /**
   * The ID (target GUID) of a RUEI reporter that the repository knows, null when there is none
   * or the repository can't say.
   */
  public static String isRUEIInstalled()
  {
    Vector data = new Vector();
    try
    {
      if (DbDAL.getDBData("dict", RUEI_REPORTER_SQL, data, new String[] { "oracle_ruei_reporter" }) != DbDAL.DAL_SUCCESS)
        return null;
    }
    catch (Exception e)
    {
      return null;
    }
    return data.isEmpty() || data.get(0) == null ? null : data.get(0).toString();
  }
}
