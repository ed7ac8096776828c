package oracle.sysman.db.rac.util;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.xml.sax.InputSource;

/**
 * This is a general utility that contains all the common functionalities, all
 * classes in racmgmt would require this
 */
public class Utils
{
  private static Log4jLogger s_log = Log4jLogger.getInstance (Utils.class);
  
  private static LRUCache racUtilCache     = new LRUCache(50);
  private static LRUCache agentMetaVerCache = new LRUCache(50);
  
/**
   * This method checks if all the params passed are valid strings which are
   * not null, not empty and not "null"
   * 
   * @param strs
   *          - The strings to be tested
   * 
   */
  public static boolean isValidStringValue ( String... strs )
  {
    boolean val = false;
    
    // A null array, or an empty argument list, returns false because val starts out false.
    if ( strs == null )
      return val;
    
    for (String str : strs)
    {
      // Each string is trimmed before testing, so "  " and " null " are both invalid. The loop
      // stops at the first invalid entry.
      val = str != null && str.trim ( ).length ( ) != 0
          && !str.trim ( ).equals ( "null" );
      if ( !val )
        break;
    }
      
    return val;
  }
  
  /**
   * This method checks if all the collections passed are not null and not
   * empty
   * 
   * @param allCollections
   *          - The collections to be tested
   * 
   */
  public static boolean isValidCollectionObject ( Collection... allCollections )
  {
    boolean val = false;
    
    // A null or empty varargs array returns false. A null element or an element with size 0 makes
    // the whole call false.
    if ( allCollections == null )
      return val;
    
    for (Collection collection : allCollections)
    {
      val = collection != null && collection.size ( ) > 0;
      if ( !val )
        break;
    }
      
    return val;
  }
  
  /**
   * This method will return a connection object of repository database. This
   * will be opened up with various attributes as set by oracle authorisation
   * system.
   * 
   * 
   */
  public static Connection getReposConnection ()
  {
    // Returns null when the connection cannot be obtained, so callers must check for null before
    // use.
    Connection repConn = null;
    try
    {
      // Try to get the repository connection...
      repConn = EMSecurityContext.getConnection ( );
    }
    catch (SQLException e)
    {
      s_log.error ( "getReposConnection(): " + "Failed to get connection.", e );
    }
    
    return repConn;
  }
  
  /**
   * This method will return a private connection object of repository
   * database, obtained from the connection service.
   * 
   * 
   */
  public static Connection getPrivateReposConnection ()
  {
    // Returns null on SQLException, and the caller becomes responsible for closing the connection.
    Connection repConn = null;
    try
    {
      // Try to get the repository connection...
      repConn = ConnectionService.getInstance ( ).getPrivateConnection ( );
    }
    catch (SQLException e)
    {
      s_log.error ( "getReposConnection(): " + "Failed to get connection.", e );
    }
    
    return repConn;
  }
  
  /**
   * Check a user privilege
   * 
   */
  public static boolean checkUserPrivilege ( EMSecurityContext secCtx,
      String privName )
  {
    boolean priv = false;
    
    // Returns false, meaning no privilege, for a null security context or an invalid privilege
    // name, instead of throwing.
    if ( !isValidStringValue ( privName ) || secCtx == null )
    {
      // Invalid values are passed
      return priv;
    }
    
    EMAuthzService authzSvc = secCtx.getEMAuthzService ( );
    priv = authzSvc.checkEMPermission ( new TargetPermission ( privName ) );
    
    return priv;
  }
  
  /**
   * Check a user privilege during a specific target
   * 
   */
  public static boolean checkUserPrivilegeForTarget ( EMSecurityContext secCtx,
      String targetName, String targetType, String privName )
  {
    boolean priv = false;
    
    if ( !isValidStringValue ( privName, targetName, targetType )
        || secCtx == null )
    {
      // Invalid values are passed
      return priv;
    }
    
    EMAuthzService authzSvc = secCtx.getEMAuthzService ( );
    priv = authzSvc.checkEMPermission ( new TargetPermission ( targetType,
        targetName, privName ) );
    
    return priv;
  }
  
  /**
   * Check a user privilege during a specific target
   * 
   */
  public static boolean checkUserPrivilegeForTarget ( String targetName,
      String targetType, String privName )
  {
    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext ( );
    return checkUserPrivilegeForTarget ( secCtx, targetName, targetType,
        privName );
  }
  
