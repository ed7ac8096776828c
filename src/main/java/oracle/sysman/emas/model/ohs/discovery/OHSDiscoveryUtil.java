/*
 * Static helpers for discovering HTTP server targets of type oracle_apache: they query the
 * management repository to see whether an instance with a given config path and machine, or a
 * given name, is already registered, which agent URL serves a target, what OS a host reports and
 * whether a host target exists. They also turn a TargetInstance into a ManageableEntity and save a
 * batch through EntityManager, and they check user-supplied names, ports, protocols and versions.
 * The query methods use a Connection passed in by the caller, which getDBConnection can supply,
 * and close only their own statement and result set. Failures are handled differently: some
 * methods log and return a default, others rethrow.
 */
package oracle.sysman.emas.model.ohs.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.ohs.OHSUtil;

/**
 * OHS discovery utility.
 */
public class OHSDiscoveryUtil
{
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(OHSDiscoveryUtil.class);
	
	/**
	 * Besides letters and digits, these are the only characters validateTargetName accepts.
	 */
	private static final char[] VALID_FARM_CHARS = {'_', '-', '.', ':'};
	
	/**
	 * Version prefixes; validateOHSVersion accepts a version that starts with any entry, so
	 * "12.2.1.4.0" already matches at "12.2.1".
	 */
	public static final List<String> SUPPORTED_OHS_VERSIONS = Arrays.asList("10.1.3", "11.1.1.5", "11.1.1.6", "11.1.1.7", "11.1.1.9", "12.1.2", "12.1.3", "12.2.1", "12.2.1.1.0", "12.2.1.2.0", "12.2.1.3.0", "12.2.1.4.0", "14.1.1", "14.1.2");
	
	// Checks if the new OHS instance(configPath+httpmachine) is already discovered
	private static String CHECK_OHS_EXISTANCE = "select distinct mtp1.target_name from mgmt$target_properties mtp1, mgmt$target_properties mtp2, mgmt$target_properties mtp3 where mtp1.target_type='"
			+ "oracle_apache"
			+ "' and mtp1.property_name='"
			+ "ConfigPath"
			+ "' and mtp1.property_value=? "
			+ "and mtp2.property_name='"
			+ "HTTPMachine"
			+ "' and mtp2.property_value=? "
			+ "and mtp1.target_guid=mtp2.target_guid";
	
	//Checks if the new OHS instance(targetName) is already discovered
	private static String CHECK_OHS_EXISTANCE_WITH_SAME_NAME = "select target_guid from mgmt_targets where target_name=? and target_type=?";
	
	// EMD query by target name and type
	private static String EMDURL_QUERY = "SELECT DISTINCT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ? ";
	
	/**
	 * Finds the named host target, joins to the host target named by its HOST_NAME, and reads that
	 * host's OS property.
	 */
	private static final String HOST_OS_QUERY = "SELECT property_value "
			+ " FROM MGMT_TARGET_PROPERTIES prop"
			+ ",MGMT_TARGETS tgt, MGMT_TARGETS host_tgt "
			+ " WHERE tgt.TARGET_NAME=? "
			+ " AND tgt.TARGET_TYPE= 'host' AND tgt.HOST_NAME=host_tgt.TARGET_NAME "
			+ " AND host_tgt.TARGET_TYPE='host' AND host_tgt.TARGET_GUID=prop.TARGET_GUID "
			+ " AND prop.PROPERTY_NAME='OS'" ;
	
	/**
	 * An aggregate count, so the query yields a row even when no host target has the name.
	 */
	private static final String HOST_EXISTANCE_QUERY = "SELECT count(target_name) as host_count FROM mgmt_targets WHERE target_name=? AND target_type= 'host'" ;
	
	/**
	 * Get DB connection from the execution context object.
	 */
	static Connection getDBConnection()
	{
		Connection connection = null;
		try
		{
			// The connection belongs to the current execution context rather than being opened
			// here.
			connection = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException e)
		{
			String errorMessage = OHSUtil.getMessage("DB_CONNECTION_ERROR");
			s_log.error(errorMessage, e);
			LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
			// A SQLException is turned into an unchecked EMSystemException with only the concise
			// message, so callers do not need to declare SQLException.
			throw new EMSystemException(MessageType.INFO, conciseMesage, null);
		}

		return connection;
	}

