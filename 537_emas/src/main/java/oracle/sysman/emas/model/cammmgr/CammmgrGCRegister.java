/*
 * Collects the fields of a manager registration form and uses them to test a connection and
 * register the manager. Both testConnection and addCammmgr first turn the form fields into an
 * OcammManagerProperties through createObjectFromEntries, then test the connection through
 * testConnectToGC. addCammmgr also checks Util.isManagerExists and inserts a row into
 * ocamm_manager_configuration only for a new manager that it can reach. The database connection
 * comes from the current execution context, or else from one static connection that is shared by
 * every instance.
 */
package oracle.sysman.emas.model.cammmgr;

import com.acsera.common.Version;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import oracle.sysman.camm.config.OcammManagerProperties;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.DbUtil;
import oracle.sysman.ocamm.OcammLog;
import oracle.sysman.ocamm.OcammManagerPropertiesImpl;
import oracle.sysman.ocamm.Util;

/**
 * Model Bean for the GC Registration Job
 */
public class CammmgrGCRegister
{
	private static final Logger s_log = Logger.getLogger(CammmgrGCRegister.class);
	private static final String COMMIT = "commit";
	/**
	 * Fallback connection shared by all instances; getDBConnection uses it only when the execution
	 * context gives no connection.
	 */
	private static Connection		dbCon;	
	
	String 	managerName;
	String	serverName;
	String 	hostName;
	String 	port;
	boolean	enableAgent;
	String 	cammHome;
	/**
	 * Initial value only; createNewManagerConfiguration calls viewInfo, which replaces it with the
	 * build ID before the insert reads it.
	 */
	String	version   ="2444";
	String	patch;
		
	public CammmgrGCRegister()
	{
		super();
	}

	/**
	 * Returns false when a required field is empty or the port is not an integer; otherwise it
	 * returns the outcome of testConnectToGC, which also logs OK or FAILED.
	 */
	public boolean testConnection()
	{
		Object obj = createObjectFromEntries();
		OcammManagerProperties mProp = (OcammManagerProperties) obj;
		if (mProp == null)
			return false;
		// test for the connection of the manager.
		boolean canConnect = testConnectToGC(mProp);
		return canConnect;
	}

	/**
	 * Returns true only when the manager is new, the connection test passes and the insert throws
	 * nothing. The connection test and the existence check both run before either is consulted.
	 */
	public boolean addCammmgr()
	{
		Object obj = createObjectFromEntries();
		OcammManagerProperties mProp = (OcammManagerProperties) obj;
		if (mProp == null)
			return false;
		// test for the connection of the manager.
		boolean canConnect = testConnectToGC(mProp);
		boolean exists = Util.isManagerExists(mProp);

		if (!exists && canConnect)
		{
			int retCode = -1;

			boolean ok = true;

			try
			{
				// Any Throwable from getting the connection, inserting or committing is logged at
				// severe level with the manager name and ID, and the result becomes false.
				retCode = createNewManagerConfiguration(mProp);
			}
			catch (Throwable t)
			{
				// The message is built from the exception and logged.
				String message =mProp.getManagerName() + "@" + mProp.getID() + "] ADD : " + t.getMessage();
				s_log.severe(message, t);
				ok = false;
			}

			return ok;
		}

		// This line is reached only when the insert branch was skipped, so the expression is false
		// here.
		return !exists && canConnect;
	}

