package oracle.sysman.core.common.events.model;

import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;

/**
 * The target that an event, incident or source object relates to: its GUID, name, type, host,
 * time zone, lifecycle status, version and user-defined properties. Values that are not known
 * stay null.
 */
public class TargetInfoImpl implements TargetInfo, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_guid;
  private final String m_name;
  private final String m_type;
  private final String m_host;
  private final String m_tz;
  private final String m_lifecycleStatus;
  private final String m_version;
  private final List<UserDefTargetProp> m_udtProps;
  private String m_owner;
  private Map<String, String> m_targetProps;

  public TargetInfoImpl(String guid, String name, String type, String host, String tz, String lifecycleStatus,
                        String version, List<UserDefTargetProp> udtProps)
  {
    m_guid = guid;
    m_name = name;
    m_type = type;
    m_host = host;
    m_tz = tz;
    m_lifecycleStatus = lifecycleStatus;
    m_version = version;
    m_udtProps = udtProps;
  }

  /**
   * A target by its system attributes (sys_target_name, sys_target_type, sys_target_host,
   * sys_target_timezone, sys_target_lifecycle_status, sys_target_version; those not given stay
   * null), its GUID, its properties by name and its user-defined properties.
   */
  public TargetInfoImpl(Map<String, String> sysAttribs, String guid, Map<String, String> targetProps,
                        List<UserDefTargetProp> udtProps)
  {
    this(guid, sysAttribs.get("sys_target_name"), sysAttribs.get("sys_target_type"), sysAttribs.get("sys_target_host"),
         sysAttribs.get("sys_target_timezone"), sysAttribs.get("sys_target_lifecycle_status"),
         sysAttribs.get("sys_target_version"), udtProps);
    m_targetProps = targetProps;
  }

  public String getTargetGUID() { return m_guid; }

  public String getTargetName() { return m_name; }

  public String getTargetType() { return m_type; }

  /** The type's internal name: no type labels are registered with the target. */
  public String getTargetTypeLabel(Locale locale) { return m_type; }

  public String getTargetHost() { return m_host; }

  public String getTargetTZ() { return m_tz; }

  public String getLifecycleStatus() { return m_lifecycleStatus; }

  public String getTargetVersion() { return m_version; }

  public String getTargetOwner() { return m_owner; }

  public void setTargetOwner(String owner) { m_owner = owner; }

  /** The target's properties by name (the global ones are named orcl_gtp_*); null when none were read. */
  public Map<String, String> getTargetProps() { return m_targetProps; }

  public void setTargetProps(Map<String, String> targetProps) { m_targetProps = targetProps; }

  /** The target's lifecycle status as users see it; the repository keeps the status by its display name. */
  public String getLifecycleStatusLabel(Connection conn, Locale locale) { return m_lifecycleStatus; }

  /** The user-defined properties; null when none were read. */
  public List<UserDefTargetProp> getUDTProps() { return m_udtProps; }

  /** The console page of the target, its home page, as the redirect servlet names it. */
  public String getPageType() { return "TARGET_HOMEPAGE"; }

  /** The parameters of the target's home page: its name and type. */
  public Map<String, String> getURLParams()
  {
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("target", m_name);
    params.put("type", m_type);
    return params;
  }
}
