package oracle.sysman.db.dv.model.dbopauth;

import java.sql.SQLException;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * The authorizations of the database vault for scheduler jobs. The pages of its database target take their connection from it.
 * One grantee's authorization to schedule jobs in one schema ("partial"), or in every schema
 * ("full", shown by the vault as the schema %). Commit replaces the authorization that the dialog
 * opened with, when it changed; delete removes it.
 */
public class JobSchedulerAuthModel extends DVBaseModel
{
  private static final String AUTHORIZE_SQL = "DVSYS.DBMS_MACADM.AUTHORIZE_SCHEDULER_USER(?, ?);";
  private static final String UNAUTHORIZE_SQL = "DVSYS.DBMS_MACADM.UNAUTHORIZE_SCHEDULER_USER(?, ?);";
  private static final String ALL_SCHEMAS = "%";

  private String grantee;
  private String granteeType;
  private String schema;
  private String option = "partial";
  private String addDialogTitle;

  /** Clears the dialog for a new authorization. */
  public void reset()
  {
    setId(-1L);
    setGrantee("");
    setGranteeType("");
    setSchema("");
    setOption("partial");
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

  /** Removes the authorization of the grantee on the schema. */
  public void delete() throws SQLException
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    stmt.addSqlString(UNAUTHORIZE_SQL, new Object[] { grantee, schemaOf(schema) });
    stmt.executeQuery(getEMConnection());
  }

  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    String newSchema = "full".equals(option) ? null : schema;
    JobSchedulerAuthModel original = (JobSchedulerAuthModel) getOriginalObject();
    if (original != null)
    {
      String oldSchema = schemaOf(original.getSchema());
      if (original.getGrantee().equals(grantee) &&
          (oldSchema == null ? newSchema == null : oldSchema.equals(newSchema)))
        return stmt;
      stmt.addSqlString(UNAUTHORIZE_SQL, new Object[] { original.getGrantee(), oldSchema });
    }
    stmt.addSqlString(AUTHORIZE_SQL, new Object[] { grantee, newSchema });
    return stmt;
  }

  /** The schema as the vault's procedures take it: none for every schema. */
  private static String schemaOf(String schema)
  {
    return ALL_SCHEMAS.equals(schema) ? null : schema;
  }

  public void setGrantee(String grantee)
  {
    this.grantee = grantee;
  }

  public String getGrantee()
  {
    return grantee;
  }

  public void setGranteeType(String granteeType)
  {
    this.granteeType = granteeType;
  }

  public String getGranteeType()
  {
    return granteeType;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getSchema()
  {
    return schema;
  }

  /** "full" for every schema, "partial" for the one schema. */
  public void setOption(String option)
  {
    this.option = option;
  }

  public String getOption()
  {
    return option;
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
