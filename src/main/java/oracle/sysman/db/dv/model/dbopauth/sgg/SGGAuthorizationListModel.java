/*
 * Builds, once per class load, one query that reports, for each grantee, whether it holds each
 * role in SGGAuthorizationModel.ROLES. It turns the rows into models with one flag per role.
 * Initialization and search both go through load, with a LIKE pattern bound to the single
 * placeholder. A failed read surfaces as an EMSystemException.
 */
package oracle.sysman.db.dv.model.dbopauth.sgg;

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
 * The grantees of the vault's replication roles on one target, all of them on initialization, or
 * those whose name starts with the search criteria's "user" entry after a search.
 */
public class SGGAuthorizationListModel extends DVListBaseModel
{
  /**
   * %s takes a role name; the grantee name is wrapped in double quotes before it is passed to the
   * check.
   */
  private static final String ROLE_OF = "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('%s','\"'||GRANTEE_NAME||'\"')";
  private static final String SGG_AUTH_LIST_SQL;
  /**
   * Example for the first role: columns gains ", ...('DV_STREAMS_ADMIN',...) AS DV_STREAMS_ADMIN".
   * held starts without OR because it is still empty, so the WHERE keeps rows where at least one
   * role check equals 'Y'.
   */
  static
  {
    StringBuilder columns = new StringBuilder();
    StringBuilder held = new StringBuilder();
    for (String role : SGGAuthorizationModel.ROLES)
    {
      columns.append(", ").append(String.format(ROLE_OF, role)).append(" AS ").append(role);
      held.append(held.length() == 0 ? "" : " OR ").append(String.format(ROLE_OF, role)).append(" = 'Y'");
    }
    // The four roles themselves and DVSYS are left out of the list; the ? after LIKE is the only
    // bind parameter.
    SGG_AUTH_LIST_SQL = "SELECT GRANTEE_NAME, GRANTEE_TYPE" + columns + " FROM DVSYS.DV$SYS_GRANTEE WHERE (" + held +
      ") AND GRANTEE_NAME NOT IN ('DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DVSYS')" +
      " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC";
  }

  private List<SGGAuthorizationModel> ssgAuthorizationList;
  private Map<String, Object> filterCriteria = new HashMap<String, Object>();

  public void initializeData()
  {
    super.initializeData();
    ssgAuthorizationList = load("%");
  }

  /** Loads the grantees whose name starts with the search criteria's "user". */
  public void filterRecords()
  {
    String user = (String) filterCriteria.get("user");
    // A missing entry lists everyone. "GG" becomes "GG%", a prefix match, and any % or _ typed by
    // the user keeps its LIKE meaning.
    ssgAuthorizationList = load(user == null ? "%" : user + "%");
  }

  private List<SGGAuthorizationModel> load(String namePattern)
  {
    List<SGGAuthorizationModel> list = new ArrayList<SGGAuthorizationModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getEMConnection().prepareStatement(SGG_AUTH_LIST_SQL);
      stmt.setString(1, namePattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        SGGAuthorizationModel auth = new SGGAuthorizationModel();
        auth.setGranteeName(rs.getString("GRANTEE_NAME"));
        auth.setGranteeType(rs.getString("GRANTEE_TYPE"));
        // These labels are the aliases built in the static block, so they must match ROLES. Any
        // value other than Y, null included, gives false.
        auth.setDV_STREAMS_ADMIN("Y".equals(rs.getString("DV_STREAMS_ADMIN")));
        auth.setDV_XSTREAM_ADMIN("Y".equals(rs.getString("DV_XSTREAM_ADMIN")));
        auth.setDV_GOLDENGATE_ADMIN("Y".equals(rs.getString("DV_GOLDENGATE_ADMIN")));
        auth.setDV_GOLDENGATE_REDO_ACCESS("Y".equals(rs.getString("DV_GOLDENGATE_REDO_ACCESS")));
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
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }

  public List<SGGAuthorizationModel> getSsgAuthorizationList()
  {
    return ssgAuthorizationList;
  }

  /** The search page's criteria: "user", the start of the grantee names. */
  public Map<String, Object> getFilterCriteria()
  {
    return filterCriteria;
  }
}
