package oracle.sysman.core.standbyoms.ui.util;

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

public class StandbyomsPrereqChecks
{

  public StandbyomsPrereqChecks()
  {
    super();
  }

  private static Logger           log      = Logger.getAnonymousLogger();
  public static final String      INSTANCE_HOME   = "INSTANCE_HOME";  public static final String      ORACLE_HOME   = "ORACLE_HOME";
  private static final Category   m_log  = Category.getInstance(StandbyomsPrereqChecks.class);

  /**
   * Function to check for Admin Server information. The function will check the userName and 
   * password provided are correct or not. It will try to get a instance of the WlsAdminServer
   * object using the username and password provided.
   *  
   * @param userName
   * @param password
   * @return true if the password is correct
   *          false if the password is incorrect
   */
  public static boolean checkAdminServer(String userName, String password) {
	  String instanceHome = System.getProperty(INSTANCE_HOME);
	  String omsHome = System.getProperty(ORACLE_HOME);
	  String emgcpropLocation = instanceHome + File.separator + "emgc.properties";
	  String protocolString = null;
	  File emgcpropLocFile = new File(emgcpropLocation);
	  FileInputStream pFileIp = null;

	  boolean adminServerStatus = false;
	  // Without emgc.properties in the instance home no check is tried and the result is false.
	  if (emgcpropLocFile.exists()) {
		
	      try
         {
           pFileIp = new FileInputStream(emgcpropLocFile);
           Properties p = new Properties();
           p.load(pFileIp);
           String managed_name = p.getProperty("WEBTIER_INSTANCE_NAME");
           String AS_HTTPS_PORT = p
                                    .getProperty("AS_HTTPS_PORT");
           String AS_HOST = p.getProperty("AS_HOST");
           String EM_REPOS_CONNECTDESCRIPTOR = p
                                                 .getProperty("EM_REPOS_CONNECTDESCRIPTOR");

           // The protocol is cut from the connect descriptor between "PROTOCOL" and ")(HOST"; if
           // either marker is absent, indexOf returns -1 and substring throws, which escapes this
           // method because only IOException is caught.
           protocolString = EM_REPOS_CONNECTDESCRIPTOR
                                                      .substring(EM_REPOS_CONNECTDESCRIPTOR
                                                                                    .indexOf("PROTOCOL"), EM_REPOS_CONNECTDESCRIPTOR
                                                                                                                                  .indexOf(")(HOST"));

           // A fragment such as "PROTOCOL=TCP" splits into two parts, so protocolValue becomes
           // "TCP"; with no "=" it stays null.
           String[] tmp = protocolString.split("=");
           String protocolValue = null;
           if (tmp.length > 1) {
             protocolValue = tmp[1];
           }
           
           try {
               WLSAdminServer adminServer = null;
               m_log.debug("StandbyomsPrereqChecks .. checking admin server");
               // Constructing the admin server object is the credential check itself; reaching the
               // next line without an exception is what marks the login as good.
               adminServer = new WLSAdminServer(AS_HOST, AS_HTTPS_PORT, "t3s", userName,
                                                password.toCharArray(), log);
               adminServerStatus = true;
           } catch (Exception ex) {
               m_log.error("StandbyomsPrereqChecks, can not connect to Admin Server");
               StackTraceElement[] elems = ex.getStackTrace();
               int index = 0;
               for(StackTraceElement elm : elems)
               {
                 m_log.error("error message..."+ elm.toString());
               }
               ex.printStackTrace();
               // Any failure to connect returns false at once, but the finally block below still
               // closes the properties stream.
               return false;
           }
         }
	      catch(IOException ioe){
	        m_log.error("Exception in Check Admin Server.." + ioe.getMessage());
         }finally{
	      	try{
	      		if(pFileIp != null)
	      			pFileIp.close();
    		}catch(IOException ioe){
    			m_log.error("Error is closing the file input stream");
    		}
	      }
	  }
	  return adminServerStatus;
 
  }
  
  
  /**
   * Function to check if the destination host is managed by Grid Control or not 
   * @param conn Connection to M_REP
   * @param destHostName
   * @return true if host exists (is valid Grid Control managed host).
   *          false if host does not exist (is not a valid Grid Control managed host)
   */
  public static boolean checkDestManagedHost( Connection conn, String destHostName)
  {
    // Exactly one matching host row counts as managed; zero rows, or a name matching more than one
    // row, both give false.
    String sqlDestHost       = "SELECT COUNT(*) as count FROM mgmt_targets WHERE target_type='host' and target_name=?";
    PreparedStatement stmt   = null;
    ResultSet result         = null;
    int count                =0;
    boolean destManagedHostValid = false;
    try
    {
      stmt = conn.prepareStatement(sqlDestHost);
      stmt.setString(1, destHostName);
      result = stmt.executeQuery();
      
      // COUNT(*) yields a single row, so the loop reads it once.
      while (result.next())
      {
        count = result.getInt("count");
        m_log.debug("Destination host is managed host" );
       
      }
      if (count == 1)
      {
        destManagedHostValid=true;
      }

    }
    catch (SQLException se)
    {
      m_log.error("Exception in checkDestManagedHost " + se.getMessage());
      se.printStackTrace();
    }
    catch (Exception e)
    {
      m_log.error("Exception in checkDestManagedHost" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return destManagedHostValid;
  }
  
  
  /**
   * Function to check if the destination Agent is up and running
   * @param conn Connection to M_REP
   * @param destHostName
   * @return true if agent is up.
   *          false if agent is down
   */
  public static boolean checkDestAgent( Connection conn, String destHostName)
  {
    // The subquery must return at most one target_guid; if several hosts share the host_name, the
    // database raises an error, which is logged, and the agent is reported down.
    String sqlDestAgent       = "SELECT current_status FROM mgmt_current_availability WHERE target_guid =(SELECT target_guid FROM mgmt_targets WHERE target_type ='host'and host_name =?)";
    PreparedStatement stmt   = null;
    ResultSet result         = null;
    int status                =0;
    boolean destValid = false;
    try
    {
      stmt = conn.prepareStatement(sqlDestAgent);
      stmt.setString(1, destHostName);
      result = stmt.executeQuery();
      
      // If several status rows come back, the last one decides; with none, status stays 0 and the
      // agent counts as down.
      while (result.next())
      {
        status = result.getInt("current_status");
       m_log.debug("destination host is valid" );
       
      }
      // Only a current_status of 1 counts as up.
      if (status == 1)
      {
        destValid=true;
      m_log.debug("Agent is up");
      }


    }
    catch (SQLException se)
    {
       m_log.error("Exception in checkDestAgent " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return destValid;
  }
  
  /**
   * Function to check if source host and destination hosts platform matches or not
   * @param conn Connection to M_REP
   * @param sourceHostName
   * @param destinationHostName
   * @return true if platformVersion matches
   *          false if platformVersion does not match
   */
  public static boolean checkPlatformVersion(Connection conn, String sourceHostName, String destinationHostName)
  {
    // The two copies of the view are cross-joined, so each row pairs source and destination bit
    // widths; with no row for either host, no pair is read.
    String sqlPlatformCheck     = "SELECT s.address_length_in_bits srcPlatform, d.address_length_in_bits destPlatform  \n "+
                                  "FROM mgmt$os_summary s, mgmt$os_summary d  \n "+
                                  "WHERE s.target_type = 'host' AND d.target_type='host' AND  \n "+
                                  "s.target_name =? and d.target_name =?  " ;
    
    PreparedStatement stmt        = null;
    ResultSet result              = null;
    String srcPlatform            = null;
    String destPlatform           = null;
    // Starts true; the catch blocks below reset it to false on any failure.
    boolean platformVersionSame = true;
    
    try
    {
      stmt = conn.prepareStatement(sqlPlatformCheck);
      stmt.setString(1, sourceHostName);
      stmt.setString(2, destinationHostName);
      result = stmt.executeQuery();
      
      // Only the last row's pair is compared.
      while (result.next())
      {
        srcPlatform =result.getString("srcPlatform");
        destPlatform = result.getString("destPlatform");
       m_log.debug("checkPlatformVersion source host platform is .. "+ srcPlatform + "  destination host platform version is .. " + destPlatform);

        
      }
      
      // With no rows, srcPlatform is null and this throws a NullPointerException, which the
      // generic handler catches, so the result is false.
      if(!srcPlatform.equalsIgnoreCase(destPlatform))
      {
         platformVersionSame = false;
       m_log.debug("Source and destination host platform don't match");
      }  

    }
    catch (SQLException se)
    {
      platformVersionSame = false;
      m_log.error("SQLException in checkPlatformVersion "+ se.getMessage());
      m_log.error("checkPlatformVersion source host platform is .. "+ srcPlatform + "  destination host platform version is .. " + destPlatform);
      se.printStackTrace();
    }    
    catch (Exception e)
    {
      platformVersionSame = false;
      m_log.error("Exception in checkPlatformVersion "+ e.getMessage());
      m_log.error("checkPlatformVersion source host platform is .. "+ srcPlatform + "  destination host platform version is .. " + destPlatform);
      e.printStackTrace();
    }

    finally{
      JDBCUtil.close(stmt,result);
    }
    return platformVersionSame;
  }
  
  /**
   * Function to check if oms version and agent version on destination host match or not
   * @param conn Connection to M_REP
   * @param destinationHostName
   * @return true if agent and oms version match
   *          false if agent and oms version do not match
   */
  public static boolean checkAgentVersion(Connection conn, String destinationHostName)
  {
      // Starts true; the catch blocks below reset it to false on any error, including no agent
      // row.
      boolean agentVersionSame = true;
      String agentVersionSQL = " SELECT gtp.target_version as TargetVersion \n "+  
                               "FROM mgmt_targets mt, em_global_target_properties gtp \n "+
                               "WHERE mt.target_guid = gtp.target_guid  \n "+
                               "AND mt.target_type = ? AND mt.host_name =? \n ";
      PreparedStatement stmt        = null;
      ResultSet result              = null;
      String agentVersion           = null;        
      ConfigManager configMan = ConfigManager.getInstance();
      // The repository's agent version is compared against this OMS release string, ignoring case.
      String omsVersion = configMan.getReleaseVersion();
      try
      {
       stmt = conn.prepareStatement(agentVersionSQL);
       stmt.setString(1, "oracle_emd");
       stmt.setString(2, destinationHostName);
       result = stmt.executeQuery();
       
       // If several agent targets share the host name, the last row's version is the one compared.
       while (result.next())
       {
         agentVersion =result.getString("TargetVersion");
         m_log.debug("checkAgentVersion version is .." + agentVersion);
       }
       
       // With no agent row, agentVersion is null and this throws; the exception is logged and false
       // is returned.
       if(!agentVersion.equalsIgnoreCase(omsVersion))
       {
         agentVersionSame = false;
         m_log.debug("agent version and oms version doesn't match ");
       }
      }
      
      catch (SQLException se)
      {
         agentVersionSame = false;
         m_log.error("SQLException in checkAgentVersion" + se.getMessage());
         m_log.error("checkAgent Version destination host name .." + destinationHostName + 
                      " agent version " + agentVersion);
      }
      catch (Exception e)
      {
        agentVersionSame = false;
        m_log.error("Exception in checkAgentVersion "+ e.getMessage());
       m_log.error("checkAgent Version destination host name .." + destinationHostName +
                    " agent version " + agentVersion);
      }
      finally{
        JDBCUtil.close(stmt,result);
      }
       
     return agentVersionSame;
  }

  /**
   * This adds no message to a result. It throws a ValidatorException to the JSF validation path
   * when the OS values differ, and returns normally when they match.
   */
  public static void checkDestOS(HashMap<String, String> sourceTargetProps, HashMap<String, String> destinationTargetProps) 
  {
    m_log.debug("StandbyomsPrereq Check destination os ");
    String sourceOS = sourceTargetProps.get("OS");
    String destOS = destinationTargetProps.get("OS");    
    // A missing OS entry on either side skips the check, so validation passes.
    if(sourceOS != null && destOS != null)
    {
      // This is a prefix test, not equality. A source OS of "Linux x86_64" passes for a
      // destination of "Linux", but a longer destination value than the source fails.
      if(!sourceOS.startsWith(destOS))
      {
        throw new ValidatorException(new FacesMessage(StandbyomsDeploymentUtil.getResourceString("MULTIOMS_DEST_NOTVALID"), StandbyomsDeploymentUtil.getResourceString("MULTIOMS_DEST_OS_DETAILMSG")));

        
      }
    }
      
    
  }

}
