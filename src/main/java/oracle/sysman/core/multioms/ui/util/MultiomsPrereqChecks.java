/*
 * Static prerequisite checks for a destination host: whether the admin server accepts the given
 * credentials, whether the host is a managed host with an available agent, and whether its address
 * width and agent version match the source host and this server. Each database check runs one
 * parameterized query on a caller-supplied Connection. Each passes its statement and result set to
 * JDBCUtil.close and leaves the connection open for the caller. Failures are logged and turned
 * into a false result rather than thrown. The exception is checkDestOS, which signals a mismatch
 * by throwing a ValidatorException for the JSF layer.
 */
package oracle.sysman.core.multioms.ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.omsca.adapter.wls.WLSAdminServer;

import org.apache.log4j.Category;

public class MultiomsPrereqChecks {
	
	public static final String INSTANCE_HOME = "INSTANCE_HOME";
	
	public static final String ORACLE_HOME = "ORACLE_HOME";
	
	/**
	 * java.util.logging logger, used only to pass to WLSAdminServer; this class's own messages go
	 * through m_log.
	 */
	private static Logger log =  Logger.getAnonymousLogger();
	
	private static final Category m_log = Category.getInstance(MultiomsPrereqChecks.class);
		
 
	/**
	 * Returns true only if the properties file exists under INSTANCE_HOME and the connection
	 * attempt succeeds. A missing file or a read error gives false. If the system property is
	 * unset, string concatenation yields a path starting with "null", which will not exist, so the
	 * result is false.
	 */
	public static boolean checkAdminServer(String username, String password){
		String ih = System.getProperty(INSTANCE_HOME);
		String emgcpropLocation = ih + File.separator + "emgc.properties";
		File emgcPropsFile = new File(emgcpropLocation);
		FileInputStream fi = null;
		boolean adminServerStatus = false;
		if (emgcPropsFile.exists()) {
			try {

				fi = new FileInputStream(emgcPropsFile);
				Properties emgcProps = new Properties();
				emgcProps.load(fi);
				// Host and port come from the file, not from the caller, so only the credentials
				// are checked against whatever admin server the file names.
				String AS_HTTPS_PORT = emgcProps
						.getProperty("AS_HTTPS_PORT");
				String AS_HOST = emgcProps.getProperty("AS_HOST");

				try {
					m_log.debug("MultiomsPrereqChecks .. checking admin server");
					// connecting succeeds only if the admin server is reachable with these credentials
					new WLSAdminServer(AS_HOST,
							AS_HTTPS_PORT, "t3s", username, password
									.toCharArray(), log);
					adminServerStatus = true;

					
				} catch (Exception e) {
					m_log.error("MultiomsPrereqChecks, can not connect to Admin Server ",e);
					// Returning here still runs the finally block, so the stream is closed on this
					// path too.
					return false;
				}

			} catch (IOException io) {
				m_log.error("Exception in Check Admin Server.."+io.getMessage());
			} finally {
				try {
					if (fi != null) {
						fi.close();
					}
				} catch (IOException io) {
					m_log.error("Error is closing the file input stream");
				}
			}
		}
		return adminServerStatus;
	}
	
	
	/**
	 * True only when exactly one local host target has this name. Zero rows, duplicates or a query
	 * error all give false.
	 */
	public static boolean checkDestManagedHost(Connection conn,String destHostName){
		
		String sqlDestHost = " SELECT COUNT(*) as count FROM mgmt_targets WHERE target_type='host'  AND on_remote_host = 0  AND target_name=?";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		int count = 0;
		boolean destManagedHostValid = false;
		try {
		  stmt = conn.prepareStatement(sqlDestHost);
		  stmt.setString(1, destHostName);
		  result = stmt.executeQuery();

		  // COUNT(*) always yields one row, so the loop reads the count once.
		  while (result.next()){
				count = result.getInt("count");
				m_log.debug("Destination host is managed host");
		  }
		  if(count == 1){
			  destManagedHostValid= true;
		  }
        } catch(SQLException se){
        	m_log.error("Exception in checkDestManagedHost " + se.getMessage());
        	se.printStackTrace();
        } 
        catch(Exception e){
        	m_log.error("Exception in checkDestManagedHost" + e.getMessage());
        	e.printStackTrace();
        }
		  finally {
		      JDBCUtil.close(stmt, result);
		  }
		return destManagedHostValid;
	}
	
	
	/**
	 * The scalar subquery must match at most one host target. If it matches several, the database
	 * raises an error; the catch turns that into false. If it matches none, there are no rows,
	 * status stays 0 and the result is false.
	 */
	public static boolean checkDestAgent(Connection conn, String destHostName){
		
		String sqlDestAgent = "SELECT current_status FROM mgmt_current_availability WHERE target_guid =(SELECT target_guid FROM mgmt_targets WHERE target_type ='host'and host_name =?)";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		int status = 0;
		boolean destValid = false;

		try {
		  stmt = conn.prepareStatement(sqlDestAgent);
		  stmt.setString(1, destHostName);
		  result = stmt.executeQuery();

		  while (result.next()){
				status = result.getInt("current_status");
				m_log.debug("destination host is valid");
		  }
		  // Only a current_status of exactly 1 counts as available. Any other value, or no row at
		  // all, leaves the result false.
		  if(status == 1){
			  destValid = true;
			  m_log.debug("Agent is up");
		  }
        } catch(SQLException se){
        	m_log.error("Exception in checkDestAgent " + se.getMessage());
        } finally {
		      JDBCUtil.close(stmt, result);
		  }
		return destValid;
	}
	
	
	/**
	 * Compares the address length in bits recorded for the two hosts, case-insensitively. For
	 * example, 64 against 64 passes, and 64 against 32 fails.
	 */
	public static boolean checkPlatformVersion(Connection conn, String sourceHostName, String destinationHostName) {
		
		String sqlPlatformCheck = "SELECT s.address_length_in_bits srcPlatform, d.address_length_in_bits destPlatform  \n" + 
				" FROM mgmt$os_summary s, mgmt$os_summary d  \n"+
				" WHERE s.target_type = 'host' AND d.target_type='host' AND  \n"+
				" s.target_name =? and d.target_name =?  ";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		String srcPlatform= null;
		String destPlatform = null;
		// Starts true; the catch blocks below reset it to false on any failure.
		boolean platformVersionSame = true;
		
		try {
		  stmt = conn.prepareStatement(sqlPlatformCheck);
		  stmt.setString(1, sourceHostName);
		  stmt.setString(2, destinationHostName);
		  result = stmt.executeQuery();

		  // The self-join gives one row per matching source and destination pair. Only the last
		  // row's values survive the loop.
		  while (result.next()){	
				srcPlatform = result.getString("srcPlatform");
				destPlatform = result.getString("destPlatform");
				m_log.debug("checkPlatformVersion source host platform is .. " + srcPlatform + "  destination host platform version is .. " + destPlatform);
		  }
		  // When no row matches either host, srcPlatform stays null and this throws; the generic
		  // catch logs it and the method returns false, so missing inventory data fails the
		  // check.
		  if(!srcPlatform.equalsIgnoreCase(destPlatform)) {
			  platformVersionSame = false;
			  m_log.debug("Source and destination host platform don't match");
		  }
        } catch(SQLException se){
        	platformVersionSame = false;
        	m_log.error("SQLException in checkPlatformVersion "+ se.getMessage());
        	m_log.error("checkPlatformVersion source host platform is .. " + srcPlatform + "  destination host platform version is .. " + destPlatform);
        	se.printStackTrace();
        }
        catch(Exception e) {
        	platformVersionSame = false;
        	m_log.error("Exception in checkPlatformVersion "+ e.getMessage());
        	m_log.error("checkPlatformVersion source host platform is .. " + srcPlatform + "  destination host platform version is .. " + destPlatform);
        	e.printStackTrace();
        }

        finally {
		      JDBCUtil.close(stmt, result);
		  }	
		return platformVersionSame;
	}

	
	/**
	 * Requires the destination host's agent version to equal this server's release version and not
	 * to sort before 13.1.0.0.0. Either failure, or no agent row, gives false.
	 */
	public static boolean checkAgentVersion(Connection conn, String destinationHostName) {
		
		boolean agentVersionSame = true;
		String agentVersionSQL = " SELECT gtp.target_version as TargetVersion \n"+
								" FROM mgmt_targets mt, em_global_target_properties gtp \n"+
								" WHERE mt.target_guid = gtp.target_guid  \n"+
								" AND mt.target_type = ? AND mt.host_name =? \n ";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		String agentVersion = null;
		// Called only for its side effect; the returned instance is discarded before the static
		// release-version lookup.
		ConfigManager.getInstance();
		String omsVersion = ConfigManager.getReleaseVersion();
		
		try {
		  stmt = conn.prepareStatement(agentVersionSQL);
		  stmt.setString(1, "oracle_emd");
		  stmt.setString(2, destinationHostName);
		  result = stmt.executeQuery();

		  // If several agent targets exist on the host, the version from the last row read is the
		  // one checked.
		  while (result.next()){
				 agentVersion = result.getString("TargetVersion");
				 m_log.debug("checkAgentVersion version is .." + agentVersion);
		  }
		  
		  // A null agentVersion (no agent target rows for the host) throws here, which the generic
		  // catch absorbs, so the method then returns false.
		  if(!agentVersion.equalsIgnoreCase(omsVersion)){
			  agentVersionSame = false;
			  m_log.debug("agent version and oms version doesn't match ");
		  }
		  // check for agent 13c version check
		  if(agentVersion.compareTo("13.1.0.0.0") <= 0 && agentVersion.compareTo("13.1.0.0.0")!= 0) {
			  agentVersionSame = false;
			  m_log.debug("agent version is not equal or newer than 13.1.0.0.0");
		  }
		  
        } catch(SQLException se){
        	agentVersionSame = false;
        	m_log.error("SQLException in checkAgentVersion" + se.getMessage());
        	m_log.error("checkAgent Version destination host name .." + destinationHostName  + " agent version " + agentVersion);
        }
        catch(Exception e) {
        	agentVersionSame = false;
        	m_log.error("Exception in checkAgentVersion "+ e.getMessage());
        	m_log.error("checkAgent Version destination host name .." + destinationHostName  + " agent version " + agentVersion);
        }
		  finally {
		      JDBCUtil.close(stmt, result);
		  }	
		return agentVersionSame;
	}
	
	
	
	
	/**
	 * Passes silently if either map lacks an "OS" entry. Otherwise the source OS string must begin
	 * with the destination OS string. For example, source "Linux x86-64" with destination "Linux"
	 * passes, but the reverse throws.
	 */
	public static void checkDestOS(HashMap<String, String> sourceTargetProps,HashMap<String, String> destinationTargetProps){
		
		m_log.debug("MultiomsPrereq Check destination os ");
		String sourceOS = sourceTargetProps.get("OS");
		String destOS = destinationTargetProps.get("OS");
		
		if((sourceOS != null) && (destOS != null)){
			if( !sourceOS.startsWith(destOS)){
				throw new ValidatorException(new FacesMessage(MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_NOTVALID"),
						MultiomsDeploymentUtil.getResourceString("MULTIOMS_DEST_OS_DETAILMSG")));
			}
		}			
	} 

}