  /**
   * Check a user privilege
   * 
   */
  public static boolean checkUserPrivilege ( String privName )
  {
    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext ( );
    return checkUserPrivilege ( secCtx, privName );
  }
  
  /**
   * This method returns the valid Url for redirection using the passed in url,
   * prefixed with the console servlet path.
   * 
   * @param contxt
   * @param url
   * @return String
   */
  public static String getValidUixUrl ( ServletContext contxt, String url )
  {
    // URLs already prefixed with the console or faces path are returned unchanged, which avoids
    // prefixing twice. Null or blank URLs are also returned as given.
    if ( isValidStringValue ( url ) && !isValidUrl ( contxt, url ) )
    {
      String consoleUrl = EMServletUtil.getConsoleServletPath ( contxt );
      // A single leading slash is removed so exactly one "/" joins the two parts. For example,
      // "/console/" with "/x.jsp" gives "/console/x.jsp".
      url = url.startsWith ( "/" ) ? url.substring ( 1 ) : url;
      url = consoleUrl.endsWith ( "/" ) ? consoleUrl.concat ( url )
          : consoleUrl.concat ( "/".concat ( url ) );
    }
    
    return url;
  }
  
  /**
   * This method returns the valid Url for redirection using the passed in url
   * for Adf pages, prefixed with the faces context url.
   * 
   * @param contxt
   * @param url
   * @return String
   */
  public static String getValidAdfUrl ( ServletContext contxt, String url )
  {
    if ( isValidStringValue ( url ) && !isValidUrl ( contxt, url ) )
    {
      String facesUrl = EMServletUtil.getFacesContextUrl ( contxt );
      url = url.startsWith ( "/" ) ? url.substring ( 1 ) : url;
      url = facesUrl.endsWith ( "/" ) ? facesUrl.concat ( url )
          : facesUrl.concat ( "/".concat ( url ) );
    }
    
    return url;
  }
  
  /**
   * Check if the url already starts with the console servlet path or the
   * faces context url.
   * 
   * @param contxt
   * @param url
   */
  public static boolean isValidUrl ( ServletContext contxt, String url )
  {
    boolean retVal = false;
    
    if ( !isValidStringValue ( url ) )
      return retVal;
    
    String consoleUrl = EMServletUtil.getConsoleServletPath ( contxt );
    // Leading slashes are stripped on both sides so that "/em/console" and "em/console/x" compare
    // as a prefix match. A prefix match is purely textual, so "em/consoleX" also counts.
    consoleUrl = consoleUrl.startsWith ( "/" ) ? consoleUrl.substring ( 1 )
        : consoleUrl;
    url = url.startsWith ( "/" ) ? url.substring ( 1 ) : url;
    retVal = url.startsWith ( consoleUrl );
    
    if ( !retVal )
    {
      String facesUrl = EMServletUtil.getFacesContextUrl ( contxt );
      facesUrl = facesUrl.startsWith ( "/" ) ? facesUrl.substring ( 1 )
          : facesUrl;
      retVal = url.startsWith ( facesUrl );
    }
    
    return retVal;
  }
  
  /**
   * This method will construct incident manager page
   * 
   * @param String
   *          - target, Targe name that is needed while linking
   * @param String
   *          - type, Target type that is needed while linking
   * @param String
   *          - esc, escalated or not? 1 for escalated, 0 for non escalated
   * @param String
   *          - severity, F for fatal, CR for Critical and WR for Warning
   * 
   * @return String - Link url
   */
  public static String getIncidentManagerUrl ( ServletContext context,
      HttpServletRequest request, String target, String type, String esc,
      String severity, String targetScope )
  {
    HashMap<String, String> incProp = new HashMap<String, String> ( );
    incProp.put ( "target", target );
    incProp.put ( "type", type );
    
    // Any targetScope other than "0", "1" or "2", including null, defaults to "1".
    if ( !"1".equals ( targetScope ) && !"0".equals ( targetScope )
        && !"2".equals ( targetScope ) )
      targetScope = "1";
    
    incProp.put ( "incTgtMembers", targetScope );
    
    // Values of esc and severity outside the accepted sets are left out of the page parameters
    // rather than rejected.
    if ( "0".equals ( esc ) || "1".equals ( esc ) )
      incProp.put ( "esc", esc );
    
    if ( "F".equals ( severity ) || "CR".equals ( severity )
        || "WR".equals ( severity ) )
      incProp.put ( "severity", severity );
    
    return ( IntegrationManager.getPageURL ( context, request,
        "sdk-core-event-console", incProp ) );
  }
  
