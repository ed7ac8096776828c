/*
 * Builds the rows of the patching-authorization list page. initializeData and filterRecords both
 * call load with a LIKE pattern, and load runs one query on the target's connection. Each returned
 * row becomes a DBPatchingAuthorizationModel. Each load replaces the list field, and a database
 * failure is raised as an EMSystemException, leaving the previous list in place.
 */
package oracle.sysman.db.dv.model.dbopauth.dbpatching;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The grantees of DV_PATCH_ADMIN on one target, all of them on initialization, or those whose
 * name starts with the search criteria's "user" entry after a search.
 */
public class DBPatchingAuthorizationListModel extends DVListBaseModel
{
  /**
   * The grantee name goes to the role check wrapped in double quotes, as a quoted identifier; the
   * role itself and DVSYS are kept out of the results.
   */
  private static final String DB_PATCHING_AUTH_LIST_SQL =
    "SELECT GRANTEE_NAME, GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE " +
    "WHERE dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_PATCH_ADMIN','\"'||GRANTEE_NAME||'\"') = 'Y' " +
    "AND GRANTEE_NAME NOT IN ('DV_PATCH_ADMIN','DVSYS') AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC";

  private List<DBPatchingAuthorizationModel> dbPatchingAuthorizationList;
  private Map<String, Object> filterCriteria = new HashMap<String, Object>();

  public void initializeData()
  {
    super.initializeData();
    // The pattern "%" matches every name, so the first load lists every grantee the query returns.
    dbPatchingAuthorizationList = load("%");
  }

  /** Loads the grantees whose name starts with the search criteria's "user". */
  public void filterRecords()
  {
    String user = (String) filterCriteria.get("user");
    // With no "user" entry, or an empty one, the pattern is "%". For user "SC" it becomes "SC%",
    // which matches SCOTT.
    dbPatchingAuthorizationList = load(user == null ? "%" : user + "%");
  }

  private List<DBPatchingAuthorizationModel> load(String namePattern)
  {
    List<DBPatchingAuthorizationModel> list = new ArrayList<DBPatchingAuthorizationModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getEMConnection().prepareStatement(DB_PATCHING_AUTH_LIST_SQL);
      stmt.setString(1, namePattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        DBPatchingAuthorizationModel auth = new DBPatchingAuthorizationModel();
        auth.setGranteeName(rs.getString("GRANTEE_NAME"));
        auth.setGranteeType(rs.getString("GRANTEE_TYPE"));
        // Every row has already passed the role check in the query, so the flag starts true.
        auth.setDV_PATCH_ADMIN(true);
        list.add(auth);
      }
    }
    catch (Exception e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    finally
    {
      // Closes both the statement and the result set, whether the query succeeded or threw.
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }

  public List<DBPatchingAuthorizationModel> getDbPatchingAuthorizationList()
  {
    return dbPatchingAuthorizationList;
  }

  /** The search page's criteria: "user", the start of the grantee names. */
  public Map<String, Object> getFilterCriteria()
  {
    return filterCriteria;
  }
}
