package oracle.sysman.db.dv.model.dbopauth.proxyauth;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * The database vault's authorization of a proxy user to connect on behalf of a client user (% for
 * any user). Commit replaces the authorization that the dialog opened with, when it changed;
 * delete removes it.
 */
public class DBProxyUserAuthorizationModel extends DVBaseModel
{
  private static final String AUTHORIZE_SQL = "DVSYS.DBMS_MACADM.AUTHORIZE_PROXY_USER(?, ?);";
  private static final String UNAUTHORIZE_SQL = "DVSYS.DBMS_MACADM.UNAUTHORIZE_PROXY_USER(?, ?);";

  private String proxyUser;
  private String clientUser;

  /** Clears the dialog for a new authorization. */
  public void reset()
  {
    setId(-1L);
    setProxyUser("");
    setClientUser("");
    setOriginalObject(null);
  }

  /** The statements that commit would run, values in place; the no-changes text when none. */
  public List<String> getSQLs()
  {
    List<String> sqls = generateSQL().getSqlTexts();
    if (sqls.isEmpty())
      sqls.add(getRscBundle().getString("NOCHANGES_MADE_MSG"));
    return sqls;
  }

  public void commit() throws SQLException
  {
    generateSQL().executeQuery(getEMConnection());
  }

  public void delete() throws SQLException
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    stmt.addSqlString(UNAUTHORIZE_SQL, new Object[] { proxyUser, clientUser });
    stmt.executeQuery(getEMConnection());
  }

  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    DBProxyUserAuthorizationModel original = (DBProxyUserAuthorizationModel) getOriginalObject();
    if (original != null)
    {
      if (original.getProxyUser().equals(proxyUser) && original.getClientUser().equals(clientUser))
        return stmt;
      stmt.addSqlString(UNAUTHORIZE_SQL, new Object[] { original.getProxyUser(), original.getClientUser() });
    }
    stmt.addSqlString(AUTHORIZE_SQL, new Object[] { proxyUser, clientUser });
    return stmt;
  }

  public void setProxyUser(String proxyUser)
  {
    this.proxyUser = proxyUser;
  }

  public String getProxyUser()
  {
    return proxyUser;
  }

  public void setClientUser(String clientUser)
  {
    this.clientUser = clientUser;
  }

  public String getClientUser()
  {
    return clientUser;
  }
}