  /**
   * This method will construct incident manager page with fatal incidents
   * prepopulated
   * 
   * @param String
   *          - target, Targe name that is needed while linking
   * @param String
   *          - type, Target type that is needed while linking
   * 
   * @return String - Link url
   */
  public static String getFatalIncidentsManagerUrl ( ServletContext context,
      HttpServletRequest request, String target, String type,
      String targetScope )
  {
    return ( getIncidentManagerUrl ( context, request, target, type, null,
        "F", targetScope ) );
  }
  
  /**
   * This method will construct incident manager page with critical incidents
   * prepopulated
   * 
   * @param String
   *          - target, Targe name that is needed while linking
   * @param String
   *          - type, Target type that is needed while linking
   * 
   * @return String - Link url
   */
  public static String getCriticalIncidentsManagerUrl ( ServletContext context,
      HttpServletRequest request, String target, String type,
      String targetScope )
  {
    return ( getIncidentManagerUrl ( context, request, target, type, null,
        "CR", targetScope ) );
  }
  
  /**
   * This method will construct incident manager page with warning incidents
   * prepopulated
   * 
   * @param String
   *          - target, Targe name that is needed while linking
   * @param String
   *          - type, Target type that is needed while linking
   * 
   * @return String - Link url
   */
  public static String getWarningIncidentsManagerUrl ( ServletContext context,
      HttpServletRequest request, String target, String type,
      String targetScope )
  {
    return ( getIncidentManagerUrl ( context, request, target, type, null,
        "WR", targetScope ) );
  }
  
  /**
   * This method will construct incident manager page with escalated incidents
   * prepopulated
   * 
   * @param String
   *          - target, Targe name that is needed while linking
   * @param String
   *          - type, Target type that is needed while linking
   * 
   * @return String - Link url
   */
  public static String getEscalatedIncidentsManagerUrl (
      ServletContext context, HttpServletRequest request, String target,
      String type, String targetScope )
  {
    return ( getIncidentManagerUrl ( context, request, target, type, "1",
        null, targetScope ) );
  }
  
  /**
   * Get the value of the credential attribute from the EMCredentialReference
   * object;
   * 
   * @param credsRef
   * @param attr
   * @return
   * @throws EMCredentialException
   */
  public static String getCredsAttributeValue ( EMCredentialReference credsRef,
      String attr ) throws EMCredentialException
  {
    // Throws NullPointerException if the credential has no value for attr.
    return new String ( credsRef.getCredential ( ).getAttributeValue ( attr ) );
  }
  
  /**
   * Get the host user name from the EMCredentialReference object;
   * 
   * @param hostCredsRef
   * @return
   * @throws EMCredentialException
   */
  @Deprecated
  public static String getHostUsername ( EMCredentialReference hostCredsRef )
      throws EMCredentialException
  {
    return getCredsAttributeValue ( hostCredsRef, "HostUserName" );
  }
  
  /**
   * Get the host password from the EMCredentialReference object;
   * 
   * @param hostCredsRef
   * @return
   * @throws EMCredentialException
   */
  @Deprecated
  public static String getHostPassword ( EMCredentialReference hostCredsRef )
      throws EMCredentialException
  {
    return getCredsAttributeValue ( hostCredsRef, "HostPassword" );
  }
  
  /**
   * Validates the credentials.
   * 
   * @param reposConn
   * @param credsRef
   * @param targetName
   * @param targetType
   * @param locale
   * @throws Exception
   */
  public static void verifyCredentials ( EMConnection reposConn,
      EMCredentialReference credsRef, String targetName, String targetType,
      Locale locale ) throws Exception
  {
    if ( s_log.isDebugEnabled ( ) )
    {
      s_log.debug ( "Validating credentials for Target:" + targetName + "Type:"
          + targetType );
    }
    
    // The remote operation reports failure through index 2 of the returned list rather than by
    // throwing. A non-blank message there is rethrown as a plain Exception.
    ArrayList params = DBVerifyRemoteOp.verifyCredentials ( reposConn, credsRef,
        targetName, targetType, locale );
    
    // params.get(2) is the errMsg
    String errMsg = ( (String) params.get ( 2 ) );
    if ( ( errMsg != null ) && ( errMsg.trim ( ).length ( ) > 0 ) )
    {
      throw new Exception ( errMsg );
    }
  }
  
