/*
 * View-scoped model bean that holds the registration form inputs and registers a manager from
 * them. The flow is the same as elsewhere: createObjectFromEntries validates the fields,
 * testConnectToGC checks that the manager can be reached, Util.isManagerExists rules out a
 * duplicate, and createNewManagerConfiguration inserts and commits the row. testConnection and
 * addCammmgr return nothing, so callers learn the outcome only from the logs. The database
 * connection comes from the execution context, or else from a static fallback shared by every
 * instance.
 */
package oracle.sysman.emas.model.cammmgr;

import com.acsera.common.Version;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import oracle.sysman.camm.config.OcammManagerProperties;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.DbUtil;
import oracle.sysman.ocamm.OcammLog;
import oracle.sysman.ocamm.OcammManagerPropertiesImpl;
import oracle.sysman.ocamm.Util;

/**
 * Model Bean for the GC Registration Job
 */
public class GCRegisterJobModel extends EMObject
{
	private static final Logger s_log = Logger.getLogger(GCRegisterJobModel.class);
	/**
	 * Key under which this bean is stored in view scope.
	 */
	public static final String BEAN_NAME = "viewScope.emas_cammmgr_gCRegisterJobModel";
	private static final String COMMIT = "commit";
	/**
	 * Static fallback connection shared across instances, set through setDbConnection.
	 */
	private static Connection		dbCon;
	
	
	String 	managerName;
	String	serverName;
	String 	hostName;
	String 	port;
	/**
	 * This flag, not enableAgent, is passed to the properties built by createObjectFromEntries.
	 */
	boolean	manageMonitor;
	String 	cammHomeInput;
	/**
	 * This field and the keystore, truststore, alias and agent-selection fields below are only
	 * stored and returned by their accessors; no other method in this class reads them.
	 */
	boolean	enableAgent;
	String	ksFileInput;
	String	tsFileInput;
	String	ksPasswordInput;
	String	tsPasswordInput;
	String	aliasInput;
	Object	agentSelected;
	
	/**
	 * Calls the inherited initializeData, then logs at severe level that it ran.
	 */
	public void intializeData()
	{
		super.initializeData();
		s_log.severe("GCRegisterJobModel: initialize data has been called", new Object[0]);	

	}
	
	/**
	 * When the entries are incomplete it returns silently; otherwise the result appears only in
	 * OcammLog, through testConnectToGC.
	 */
	public void testConnection()
	{
		Object obj = createObjectFromEntries();
		OcammManagerProperties mProp = (OcammManagerProperties) obj;
		if (mProp == null)
			return;
		// test for the connection of the manager.
		testConnectToGC(mProp);
	}
	
	/**
	 * Inserts only when the manager does not yet exist and the connection test passed; an insert
	 * failure is logged at severe level and not rethrown.
	 */
	public void addCammmgr()
{
	Object obj = createObjectFromEntries();
	OcammManagerProperties mProp = (OcammManagerProperties) obj;
	if (mProp == null)
		return;
	// test for the connection of the manager.
	boolean canConnect = testConnectToGC(mProp);
	boolean exists = Util.isManagerExists(mProp);
	if (!exists && canConnect)
	{
		int retCode = -1;		
		boolean ok = true;
		try
		{
			retCode = createNewManagerConfiguration(mProp);
		}
		catch (Throwable t)
		{
			// The message is built from the exception and logged.
			String message =
							  mProp.getManagerName() + "@" + mProp.getID() + "] ADD : " +
							  t.getMessage();
			s_log.severe(message, t);
			ok = false;
		}
		if(ok == true)
		{
			String s = mProp.getManagerName() + "@" + mProp.getID() + "]  ADDED";
		}
	}
}	
	
	
	/**
	 * Returns null when a required field is null or empty or the port does not parse;
	 * Integer.parseInt does not trim, so " 7001" with a leading space gives null.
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
	
	// The fourth argument is manageMonitor.
	OcammManagerProperties mProp = new OcammManagerPropertiesImpl(managerName, hostName, portNo, manageMonitor);
	return mProp;
}
	
	/**
	 * Prints release and build details from the Version singleton to standard output, between two
	 * blank lines.
	 */
	public void viewInfo()
	{
		Version version = Version.getInstance();
		System.out.println();
		System.out.println("Release level:  " + version.getReleaseLevel());
		System.out.println("Release type:  " + version.getReleaseType());
		System.out.println("Build ID:  " + version.getBuildID());
		System.out.println("Build date:  " + version.getBuildDate());
		System.out.println("Build machine:  " + version.getBuildMachine());
		System.out.println("Builder:  " + version.getBuilder());
		System.out.println();
	}
	
