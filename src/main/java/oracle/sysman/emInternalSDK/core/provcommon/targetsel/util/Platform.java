package oracle.sysman.emInternalSDK.core.provcommon.targetsel.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ARU platform as the target selection pages show it: its ARU id and name, the installer's
 * (OUI) platform id, and the operating system vendors with their versions seen on it, in the
 * order they were added.
 */
public class Platform
{
  private final String m_aruId;
  private final String m_name;
  private String m_ouiId;
  private final Map<String, List<String>> m_vendorVersions = new LinkedHashMap<String, List<String>>();

  public Platform(String aruId, String name)
  {
    m_aruId = aruId;
    m_name = name;
  }

  public String getAruId()
  {
    return m_aruId;
  }

  public String getName()
  {
    return m_name;
  }

  public void setOuiId(String ouiId)
  {
    m_ouiId = ouiId;
  }

  public String getOuiId()
  {
    return m_ouiId;
  }

  /** Adds a vendor and one of its versions; a null vendor is left out, a null version adds the vendor only. */
  public void addVendorVersion(String vendor, String version)
  {
    if (vendor == null)
      return;
    List<String> versions = m_vendorVersions.get(vendor);
    if (versions == null)
    {
      versions = new ArrayList<String>();
      m_vendorVersions.put(vendor, versions);
    }
    if (version != null && !versions.contains(version))
      versions.add(version);
  }

  /** The vendors of the platform. */
  public List<String> getVendorList()
  {
    return new ArrayList<String>(m_vendorVersions.keySet());
  }

  /** The versions of the vendor on the platform, null for a vendor it does not have. */
  public List<String> getVersionList(String vendor)
  {
    return m_vendorVersions.get(vendor);
  }
}
