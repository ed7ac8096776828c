/*
 * Holds a storage location's id, name, base path in both URI and string form, extra attributes,
 * status and tenant. The constructor derives the string base path from the URI, after which the
 * two are set independently. Authentication info, migration job and statistics refresh are stubs
 * here that subclasses may override.
 */
package oracle.sysman.swlib.spi.storage;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractStorageLocation<T>
  implements StorageLocation<T>
{
  protected long m_id = 0L;
  protected String m_name = null;
  protected String m_basePath = null;
  protected URI m_pathURI = null;
  /**
   * Replaced by the constructor's map, so whatever map the caller passes, including null, is what
   * getAdditionalAttributes returns.
   */
  protected Map<String, String> m_addnlAttr = new HashMap();
  
  protected LocationStatusType m_status = null;
  private String m_tenantId = null;
  protected static final Logger s_log = Logger.getLogger("swlib.storage");
  
  public AbstractStorageLocation(String name, URI path, Map<String, String> addnlAttr, int status, String tenantId)
  {
    this.m_name = name;
    this.m_pathURI = path;
    // The URI must not be null here, since toString is called on it.
    this.m_basePath = path.toString();
    this.m_addnlAttr = addnlAttr;
    this.m_status = LocationStatusType.fromCode(status);
    this.m_tenantId = tenantId;
  }
  
  public long getID()
  {
    return this.m_id;
  }
  
  // The id can only be assigned once.
  public void setID(long id)
  {
    // Zero means unassigned: setID(5) then setID(9) keeps 5, and setID(0) leaves the id open for a
    // later call.
    if (this.m_id == 0L) {
      this.m_id = id;
    }
  }
  
  public String getName()
  {
    return this.m_name;
  }
  
  public void setName(String name)
  {
    this.m_name = name;
  }
  
  public URI getPathURI()
  {
    return this.m_pathURI;
  }
  
  public void setPathURI(URI pathUri)
  {
    this.m_pathURI = pathUri;
  }
  
  public String getBasePath()
  {
    return this.m_basePath;
  }
  
  public void setBasePath(String basePath)
  {
    this.m_basePath = basePath;
  }
  
  public Map<String, String> getAdditionalAttributes()
  {
    return this.m_addnlAttr;
  }
  
  public void setAdditionalAttributes(Map<String, String> attrs)
  {
    this.m_addnlAttr = attrs;
  }
  
  public LocationStatusType getStatus()
  {
    return this.m_status;
  }
  
  public <T> T getAuthInfo()
    throws StorageException
  {
    return null;
  }
  
  public void setAuthInfo(T authInfo) {}
  
  public String getMigrationJobGUID()
  {
    return null;
  }
  
  public void refreshLocationStats()
    throws StorageException
  {}
  
  public String getTenantId()
  {
    return this.m_tenantId;
  }
}
