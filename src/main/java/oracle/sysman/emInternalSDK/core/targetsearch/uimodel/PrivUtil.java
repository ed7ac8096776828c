/*
 * Asks the repository whether the current user holds a privilege, either on one named target or
 * the user-wide CREATE_TARGET privilege, by calling gc$user PL/SQL functions over the execution
 * context's connection. Each method prepares an anonymous block whose integer result is out
 * parameter 1, runs it and returns that integer. On a SQLException it logs at fine level and
 * returns 0. The statement is closed in finally.
 */
package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Privilege checks for the current user.
 * 
 */
public class PrivUtil 
{
  private static final Logger s_log = Logger.getLogger(PrivUtil.class);

  /**
   * Parameter 1 is the integer result, then privilege name, target name and target type; the
   * setString indexes in hasPrivOnTarget must follow this order.
   */
  private static final String HAS_PRIV_WITH_GIVEN_TARGET =
    "begin "+
      "? := gc$user.check_target_priv(?,?,?); "+
    "end; ";

  /**
   * Takes a single input, the privilege name, after the integer result.
   */
  private static final String HAS_USER_PRIV =
    "begin "+
      "? := gc$user.check_priv(?); "+
    "end; ";

  /**
   * <p>Check if the current user has the given priv on the target</p>
   * @param name target name
   * @param type target type
   * @param privName name of the priv to look for.
   * @return the value returned by the priv check, 0 on error
   **/

  public static int hasPrivOnTarget (String name, String type,
    String privName )
  {
    Connection conn = null;
    OracleCallableStatement stmt = null;
    int retValue = 0;

    try
    {
      String query = "";

      conn = EMExecutionContext.getExecutionContext().getConnection();

      query = HAS_PRIV_WITH_GIVEN_TARGET;
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      // The out parameter is registered before execute so that getInt(1) can read the function
      // result afterwards.
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setString(2,privName);
      stmt.setString(3,name);
      stmt.setString(4,type);
      stmt.execute();

      retValue = stmt.getInt(1);
    }
    catch (SQLException e)
    {
      s_log.fine("SQL Error trying to get "+privName+
        " privilege for target "+name+" ("+type+")");
      s_log.fine ( e.getMessage() );
      // A failed check yields 0, so callers cannot tell an SQL error from a result of 0.
      retValue = 0;
    }
    finally
    {
      JDBCUtil.close ( stmt );
    }

    return retValue;
  }


  public static int hasCreateTargetPriv ()
  {
    int retValue = 0;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(HAS_USER_PRIV);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.INTEGER);
      stmt.setString(2,"CREATE_TARGET");
      stmt.execute();
    
      retValue = stmt.getInt(1);
    }
    catch (SQLException e)
    {
      s_log.fine("SQL Error trying to get CREATE_TARGET_PRIV for current user");
      s_log.fine ( e.getMessage() );
      retValue = 0;
    }
    finally
    {
      JDBCUtil.close ( stmt );
    }
    return retValue;
  }

}
