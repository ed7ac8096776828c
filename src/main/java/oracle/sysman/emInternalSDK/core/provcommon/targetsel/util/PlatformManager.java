package oracle.sysman.emInternalSDK.core.provcommon.targetsel.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The platforms that a deployment procedure offers on its target selection page, read from the
 * repository's ARU platforms with the operating system vendors and versions of the hosts on them.
 * The lists are comma separated: the certified and unsupported platforms are ARU platform ids
 * (no certified list: every platform); the certified and unsupported vendor versions are entries
 * PLATFORM_ID:VENDOR:VERSION, where "-" or a missing part stands for any.
 */
public class PlatformManager
{
  static final String PLATFORMS_QUERY =
    "SELECT DISTINCT aru_plat.platform_id, aru_plat.platform_name, os_summ.vendor_name, os_summ.base_version "
    + "FROM MGMT_ARU_PLATFORMS aru_plat "
    + "LEFT OUTER JOIN MGMT_TARGET_PROPERTIES host_tgt_prop "
    + "ON host_tgt_prop.property_name = 'OS' AND host_tgt_prop.property_value = aru_plat.em_os_name "
    + "LEFT OUTER JOIN MGMT_TARGETS host_tgt "
    + "ON host_tgt.target_guid = host_tgt_prop.target_guid AND host_tgt.target_type = 'host' "
    + "LEFT OUTER JOIN MGMT_ECM_GEN_SNAPSHOT snap "
    + "ON snap.target_name = host_tgt.target_name AND snap.target_type = 'host' "
    + "AND snap.snapshot_type = 'll_host_config' AND snap.is_current = 'Y' "
    + "LEFT OUTER JOIN MGMT$OS_SUMMARY os_summ ON os_summ.snapshot_guid = snap.snapshot_guid "
    + "ORDER BY aru_plat.platform_name";

  private final Map<String, Platform> m_platforms = new LinkedHashMap<String, Platform>();
  private final List<String[]> m_certifiedVendorVersions;
  private final List<String[]> m_unsupportedVendorVersions;

  public PlatformManager(String certifiedPlatforms, String unsupportedPlatforms,
                         String certifiedVendorVersions, String unsupportedVendorsVersions,
                         Connection conn) throws SQLException
  {
    List<String> certified = split(certifiedPlatforms);
    List<String> unsupported = split(unsupportedPlatforms);
    m_certifiedVendorVersions = entries(certifiedVendorVersions);
    m_unsupportedVendorVersions = entries(unsupportedVendorsVersions);
    if (conn == null)
      return;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(PLATFORMS_QUERY);
      rs = ps.executeQuery();
      while (rs.next())
      {
        String id = rs.getString(1);
        if ((!certified.isEmpty() && !certified.contains(id)) || unsupported.contains(id))
          continue;
        Platform platform = m_platforms.get(id);
        if (platform == null)
        {
          platform = new Platform(id, rs.getString(2));
          m_platforms.put(id, platform);
        }
        platform.addVendorVersion(rs.getString(3), rs.getString(4));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /** The platforms by ARU id, in the order of their names. */
  public Map getPlatforms()
  {
    return m_platforms;
  }

  /**
   * Whether the deployment procedure certifies the vendor and version on the platform: an entry
   * of the certified vendor versions matches (or there are none) and no unsupported one does.
   */
  public boolean isVersionCertifiedByDP(String platformID, String osVendor, String osVersion)
  {
    String[] value = { platformID, osVendor, osVersion };
    for (String[] entry : m_unsupportedVendorVersions)
      if (matches(entry, value))
        return false;
    if (m_certifiedVendorVersions.isEmpty())
      return true;
    for (String[] entry : m_certifiedVendorVersions)
      if (matches(entry, value))
        return true;
    return false;
  }

  private static boolean matches(String[] entry, String[] value)
  {
    for (int i = 0; i < entry.length && i < value.length; i++)
    {
      if (!"-".equals(entry[i]) && entry[i].length() > 0 && !entry[i].equalsIgnoreCase(value[i] == null ? "" : value[i].trim()))
        return false;
    }
    return true;
  }

  private static List<String> split(String list)
  {
    List<String> items = new ArrayList<String>();
    if (list != null)
      for (String item : list.split(","))
        if (item.trim().length() > 0)
          items.add(item.trim());
    return items;
  }

  private static List<String[]> entries(String list)
  {
    List<String[]> entries = new ArrayList<String[]>();
    for (String item : split(list))
    {
      String[] parts = item.split(":", -1);
      for (int i = 0; i < parts.length; i++)
        parts[i] = parts[i].trim();
      entries.add(Arrays.copyOf(parts, Math.min(parts.length, 3)));
    }
    return entries;
  }
}
