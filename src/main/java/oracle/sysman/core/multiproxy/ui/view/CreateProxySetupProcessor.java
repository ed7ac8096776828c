/*
 * Reports whether proxy setup is complete by counting rows in em_proxy. queryStatusCompletion
 * delegates to checkProxyAdded, which returns true once at least one row exists.
 */
package oracle.sysman.core.multiproxy.ui.view;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.core.common.initialsetup.AbstractSetupProcessor;
import oracle.sysman.core.common.initialsetup.InitialSetupException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

//Checks if any proxy has been created.
public class CreateProxySetupProcessor extends AbstractSetupProcessor
{
	private Logger m_logger = Logger.getLogger(CreateProxySetupProcessor.class);
 	
  @Override
  public boolean queryStatusCompletion() throws InitialSetupException
  {
  	return checkProxyAdded();
  }
 
  //Returns true if a proxy was added. False otherwise.
  public boolean checkProxyAdded()
  {
  	Connection conn = null;
  	Statement stmt = null;
  	ResultSet rs = null;
  	boolean isProxyAdded = false;
  	try
  	{
  		conn = EMExecutionContext.getExecutionContext().getConnection();
  		String sql = "SELECT COUNT(*) FROM em_proxy";
	    stmt = conn.createStatement();
	    stmt.execute(sql);
	    rs = stmt.getResultSet();
		// COUNT(*) yields a single row, so the loop runs once: a count of 0 gives false and a
		// count of 3 gives true.
		while (rs.next())
		{
			int i = rs.getInt(1);
			isProxyAdded = i>0?true:false;
		}
	}
	catch (SQLException se)
	{
		// A SQL failure is only logged and leaves the flag false, so the setup step reads as not
		// complete.
		m_logger.warning("CreateProxySetupProcessor: Exception while checking for presence of proxy " + se.getMessage(),se);
	}
    finally
    {
    	JDBCUtil.close(conn,stmt,rs);
    	// any other failure is swallowed and reported as no proxy added
    	return isProxyAdded;
    }
  }
}
