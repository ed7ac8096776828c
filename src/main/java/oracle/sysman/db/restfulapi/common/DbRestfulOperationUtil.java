package oracle.sysman.db.restfulapi.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * Repository work of the database REST resources: the test master databases that it lists,
 * the request payloads, and the deployment procedures that the resources submit.
 */
public class DbRestfulOperationUtil
{
  /**
   * The test master databases of a type (provisioning property USAGE_MODE testMaster), with the
   * database that each was made from (its SOURCE_DB_TARGET_GUID). Four optional filters: the
   * source database's name and the test master's GUID, each bound twice.
   */
  private static final String FETCH_TEST_MASTERS =
      "SELECT tm.target_name, RAWTOHEX(tm.target_guid), tm.target_type, tm.host_name, src.target_name\n"
      + "FROM mgmt$target tm\n"
      + "  JOIN DB_PROV$TM_PROPERTIES usage_mode ON usage_mode.target_guid = tm.target_guid\n"
      + "   AND usage_mode.property_name = 'USAGE_MODE' AND usage_mode.property_value = 'testMaster'\n"
      + "  LEFT JOIN DB_PROV$TM_PROPERTIES source_db ON source_db.target_guid = tm.target_guid\n"
      + "   AND source_db.property_name = 'SOURCE_DB_TARGET_GUID'\n"
      + "  LEFT JOIN mgmt$target src ON src.target_guid = HEXTORAW(source_db.property_value)\n"
      + "WHERE tm.target_type = ?\n"
      + "  AND (? IS NULL OR src.target_name = ?)\n"
      + "  AND (? IS NULL OR tm.target_guid = HEXTORAW(?))\n"
      + "ORDER BY tm.target_name";

  /**
   * The test masters of the given type, each a map of targetName, targetGuid, targetType,
   * hostName and parentDbName; a null filter doesn't filter.
   */
  public static List<Map<String, String>> fetchTestMasterDbs(Connection conn, String parentDbName,
                                                             String targetGuid, String targetType)
    throws Exception
  {
    List<Map<String, String>> testMasters = new ArrayList<Map<String, String>>();
    try (PreparedStatement stmt = conn.prepareStatement(FETCH_TEST_MASTERS))
    {
      stmt.setString(1, targetType);
      stmt.setString(2, parentDbName);
      stmt.setString(3, parentDbName);
      stmt.setString(4, targetGuid);
      stmt.setString(5, targetGuid);
      try (ResultSet rs = stmt.executeQuery())
      {
        while (rs.next())
        {
          Map<String, String> testMaster = new LinkedHashMap<String, String>();
          testMaster.put("targetName", rs.getString(1));
          testMaster.put("targetGuid", rs.getString(2));
          testMaster.put("targetType", rs.getString(3));
          testMaster.put("hostName", rs.getString(4));
          testMaster.put("parentDbName", rs.getString(5));
          testMasters.add(testMaster);
        }
      }
    }
    return testMasters;
  }

  /** The payload's top-level properties; a JSON null is a null value. */
  public static Map<String, Object> toMap(JSONObject json) throws Exception
  {
    Map<String, Object> map = new HashMap<String, Object>();
    Iterator<?> keys = json.keys();
    while (keys.hasNext())
    {
      String key = (String) keys.next();
      Object value = json.get(key);
      map.put(key, value == JSONObject.NULL ? null : value);
    }
    return map;
  }

  /** &lt;prefix&gt;_&lt;EM user&gt;_&lt;timestamp&gt;, as the configuration pages name a submission. */
  public static String getDefaultInstanceName(String prefix)
  {
    return ConfigUtil.getDefaultInstanceName(prefix);
  }

  /**
   * Submits the latest deployment procedure of the name, each property set on its variable of
   * the same name (a name that the procedure doesn't define, or a null value, is skipped), and
   * answers the submission's GUID.
   */
  public static String submitDP(Connection conn, String dpName, String requestName,
                                Map<String, Object> properties)
    throws Exception
  {
    ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
    Procedure procedure = procMgr.getLatestProcedureByName(dpName);
    ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(procedure);
    ConfigData configData = procConfig.getConfigData();
    for (Map.Entry<String, Object> property : properties.entrySet())
    {
      if (property.getValue() != null)
      {
        DpUtil.writeScalarVariableValue(configData, property.getKey(),
                                        property.getValue().toString(), false);
      }
    }
    return procMgr.submitProcedure(procConfig, requestName);
  }
}
