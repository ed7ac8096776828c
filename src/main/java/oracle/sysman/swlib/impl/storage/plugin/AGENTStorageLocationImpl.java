/*
 * Represents a software library storage location that is reached through a host agent, identified
 * by a host name taken from the HOST_NAME attribute. Its credential can be given directly or as a
 * GUID, which getAuthInfo resolves on first use through the credential service and then caches.
 * refreshLocationStats builds the agent auth scheme and client, checks accessibility through the
 * AGENT plugin, and reads total and free space from the agent and used space from the DAO. It
 * stores these as string attributes and persists them through the DAO. Failures in the middle
 * steps are logged and fall back to defaults; only credential, client and persistence failures
 * abort the refresh.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;

public class AGENTStorageLocationImpl<T extends EMCredentialReference> extends AbstractStorageLocation<T> {

   /**
    * One DAO per location, created in the constructor. It is used for the used-space queries and
    * for saving the stats.
    */
   private AGENTStorageDAO m_dao = null;
   /**
    * Stays null when the constructor gets no credential; getAuthInfo then returns null and retries
    * the lookup on every call.
    */
   private String m_credRefGuid = null;
   /**
    * Cache filled by getAuthInfo. While it is set, a new GUID from setCredentialRefGuid does not
    * change what getAuthInfo returns.
    */
   private EMCredentialReference m_credRef = null;
   private String m_hostName = null;

   public AGENTStorageLocationImpl(String name, URI pathURI, Map<String, String> attrs,
                                   EMCredentialReference credRef, int status, String tenantId) {
      super(name, pathURI, attrs, status, tenantId);
      if (attrs != null) {
         // A null attrs map leaves the host name null until setHostName is called.
         m_hostName = attrs.get("HOST_NAME");
      }
      m_credRef = credRef;
      if (credRef != null) {
         m_credRefGuid = credRef.getReferenceGuid();
      }
      m_dao = new AGENTStorageDAO();
   }
   
   public String getHostName() {
      return m_hostName;
   }
   
   public void setHostName(String hostName) {
      m_hostName = hostName;
   }

   public String getCredentialRefGuid() {
      return m_credRefGuid;
   }

   public void setCredentialRefGuid(String credGuid) {
      m_credRefGuid = credGuid;
   }

   /**
    * Returns the cached reference if present; otherwise looks it up by GUID and caches it only on
    * success, so a failed lookup is retried on the next call.
    */
   public EMCredentialReference getAuthInfo() throws StorageException {
      if (m_credRef == null) {
         EMCredentialReference credRef = null;
         try {
            if (m_credRefGuid != null) {
               EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
               if (secCtx == null) {
                  String msg = "Security context instance is null!";
                  s_log.incident(AGENTStorageImplMsgID.ERR_SEC_CTXT_NULL.localize());
                  throw new StorageError(msg);
               }
               EMCredentialService credSvc = EMSecurityContext.getCredentialService();
               if (credSvc == null) {
                  String msg = "Credential service instance is null!";
                  s_log.incident(AGENTStorageImplMsgID.ERR_CRED_SRVC_NULL.localize());
                  throw new StorageError("Credential service instance is null!");

               }
               // A credential-set reference is bound to this location's host name before caching,
               // so the set is resolved for that host.
               credRef = credSvc.getCredentialReference(m_credRefGuid);
               if (credRef.getCredReferenceType() ==
                     EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                  ((EMCredentialReferenceForCredSet) credRef).setTargetName(m_hostName);
               }
            }
            m_credRef = credRef;
         }
         catch (EMCredentialException e) {
            String msg = "";
            String locName = this.getName();
            EMCredentialException.ErrorCode errCode = e.getErrorCode();
            // Missing privilege is rethrown wrapping the original exception. Not-found and every
            // other error code, including null, are rethrown as
            // ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE with the location name and the exception text as
            // arguments.
            if ((errCode != null) && (errCode == EMCredentialException.ErrorCode.InsufficientPrivilege)) {
               msg = e.getMessage();

               s_log.severe(msg);
               throw new LocationAccessException(e);
            }
            else if ((errCode != null) && (errCode == EMCredentialException.ErrorCode.CredentialNotFound) ) {
               msg = e.getMessage();

               s_log.severe(msg);
               throw new LocationAccessException(AGENTStorageImplMsgID.ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE, new Object[] {
                              locName, msg});
            }
            else {
               String reason = e.getMessage();
               msg = AGENTStorageImplMsgID.ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE.localize(new Object[] {locName, reason});
               s_log.severe(msg);
               throw new LocationAccessException(AGENTStorageImplMsgID.ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE, new Object[] {
                              locName, reason});
            }
         }
      }
      
      return m_credRef;
  }

   /**
    * Both the GUID and the cached reference are replaced, so getAuthInfo returns the new
    * credential.
    */
   public void setAuthInfo(EMCredentialReference credRef) {
      // credRef must be non-null, since its GUID is read here.
      m_credRefGuid = credRef.getReferenceGuid();
      m_credRef = credRef;
   }

   public boolean usesEMCreds() {
      return true;
   }
   
   public StoragePluginType getStoragePluginType() {
	   return StoragePluginType.AGENT;
   }
  
   /**
    * Get disk space details of the host from the Agent.
    * 
    * @param filepath
    * @param credRef
    * @return long []
    * @throws StorageException
    */
   private long [] getSpaceDetailsOnAgent(TMAuthScheme destAuthScheme, TMClient destClient, String srcHostName, String filepath, EMCredentialReference credRef)
           throws StorageException {
	   // The array holds total space at index 0 and free space at index 1, the order
	   // refreshLocationStats reads.
	   long [] space= new long [] {0, 0};   
	   try 
       {      
        // The target type is fixed to "host". Any failure is logged and rethrown as a
        // StorageException, so callers never get a partial array.
        space =  RemoteUtil.getSpaceDetailsOnAgent(destAuthScheme, destClient, srcHostName, "host", filepath, credRef);  
        return space;  
       } 
       catch (Exception e)
       {
          String concise = "An error was encountered when fetching the location stats from the remote agent. Cause : "
					+ e.getMessage();
          
          s_log.severe(concise, e);
          throw new StorageException(e);
       }
   }

   public void refreshLocationStats() throws StorageException {
      TMAuthScheme tmAuthScheme;
      boolean isAccessible = false;
      
      //Create TMAuthScheme
      try
      {
    	  // A failure here ends the refresh before anything is stored. A StorageException from
    	  // getAuthInfo is not caught here and propagates unchanged.
    	  tmAuthScheme = this.getAuthInfo().getTMAuthScheme();        
      }      
      catch(EMCredentialException e)
      {
    	  String msg = "Unable to fetch TMAuthScheme for storage location " + m_hostName;
          s_log.severe(msg); 
          throw new StorageException(e);
      } 
      
      TMClient tmClient;
      try     
      {    	  
    	  // Like the auth scheme, a client failure aborts the refresh, since the space query below
    	  // needs both.
    	  tmClient = RemoteUtil.createTMClient(m_hostName, "host", s_log);  
      }
      catch (Exception e) 
      {
    	  String msg = "Unable to fetch TMClient for storage location " + m_hostName;
    	  s_log.severe(msg);
    	  throw new StorageException(e);
      }
      
      //Test for Accessibility of the Location 
      try
      {
    	   StorageManager sm = StorageManagerFactory.getInstance().getStorageManager();
           StoragePlugin aspi = sm.getStoragePlugin(StoragePluginType.AGENT);
           ((AGENTStoragePluginImpl)aspi).checkLocationAccessibility(this);  
           isAccessible = true;
    	  
      }      
      catch(Exception e)
      {           
    	  String msg = "OMS Agent Storage location " + m_name + " not accessible. Cause : "
                  + e.getMessage();
           s_log.severe(msg);      	           
      }
      
      //Get Location Statistics
      long [] spaceArr = new long [] {0, 0};
      
      try
      {
    	  // getAuthInfo returns the reference cached during the first call. If the agent call
    	  // fails, the stats stay 0 and 0.
    	  spaceArr = this.getSpaceDetailsOnAgent(tmAuthScheme, tmClient, m_hostName, m_pathURI.toString(), this.getAuthInfo());    	  
      }
      catch(Exception e)
      {
    	  s_log.severe("Could not retrieve OMS Agent Storage location " + m_name + " location statistics. Cause : " + e.getMessage(), e);      	  
      }
      
      long totalSpace = spaceArr[0];
      long freeSpace = spaceArr[1];
      long delentusedspace = 0;
      try {
         // A DAO failure here, or in the used-space query below, is logged and leaves that value
         // at 0.
         delentusedspace = this.getDeletedEntitiesUsedSpace();
      }
      catch(Exception e) {
         String msg = "Unable to getDeletedEntites Used Space for " + m_name + ". Cause " + e.getMessage();
         s_log.severe(msg);
      }

      long usedSpace = 0;
      try {
         usedSpace = this.getUsedSpace();
      } catch (Exception e) {
         String msg = "Unable to get Used Space for " + m_name + ". Cause : " + e.getMessage();
         s_log.severe(msg);
      }
      
       
      //log warning if values are wrong
      if(freeSpace == -1 || totalSpace == -1) {
    	  Object[] args = {"" + totalSpace, "" + freeSpace};
          s_log.warning(AGENTStorageImplMsgID.ERR_SPACE.localize(args));
      }            
      
      //Store the details in the additional attributes of Location
      if(m_addnlAttr == null)
      {
         m_addnlAttr = new HashMap<String,String>();
      }
      
      // Values are stored as decimal strings, and accessibility as "true" or "false", under fixed
      // LS_LOC_STATS_* keys that replace any earlier values.
      m_addnlAttr.put("LS_LOC_STATS_FREESPACE",freeSpace+"");
      m_addnlAttr.put("LS_LOC_STATS_TOTALSPACE",totalSpace+"");
      m_addnlAttr.put("LS_LOC_STATS_DELENTUSEDSPACE",delentusedspace+"");
      m_addnlAttr.put("LS_LOC_STATS_USEDSPACE",usedSpace+"");
      m_addnlAttr.put("LS_LOC_STATS_ACCESS", isAccessible+"");

      try
      {
    	 // Runs only after all five stats are put, so the DAO receives the complete set. An SQL
    	 // failure is the one storage error that aborts the refresh.
    	 m_dao.storeLocationStats(this);      		
      }
      catch(SQLException e)
      {
    	  String msg = "Unable to refresh location stats for storage location " + m_name;
          s_log.severe(msg);          
          throw new StorageException(e);
      }     
   }
   
   private long getDeletedEntitiesUsedSpace() throws SQLException
   {
   	long delentusedspace = 0;
   	// Both DAO lookups are keyed by the location name m_name, and an SQLException reaches
   	// refreshLocationStats, which logs it and keeps 0.
   	delentusedspace = m_dao.getDeletedEntitesUsedSpace(m_name);
   	return delentusedspace;
   }
   
   private long getUsedSpace() throws SQLException
   {
      long usedSpace = 0;
      usedSpace = m_dao.getUsedSpace(m_name);
      return usedSpace;
   }
}
