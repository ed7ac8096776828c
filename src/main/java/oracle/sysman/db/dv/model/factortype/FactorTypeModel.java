package oracle.sysman.db.dv.model.factortype;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 * A factor type of the database vault: a name and description that group factors. Commit
 * creates it (id -1) or updates its description; delete drops it.
 */
public class FactorTypeModel extends DVBaseModel implements Cloneable
{
  private static final String CREATE_FACTOR_TYPE_SQL = "DVSYS.DBMS_MACADM.CREATE_FACTOR_TYPE(?, ?);";
  private static final String UPDATE_FACTOR_TYPE_SQL = "DVSYS.DBMS_MACADM.UPDATE_FACTOR_TYPE(?, ?);";
  private static final String DELETE_FACTOR_TYPE_SQL = "DVSYS.DBMS_MACADM.DELETE_FACTOR_TYPE(?);";

  private String description;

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
    stmt.addSqlString(DELETE_FACTOR_TYPE_SQL, new Object[] { getName() });
    stmt.executeQuery(getEMConnection());
  }

  /** Creates the type when it is being created; else updates its description where it changed. */
  private JdbcPrepareStatement generateSQL()
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    Object[] values = new Object[] { getName(), description };
    FactorTypeModel original = (FactorTypeModel) getOriginalObject();
    if (isCreating())
      stmt.addSqlString(CREATE_FACTOR_TYPE_SQL, values);
    else if (original == null || (description == null ? original.description != null : !description.equals(original.description)))
      stmt.addSqlString(UPDATE_FACTOR_TYPE_SQL, values);
    return stmt;
  }

  /** A copy of the type as loaded, which commit compares against. */
  public Object clone()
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

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }
}