	/**
	 * A Throwable from DbUtil counts as a failed connection; every outcome is logged as name@id
	 * followed by OK or FAILED.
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
		String msg =mProp.getManagerName() + "@" + mProp.getID() + "  " + (canConnect ? "OK" : "FAILED");
		OcammLog.log(msg, "");
		return canConnect;
	}
	
	/**
	 * Inserts five columns and no version column, commits through a separate Statement, and
	 * returns the update count; failures propagate.
	 */
	public int createNewManagerConfiguration(OcammManagerProperties mProp) throws Throwable
	{
        Connection con = getDBConnection();
         Statement stmt = con.createStatement();
         PreparedStatement pstmt = null;
         try
         {
				 String insertSql = "INSERT INTO ocamm_manager_configuration (manager_name, server_name, host,port,disabled) VALUES (?, ?, ?, ?, ?)";
				 pstmt = con.prepareStatement(insertSql);
				 pstmt.setString(1, mProp.getManagerName());
				 pstmt.setString(2, getServerName());
				 pstmt.setString(3, mProp.getManagerHost());
				 // setObject passes the port value as it is returned and leaves its SQL type to
				 // the driver.
				 pstmt.setObject(4, mProp.getRmiPort());
				 pstmt.setString(5, mProp.isManagerDisabled() ? "true" : "false");
				 int ret = pstmt.executeUpdate();
				 stmt.executeUpdate(COMMIT);
				 return ret;
         }
         finally
         {
	 	 // Statements are closed whether or not an exception was thrown.
	 	 try
	 	 {
	 	 	// pstmt is null when prepareStatement threw; the nested finally still closes stmt if
	 	 	// this close fails.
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
	 * Uses the execution context's connection first, then dbCon; returns null when neither exists.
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
    	// A null argument is ignored, so an existing fallback connection is kept.
    	if (con != null)
    		dbCon = con;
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

	public void setPort(String port)
	{
		this.port = port;
	}

	public String getPort()
	{
		return port;
	}

	public void setManageMonitor(boolean manageMonitor)
	{
		this.manageMonitor = manageMonitor;
	}

	public boolean isManageMonitor()
	{
		return manageMonitor;
	}

	public void setCammHomeInput(String cammHomeInput)
	{
		this.cammHomeInput = cammHomeInput;
	}

	public String getCammHomeInput()
	{
		return cammHomeInput;
	}
	
	
	public void setEnableAgent(boolean enableAgent)
	{
		this.enableAgent = enableAgent;
	}

	public boolean isEnableAgent()
	{
		return enableAgent;
	}

	public void setKsFileInput(String ksFileInput)
	{
		this.ksFileInput = ksFileInput;
	}

	public String getKsFileInput()
	{
		return ksFileInput;
	}

	public void setTsFileInput(String tsFileInput)
	{
		this.tsFileInput = tsFileInput;
	}

	public String getTsFileInput()
	{
		return tsFileInput;
	}

	public void setKsPasswordInput(String ksPasswordInput)
	{
		this.ksPasswordInput = ksPasswordInput;
	}

	public String getKsPasswordInput()
	{
		return ksPasswordInput;
	}

	public void setTsPasswordInput(String tsPasswordInput)
	{
		this.tsPasswordInput = tsPasswordInput;
	}

	public String getTsPasswordInput()
	{
		return tsPasswordInput;
	}

	public void setAliasInput(String aliasInput)
	{
		this.aliasInput = aliasInput;
	}

	public String getAliasInput()
	{
		return aliasInput;
	}

	public void setAgentSelected(Object agentSelected)
	{
		this.agentSelected = agentSelected;
	}

	public  Object getAgentSelected()
	{
		return agentSelected;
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