  /**
   * Saves the credentials. If successful, the method returns the credential
   * guid.
   * 
   * @param credsRef
   * @return String
   * @throws Exception
   */
  public static String saveCredentials ( EMCredentialReference credsRef )
      throws Exception
  {
    if ( s_log.isDebugEnabled ( ) )
    {
      s_log.debug ( "Utils.saveCredentials: IN" );
    }
    
    String credsGuid = null;
    Connection conn = null;
    try
    {
      // Get the user security context.
      EMSecurityContext.getSecurityContext ( );
      
      // Get the credential service.
      EMCredentialService cs = EMSecurityContext.getCredentialService ( );
      
      // Get the connection from EMSDK.
      conn = EMSecurityContext.getConnection ( );
      
      if ( s_log.isDebugEnabled ( ) )
      {
        s_log.debug ( "Saving credentials." );
      }
      
      // Save the credentials and get the credentials guid.
      credsGuid = cs.saveCredentialReference ( conn, credsRef );
      
      // Commit the changes.
      conn.commit ( );
    }
    catch (Exception e)
    {
      s_log.error ( "Failed to save credentials.", e );
      
      try
      {
        // Roll back the credential changes on error.
        if ( conn != null )
        {
          conn.rollback ( );
        }
      }
      catch (Exception ee)
      {
        s_log.error ( "Failed to rollback the credential changes.", ee );
      }
      throw e;
    }
    finally
    {
      // The connection is closed on both the success and the failure path.
      JDBCUtil.close ( conn );
    }
    
    return credsGuid;
  }
  
  /**
   * Convenience method to obtain the CacheManager from within the context of an
   * Adf page
   * 
   * @return CacheManager object associated with the context. Returns null if
   *         cache manager could not be retrieved.
   */
  public static CacheManager getCacheManagerForAdfContext ()
  {
    HttpServletRequest request = ClusterUtil.getHttpRequest ( );
    ServletContext context = null;
    CacheManager cacheManager = null;
    if ( s_log.isDebugEnabled ( ) )
      s_log.debug ( "getCacheManagerForAdfContext :request ." + request );
    if ( request != null )
    {
      // The argument false means no new session is created; without an existing session the method
      // returns null.
      HttpSession httpSession = request.getSession ( false );
      if ( httpSession != null )
      {
        if ( s_log.isDebugEnabled ( ) )
          s_log.debug ( "getCacheManagerForAdfContext :context ." + context );
        context = httpSession.getServletContext ( );
      }
    }
    if ( context != null )
      cacheManager = (CacheManager) ServiceUtil.getService ( context,
          "oracle.sysman.emSDK.svc.cache.CacheManager" );
    if ( s_log.isDebugEnabled ( ) )
      s_log.debug ( "getCacheManagerForAdfContext :cacheManager ."
          + cacheManager );
    return cacheManager;
  }
  
