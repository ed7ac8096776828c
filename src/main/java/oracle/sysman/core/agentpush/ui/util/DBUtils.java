/*
 * Reads agent, host and target facts from the management repository for the agent push pages,
 * using SQL queries and PL/SQL calls. Each instance keeps one connection in m_conn. Each instance
 * query method calls getConnection, runs its query (two in the host RU check), closes its
 * statement and result set, then calls closeConnection, which commits and closes m_conn so the
 * next call fetches a new connection. Most lookups read only the first row, give null when no row
 * matches and an empty string or empty list when no connection is available. Many of them print
 * SQL errors and go on. The privilege check is static and works on a connection the caller passes
 * in.
 */
package oracle.sysman.core.agentpush.ui.util;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

public class DBUtils
{
  /**
   * Shared by all instance methods and set only by getConnection. After closeConnection it still
   * points at the closed connection, and getConnection detects that through isClosed.
   */
  Connection m_conn                 = null;
  /**
   * These constants are table and column names joined into the SQL text below. Caller values reach
   * the queries only through ? placeholders or the array parameter.
   */
  public static final String HOST_NAME = "host_name";
  public static final String MGMT_TARGETS              = "mgmt_targets";
  public static final String EM_TARGETS              = "em_targets";
  public static final String TARGET_GUID              = "target_guid";
  public static final String TARGET_NAME              = "target_name";
  public static final String OS_FAMILY              = "os_family";
  public static final String EM_DISC_GEN_PURPOSE_TOPGUESS              = "em_disc$gen_purpose_topguess";
  public static final String IP_TARGET_GUID              = "ip_target_guid";
  public static final String ARU_ID              = "aru_id";
  public static final String EMD_URL                  = "emd_url";
  public static final String MGMT_OH_HOME_INFO              = "mgmt$oh_home_info";
  /**
   * Holds the same text as TARGET_GUID. getOMSARU_ID uses it for the guid column of
   * mgmt$oh_home_info.
   */
  public static final String TARGET_GUID_OMS              = "target_guid";   
  public static final String OH_TARGET_GUID              = "oh_target_guid";
  public static final String MGMT_OH_INSTALLED_TARGETS              = "mgmt$oh_installed_targets";
  public static final String INST_TARGET_TYPE              = "inst_target_type";
  