	/**
	 * Checks if the new OHS instance is already discovered
	 * @param conn
	 * @param httpdConfPath
	 * @param httpMachine
	 * @return
	 */
	static boolean isOHSAlreadyDiscovered(Connection conn, String httpdConfPath, String httpMachine)
	{
		boolean existingOHS = false;
		
		// A null config path returns false without touching the database.
		if(httpdConfPath == null)
			return existingOHS;
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			// Matches a ConfigPath and an HTTPMachine property on the same target_guid, so both
			// values must belong to one target to count as a match.
			stmt = conn.prepareStatement(CHECK_OHS_EXISTANCE);
			stmt.setString(1, httpdConfPath);
			stmt.setString(2, httpMachine);
			result = stmt.executeQuery();

			if(result.next())
			{
				existingOHS = true;
			}
		}
		catch(SQLException e)
		{
			// A SQL failure is only logged, so the method returns false as if no instance were
			// found.
			s_log.error("failed to check existing ohs component", e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return existingOHS;
	}
	
	/**
	 * Gets the emd url for the given target
	 * @param targetName - the target name
	 * @param targetType - the target type
	 * @param conn - a SQL connection to the emrep
	 * @return  String - the emd url
	 */
	static String getEMDUrl(String targetName, String targetType, Connection conn)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Stays empty when no target matches the name and type.
		String emdUrl = "";
		try
		{
			pstmt = conn.prepareStatement(EMDURL_QUERY);
			// Name and type are trimmed before binding, so surrounding whitespace does not prevent
			// a match; a null argument throws before any query runs.
			pstmt.setString(1, targetName.trim());
			pstmt.setString(2, targetType.trim());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				emdUrl = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			LocalizedMessage conciseMessage = new LocalizedMessage();

			// Only a nonzero vendor error code is logged, but the exception is thrown in every
			// case, with the driver's localized text as the detail message.
			if (e.getErrorCode() != 0)
			{
				s_log.error("Error Code :" + e.getErrorCode(), e);
			}

			// Put generic message
			LocalizedMessage detailMessage = new LocalizedMessage();
			detailMessage.setLocalizedMessage(e.getLocalizedMessage());
			throw new EMSystemException(MessageType.ERROR, conciseMessage, detailMessage);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return emdUrl;

	}
	
	/**
	 * Unlike isOHSAlreadyDiscovered, this rethrows SQL errors after logging them instead of
	 * returning false.
	 */
	static boolean isOHSTargetExistsWithName(Connection conn, String targetName) throws SQLException
	{
		boolean existingOHS = false;
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = conn.prepareStatement(CHECK_OHS_EXISTANCE_WITH_SAME_NAME);
			stmt.setString(1, targetName);
			stmt.setString(2, "oracle_apache");
			result = stmt.executeQuery();

			if(result.next())
			{
				existingOHS = true;
			}
		}
		catch(SQLException e)
		{
			s_log.error("Failed to find if OHS with name "+targetName+" already exists.", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return existingOHS;
	}
	
   /**
    * Copies type, name, agent URL and host into a new entity; the display name is set only when
    * non-null and non-empty.
    */
   static ManageableEntity toManageableEntity(TargetInstance pTarget, String pEMDURL, String pHost) {
        ManageableEntity lME = new ManageableEntity(pTarget.getType(), pTarget.getName());
        if (pTarget.getDisplayName() != null && pTarget.getDisplayName().length() > 0)
        {
            lME.setDisplayName(pTarget.getDisplayName());
        }
        lME.setAgent(pEMDURL);
        lME.setHostName(pHost);
        TargetProperties lProps = pTarget.getProperties();

        //filter out properties with null values
        List<TargetProperty> lPropList = new ArrayList<TargetProperty>();
        Enumeration lPropItr = lProps.elements();
        while(lPropItr.hasMoreElements())
        {
            TargetProperty tgtProp = (TargetProperty) lPropItr.nextElement();
            String tgtPropValue = tgtProp.getValue();
            // Properties with a null value are dropped entirely, not copied as null.
            if (tgtPropValue == null)
            {
                continue;
            }

            String propType = tgtProp.getType();
            if (propType == null)
            {
                // This sets the type on the TargetProperty object taken from pTarget, so the input
                // instance is changed as well.
                tgtProp.setType("INSTANCE"); // default type for properties without one
            }

            lPropList.add(tgtProp);
        }
        // Sized from the filtered list, so the array holds exactly the kept properties.
        TargetProperty[] lPropsArray = new TargetProperty[lPropList.size()];
        lPropList.toArray(lPropsArray);
        lME.setProperties(lPropsArray);

        return lME;
    }

	static void saveTargetViaEntityManager(List<ManageableEntity> p_mEntities, Connection conn) throws EntityException, SQLException, EMPluginDeploymentException {

		s_log.debug("saveTargetViaEntityManager called:");

		try {
			EntityManager lEntityMgr = EntityManager.instance();


			// EntityManager.createEntities takes an array, so the list is copied in its own order.
			ManageableEntity[] lMEntityArr = new ManageableEntity[p_mEntities.size()];

			int i = 0;
			for (ManageableEntity me : p_mEntities)
			{
				lMEntityArr[i++] = me;
			}

			// process targets in bulk
			  lEntityMgr.createEntities(conn, lMEntityArr, true/*bulkProcess*/);
			  return;
		} catch(EntityException entEx)
		{
			// Each of the three exception types is logged and rethrown unchanged; the method adds
			// no wrapping.
			s_log.error(entEx.getMessage(), entEx);
			throw entEx;
		}
		catch (SQLException sqlEx) {
			s_log.error(sqlEx.getMessage(), sqlEx);
			throw sqlEx;
		} catch (EMPluginDeploymentException e)
		{
			s_log.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Returns the first OS value found, or null when the host or its OS property is missing; SQL
	 * errors reach the caller.
	 */
	public static String getHostOSName(Connection conn, String targetName) throws SQLException
	{
		String targetOS = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{
			pStmt = conn.prepareStatement(HOST_OS_QUERY);
			pStmt.setString(1, targetName);
			rs = pStmt.executeQuery();

			if (rs.next())
			{
				targetOS = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt,rs);
		}
		
		return targetOS;
	}

	@SuppressWarnings("nls")
	public static boolean isWindowsPlatform(String hostName, Connection conn) throws SQLException
	{
		
		// A host with no OS property, for which getHostOSName returns null, is not treated as
		// Windows.
		String osName = getHostOSName(conn, hostName);
		
		// Case-insensitive substring test; for example "Windows Server" lowercases to "windows
		// server", which contains "win", giving true.
		return osName != null && osName.toLowerCase(Locale.US).indexOf("win") >= 0;
	}
	
	public static boolean validateTargetName(String targetName)
	{
	    // A null name throws NullPointerException, and an empty name returns true because the loop
	    // never runs; for example "ohs_1.site" passes and "ohs 1" fails on the space.
	    char[] chars = targetName.toCharArray();

	    for (int index = 0; index < chars.length; index++)
	    {
	      char c = chars[index];

	      // Character.isLetterOrDigit also accepts non-ASCII Unicode letters and digits.
	      if ((!Character.isLetterOrDigit(c)) && (!isValidSpecialFarmChar(c)))
	      {
	        return false;
	      }
	    }

	    return true;
	}

	  private static boolean isValidSpecialFarmChar(char c)
	  {
	    for (int index = 0; index < VALID_FARM_CHARS.length; index++) 
	    {
	      if (c == VALID_FARM_CHARS[index])
	      {
	        return true;
	      }
	    }

	    return false;
	  }
	  
	  public static boolean validateListenPort(String port)
	  {
	    boolean validOHSPort = true;
	    int portVal=0;
	    try
		{
	    	// Non-numeric, null or out-of-int-range input makes parseInt throw; that is logged and
	    	// yields false.
	    	portVal =Integer.parseInt(port);
	  
	    	// Only 1 to 65535 is accepted, so "8080" is valid and "0" or "70000" is not.
	    	if(portVal <1 ||portVal > 65535)
	    	{
	    		validOHSPort = false;
	    	}
	    	
			}
	    	catch (Exception ee)
			{
				s_log.error("ERROR :" + ee.getMessage());
				validOHSPort = false;
			}
	    return validOHSPort;
	  }
	  
	  public static boolean validateOHSProtocol(String protocol)
	  {
	    boolean validOHSProtocol = true;
	    try
		{
	    	// The match is case-sensitive, so "HTTPS" is rejected; a null protocol throws inside
	    	// the try and is reported as invalid.
	    	if(protocol.equals("http") || protocol.equals("https"))
	    		validOHSProtocol = true;
	    	else
	    		validOHSProtocol = false;
			}
	    	catch (Exception ee)
			{
				s_log.error("ERROR :" + ee.getMessage());
				validOHSProtocol = false;
			}
	    return validOHSProtocol;
	  }
	  
	  public static boolean validateOHSVersion(String version)
	  {
		  //Invalid or blank ver - return invalid
		  if(version == null || version.isEmpty())
			  return false;
		  
		  
		  //If does not start with one of the supported versions, return invalid
		  boolean validVersionStart = false;
		  for(String ver : SUPPORTED_OHS_VERSIONS)
		  {
			  if(version.startsWith(ver))
			  {
				  validVersionStart = true;
				  break;
			  }
		  }
		  
		  if(!validVersionStart)
			  return false;
		  
		  
		  //At this point the given version starts with one of the supported versions - just need to check if bit after starting supported ver is valid
		    char[] chars = version.toCharArray();

		    for (int index = 0; index < chars.length; index++)
		    {
		      char c = chars[index];

		      if (!Character.isDigit(c) && c != '.')
		      {
		        return false;
		      }
		    }
		    
		    //Only digits and dots - valid only if it does not end with '.'
		    if(chars[chars.length-1] == '.' )
		    	return false;

		    return true;
	  }
	  
	  /**
	   * Checks whether a OHS is being discovered on a valid host
	   * @param conn
	   * @param hostName
	   * @return
	   */
	  public static boolean checkIfValidHost(Connection conn, String hostName) throws SQLException
	  {
		  PreparedStatement pStmt = null;
		  ResultSet rs = null;

		  try{
			  pStmt = conn.prepareStatement(HOST_EXISTANCE_QUERY);
			  pStmt.setString(1, hostName);
			  rs = pStmt.executeQuery();

			  if (rs.next())
			  {
				  // Because count() always returns one row, the result is whether at least one
				  // host target has exactly this name.
				  return rs.getInt("host_count") > 0 ;				  
			  }
		  }
		  finally
		  {
			  JDBCUtil.close(pStmt,rs);
		  }

		  // Reached only if the query returns no row at all.
		  return false ;
	  }
}
