package oracle.sysman.core.metrics.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.jdbc.OracleTypes;

/**
 * View object whose rows come from a stored function instead of a SQL query; each execution fills
 * dataList with one map per returned row.
 */
public class TargetStringMetricValueVOImpl extends ProgrammaticVOBase

{

   /**

    * This is the default constructor.

    */

   public TargetStringMetricValueVOImpl()

   {

   }



   

   @Override

   protected void executeQueryForCollection(

      Object qc, Object[] params, int noUserParams)

   {

      // A new list on every execution, so rows from an earlier query never carry over into this
      // one.
      dataList = new LinkedList<Map>();

      // The list is filled before it is wrapped in UserData, and the wrapper holds this same list,
      // not a snapshot.
      retrieveData(params);

      setUserDataForCollection(qc, new UserData(dataList));

      // Called last so the superclass runs with the user data already attached to the query
      // collection.
      super.executeQueryForCollection(qc, params, noUserParams);

   }



   /**
    * Reads the string metric history into dataList. On SQLException the rows already added stay
    * and the method returns normally, so a failed call gives a partial or empty result rather than
    * an exception.
    */
   private void retrieveData(Object[] params)

   {

     ResultSet rs      = null;

     Statement stmt    = null;

     Map<String,Object> row = null;



     try

     {

      // Nine placeholders. params is passed on unchanged, so it has to supply all nine values in
      // the order the function expects.
      final String storedFunction =  "em_monitoring.get_str_metric_history(?,?,?,?,?,?,?,?,?)";

      rs   = (ResultSet )callStoredFunction(OracleTypes.CURSOR, storedFunction, params);

      // A null cursor is treated as no rows.
      while(rs != null && rs.next()) {

        row = new HashMap<String,Object>();

        // Cursor columns are read by lower-case name, but the map keys are upper case to match the
        // row attributes STRING_VALUE and COLLECTION_TIMESTAMP.
        row.put("COLLECTION_TIMESTAMP", rs.getTimestamp("collection_timestamp"));

        row.put("STRING_VALUE", rs.getString("string_value"));



        dataList.add(row);

      }

     }

    catch(SQLException sqle)

    {

      // rows read before the error are kept

    }

    finally

    {

      try

      {

        if(rs != null)

        {

          // The statement is taken before the result set is closed, because a closed result set
          // can no longer hand it out.
          stmt = rs.getStatement();

          rs.close();



          if (stmt != null)

          {

            stmt.close();

          }

        }

      }

      catch(Exception e)

      {

        // failures while closing are ignored

      }

    }

  }





  /**

   * Returns the variable value for TARGET_NAME

   */

  public String getTARGET_NAME()

  {

    return (String)getNamedWhereClauseParam("TARGET_NAME");

  }



  /**

   * Sets <code>value</code> for variable TARGET_NAME

   */

  public void setTARGET_NAME(String value)

  {

    setNamedWhereClauseParam("TARGET_NAME", value);

  }



  /**

   * Returns the variable value for TARGET_TYPE

   */

  public String getTARGET_TYPE()

  {

    return (String)getNamedWhereClauseParam("TARGET_TYPE");

  }



  /**

   * Sets <code>value</code> for variable TARGET_TYPE

   */

  public void setTARGET_TYPE(String value)

  {

    setNamedWhereClauseParam("TARGET_TYPE", value);

  }



  /**

   * Returns the variable value for METRIC_NAME

   */

  public String getMETRIC_NAME()

  {

    return (String)getNamedWhereClauseParam("METRIC_NAME");

  }



  /**

   * Sets <code>value</code> for variable METRIC_NAME

   */

  public void setMETRIC_NAME(String value)

  {

    setNamedWhereClauseParam("METRIC_NAME", value);

  }



  /**

   * Returns the variable value for METRIC_COLUMN_NAME

   */

  public String getMETRIC_COLUMN_NAME()

  {

    return (String)getNamedWhereClauseParam("METRIC_COLUMN_NAME");

  }



  /**

   * Sets <code>value</code> for variable METRIC_COLUMN_NAME

   */

  public void setMETRIC_COLUMN_NAME(String value)

  {

    setNamedWhereClauseParam("METRIC_COLUMN_NAME", value);

  }



  /**

   * Returns the variable value for KEY_VALUE

   */

  public String getKEY_VALUE()

  {

    return (String)getNamedWhereClauseParam("KEY_VALUE");

  }



  /**

   * Sets <code>value</code> for variable KEY_VALUE

   */

  public void setKEY_VALUE(String value)

  {

    setNamedWhereClauseParam("KEY_VALUE", value);

  }



  /**

   * Returns the variable value for PAGE_TYPE

   */

  public String getPAGE_TYPE()

  {

    return (String)getNamedWhereClauseParam("PAGE_TYPE");

  }



  /**

   * Sets <code>value</code> for variable PAGE_TYPE

   */

  public void setPAGE_TYPE(String value)

  {

    setNamedWhereClauseParam("PAGE_TYPE", value);

  }



  /**

   * Returns the variable value for START_DATE

   */

  public String getSTART_DATE()

  {

    return (String)getNamedWhereClauseParam("START_DATE");

  }



  /**

   * Sets <code>value</code> for variable START_DATE

   */

  public void setSTART_DATE(String value)

  {

    setNamedWhereClauseParam("START_DATE", value);

  }



  /**

   * Returns the variable value for END_DATE

   */

  public String getEND_DATE()

  {

    return (String)getNamedWhereClauseParam("END_DATE");

  }



  /**

   * Sets <code>value</code> for variable END_DATE

   */

  public void setEND_DATE(String value)

  {

    setNamedWhereClauseParam("END_DATE", value);

  }



  /**

   * Returns the variable value for LAST_N_HOURS

   */

  public String getLAST_N_HOURS()

  {

    return (String)getNamedWhereClauseParam("LAST_N_HOURS");

  }



  /**

   * Sets <code>value</code> for variable LAST_N_HOURS

   */

  public void setLAST_N_HOURS(String value)

  {

    setNamedWhereClauseParam("LAST_N_HOURS", value);

  }



}
