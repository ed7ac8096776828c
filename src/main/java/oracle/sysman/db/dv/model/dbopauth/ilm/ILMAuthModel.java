/*
 * Holds the five values of one information lifecycle management authorization and turns edits into
 * calls of the vault's maintenance-user procedures. One statement builder backs both the preview
 * and the commit, so both show and run the same calls. The original object set on the model
 * decides between adding and replacing.
 */
package oracle.sysman.db.dv.model.dbopauth.ilm;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * One grantee's authorization by the database vault to run information lifecycle management
 * (action ILM) on an object of a schema (% for all). Commit replaces the authorization that the
 * dialog opened with, when it changed; delete removes it.
 */
public class ILMAuthModel extends DVBaseModel
{
  private static final String AUTHORIZE_SQL = "DVSYS.DBMS_MACADM.AUTHORIZE_MAINTENANCE_USER(?, ?, ?, ?, ?);";
  private static final String UNAUTHORIZE_SQL = "DVSYS.DBMS_MACADM.UNAUTHORIZE_MAINTENANCE_USER(?, ?, ?, ?, ?);";
  private static final String ILM = "ILM";

  private String grantee;
  private String schema;
  private String object;
  private String objectType;
  /**
   * Defaults to ILM, so a new instance carries that action before any setter runs.
   */
  private String action = ILM;
  private String addDialogTitle;

  /** Clears the dialog for a new authorization. */
  public void reset()
  {
    setId(-1L);
    setGrantee("");
    setSchema("");
    setObject("");
    setObjectType("");
    setAction(ILM);
    // With no original, generateSQL skips the comparison and emits only the authorize call, so the
    // dialog acts as an add.
    setOriginalObject(null);
    setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", getLocale()).getString("ADD_AUTH_TEXT"));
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

  /** Removes the authorization. */
  public void delete() throws SQLException
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    // Binds the current field values, not the original's, so the call removes whatever the model
    // holds now.
    stmt.addSqlString(UNAUTHORIZE_SQL, values(this));
    stmt.executeQuery(getEMConnection());
  }

  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    ILMAuthModel original = (ILMAuthModel) getOriginalObject();
    if (original != null)
    {
      // Arrays.equals compares slot by slot with equals and treats two nulls as equal. Unchanged
      // values leave the builder empty, so commit runs nothing.
      if (java.util.Arrays.equals(values(original), values(this)))
        return stmt;
      // Example: the object changed from T1 to T2 gives unauthorize(..., T1, ...) and then
      // authorize(..., T2, ...), removing the old authorization before adding the edited one.
      stmt.addSqlString(UNAUTHORIZE_SQL, values(original));
    }
    stmt.addSqlString(AUTHORIZE_SQL, values(this));
    return stmt;
  }

  /**
   * The order grantee, schema, object, object type, action matches the five placeholders of both
   * procedure strings; reordering it would bind values to the wrong arguments.
   */
  private static Object[] values(ILMAuthModel auth)
  {
    return new Object[] { auth.grantee, auth.schema, auth.object, auth.objectType, auth.action };
  }

  public void setGrantee(String grantee)
  {
    this.grantee = grantee;
  }

  public String getGrantee()
  {
    return grantee;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getSchema()
  {
    return schema;
  }

  public void setObject(String object)
  {
    this.object = object;
  }

  public String getObject()
  {
    return object;
  }

  public void setObjectType(String objectType)
  {
    this.objectType = objectType;
  }

  public String getObjectType()
  {
    return objectType;
  }

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getAction()
  {
    return action;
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
