/*
 * Static helpers shared by the GEF code: the bundle version, writing error and user-action rows to
 * gef_errors through the INSERT_ERROR block, quiet closing of JDBC resources, and a rollback that
 * absorbs failures. logUserAction builds on logError, and every close overload funnels into the
 * three-argument close. The private constructor keeps the class from being instantiated.
 */
package oracle.sysman.db.gefcommon.pojo.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class GefCommonUtils {
	
	private GefCommonUtils()
	{};
	/**
	 * Holds the version string of this installable GEF bundle.
	 */
	private static final String GEF_INTERNAL_VERSION = "0.1";

	
	public static final String ORACLE_JDBC_THIN_DRIVER_URL_PREFIX = "jdbc:oracle:thin:@";
	
	/**
	 * Gets the GEF version.
	 * @return the GEF version
	 */
	public static String getGEFVersion() {
		return GEF_INTERNAL_VERSION;
	}

	/**
	 * Binds the five values in the order INSERT_ERROR expects. Failures never reach the caller,
	 * since both the catch here and the block's own handler discard them. The finally closes only
	 * the statement, so the caller's connection stays open.
	 */
	public static final void logError(Connection conn,String sourceId,String emId,String analyticId,String module, String message)
	{
	  OracleCallableStatement cs = null;
	  try
	  {

	    cs = (OracleCallableStatement)conn.prepareCall(GefCDbSqlList.INSERT_ERROR);
	    cs.setString(1, sourceId);
	    cs.setString(2, emId);
	    cs.setString(3, analyticId);
	    cs.setString(4, module);
	    cs.setString(5,message);
	    cs.execute();
	  }
	  catch (Exception e)
	  {
	    //ignore exception
	  }
	  finally
	  {
	    GefCommonUtils.close(cs);
	  }
	}

	public static final void close(ResultSet r)
    {
        close(null, null, r);
    }

    public static final void close(Statement s)
    {
        close(null, s, null);
    }

    public static final void close(Connection c)
    {
        close(c, null, null);
    }

    public static final void close(Connection c, Statement s)
    {
        close(c, s, null);
    }

    public static final void close(Statement s, ResultSet r)
    {
        close(null, s, r);
    }

    public static final void close(ResultSet r, Connection c)
    {
        close(c, null, r);
    }

    public static final void close(Statement s, Connection c)
    {
        close(c, s, null);
    }

    public static final void close(Statement s, ResultSet r, Connection c)
    {
        close(c, s, r);
    }

    /**
     * Closes the result set, then the statement, then the connection, skipping nulls. A
     * SQLException from one close is ignored so the later ones still run. Every other close
     * overload reorders its arguments into this one.
     */
    public static final void close(Connection c, Statement s, ResultSet r)
    {

        if (r != null)
        {
            try
            {
                r.close();
            }
            catch (SQLException e)
            {

            }
        }
        if (s != null)
        {
            try
            {
                s.close();
            }
            catch (SQLException e)
            {

            }
        }
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (SQLException e)
            {

            }
        }
    }

	/**
	 * Rolls back the transaction and absorbs any resulting
	 * exception
	 * 
	 * @param con
	 */
	public static final void forceTransactionRollback(Connection con)
	{
		if (con != null)
		{
			try
			{
				con.rollback();
			}
			catch (SQLException e)
			{
			}
		}
	}

	//logs user actions with the analytic
    public static void logUserAction(Connection conn,String analyticId,String action)
    {
      if(conn != null)
      {
        // The ids are passed as the non-null string "-1" with module USER_ACTION, so INSERT_ERROR
        // takes its first MERGE branch. A single row keyed ("-1", "-1", USER_ACTION) is updated
        // each time, so it holds only the latest action message.
        GefCommonUtils.logError(
                            conn,
                            "-1",
                            "-1",
                            "-1",
                            "USER_ACTION",
                            String.format("User: %s, AnalyticId: %s, Action: %s",EMExecutionContext.getExecutionContext().getEMUser(),analyticId,action)
                           );

      }

    }

}
