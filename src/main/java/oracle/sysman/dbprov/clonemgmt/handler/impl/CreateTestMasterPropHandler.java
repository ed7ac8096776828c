package oracle.sysman.dbprov.clonemgmt.handler.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.Map;

/**
 * Fills the properties of a test master creation (the variables of the database clone
 * procedure) that follow from the request: the source database, the clone type of the inner
 * procedure, and the destination host and SID under the procedure's names.
 */
public class CreateTestMasterPropHandler
{
  private static final String FETCH_SOURCE_DB =
      "SELECT RAWTOHEX(target_guid) FROM mgmt$target WHERE target_name = ? AND target_type = ?";

  private final Connection m_conn;

  /**
   * The request's repository connection, locale and EM user; the repository's views show the
   * connection's user only its own targets, so the lookups need neither of the others.
   */
  public CreateTestMasterPropHandler(Connection conn, Locale locale, String emUser)
  {
    m_conn = conn;
  }

  /**
   * The source database must be a target of the repository; its GUID is recorded as the test
   * master's SOURCE_DB_TARGET_GUID. CLONE_TYPE becomes the inner procedure's clone type
   * (innerDpName), ENABLE_LIVE_CLONE tells whether the clone is LIVE, TARGET_HOST_LIST and
   * HOST_NORMAL_NAMED_CRED take the destination host and its credential, and an empty
   * COMMON_DB_SID takes DB_SID.
   */
  public void populateMap(String tgtName, String tgtType, String cloneType,
                          Map<String, Object> properties, String innerDpName)
    throws Exception
  {
    String sourceGuid = null;
    try (PreparedStatement stmt = m_conn.prepareStatement(FETCH_SOURCE_DB))
    {
      stmt.setString(1, tgtName);
      stmt.setString(2, tgtType);
      try (ResultSet rs = stmt.executeQuery())
      {
        if (rs.next())
          sourceGuid = rs.getString(1);
      }
    }
    if (sourceGuid == null)
      throw new Exception("Source database " + tgtName + " (" + tgtType + ") is not a target in the repository.");
    properties.put("SOURCE_DB_TARGET_GUID", sourceGuid);
    properties.put("CLONE_TYPE", innerDpName);
    properties.put("ENABLE_LIVE_CLONE", "LIVE".equalsIgnoreCase(cloneType) ? "Y" : "N");
    properties.put("TARGET_HOST_LIST", properties.get("DEST_HOST_NAME"));
    properties.put("HOST_NORMAL_NAMED_CRED", properties.get("DEST_HOST_CRED"));
    Object sid = properties.get("COMMON_DB_SID");
    if (sid == null || sid.toString().trim().isEmpty())
      properties.put("COMMON_DB_SID", properties.get("DB_SID"));
  }
}
