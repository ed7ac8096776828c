package oracle.sysman.core.metrics.uimodel.view;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.domain.Number;

// ---------------------------------------------------------------------
/**
 * ---    Custom code may be added to this class.        Warning: Do not modify method signatures of generated methods.
 */
public class TargetNumericMetricRollupDataVOImpl extends ProgrammaticVOBase {
  /**
   * This is the default constructor (do not remove).
   */
  public TargetNumericMetricRollupDataVOImpl() {
  }

  /**
   * The rows are fetched first and handed to the collection as user data before the superclass
   * runs its query execution.
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    retrieveData(params);
    setUserDataForCollection(qc, new UserData(dataList));
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  private void retrieveData(Object[] params) {
    ResultSet rs = null;
    Statement stmt = null;
    Map<String, Object> map = null;
    try {
      // -10 is the Oracle cursor type; the function returns a ref cursor
      rs = (ResultSet)callStoredFunction(-10, "em_monitoring.get_num_metric_rollup_data(?,?,?,?,?,?,?,?,?)", params);
      while(rs.next()) {
        // Each row of the result set becomes one map whose keys match the attribute names of the
        // row class.
        map = new HashMap<String, Object>();
        try {
          // Any failure while reading or converting a column is ignored and that key is simply
          // left out of the map, so a single bad column does not discard the row.
          BigDecimal value = rs.getBigDecimal("avg_value");
          map.put("AVG_VALUE", new Number(value));
        } catch(Exception nex) {}
        try {
          BigDecimal value = rs.getBigDecimal("min_value");
          map.put("MIN_VALUE", new Number(value));
        } catch(Exception nex) {}
        try {
          BigDecimal value = rs.getBigDecimal("max_value");
          map.put("MAX_VALUE", new Number(value));
        } catch(Exception nex) {}
        // Rows are appended to dataList; nothing in this method clears it first.
        dataList.add(map);
      }
    } catch(SQLException sqlEx) {
      // SQL failures during the call or the fetch are rethrown wrapped in the ADF exception type.
      throw new JboException(sqlEx);
    } finally {
      try {
        if(rs != null) {
          // The statement is taken from the result set before it is closed so that both get
          // released; errors while closing are swallowed so they cannot mask the original
          // exception.
          stmt = rs.getStatement();
          rs.close();
          if(stmt != null)
            stmt.close();
        }
      } catch(Exception qEx) {
      }
    }
  }
  /**
   * Returns the variable value for TARGET_NAME.
   *
   * @return variable value for TARGET_NAME
   */
  public String getTARGET_NAME() {
    return (String)getNamedWhereClauseParam("TARGET_NAME");
  }

  /**
   * Sets <code>value</code> for the variable TARGET_NAME.
   *
   * @param value value to bind as TARGET_NAME
   */
  public void setTARGET_NAME(String value) {
    setNamedWhereClauseParam("TARGET_NAME", value);
  }

  /**
   * Returns the variable value for TARGET_TYPE.
   *
   * @return variable value for TARGET_TYPE
   */
  public String getTARGET_TYPE() {
    return (String)getNamedWhereClauseParam("TARGET_TYPE");
  }

  /**
   * Sets <code>value</code> for the variable TARGET_TYPE.
   *
   * @param value value to bind as TARGET_TYPE
   */
  public void setTARGET_TYPE(String value) {
    setNamedWhereClauseParam("TARGET_TYPE", value);
  }

  /**
   * Returns the variable value for METRIC_NAME.
   *
   * @return variable value for METRIC_NAME
   */
  public String getMETRIC_NAME() {
    return (String)getNamedWhereClauseParam("METRIC_NAME");
  }

  /**
   * Sets <code>value</code> for the variable METRIC_NAME.
   *
   * @param value value to bind as METRIC_NAME
   */
  public void setMETRIC_NAME(String value) {
    setNamedWhereClauseParam("METRIC_NAME", value);
  }

  /**
   * Returns the variable value for METRIC_COLUMN_NAME.
   *
   * @return variable value for METRIC_COLUMN_NAME
   */
  public String getMETRIC_COLUMN_NAME() {
    return (String)getNamedWhereClauseParam("METRIC_COLUMN_NAME");
  }

  /**
   * Sets <code>value</code> for the variable METRIC_COLUMN_NAME.
   *
   * @param value value to bind as METRIC_COLUMN_NAME
   */
  public void setMETRIC_COLUMN_NAME(String value) {
    setNamedWhereClauseParam("METRIC_COLUMN_NAME", value);
  }

  /**
   * Returns the variable value for KEY_VALUE.
   *
   * @return variable value for KEY_VALUE
   */
  public String getKEY_VALUE() {
    return (String)getNamedWhereClauseParam("KEY_VALUE");
  }

  /**
   * Sets <code>value</code> for the variable KEY_VALUE.
   *
   * @param value value to bind as KEY_VALUE
   */
  public void setKEY_VALUE(String value) {
    setNamedWhereClauseParam("KEY_VALUE", value);
  }

  /**
   * Returns the variable value for PAGE_TYPE.
   *
   * @return variable value for PAGE_TYPE
   */
  public String getPAGE_TYPE() {
    return (String)getNamedWhereClauseParam("PAGE_TYPE");
  }

  /**
   * Sets <code>value</code> for the variable PAGE_TYPE.
   *
   * @param value value to bind as PAGE_TYPE
   */
  public void setPAGE_TYPE(String value) {
    setNamedWhereClauseParam("PAGE_TYPE", value);
  }

  /**
   * Returns the variable value for START_DATE.
   *
   * @return variable value for START_DATE
   */
  public String getSTART_DATE() {
    return (String)getNamedWhereClauseParam("START_DATE");
  }

  /**
   * Sets <code>value</code> for the variable START_DATE.
   *
   * @param value value to bind as START_DATE
   */
  public void setSTART_DATE(String value) {
    setNamedWhereClauseParam("START_DATE", value);
  }

  /**
   * Returns the variable value for END_DATE.
   *
   * @return variable value for END_DATE
   */
  public String getEND_DATE() {
    return (String)getNamedWhereClauseParam("END_DATE");
  }

  /**
   * Sets <code>value</code> for the variable END_DATE.
   *
   * @param value value to bind as END_DATE
   */
  public void setEND_DATE(String value) {
    setNamedWhereClauseParam("END_DATE", value);
  }

  /**
   * Returns the variable value for LAST_N_HOURS.
   *
   * @return variable value for LAST_N_HOURS
   */
  public String getLAST_N_HOURS() {
    return (String)getNamedWhereClauseParam("LAST_N_HOURS");
  }

  /**
   * Sets <code>value</code> for the variable LAST_N_HOURS.
   *
   * @param value value to bind as LAST_N_HOURS
   */
  public void setLAST_N_HOURS(String value) {
    setNamedWhereClauseParam("LAST_N_HOURS", value);
  }
}
