/*
 * Reads the header facts of one trial or workload through a stored procedure that returns them as
 * out parameters, and stores them as a single Data row. The isWorkload field picks both the
 * procedure and the column set, so getViewColumns and getDBData must see the same value. That
 * field is set by collectTrialData or collectWorkloadData before collectData runs.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class InfoView extends DataView
{  
  /**
   * Twelve placeholders: the id going in, then eleven outputs in registration order; the workload
   * call below has eleven, the id plus ten outputs.
   */
  private static String get_trial_info = "BEGIN EM_ASREPLAY_STATS.GET_TRIAL_INFO(?,?,?,?,?,?,?,?,?,?,?,?); END;";
  private static String get_wkld_info =  "BEGIN EM_ASREPLAY_STATS.GET_WORKLOAD_INFO(?,?,?,?,?,?,?,?,?,?,?); END;";
  
  @Override
  protected ViewName getViewName ()
  {
    return ViewName.INFO;
  }
  
  private static String[] cols = { "TrialName", "Status", "Duration", "WorkloadName", "TestName", "Synchronized",
    "ReplayClients", "NumClients", "ConnTimeScale", "ThinkScale", "ThinkAutoCorr"};
  private static String[] wkld_cols = { "TrialName", "Status", "Owner", "Description", "RUEIUrl", "SystemName", 
    "StorageHost", "StorageLocation", "Synchronized", "StartTime"};
  
  /**
   * Calling collectData directly leaves isWorkload as the last collect method set it, and that
   * value decides the columns here.
   */
  @Override
  protected String[] getViewColumns ()
  {
    if (!isWorkload)
      return cols;
    else
      return wkld_cols;
  }
  
  @Override
  protected void getDBData (Data d) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      //call the procedure
      if (!isWorkload)
        stmt = (OracleCallableStatement) conn.prepareCall(get_trial_info);
      else
        stmt = (OracleCallableStatement) conn.prepareCall(get_wkld_info);
      
      //input parameter trialId and the output parameters
      stmt.setInt(1,trialId);
      // Parameters 2 and 3 mean the same in both procedures; the later ones differ in type and
      // meaning per branch.
      stmt.registerOutParameter(2,Types.VARCHAR); //name
      stmt.registerOutParameter(3,Types.INTEGER); //status
      if (!isWorkload)
      {
        stmt.registerOutParameter(4,Types.INTEGER); //duration
        stmt.registerOutParameter(5,Types.VARCHAR); //workload name
        stmt.registerOutParameter(6,Types.VARCHAR); //testname
        stmt.registerOutParameter(7,Types.INTEGER); //synchronized
        stmt.registerOutParameter(8,Types.VARCHAR); //numClients
        stmt.registerOutParameter(9,Types.VARCHAR); //replay clients
        stmt.registerOutParameter(10,Types.NUMERIC);  //conntimescale    
        stmt.registerOutParameter(11,Types.NUMERIC);   //thinktimescale
        stmt.registerOutParameter(12,Types.INTEGER);   //isAutoCorr
      }
      else
      {
        stmt.registerOutParameter(4,Types.VARCHAR); //owner 
        stmt.registerOutParameter(5,Types.VARCHAR); //description
        stmt.registerOutParameter(6,Types.VARCHAR); //RUEIUrl
        stmt.registerOutParameter(7,Types.VARCHAR); //SystemName
        stmt.registerOutParameter(8,Types.VARCHAR); //StorageHost
        stmt.registerOutParameter(9,Types.VARCHAR); //StorageLocation
        stmt.registerOutParameter(10,Types.INTEGER); //Syncronized
        stmt.registerOutParameter(11,Types.INTEGER); //StartTime
      }
      // Out values can be read only after execute. No result set is opened, so only the statement
      // is closed below.
      stmt.execute();
           
      ArrayList <Object> currentRow = null;
      {
        
        // Exactly one row is added per call.
        currentRow = new ArrayList <Object> ();

        currentRow.add(stmt.getString(2));
        currentRow.add(stmt.getInt(3));
        
        if (!isWorkload)
        {
          currentRow.add(stmt.getInt(4));
          currentRow.add(stmt.getString(5));
          currentRow.add(stmt.getString(6));
          currentRow.add(stmt.getInt(7));
          // Parameter 9 is read before 8 so that the row follows cols, where ReplayClients comes
          // before NumClients.
          currentRow.add(stmt.getString(9));
          currentRow.add(stmt.getInt(8));
          // The scale values, registered as NUMERIC, are read as doubles.
          currentRow.add(stmt.getDouble(10));
          currentRow.add(stmt.getDouble(11));
          currentRow.add(stmt.getInt(12));
        }
        else
        {
          currentRow.add(stmt.getString(4));
          currentRow.add(stmt.getString(5));
          currentRow.add(stmt.getString(6));
          currentRow.add(stmt.getString(7));
          currentRow.add(stmt.getString(8));
          currentRow.add(stmt.getString(9));
          // Synchronized and StartTime come back as ints in the workload row.
          currentRow.add(stmt.getInt(10));
          currentRow.add(stmt.getInt(11));
        }

        Object[] dataRow = currentRow.toArray();
        d.addDataRows(dataRow);
      }      
    }
    finally
    {
      JDBCUtil.close (stmt);
    }

  }

}
