/*
 * Adds an attachable map of flags to a storage location access failure. Each constructor passes
 * its resource key, message arguments and cause straight to the parent exception. A caller can
 * attach the flag map after construction and read it back later. The two public string constants
 * each hold their own name as their value.
 */
package oracle.sysman.swlib.impl.storage;

import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class LocationAccessExceptionImpl extends LocationAccessException
{
  /**
   * Null until setFlags is called; the map is kept by reference, so later changes the caller makes
   * to it show through getFlags.
   */
  private Map m_flags;
  
  public LocationAccessExceptionImpl(ResourceKey resourcekey, Object[] aobj, Exception exception)
  {
      super(resourcekey, aobj, exception);
  }

  public LocationAccessExceptionImpl(ResourceKey resourcekey, Exception exception)
  {
      super(resourcekey, exception);
  }

  public LocationAccessExceptionImpl(ResourceKey resourcekey, Object[] aobj)
  {
      super(resourcekey, aobj);
  }


  public LocationAccessExceptionImpl(Exception exception)
  {
      super(exception);
  }

  public LocationAccessExceptionImpl(ResourceKey resourcekey)
  {
    super(resourcekey);
  }
  
  public Map getFlags() {
    return m_flags;
  }

  public void setFlags(Map flags) {
    m_flags = flags;
  }

  
  /**
   * Flag for OMS hosts that have no preferred credential configured.
   */
  public static final String FLAG_OMS_HOSTS_WO_PREF_CRED = "FLAG_OMS_HOSTS_WO_PREF_CRED";
  public static final String FLAG_OMS_HOSTS_WO_PREF_CRED_RK = "FLAG_OMS_HOSTS_WO_PREF_CRED_RK";

}
