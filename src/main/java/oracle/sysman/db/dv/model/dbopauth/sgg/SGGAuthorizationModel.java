package oracle.sysman.db.dv.model.dbopauth.sgg;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * The authorizations of the database vault for Oracle GoldenGate. The pages of its database target take their connection from it.
 * One grantee and the replication roles it holds (Streams, XStream, GoldenGate administration
 * and GoldenGate redo access); commit grants and revokes what changed since the dialog opened.
 */
public class SGGAuthorizationModel extends DVBaseModel implements Cloneable
{
  static final String[] ROLES =
    { "DV_STREAMS_ADMIN", "DV_XSTREAM_ADMIN", "DV_GOLDENGATE_ADMIN", "DV_GOLDENGATE_REDO_ACCESS" };
  private static final String GRANT_SQL =
    "EXECUTE IMMEDIATE 'GRANT %s TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_SQL =
    "EXECUTE IMMEDIATE 'REVOKE %s FROM '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";

  private String granteeName;
  private String granteeType;
  private boolean[] roles = new boolean[ROLES.length];
  private String addDialogTitle;

  /** Clears the dialog for a new authorization, with the cleared state as the one to compare against. */
  public void reset()
  {
    setId(-1L);
    setGranteeName("");
    setGranteeType("");
    roles = new boolean[ROLES.length];
    setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT"));
    setOriginalObject(clone());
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

  /** A grant of each role set and not held before, a revoke of each role held before and now cleared. */
  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    SGGAuthorizationModel original = (SGGAuthorizationModel) getOriginalObject();
    for (int i = 0; i < ROLES.length; i++)
    {
      boolean before = original != null && original.roles[i];
      if (roles[i] != before)
        stmt.addSqlString(String.format(roles[i] ? GRANT_SQL : REVOKE_SQL, ROLES[i]), new Object[] { granteeName });
    }
    return stmt;
  }

  protected Object clone()
  {
    try
    {
      SGGAuthorizationModel clone = (SGGAuthorizationModel) super.clone();
      clone.roles = roles.clone();
      return clone;
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public void setGranteeName(String granteeName)
  {
    this.granteeName = granteeName;
  }

  public String getGranteeName()
  {
    return granteeName;
  }

  public void setGranteeType(String granteeType)
  {
    this.granteeType = granteeType;
  }

  public String getGranteeType()
  {
    return granteeType;
  }

  public void setDV_STREAMS_ADMIN(boolean granted)
  {
    roles[0] = granted;
  }

  public boolean isDV_STREAMS_ADMIN()
  {
    return roles[0];
  }

  public void setDV_XSTREAM_ADMIN(boolean granted)
  {
    roles[1] = granted;
  }

  public boolean isDV_XSTREAM_ADMIN()
  {
    return roles[1];
  }

  public void setDV_GOLDENGATE_ADMIN(boolean granted)
  {
    roles[2] = granted;
  }

  public boolean isDV_GOLDENGATE_ADMIN()
  {
    return roles[2];
  }

  public void setDV_GOLDENGATE_REDO_ACCESS(boolean granted)
  {
    roles[3] = granted;
  }

  public boolean isDV_GOLDENGATE_REDO_ACCESS()
  {
    return roles[3];
  }

  public void setAddDialogTitle(String addDialogTitle)
  {
    this.addDialogTitle = addDialogTitle;
  }

  public String getAddDialogTitle()
  {
    return addDialogTitle;
  }
}
