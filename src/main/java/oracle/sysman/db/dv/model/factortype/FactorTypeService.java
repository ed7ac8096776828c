package oracle.sysman.db.dv.model.factortype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads the vault's factor types (DV$FACTOR_TYPE, with their ids) of a database target.
 */
public class FactorTypeService
{
  private static final String FACTOR_TYPE_LIST_SQL =
    "SELECT ID#, NAME, DESCRIPTION FROM DVSYS.DV$FACTOR_TYPE WHERE NAME LIKE ? ORDER BY NAME ASC";
  private static final String FACTOR_TYPE_COUNT_SQL = "SELECT COUNT(*) FROM DVSYS.DV$FACTOR_TYPE WHERE NAME = ?";
  private static final String DEPENDENT_FACTOR_COUNT_SQL =
    "SELECT COUNT(*) FROM DVSYS.DBA_DV_FACTOR WHERE FACTOR_TYPE_NAME = ?";

  /**
   * The factor types whose name matches the "name" entry of the criteria as a LIKE pattern, %
   * appended unless it is there; all types when it is missing.
   */
  public static List<FactorTypeModel> getFilteredFactorTypes(EMConnection conn, Map filterCriteria)
    throws SQLException
  {
    String name = (String) filterCriteria.get("name");
    String pattern = name == null ? "%" : name.endsWith("%") ? name : name + "%";
    List<FactorTypeModel> types = new ArrayList<FactorTypeModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(FACTOR_TYPE_LIST_SQL);
      stmt.setString(1, pattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        FactorTypeModel type = new FactorTypeModel();
        type.setId(rs.getLong("ID#"));
        type.setName(rs.getString("NAME"));
        type.setDescription(rs.getString("DESCRIPTION"));
        type.setOriginalObject(type.clone());
        types.add(type);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return types;
  }

  /** Whether the vault already has a factor type of that name. */
  public static boolean isAlreadyPresent(EMConnection conn, String name)
    throws SQLException
  {
    return count(conn, FACTOR_TYPE_COUNT_SQL, name) > 0;
  }

  /** Whether any factor of the vault is of the type; a failed read is an error of the page. */
  public static boolean hasAnyDependentFactors(EMConnection conn, String name)
  {
    try
    {
      return count(conn, DEPENDENT_FACTOR_COUNT_SQL, name) > 0;
    }
    catch (SQLException e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
  }

  private static int count(EMConnection conn, String sql, String name)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