	/**
	 * Inserts one row, commits through a separate Statement on the same connection, and returns
	 * the update count from executeUpdate; every failure propagates to the caller.
	 */
	public int createNewManagerConfiguration(OcammManagerProperties mProp) throws Throwable
	{
        Connection con = getDBConnection();
         Statement stmt = con.createStatement();
         PreparedStatement pstmt = null;
         try
         {
				// Runs first so that the version column receives the build ID rather than the
				// field's initial value.
				viewInfo();
				String insertSql = "INSERT INTO ocamm_manager_configuration" + " (manager_name, server_name, host,port,version,disabled)"
												+ " VALUES (?, ?, ?, ?, ?, ?)";
				pstmt = con.prepareStatement(insertSql);
				pstmt.setString(1, mProp.getManagerName());
				pstmt.setString(2, getServerName());
				pstmt.setString(3, mProp.getManagerHost());
				// The RMI port is stored as its decimal text, so 7001 becomes "7001".
				pstmt.setString(4, String.valueOf(mProp.getRmiPort()));
				pstmt.setString(5, version);
				pstmt.setString(6, mProp.isManagerDisabled() ? "true" : "false");
				int ret = pstmt.executeUpdate();
				// Commits the insert so the row persists; this uses the plain Statement created
				// above.
				stmt.executeUpdate(COMMIT);
				return ret;
         }
         finally
         {
	 	 // Statements are closed whether or not an exception was thrown.
	 	 try
	 	 {
	 	 	// pstmt stays null if prepareStatement threw; the nested finally still closes stmt
	 	 	// when pstmt.close throws.
	 	 	if (pstmt != null)
	 	 		pstmt.close();
	 	 }
	 	 finally
	 	 {
	 	 	stmt.close();
	 	 }
         }
	}
	
	
	/**
	 * Prefers the execution context's connection and falls back to dbCon; returns null when
	 * neither is available.
	 */
	public static Connection getDBConnection() throws Throwable
	{
		Connection con = null;
		
		EMExecutionContext dbCtx = EMExecutionContext.getExecutionContext();
		if (dbCtx != null)
		{
			con = dbCtx.getConnection();
		}
		
		if (con == null && dbCon != null)
		{
			con = dbCon;
		}
		return con;
	}
	
    public static void setDbConnection(Connection con)
    {
    	// A null argument is ignored, so an earlier fallback connection is never cleared.
    	if (con != null)
    		dbCon = con;
    }
	
	/**
	 * Returns null when any of the four required fields is null or empty, or when the port does
	 * not parse; for example "7001" gives properties with port 7001 and "70a1" gives null.
	 * serverName is checked here but is not passed to the properties; the insert reads it through
	 * getServerName.
	 */
	protected Object createObjectFromEntries()
	{
		if(managerName == null || managerName.length() == 0) return null;
		if(serverName == null || serverName.length() == 0) return null;
		if(hostName == null || hostName.length() == 0) return null;
		if(port == null || port.length() == 0) return null;
		
		
		int portNo = -1;
		try
		{
			portNo = Integer.parseInt(port);
		}
		catch (Throwable t)
		{
			return null;
		}
		
		OcammManagerProperties mProp = new OcammManagerPropertiesImpl(managerName, hostName, portNo, enableAgent);
		return mProp;
	}

	
	/**
	 * Overwrites the version field, so getVersion returns the build ID after this has run.
	 */
	public void viewInfo()
		{
			Version versionInfo = Version.getInstance();
		        version=versionInfo.getBuildID();
		}

	/**
	 * A Throwable from DbUtil is recorded and counts as a failed connection; every outcome is
	 * logged as name@id followed by OK or FAILED.
	 */
	protected boolean testConnectToGC(OcammManagerProperties mProp)
	{
		boolean canConnect = false;
		try
		{
			canConnect = DbUtil.testConnectToManager(mProp);
		}
		catch (Throwable t)
		{
			OcammLog.recordException(t, "");
		}

		String msg =
				  mProp.getManagerName() + "@" + mProp.getID() + "  " + (canConnect ? "OK" : "FAILED");
		OcammLog.log(msg, "");

		return canConnect;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public String getPort()
	{
		return port;
	}

	public void setEnableAgent(boolean enableAgent)
	{
		this.enableAgent = enableAgent;
	}

	public boolean isEnableAgent()
	{
		return enableAgent;
	}

	public void setCammHome(String cammHome)
	{
		this.cammHome = cammHome;
	}

	public String getCammHome()
	{
		return cammHome;
	}

	public String getVersion()
	{
		return version;
	}

	public String getPatch()
	{
		return patch;
	}

	public void setManagerName(String managerName)
	{
		this.managerName = managerName;
	}

	public String getManagerName()
	{
		return managerName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getServerName()
	{
		return serverName;
	}
}