  /**
   * Returns the target type metadata for the given agent, cached by target
   * type and metadata version.
   */
  static public TargetMetadata getTargetMetadata (String targetType, String agentId)
    throws NoSuchTargetException, CommException
  {
    // Returns null when either argument is null. Cache lookup is two-step: targetType_agentId maps
    // to a key built from targetType and the metadata version, and that key maps to the parsed
    // TargetMetadata, so agents reporting the same metadata version share one parsed object.
    if (null != targetType && null != agentId)
    {
	  TargetMetadata tgtMetadata = null;
	  String agentMetadataKey = targetType+"_"+agentId;
	  String metadataKey = null;
	  // Both cache reads happen under the agentMetaVerCache lock. The writes below take the
	  // racUtilCache lock instead, so a read and a write can overlap; two threads that both miss
	  // will each fetch and parse, and the later put wins.
	  synchronized(agentMetaVerCache)
	  {
		  metadataKey = (String)agentMetaVerCache.get(agentMetadataKey);
		  if (null != metadataKey)
		  {
			  // The version key can still be present after the LRU has evicted its metadata entry.
			  // In that case tgtMetadata stays null and the metadata is fetched again from the
			  // agent plugin.
			  tgtMetadata = (TargetMetadata)racUtilCache.get(metadataKey);
			  if (null != tgtMetadata)
			  {
				  return tgtMetadata;
			  }
		  }
	  }
	  
	  // This is always true here, because a non-null cached value has already been returned.
	  if (null == tgtMetadata)
	  {
	      // Get the metadata from the agent plugin
	      try
	      {
	        TMClientPluginMetadata pluginMetadata = TMClientManager.getInstance ( ).getPluginMetadata ( );
	  
	        // A null plugin metadata object is neither an error nor cached; the method then
	        // returns null.
	        if (pluginMetadata != null)
	        {
	          String tgtMetadataContent = null;
	          try
	          {
	            
	            tgtMetadataContent = pluginMetadata.getTargetTypeMetadata( targetType, agentId );
	          }
	          catch(oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException nstx)
	          {
	            // The agent-client exception is rethrown as the emd.comm NoSuchTargetException so
	            // that the catch below passes it through unchanged rather than wrapping it in a
	            // CommException.
	            throw new NoSuchTargetException (nstx.getMessage());
	          }
	          
	          // A null or empty metadata document is turned into a CommException by the generic
	          // catch below.
	          if(tgtMetadataContent == null || tgtMetadataContent.isEmpty())
	            throw new Exception ("no target metadata for " + targetType);
	  
	          tgtMetadata = new TargetMetadata ( );
	          DelegatingHandler.parseObj (new InputSource ( new StringReader (
	              tgtMetadataContent ) ), tgtMetadata);
	          synchronized(racUtilCache)
	          {
		          // The cache key uses the version reported inside the parsed document, not
		          // anything supplied by the caller. For example, type "oracle_database" with
		          // metaVer "1.0" becomes "oracle_database_1.0".
		          String targetVersionKey = targetType+"_"+tgtMetadata.getMetaVer();
		          agentMetaVerCache.put(agentMetadataKey, targetVersionKey);
		          racUtilCache.put(targetVersionKey,tgtMetadata);
	          }
	        }
	
	      }
	      catch (NoSuchTargetException nstx)
	      {
	        throw nstx;
	      }
	      catch (Exception x)
	      {
	        // Every other failure, including parse errors and the empty-content case, is reported
	        // as a CommException that carries only x.toString(); the original stack trace is not
	        // kept.
	        throw new CommException ( x.toString ( ) );
	      }  	
	  }
      
      return tgtMetadata;
    }
    
    return null;
  }
  
  public static List<String> getRemoteAgentHostList()
  {
    List<String> returnList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    String sql = "SELECT host_name FROM sysman.mgmt_targets t, sysman.mgmt_target_properties tp " +
    		"WHERE t.target_type = 'oracle_emd' AND t.target_guid = tp.target_guid " +
    		"AND tp.property_name = 'remote_agent' AND tp.property_value = 'true'";
    
    try
    {
      // If getReposConnection returns null, prepareStatement throws NullPointerException, which
      // the SQLException catch does not handle.
      conn = getReposConnection();
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      
      // Duplicate host names are kept if several remote agents share a host. On SQLException, the
      // hosts read so far are returned.
      while(result.next())
        returnList.add(result.getString("host_name"));
    } 
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if(result != null)
          result.close();
      } catch (SQLException e)
      {
        e.printStackTrace();
      }
      
      try
      {
        if(stmt != null)
          stmt.close();
      } 
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      
      try
      {
        if(conn != null)
          conn.close();
      } 
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    
    return returnList;
  }
  
  
  public static boolean isRemoteAgentHost(String hostName)
  {
    boolean hostFound = false;
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    String sql = "SELECT COUNT(*) AS host_exists FROM sysman.mgmt_targets t, sysman.mgmt_target_properties tp " +
        "WHERE t.target_type = 'oracle_emd' AND t.target_guid = tp.target_guid " +
        "AND tp.property_name = 'remote_agent' AND tp.property_value = 'true'" +
        "AND t.host_name = ?";
    
    try
    {
      conn = getReposConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, hostName);
      
      result = stmt.executeQuery();
      
      // COUNT(*) yields exactly one row, so the loop body runs once.
      while(result.next())
        hostFound = result.getInt("host_exists") > 0;
    } 
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Only the statement and result set are closed here; the connection from getReposConnection
      // is not closed.
      JDBCUtil.close(stmt, result);
    }
    
    return hostFound;
  }
}
