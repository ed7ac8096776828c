package oracle.sysman.db.dv.model.dbopauth.proxyauth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The proxy user authorizations of the database vault. The pages of its database target take their connection from it.
 * It holds the authorizations (DBA_DV_PROXY_AUTH), all of them on initialization, or those whose
 * proxy user's name starts with the search criteria's "user" entry after a search, and the
 * authorization that the add, edit or remove dialog works on.
 */
public class DBProxyUserAuthorizationListModel extends DVBaseModel
{
  private static final String PROXY_AUTH_LIST_SQL =
    "SELECT GRANTEE, SCHEMA FROM DVSYS.DBA_DV_PROXY_AUTH WHERE GRANTEE LIKE ? ORDER BY GRANTEE ASC, SCHEMA ASC";

  private List<DBProxyUserAuthorizationModel> proxyAuthList;
  private DBProxyUserAuthorizationModel authorization;
  private Map<String, Object> filterCriteria = new HashMap<String, Object>();

  public void initializeData()
  {
    super.initializeData();
    try
    {
      proxyAuthList = load("%");
    }
    catch (SQLException e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  /** Loads the authorizations whose proxy user's name starts with the search criteria's "user". */
  public void filterProxyAuthList() throws SQLException
  {
    String user = (String) filterCriteria.get("user");
    proxyAuthList = load(user == null ? "%" : user + "%");
  }

  private List<DBProxyUserAuthorizationModel> load(String proxyUserPattern) throws SQLException
  {
    List<DBProxyUserAuthorizationModel> list = new ArrayList<DBProxyUserAuthorizationModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getEMConnection().prepareStatement(PROXY_AUTH_LIST_SQL);
      stmt.setString(1, proxyUserPattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        DBProxyUserAuthorizationModel auth = new DBProxyUserAuthorizationModel();
        auth.setProxyUser(rs.getString("GRANTEE"));
        auth.setClientUser(rs.getString("SCHEMA"));
        list.add(auth);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }

  public List<DBProxyUserAuthorizationModel> getProxyAuthList()
  {
    return proxyAuthList;
  }

  /** The authorization that the open dialog works on. */
  public void setAuthorization(DBProxyUserAuthorizationModel authorization)
  {
    this.authorization = authorization;
  }

  public DBProxyUserAuthorizationModel getAuthorization()
  {
    return authorization;
  }

  /** The search page's criteria: "user", the start of the proxy users' names. */
  public Map<String, Object> getFilterCriteria()
  {
    return filterCriteria;
  }
}
