package oracle.sysman.core.metrics.uimodel.view;

import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * A programmatic view object. Its rows are built from a stored function's REF CURSOR rather than
 * from a SQL query the framework runs itself.
 */
public class TargetMetricThresholdsVOImpl extends ProgrammaticVOBase {

  /**
   * This is the default constructor.
   */
  public TargetMetricThresholdsVOImpl() {
  }
  
  /**
   * Returns the dataList
   * @return dataList
   */
  public LinkedList<Map> getDataList() {
    return dataList;
  }
  
  /**
   * Override of executeQueryForCollection
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    // The rows must be added to dataList before UserData wraps it and before the superclass runs,
    // because the superclass reads the collection through that user data.
    retrieveData(params);
    setUserDataForCollection (qc, new UserData(dataList));
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * The bind parameters are passed as given to the seven placeholders of the stored function. Each
   * cursor row becomes one map appended to dataList.
   */
  private void retrieveData(Object[] params) {
    ResultSet rs = null;
    Statement stmt = null;
    Map row = null;
    
    try {
      // -10 is the Oracle REF CURSOR SQL type
      rs = (ResultSet) callStoredFunction(-10, 
                                          "em_monitoring.get_metric_settings(?,?,?,?,?,?,?)", params);            
      while (rs.next()) {
        row = new HashMap();
        row.put("WARNING_THRESHOLD", rs.getString("warning_threshold"));
        row.put("CRITICAL_THRESHOLD", rs.getString("critical_threshold"));
        // A NULL count or operator column reads as 0 here, so it cannot be told apart from a real
        // zero.
        row.put("NUM_OCCURANCES", new Number(rs.getInt("num_occurances")));
        row.put("CA_SEVERITY", new Number(rs.getInt("ca_severity")));
        row.put("WARNING_OPERATOR", new Number(rs.getInt("warn_threshold_operator")));
        row.put("CRITICAL_OPERATOR", new Number(rs.getInt("crit_threshold_operator")));
        row.put("COLL_NAME", rs.getString("coll_name"));
        // This value is stored as a boxed Integer, unlike the neighbouring numeric columns, which
        // are wrapped in oracle.jbo Number.
        row.put("HAS_ACTIVE_BASELINE",rs.getInt("has_active_baseline")); 
        /*---Getting the Template related info */
        int sourceType=rs.getInt("source_type");
        // Only source types 2 and 3 are kept. Every other value becomes -1, including 0, which
        // getInt returns for a SQL NULL.
        if(sourceType!=3 && sourceType!= 2 )
        {
           sourceType=-1;
        }
        row.put("SOURCE_TYPE",new Number(sourceType));
        String sourceName      = rs.getString("source_name");
        // A null name is replaced by a single space, the same placeholder the template columns
        // use.
        row.put("SOURCE_NAME", sourceName==null?" " :sourceName);
        sourceName=rs.getString("target_tz");
        Timestamp modifiedDate = rs.getTimestamp("modified_date");
        row.put("MODIFIED_DATE",modifiedDate);  
        // Only rows with source type 3 read the template columns. Every other row gets
        // placeholders in the else branch.
        if(sourceType==3)
        {
          String appliedTemplateName  = rs.getString("applied_template_name");
          row.put("APPLIED_TEMPLATE_NAME", appliedTemplateName==null?" " :appliedTemplateName);
          String templateApplyUser    = rs.getString("template_apply_user");
          row.put("TEMPLATE_APPLY_USER",templateApplyUser==null?" " :templateApplyUser);
          String templateDisplayName  = rs.getString("applied_template_display_name");
          row.put("APPLIED_TEMPLATE_DISPLAY_NAME",templateDisplayName==null?" " :templateDisplayName);
          int syncId = rs.getInt("sync_id");
          // A NULL sync_id comes back from getInt as 0, so the value stored is always a Number and
          // never null.
          row.put("SYNC_ID",syncId == 0 ? new Number(0): new Number(syncId));
        }
        else
        {
          // These placeholders give every row the same keys as template rows, so the UI never
          // meets a missing entry.
          row.put("APPLIED_TEMPLATE_NAME"," ");
          row.put("TEMPLATE_APPLY_USER"," ");
          row.put("APPLIED_TEMPLATE_DISPLAY_NAME"," ");
          row.put("SYNC_ID", new Number(0)); 
        }
        /*- End Template related info */
        dataList.add(row);
      }
      
    }
    catch (Exception e) {
      // Any failure, SQL or otherwise, is rethrown as an unchecked JboException so the framework
      // can report it.
      throw new JboException(e);
    }
    finally {
      try
      {
        if(rs != null)
        {
          // The statement is fetched before the result set is closed, because JDBC may reject
          // getStatement on a closed result set. It is then closed separately so the cursor's
          // statement is also released.
          stmt = rs.getStatement();
          rs.close();
          if(stmt != null) stmt.close();
        }

      }
      catch (Exception e) {}
    }
  }

  /**
   * Gets named bind variable value.
   */
  public String getTARGET_NAME() {
    return (String)getNamedWhereClauseParam("TARGET_NAME");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as TARGET_NAME
   */
  public void setTARGET_NAME(String value) {
    setNamedWhereClauseParam("TARGET_NAME", value);
  }

  /**
   * Gets named bind variable value.
   */
  public String getTARGET_TYPE() {
    return (String)getNamedWhereClauseParam("TARGET_TYPE");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as TARGET_TYPE
   */
  public void setTARGET_TYPE(String value) {
    setNamedWhereClauseParam("TARGET_TYPE", value);
  }

  /**
   * Gets named bind variable value.
   */
  public String getMETRIC_NAME() {
    return (String)getNamedWhereClauseParam("METRIC_NAME");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as METRIC_NAME
   */
  public void setMETRIC_NAME(String value) {
    setNamedWhereClauseParam("METRIC_NAME", value);
  }

  /**
   * Gets named bind variable value.
   */
  public String getMETRIC_COLUMN_NAME() {
    return (String)getNamedWhereClauseParam("METRIC_COLUMN_NAME");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as METRIC_COLUMN_NAME
   */
  public void setMETRIC_COLUMN_NAME(String value) {
    setNamedWhereClauseParam("METRIC_COLUMN_NAME", value);
  }

  /**
   * Gets named bind variable value.
   */
  public String getKEY_VALUE() {
    return (String)getNamedWhereClauseParam("KEY_VALUE");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as KEY_VALUE
   */
  public void setKEY_VALUE(String value) {
    setNamedWhereClauseParam("KEY_VALUE", value);
  }

  /**
   * Delegates to the superclass.
   */
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * Delegates to the superclass.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**
   * Delegates to the superclass.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  /**
   * Gets named bind variable value.
   */
  public String getLANGUAGE() {
    return (String)getNamedWhereClauseParam("LANGUAGE");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as LANGUAGE
   */
  public void setLANGUAGE(String value) {
    setNamedWhereClauseParam("LANGUAGE", value);
  }

  /**
   * Gets named bind variable value.
   */
  public String getCOUNTRY() {
    return (String)getNamedWhereClauseParam("COUNTRY");
  }

  /**
   * Sets named bind variable value.
   * @param value value to bind as COUNTRY
   */
  public void setCOUNTRY(String value) {
    setNamedWhereClauseParam("COUNTRY", value);
  }
}