  /**
   * @return Management connection object
   */
  public Connection getConnection()
  {
     
	    //try to get existing connection..
    
    try
    {
      // An open connection from an earlier call is reused. Once closeConnection has run, isClosed
      // is true and a new one is fetched below. If isClosed itself throws, the error is printed
      // and a new connection is fetched as well.
      if(m_conn != null && !m_conn.isClosed())
      {
        Logger.logS("Returning existing connection");
        return m_conn;
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    } 
    //create new one if not existing...
   
    ConnectionService cs = ConnectionService.getInstance();
    
    // Called before getPrivateConnection, so the connection is requested only after this call
    // returns.
    cs.blockUntilValid();
    
    try
    {
      // If getPrivateConnection throws, m_conn keeps its earlier value and null is returned. Each
      // instance query method checks for null before querying, either itself or through
      // isRUVersionSupportedInternal.
      m_conn   = cs.getPrivateConnection();
      Logger.logS("### BaseDAO.getConnection --- Got a connection as well. ");
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      return null;
    }
    return m_conn;
  }
  
  
  
  /**
   * @return Get the aru_id from database for OMS.
   */
  public String getOMSARU_ID() 
  {
    // Stays null when no row matches or the query fails. A missing connection returns an empty
    // string instead, so the two cases can be told apart.
    String omsARUID = null;
  
    Connection conn = getConnection();
    if(conn == null)
    { 
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return "";
    }
    
    Statement stmt = null;
    ResultSet rs  = null;
    
    try
    {
      // Finds the Oracle homes that have an oracle_oms target installed and reads their aru_id.
      // DISTINCT merges homes with the same value, but only the first row is read. With two
      // different values, the one returned depends on row order, which no ORDER BY fixes.
      String query = "SELECT DISTINCT aru_id FROM " + MGMT_OH_HOME_INFO + " WHERE " + TARGET_GUID_OMS + " IN (SELECT " + OH_TARGET_GUID + " FROM " + MGMT_OH_INSTALLED_TARGETS + " WHERE " + INST_TARGET_TYPE + "='oracle_oms')";
      
      Logger.logS("SQL GET OMS ARUID " + query);
      stmt = conn.createStatement();
      rs = stmt.executeQuery(query);
      if(rs != null && rs.next())
      {
         omsARUID =   rs.getString(1);
        Logger.logS("OMS_ARU_ID : " + omsARUID);
      }
      else
      {   
          // Reached when no home matches, so omsARUID stays null.
          Logger.logS("Unable to retrieve platform Name  from target guid  ");
      }
    }
    catch(SQLException sqe)
    {
      sqe.printStackTrace();
    }
    finally 
    {
      // The result set and the statement are closed in separate try blocks. A failure closing one
      // still lets the other close, and the connection is still committed and closed below.
      try
      {
        if(rs != null)
        {
          rs.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      try
      {
        if(stmt != null)
        {
          stmt.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        // Ends the shared connection, so every later call on this instance gets a new one through
        // getConnection.
        closeConnection();
      }
    }
    
    return omsARUID;
    } 
  
  /**
	 * Used when we have a agent name as parameter, and we need to get the EMD URL for that agent
	 *
	 * @param String - the target name
	 * @return String - the EMD URL
	 */
	public String getEmdUrl(String agent)
	{
		// Null when no target has this name or the query fails. An empty string is returned only
		// when no connection could be had.
		String emdUrl = null;

		Connection conn = getConnection();
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further...");
			return "";
		}

		PreparedStatement pstmt = null;
		ResultSet rs            = null;

		try
		{
			// Matches on target_name alone, with no target_type filter, so any target with this
			// name qualifies and the first row is used.
			String query = "SELECT " + EMD_URL + " FROM " + MGMT_TARGETS + " WHERE " +
						   TARGET_NAME + "=?";

			Logger.logS("SQL EMD_URL FROM AGENT :" + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, agent);
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				emdUrl = rs.getString(1);
				Logger.logS("EMD_URL : " + emdUrl + " for agent name " + agent);
			}
			else
			{
				Logger.logS("Unable to retrieve emd_url  from agent");
			}
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs != null)
				{
					rs.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			try
			{
				if(pstmt != null)
				{
					pstmt.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			if(conn != null)
			{
				closeConnection();
			}
		}

		return emdUrl;
	}

  /**
 * Used when we have a hostname as parameter, and we need to get the EMD URL for that agent
 *
 * @param String - the hostname 
 * @return String - the EMD URL
 */

	public String getEmdUrlforhost(String hostname)
	{
		String EmdUrl = null;

		Connection conn = getConnection();
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further...");
			return "";
		}

		PreparedStatement pstmt = null;
		ResultSet rs            = null;

		try
		{
			// DISTINCT removes the repeated URLs of the many targets on one host. If targets with
			// different URLs share the host, only the first row is read, and no ORDER BY fixes
			// which one.
			String query = "SELECT  DISTINCT " + EMD_URL + " FROM " + MGMT_TARGETS + " WHERE " +
							HOST_NAME + "=?";

			Logger.logS("SQL EMD_URL FROM HOSTNAME :" + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, hostname);
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				EmdUrl = rs.getString(1);
				Logger.logS("EMD_URL : " + EmdUrl + " for hostname " + hostname);
			}
			else
			{
				Logger.logS("Unable to retrieve emd_url  from hostname");
			}
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs != null)
				{
					rs.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			try
			{
				if(pstmt != null)
				{
					pstmt.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			if(conn != null)
			{
				closeConnection();
			}
		}

		return EmdUrl;
	}
	
	
		/**
		 * Works on a connection the caller owns and neither commits nor closes it; only the
		 * statement is closed. SQL errors pass to the caller. Only a function result of exactly 1
		 * counts as the privilege, so 0 or any other integer gives false.
		 */
		public static boolean doesUserHasPrivilege(Connection conn,String userName,
	                                                                   String target_name,
	                                                                   String target_type)
			throws SQLException
	{
		CallableStatement stmt = null;
		boolean hasPrivilege = false;
		try
		{
		    stmt =
				conn.prepareCall("{? = call MGMT_USER.has_priv(?,MGMT_USER.FULL_TARGET,?,?)}");
			stmt.registerOutParameter(1, Types.INTEGER);
		
			stmt.setString(2, userName);
			stmt.setString(3, target_name);
			stmt.setString(4, target_type);
			// Runs the call. The out parameter can be read only after this.
			stmt.executeUpdate();
			
			if( stmt.getInt(1) == 1)
			{
				hasPrivilege = true;
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			// If prepareCall itself throws, stmt is still null at this point, so it is closed
			// only when it was created.
			if(stmt != null)
			{
				stmt.close();
			}
		}
		return hasPrivilege;

	}
	
  /**
   * @param targetName
   * @param targetType
   * @return availability status
   * This call is used to get the availability status
   */
  public String getTargetAvailabilityStatus(String targetName,
                                                                   String targetType)
  {
    // Null when no row matches or the query fails, and an empty string when there is no
    // connection.
    Connection conn = getConnection();
    String availabilityStatus = null;
    if(conn == null)
    { 
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return "";
    }
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
   
    try
    {
      // Finds the target by both name and type, then joins its availability row by guid. A target
      // without an availability row gives no row, so null is returned.
      String query = "select a.current_status from mgmt_targets t, mgmt_current_availability a where t.target_name = ? and t.target_type = ? and a.target_guid = t.target_guid";
                      
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      rs = pstmt.executeQuery();
      if(rs != null && rs.next())
      {
        availabilityStatus = rs.getString(1);
        Logger.logS("Availability status " + availabilityStatus + " for target name  " + targetName +" targetType " + targetType);
      }
      else
      {
          Logger.logS("Unable to Availability status for target name  "  + targetName +" target type " + targetType);
      }
    }
    catch(SQLException sqe)
    {
      sqe.printStackTrace();
    }
    finally 
    {
      try
      {
        if(rs != null)
        {
          rs.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        closeConnection();
      }
    }
    
    return availabilityStatus;
    } 
  
  
  /**
 * Gets the platform (OS family) guessed by discovery for the given target guid,
 * required for the Add Host action
 *
 * @param String - The target guid
 */
 
  public String getNmapPlatformFromTargetGuid(String guid)
  {
    // Null when discovery recorded no guess for this guid or the query fails, and an empty string
    // when there is no connection.
    String nmapPlatformName = null;
  
    Connection conn = getConnection();
    if(conn == null)
    { 
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return "";
    }
    
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    try
    {
      // Reads os_family from the discovery guess table, keyed by ip_target_guid rather than
      // target_guid.
      String query = "SELECT " + OS_FAMILY + " FROM " + EM_DISC_GEN_PURPOSE_TOPGUESS + " WHERE " + IP_TARGET_GUID + "=?";
      Logger.logS("SQL OS_NAME FROM GUID : " + query);
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, guid);
      rs = pstmt.executeQuery();
      if(rs != null && rs.next())
      {
        nmapPlatformName = rs.getString(1);
        Logger.logS("NMAP Platform Name : " + nmapPlatformName + " for target guid " + guid);
      }
      else
      {   
          Logger.logS("Unable to retrieve platform Name  from target guid  ");
      }
    }
    catch(SQLException sqe)
    {
      sqe.printStackTrace();
    }
    finally 
    {
      try
      {
        if(rs != null)
        {
          rs.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        closeConnection();
      }
    }
    
    return nmapPlatformName;
    }
  /**
   * Used when we have a targetguid as parameter, and we need to get the hostname for that agent
   *
   * @param String - The target guid of the agent
   * @return host name
   */
   
    public String getHostNameFromTargetGuid(String guid)
    {
      String hostname = null;
    
      Connection conn = getConnection();
      if(conn == null)
      { 
        Logger.logS("ERROR: Could not get connection, not proceeding further...");
        return "";
      }
      
      PreparedStatement pstmt = null;
      ResultSet rs            = null;
	  
      try
      {
        // Returns the target_name of the em_targets row with that guid, whatever the target type.
        String query = "SELECT " + TARGET_NAME + " FROM " + EM_TARGETS + " WHERE " + TARGET_GUID + "=?";
        Logger.logS("SQL HOSTNAME FROM GUID :" + query);
        pstmt = conn.prepareStatement(query);
        pstmt.setString(1, guid);
        rs = pstmt.executeQuery();
        if(rs != null && rs.next())
        {
          hostname = rs.getString(1);
          Logger.logS("Host name : " + hostname + " for target guid " + guid);
        }
        else
        {   
            Logger.logS("Unable to retrieve hostname  from target guid  ");
        }
      }
      catch(SQLException sqe)
      {
        sqe.printStackTrace();
      }
      finally 
      {
        try
        {
          if(rs != null)
          {
            rs.close();
          }
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
        try
        {
          if(pstmt != null)
          {
            pstmt.close();
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        closeConnection();
      }
    }
      
      return hostname;
    } 
	
	/*
	 * This method will check if 'Auto Compute Perl' option is required to be 
	 * disabled in Add Remote host page by checking the Remote Agent version
	 * (basically 13.5.0.13 RU should be installed) 
	 *  
	 * 
	 * @param host (remote agent)
	 * @return true/false
	 */
	public boolean isRuVersionSupportedforhost(String host)
			throws SQLException,IOException{

			// Unlike the string lookups, this method reports failure by throwing. It throws
			// IOException when there is no connection, no agent on the host, or no usable RU
			// version, and SQLException from either query. It returns false only when the agent
			// name read is null or empty, or when the RU comparison ranks the agent below the
			// minimum.
			String agentname = null;
			boolean isRUSupported=false;

			Connection conn = getConnection();
			if(conn == null)
			{
				Logger.logS("ERROR: Could not get connection, not proceeding further...");
				throw new IOException("ERROR: Could not get connection, not proceeding further...");
			}

			PreparedStatement pstmt = null;
			ResultSet rs            = null;

			try
			{
				// Finds an oracle_emd target on the host. If several agents run there, only the
				// first row returned is checked.
				String query = "select target_name from "+ MGMT_TARGETS +" where host_name=? and target_type='oracle_emd'";
				
				Logger.logS("Get AgentName of Host:" + query);
				pstmt = conn.prepareStatement(query);
				pstmt.setString(1, host);
				rs = pstmt.executeQuery();
				if(rs != null && rs.next())
				{
					agentname = rs.getString(1);
					Logger.logS("Agent name : " + agentname + " for host target_type " + host);

				}
				else
				{
					Logger.logS("Unable to retrieve agentname  from hostname");
					// No agent on the host is a failure here, not a false result.
					throw new IOException ("Unable to retrieve agentname from database for host: "+host);
				}
				// The same open connection is passed to the helper, which leaves it open. It is
				// closed once, in the finally block below, after both queries.
				if(agentname != null && !agentname.isEmpty())
				{
					isRUSupported=isRUVersionSupportedInternal(conn,agentname);
				}
			}
			catch(SQLException sqe)
			{
				throw sqe;
			}catch(Exception e)
			{
				// The exception is rethrown as is. Inside the try only SQLException, IOException
				// or unchecked exceptions can arise, so the throws clause still holds.
				throw e;
			}
			finally
			{
			    JDBCUtil.close(pstmt, rs);
				// Runs on every path that reaches the try, so the connection is committed and
				// closed whether the check succeeds or throws.
				closeConnection();
			}

			return isRUSupported;
		}
	
	/**
	 * Checks whether the RU version of the given agent is at least the minimum
	 * supported one, using the given connection without closing it.
	 *
	 * @param conn
	 * @param agent
	 * @return true if the RU version is supported
	 * @throws SQLException
	 * @throws IOException
	 */
	private boolean isRUVersionSupportedInternal(Connection conn,String agent) throws SQLException,IOException
	{
		// Does not close conn. The caller decides when to commit and close it, which lets
		// isRuVersionSupportedforhost run two queries on one connection.
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further...");
			throw new IOException("ERROR: Could not get connection, not proceeding further...");
		}
		boolean isRUSupported = false;
		String RUVersion=null;
		// ApplicationUtils.versionCompare does the comparison. Only a negative status is treated
		// as below this minimum; any status of zero or above counts as supported.
		String minRUVersion="13.5.0.13";

		PreparedStatement pstmt = null;
		ResultSet rs            = null;

		try
		{
			// Reads the RUVersion property of the oracle_emd target with this agent name. No row
			// throws IOException instead of returning false.
			String query = "select  property_value ru_version from mgmt$target_properties where target_name=? and target_type = 'oracle_emd' and property_name='RUVersion'";

			Logger.logS("Getting RU Version of RemoteAgent :" + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, agent);
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				RUVersion = rs.getString(1);
				Logger.logS("RUVersion is : " + RUVersion + " for Remote Agent " + agent);

			}
			else
			{   
				Logger.logS("Unable to retrieve RUVersion  for Remote Agent");
				throw new IOException("Unable to retrieve RUVersion  for Remote Agent,Check the Query/emoms logs for more details");
			}
			// A null or empty value also throws. So false comes back only when a value was found
			// and compared below the minimum.
			if(RUVersion != null && !RUVersion.isEmpty())
			{
				int status=ApplicationUtils.versionCompare(RUVersion,minRUVersion);
				if(status < 0){
					Logger.logS("RUVersion is less than " + minRUVersion+" so "
							+"Auto Compute Perl in Add Remote Host page will be disabled");
				}
				else{
					isRUSupported=true;
					}
			}else{
				throw new IOException("RUVesion string is empty,it should be of 13.5.0.x,check emoms logs for details");
			}
		}
		catch(SQLException sqe)
		{
			// Printed and then rethrown, so the caller still receives the SQLException.
			sqe.printStackTrace();
			throw sqe;
		}
		finally 
		{
		    JDBCUtil.close(pstmt, rs);
		}
		
		return isRUSupported;
	}
	
	/**
	 * Checks whether the RU version of the given agent is supported.
	 *
	 * @param agent
	 * @return true if the RU version is supported
	 * @throws SQLException
	 * @throws IOException
	 */
	public boolean isRUVersionSupported(String agent) throws SQLException,IOException
	{
		boolean isRUSupported=false;
		// A null connection is passed on as is, and the helper then throws IOException.
		Connection conn = getConnection();
		try
		{
		 isRUSupported= isRUVersionSupportedInternal(conn, agent);
		}
		finally
		{
			// Runs whether or not the helper throws. closeConnection does nothing if m_conn was
			// never set.
			closeConnection();
		}
		return isRUSupported;
	}
    
    /**
 * Used when we have a agent name as parameter, and we need to get the version of that agent.
 *
 * @param String - the agent name
 * @return String - the version
 */

	public String getAgentversion(String agentName)
	{
					// Unlike the other string lookups, a missing connection returns null here, not
					// an empty string.
					String version = null;
		
		Connection conn = getConnection();
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further...");
			return version;
		}

		PreparedStatement pstmt = null;
		ResultSet rs            = null;

		try
		{

			// The WITH clause finds the guid of the target with this name, of any type, and the
			// Version property of that guid is read. The = comparison needs the subquery to give
			// at most one row. More than one makes the database raise an error, which is caught
			// below, so null is returned.
			String query = "with guid as (select  target_guid  from mgmt_targets where target_name=?)"
					+ " select property_value from mgmt_target_properties where property_name='Version'"
					+ " and target_guid=(select target_guid from guid)";

			Logger.logS("SQL Agent Version from agentName :" + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, agentName);
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				version = rs.getString(1);
				Logger.logS("version : " + version + " for target name " + agentName);
			}
			else
			{
				Logger.logS("Unable to retrieve version  from target name  ");
			}
			// Both branches return the same value, so a blank version is returned as is. The
			// finally block below closes the shared connection.
			if(version !=null && !version.trim().equals(""))
			{
				return  version;
			}
			else
			{
				return version;
			}
		}
		catch(SQLException sqe)
		{
			// Reached only on a SQL error. The method then falls through to the last return with
			// version still null.
			sqe.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs != null)
				{
					rs.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			try
			{
				if(pstmt != null)
				{
					pstmt.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			if(conn != null)
			{
				closeConnection();
			}
		}
		return version;
	}

	
/**
 * 
 * @param agentName
 * @return boolean
 * This will check if the forwarder agent is valid and is a existing agnet or not.
 */
	public boolean isValidForwarderAgent(String agentName)
	{
					// A missing connection and a SQL error both give true. False comes only when
					// the query runs and finds no non-blank guid.
					String guid = null;
		
		Connection conn = getConnection();
		if(conn == null)
		{
			Logger.logS("ERROR: Could not get connection, not proceeding further...");
			return true;
		}

		PreparedStatement pstmt = null;
		ResultSet rs            = null;

		try
		{

			// Looks for an oracle_emd entity with this name, a promote_status of 3 or more, and a
			// Type property of hybridgateway. The property_value test has no (+) marker, so an
			// entity without that property gives no row.
			String query = "select em.entity_guid from em_manageable_entities em, mgmt_target_properties p"
							+" where em.entity_type = 'oracle_emd' and p.target_guid(+) = em.entity_guid and p.property_name(+)='Type' "
							+"and p.property_value='hybridgateway' and em.promote_status>=3 and em.entity_name=?";
			

			Logger.logS("SQL forwarder agents from name :" + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, agentName);
			rs = pstmt.executeQuery();
			if(rs != null && rs.next())
			{
				guid = rs.getString(1);
				Logger.logS("guid : " + guid + " for target name " + agentName);
			}
			else
			{
				Logger.logS("Unable to retrieve forwarder guid  from target name  ");
			}
			// A guid made only of spaces counts as absent.
			if(guid !=null && !guid.trim().equals(""))
			{
				return  true;
			}
			else
			{
				return false;
			}
		}
		catch(SQLException sqe)
		{
			sqe.printStackTrace();
		}
		finally
		{
			try
			{
				if(rs != null)
				{
					rs.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			try
			{
				if(pstmt != null)
				{
					pstmt.close();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			if(conn != null)
			{
				closeConnection();
			}
		}
		// Reached only after a SQLException, because both branches inside the try return, so the
		// caller gets true.
		return true;
	
	}
	
	
	/**
 * Get the target list of the host which are not monitored by Remote Agent
 * 
 *
 * @return List<String>
 */
  public List<String> getManagedhostTargets()
  {
    // Never null. The list is empty when there is no connection, and it holds any hosts already
    // read if an error stops the loop partway.
    List<String> managedHostTargetList = new ArrayList<String>();
    String managedhost = null;
  
    Connection conn = getConnection();
    if(conn == null)
    {
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return managedHostTargetList;
    }
    
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    try
    {
      // Keeps distinct non-null host names of targets with ON_REMOTE_HOST=0. It drops hosts that
      // carry an oracle_emrep or oracle_oms target, and hosts with any target whose remote_agent
      // property is 'true'.
      String query = "select distinct host_name from MGMT_TARGETS where ON_REMOTE_HOST=0 and host_name is NOT NULL and host_name not in (select distinct host_name from MGMT_TARGETS where ON_REMOTE_HOST=0 and host_name is NOT NULL and target_type  in ('oracle_emrep', 'oracle_oms')) and host_name not in (select distinct host_name from mgmt_targets mt, mgmt_target_properties mtp where mtp.TARGET_GUID=mt.TARGET_GUID and mtp.property_name='remote_agent' and mtp.PROPERTY_VALUE='true')";
      pstmt = conn.prepareStatement(query);
      rs = pstmt.executeQuery();
	  if(rs != null)
	  {
		while (rs.next() == true)
      	{
          managedhost = rs.getString(1);
          managedHostTargetList.add(managedhost);
          Logger.logS("Managed host not monitored by Remote Agent : " + managedhost);
      	 } 
	  }
      Logger.logS("Managed Host Target List " + managedHostTargetList);
    }
    catch(SQLException sqe)
    {
      Logger.logS("SQLException :"+sqe.getMessage());
      sqe.printStackTrace();
    }catch(Exception e){
        	Logger.logS("Exception :"+e.getMessage());
        	e.printStackTrace();
    } finally 
    {
      try
      {
        if(rs != null)
        {
          rs.close();
        }
	if(pstmt != null)
	{
	  pstmt.close();
	}
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      // The connection is closed outside the try above, so it is committed and closed even if
      // closing the result set or statement throws.
      if(conn != null)
      {
        closeConnection();
      }
    } 
   
    return managedHostTargetList;
    } 
/**
     * Get a List<String>.
     * THis call is to get the host name list from the management repository which are on Remote Agent
     * @return List<String>
     */
	 
  public List<String> getonRemoteHostTargets(){
	  // Lists the distinct non-null host names of targets flagged ON_REMOTE_HOST=1. The list is
	  // empty when there is no connection or the query fails.
	  List<String> onRemoteHostTargetList = new ArrayList<String>();
    String onRemotehost = null;
  
    Connection conn = getConnection();
    if(conn == null)
    {
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return onRemoteHostTargetList;
    }
    
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    try
    {
      String query = "select distinct host_name from mgmt_targets where ON_REMOTE_HOST=1 and host_name is NOT NULL";
      pstmt = conn.prepareStatement(query);
      rs = pstmt.executeQuery();
	  // Every row is added, so all hosts on a remote agent are returned.
	  while(rs != null && rs.next())
	  {
			onRemotehost = rs.getString(1);         
			onRemoteHostTargetList.add(onRemotehost);
			Logger.logS("Host Name Monitored by Remote Agent : " + onRemotehost);
	  }
	  if(onRemoteHostTargetList.isEmpty())
	  {
			Logger.logS("No Host monitored by Remote Agent ");
	  }
      
		Logger.logS("onRemote Host Target List " + onRemoteHostTargetList);
    }
    catch(SQLException sqe)
    {
      Logger.logS("SQLException :"+sqe.getMessage());
      sqe.printStackTrace();
    }catch(Exception e){
        	Logger.logS("Exception :"+e.getMessage());
        	e.printStackTrace();
    } finally 
    {
      try
      {
		// Only the statement is closed. Under JDBC, closing a statement also closes its current
		// result set.
		if(pstmt != null)
		{
		  pstmt.close();
		}
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        closeConnection();
      }
    } 
   
    return onRemoteHostTargetList;
  }
  
  
  /**
 * Get the hosts of the given list that are disallowed, as reported by
 * em_target.get_disallowed_hosts
 * 
 *
 * @return List<String>
 */
  public List<String> getDuplicateHostTargets(List<String> hostList)
  {
    // Sends the whole host list in one call as a MGMT_MEDIUM_STRING_ARRAY. It returns, lowercased,
    // the names that the PL/SQL function em_target.get_disallowed_hosts gives back. The list is
    // empty on no connection or any error.
    List<String> duplicateHostTargetList = new ArrayList<String>();
  
    Connection conn = getConnection();
    if(conn == null)
    {
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return duplicateHostTargetList;
    }
    
    OracleCallableStatement stmt = null;
    try
    {
      String query = "begin ?:= em_target.get_disallowed_hosts(?); end;";
      
      // The cast to OracleCallableStatement gives access to setARRAY and getARRAY, which the array
      // input and output below need.
      stmt = (OracleCallableStatement) conn.prepareCall(query);
			
	 // The same database type name describes both the input array and the registered output, so
	 // both sides use MGMT_MEDIUM_STRING_ARRAY.
	 ArrayDescriptor agentNamesArrayDesc = ArrayDescriptor.createDescriptor(
	 "MGMT_MEDIUM_STRING_ARRAY",conn);
			
	 // A null hostList throws NullPointerException here. The generic catch logs it and the empty
	 // list is returned.
	 ARRAY agentNamesArray = new ARRAY(agentNamesArrayDesc,conn,hostList.toArray(new String[0]));
			
	 stmt.setARRAY(2, agentNamesArray);
	stmt.registerOutParameter(1,
			Types.ARRAY,"MGMT_MEDIUM_STRING_ARRAY");

	stmt.execute();
	 ARRAY duplicateHosts =
			stmt.getARRAY(1);

	 // Both the ARRAY and its unpacked String[] are checked for null. An empty array adds nothing.
	 if (duplicateHosts != null)
	 {
		String[] duplicateHostStr =
				(String[])duplicateHosts.getArray();
		
		if ( duplicateHostStr != null)
		{
			for(int i = 0 ; i < duplicateHostStr.length ; i++ )
			{
			  // Each name is lowercased, so a returned "HostA" becomes "hosta". A null element
			  // would throw here, and the generic catch then returns the names added so far.
			  duplicateHostTargetList.add(duplicateHostStr[i].toLowerCase());
			}
		}
	 }
      Logger.logS("Duplicate Host Target List " + duplicateHostTargetList);
    }
    catch(SQLException sqe)
    {
      Logger.logS("SQLException :"+sqe.getMessage());
      sqe.printStackTrace();
    }catch(Exception e){
        Logger.logS("Exception :"+e.getMessage());
        e.printStackTrace();
    } finally 
    {
      try
      {
        if(stmt != null)
        {
          stmt.close();
      }
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        closeConnection();
      }
    } 
   
    return duplicateHostTargetList;
    } 

	
	/**
 * Get the host names of all targets in the management repository
 * 
 *
 * @return List<String>
 */
  public List<String> onRemoteAgent()
  {
    // The query applies no ON_REMOTE_HOST or property filter, so every distinct non-null host_name
    // in MGMT_TARGETS is returned. The list is empty on no connection or any error.
    List<String> remoteHostTargetList = new ArrayList<String>();
    String remotehost = null;
  
    Connection conn = getConnection();
    if(conn == null)
    {
      Logger.logS("ERROR: Could not get connection, not proceeding further...");
      return remoteHostTargetList;
    }
    
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    try
    {
      String query = "select distinct host_name from MGMT_TARGETS where host_name is NOT NULL";
      pstmt = conn.prepareStatement(query);
      rs = pstmt.executeQuery();
	  if(rs != null)
	  {  
		  while (rs.next() == true)
		  {
			remotehost = rs.getString(1);
			remoteHostTargetList.add(remotehost);
			Logger.logS("Host monitored by Remote Agent : " + remotehost);
		  } 
	  }
      Logger.logS("Host already monitored by Remote Agent " + remoteHostTargetList);
    }
    catch(SQLException sqe)
    {
      Logger.logS("SQLException :"+sqe.getMessage());
      sqe.printStackTrace();
    }catch(Exception e){
        	Logger.logS("Exception :"+e.getMessage());
        	e.printStackTrace();
    } finally 
    {
      try
      {
        // Both closes share this try. The connection below is closed whatever happens here.
        if(pstmt != null)
        {
          pstmt.close();
        }
	if(rs != null)
	{
	  rs.close();
	}
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
      
      if(conn != null)
      {
        closeConnection();
      }
    } 
   
    return remoteHostTargetList;
    } 

   
  /**
   * Commits and closes the connection.
   */
  public void closeConnection()
  {
    // Does nothing when no connection was ever obtained. m_conn is not reset afterwards, and
    // getConnection relies on isClosed to replace it.
    if (m_conn !=  null)
    {
      try
      {
         // Commits before closing, so work done on the connection is kept. A failed commit is
         // printed and the close below is still tried.
         m_conn.commit();
      }
      catch (SQLException sqe)
      {
        sqe.printStackTrace();
      }
      try
      {
         m_conn.close();
      }
      catch (SQLException sqe)
      {
        sqe.printStackTrace();
      }
    }
  }
  
}
