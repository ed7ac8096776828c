/*
 * Describes a storage location on a named host, with its credential resolved from the credential
 * service. The host name comes from the HOST_NAME attribute. The credential is either passed in or
 * looked up on the first getAuthInfo call from a stored reference GUID, then cached. Credential
 * lookup failures are logged and turned into location access errors.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.StorageError;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;

/**
 * Storage Location implementation for external agent location
 * which uses credentials from the Enterprise Manager credential stores
 * 
 * @see EXAGTStoragePluginImpl
 * @see EXAGTFileEntryImpl
 * @see AbstractStorageLocation
 * 
 */
public class EXAGTStorageLocationImpl<T extends EMCredentialReference> extends
    AbstractStorageLocation<T>
{
  /**
   * Only the GUID is needed to resolve m_credRef later. If both are null, getAuthInfo returns
   * null.
   */
  private String m_credRefGuid = null;
  private EMCredentialReference m_credRef = null;
  private String m_hostName = null;
  
  /**
   * Creates the storage location; the host name is taken from the HOST_NAME attribute.
   */
  public EXAGTStorageLocationImpl(String name, URI pathURI, Map<String, String> attrs,
                              EMCredentialReference credRef, int status, String tenantId)
  {
    super(name, pathURI, attrs, status, tenantId);
    if (attrs != null)
      m_hostName = attrs.get("HOST_NAME");
    m_credRef = credRef;
    if (credRef != null)
      m_credRefGuid = credRef.getReferenceGuid();
  }
  
  public String getHostName()
  {
    return m_hostName;
  }

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  
  /**
   * get the credential Guid associated with this Storage Location, if any.
   * @return credential guid
   */
  public String getCredentialRefGuid()
  {
    return m_credRefGuid;
  }
  
  public void setCredentialRefGuid(String credGuid)
  {
    m_credRefGuid = credGuid;
  }
  
  @Override
  public EMCredentialReference getAuthInfo()
    throws StorageException
  {
    // Resolution runs only while nothing is cached. A successful lookup is stored, so later calls
    // return the same reference.
    if(m_credRef == null)
    {
      EMCredentialReference credRef = null;
      try
      {

        // With no GUID, null is cached, so every call tries again and returns null.
        if (m_credRefGuid != null)
        {
          EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
          if (secCtx == null)
          {
            // A missing security context is logged as an incident and raised as a StorageError.
            String msg = "Security context instance is null!";
            s_log.incident(EXAGTStorageImplMsgID.ERR_SEC_CTXT_NULL.localize(), new Object[] {});
            throw new StorageError(msg);
          }
          EMCredentialService credSvc = EMSecurityContext.getCredentialService();
          if (credSvc == null)
          {
            String msg = "Credential service instance is null!";
            s_log.incident(EXAGTStorageImplMsgID.ERR_CRED_SRVC_NULL.localize(), new Object[] {});
            throw new StorageError("Credential service instance is null!");
          }

          credRef = credSvc.getCredentialReference(m_credRefGuid);

          // For a credential-set reference, the target name is set to this location's host name.
          if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            ((EMCredentialReferenceForCredSet) credRef).setTargetName(m_hostName);
          }
        }
        m_credRef = credRef;
      }
      catch (EMCredentialException e)
      {
        String msg = "";
        String locName = this.getName();
        EMCredentialException.ErrorCode errCode = e.getErrorCode();
        // Insufficient privilege is rethrown with the credential exception as its cause.
        if (errCode != null && EMCredentialException.ErrorCode.InsufficientPrivilege == errCode)
        {
          msg = e.getMessage();
          s_log.severe(msg, new Object[] {});
          throw new LocationAccessException(e);
        }
        else if (errCode != null && EMCredentialException.ErrorCode.CredentialNotFound == errCode)
        {
          msg = e.getMessage();
          s_log.severe(msg, new Object[] {});
          String[] args = { locName, msg };
          throw new LocationAccessException(EXAGTStorageImplMsgID.ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE,
                                            args);
        }
        // Any other error code, including a null one, is reported under the same key and
        // arguments, but its localized text is logged first.
        String reason = e.getMessage();
        String[] args = { locName, reason };
        msg = EXAGTStorageImplMsgID.ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE.localize(args);
        s_log.severe(msg, new Object[] {});
        throw new LocationAccessException(EXAGTStorageImplMsgID.ERR_AGT_LOC_CRED_REF_NOT_ACCESSIBLE,
                                          args);
      }
    }
    return m_credRef;
  }

  @Override
  public void setAuthInfo(EMCredentialReference credRef)
  {
    // Both the GUID and the cached credential are updated, so getAuthInfo returns the new
    // credential. A null credRef throws NullPointerException.
    m_credRefGuid = credRef.getReferenceGuid();
    m_credRef = credRef;
  }

  public boolean usesEMCreds()
  {
    // Always true for this location type.
    return true;
  }
  
  /*
   * This method returns plug-in type which need to be Referenced Agent.
   * 
   * @see oracle.sysman.swlib.spi.storage.AbstractStorageLocation#getStoragePluginType()
   */
  @Override
  public StoragePluginType getStoragePluginType() {
    return StoragePluginType.EXTAGENT;
  }

}
