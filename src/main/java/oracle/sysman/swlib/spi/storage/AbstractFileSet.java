/*
 * Base for file sets keyed by a GUID with an optional main-file path, carrying a dirty flag for
 * subclasses and a helper that works out the acting user. sanitizePath normalises relative paths
 * into a single form.
 */
package oracle.sysman.swlib.spi.storage;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractFileSet<T extends AbstractFileEntry>
  implements FileSet<T>
{
  protected boolean m_isDirty = false;
  protected String m_guid = null;
  protected String m_mainFilePath = null;
  
  protected static final Logger s_log = Logger.getLogger("swlib.storage");
  
  public void initialize(String guid, String mainFilePath)
  {
    this.m_guid = guid;
    this.m_mainFilePath = mainFilePath;
  }
  
  public String getGUID()
  {
    return this.m_guid;
  }
  
  public void setGUID(String guid)
  {
    this.m_guid = guid;
  }
  
  /**
   * Reports zero here; subclasses that hold entries override it.
   */
  public int getFileEntriesCount()
  {
    return 0;
  }
  
  protected boolean isDirty()
  {
    return this.m_isDirty;
  }
  
  protected String getOwner()
  {
    // Prefers the EM security context user, and only when no security context is bound falls back
    // to the provisioning request's caller.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String owner = null;
    if (sc != null)
    {
      owner = sc.getEMUser();
    }
    else
    {
      ProvisionContext pc = ProvisioningRequest.getContext();
      owner = pc.getCallerUsername();
    }
    return owner;
  }
  
  public abstract String getStorageLocationName();
  
  // Turns backslashes into '/', collapses repeated separators and drops a leading '/'.
  public static String sanitizePath(String origPath)
  {
    if ((origPath == null) || (origPath.length() <= 0)) {
      return origPath;
    }
    // Example: input " \a\\b//c " trims to "\a\\b//c", becomes "/a/b//c", then "/a/b/c", then
    // "a/b/c". Whitespace-only input ends as an empty string.
    String result = origPath.trim();
    result = result.replaceAll("[\\\\]+", "/");
    result = result.replaceAll("[/]+", "/");
    if (result.startsWith("/")) {
      result = result.substring(1);
    }
    return result;
  }
}
