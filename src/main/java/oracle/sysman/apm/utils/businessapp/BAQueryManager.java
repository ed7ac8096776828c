/*
 * Calls the database procedure MGMT_SERVICE.GET_SYSTEM_COMPS_FOR_AVAIL_SEL for one system and
 * turns the rows of the cursor it returns into SystemMemberTargetData entries. The one static
 * method prepares the statement, binds the inputs, registers the outputs and reads the cursor. It
 * closes the statement and cursor itself before it returns or throws. The caller only supplies an
 * open OracleConnection and keeps control of it.
 */
package oracle.sysman.apm.utils.businessapp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Runs queries for providing data to business apps.
 *
 */
public class BAQueryManager
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(BAQueryManager.class);

  public static final String APP_NAME = "appName";
  public static final String APP_TYPE = "appType";
  public static final String APP_DISPLAY_TYPE  = "appDisplayType";
  
  public static final String APP_VERSION = "appVersion";
  
  public static final String CURRENT_STATUS_CODE = "currentStatusCode";
  
  /**
   * Four binds in this order: system name and system type as inputs, then a VARCHAR output and a
   * cursor output.
   */
  private static final String GET_SYSTEM_COMPS_FOR_AVAIL_SEL = "BEGIN MGMT_SERVICE.GET_SYSTEM_COMPS_FOR_AVAIL_SEL(?,?,?,?); END;";

  /**
   * This method gets the System Components for Avail Selections
   * @param conn connection used to run the query
   * @param systemName name of the system
   * @param systemType type of the system
   * @return the member targets of the system, each marked as critical
   */
  public static List<SystemMemberTargetData > getSystemCompsForAvailSel(OracleConnection conn, String systemName,
        String systemType) throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet cursor = null;
    List<SystemMemberTargetData > memberTgtList = new ArrayList<SystemMemberTargetData>();
  
    try {
      stmt = (OracleCallableStatement) conn.prepareCall(GET_SYSTEM_COMPS_FOR_AVAIL_SEL);
      stmt.clearParameters();
  
      int iBind = 1;
      stmt.setString(iBind++, systemName);
      stmt.setString(iBind++, systemType);
      // The outputs start right after the two inputs, so iFirstOut is 3 and the cursor is read
      // from position 4.
      int iFirstOut = iBind;
      stmt.registerOutParameter(iBind++, Types.VARCHAR);
      stmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
  
      stmt.execute();
      stmt.getString(iFirstOut);
      cursor = stmt.getCursor(iFirstOut + 1);
  
      if (cursor != null) {
        
        memberTgtList.clear();
        // Each row has the target name in column 1 and its type in column 2; every entry is
        // flagged critical, whatever the row holds.
        while (cursor.next()) {
          int i = 1;
          String targetName = cursor.getString(i++);
          String targetType = cursor.getString(i++);
          SystemMemberTargetData entry = new SystemMemberTargetData();
          entry.setTargetName(targetName);
          entry.setTargetType(targetType);
          entry.setIsCritical(true);
            memberTgtList.add(entry);
          }
      }
      // When the cursor is null the list comes back empty, not null.
      return memberTgtList;
    }
    finally {
      // Runs both on success and when a SQLException is thrown.
      JDBCUtil.close(stmt);
      JDBCUtil.close(cursor);
    }
  }
}
