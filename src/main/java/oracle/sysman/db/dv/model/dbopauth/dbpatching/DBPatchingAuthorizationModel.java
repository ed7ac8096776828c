package oracle.sysman.db.dv.model.dbopauth.dbpatching;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * The authorizations of the database vault for database patching. The pages of its database target take their connection from it.
 * One grantee and whether it holds DV_PATCH_ADMIN; commit grants or revokes the role when that
 * changed since the dialog opened.
 */
public class DBPatchingAuthorizationModel extends DVBaseModel implements Cloneable
{
  private static final String GRANT_DV_PATCH_ADMIN_SQL =
    "EXECUTE IMMEDIATE 'GRANT DV_PATCH_ADMIN TO '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";
  private static final String REVOKE_DV_PATCH_ADMIN_SQL =
    "EXECUTE IMMEDIATE 'REVOKE DV_PATCH_ADMIN FROM '|| DBMS_ASSERT.ENQUOTE_NAME(?, FALSE); ";

  private String granteeName;
  private String granteeType;
  private boolean DV_PATCH_ADMIN = false;
  private String addDialogTitle;

  /** Clears the dialog for a new authorization, with the cleared state as the one to compare against. */
  public void reset()
  {
    setId(-1L);
    setGranteeName("");
    setGranteeType("");
    setDV_PATCH_ADMIN(false);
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

  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    DBPatchingAuthorizationModel original = (DBPatchingAuthorizationModel) getOriginalObject();
    boolean before = original != null && original.isDV_PATCH_ADMIN();
    if (DV_PATCH_ADMIN != before)
      stmt.addSqlString(DV_PATCH_ADMIN ? GRANT_DV_PATCH_ADMIN_SQL : REVOKE_DV_PATCH_ADMIN_SQL, new Object[] { granteeName });
    return stmt;
  }

  protected Object clone()
  {
    try
    {
      return super.clone();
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

  public void setDV_PATCH_ADMIN(boolean DV_PATCH_ADMIN)
  {
    this.DV_PATCH_ADMIN = DV_PATCH_ADMIN;
  }

  public boolean isDV_PATCH_ADMIN()
  {
    return DV_PATCH_ADMIN;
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
