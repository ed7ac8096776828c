package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;

/**
 * Storage location on the file system that all OMS hosts share. The optional credential, named by
 * its reference GUID, is the one the agents of the OMS hosts use to reach the location; it is
 * looked up on first use and cached.
 */
public class OMSStorageLocationImpl<T extends EMCredentialReference> extends AbstractStorageLocation<T>
{
   private String m_credRefGuid = null;
   private EMCredentialReference m_credRef = null;

   public OMSStorageLocationImpl(String name, URI pathURI, Map<String, String> attrs,
                                 EMCredentialReference credRef, int status, String tenantId)
   {
      super(name, pathURI, attrs, status, tenantId);
      m_basePath = pathURI.getPath();
      m_credRef = credRef;
      if (credRef != null)
         m_credRefGuid = credRef.getReferenceGuid();
   }

   public String getCredentialRefGuid()
   {
      return m_credRefGuid;
   }

   public void setCredentialRefGuid(String credGuid)
   {
      m_credRefGuid = credGuid;
   }

   /**
    * Resolves the credential of the location from its GUID; null when the location has none.
    */
   public EMCredentialReference getAuthInfo() throws StorageException
   {
      if (m_credRef == null && m_credRefGuid != null)
      {
         if (EMSecurityContext.getSecurityContext() == null)
         {
            s_log.incident(OMSStorageImplMsgID.ERR_NULL_SECURITY_CONTEXT.localize());
            throw new StorageError("Security context instance is null!");
         }
         EMCredentialService credSvc = EMSecurityContext.getCredentialService();
         if (credSvc == null)
         {
            s_log.incident(OMSStorageImplMsgID.ERR_NULL_CRED_SERVICE.localize());
            throw new StorageError("Credential service instance is null!");
         }
         try
         {
            m_credRef = credSvc.getCredentialReference(m_credRefGuid);
         }
         catch (EMCredentialException e)
         {
            s_log.severe(e.getMessage());
            throw new LocationAccessException(e);
         }
      }
      return m_credRef;
   }

   /**
    * Only the GUID is replaced; a credential already resolved stays cached.
    */
   public void setAuthInfo(EMCredentialReference credRef)
   {
      m_credRefGuid = credRef == null ? null : credRef.getReferenceGuid();
   }

   public boolean usesEMCreds()
   {
      return true;
   }

   public StoragePluginType getStoragePluginType()
   {
      return StoragePluginType.OMS;
   }
}
