package oracle.sysman.emas.model.iam.common;

import java.util.List;

/**
 * A store of an identity management target (a database, a database system and its members, a
 * directory) as its home page shows it: its target name, type and label, host and port, current
 * status, and whether its name and host are targets that the page links to.
 */
public class StoreInfo
{
  private String m_name;
  private String m_type;
  private String m_displayType;
  private String m_host;
  private String m_port;
  private int m_status;
  private boolean m_target;
  private boolean m_hostTarget;
  private List<StoreInfo> m_members;

  public String getName() { return m_name; }

  public void setName(String name) { m_name = name; }

  public String getType() { return m_type; }

  public void setType(String type) { m_type = type; }

  public String getDisplayType() { return m_displayType; }

  public void setDisplayType(String displayType) { m_displayType = displayType; }

  public String getHost() { return m_host; }

  public void setHost(String host) { m_host = host; }

  public String getPort() { return m_port; }

  public void setPort(String port) { m_port = port; }

  /** The current response status: 1 up, 0 down. */
  public int getStatus() { return m_status; }

  public void setStatus(int status) { m_status = status; }

  public boolean isTarget() { return m_target; }

  public void setTarget(boolean target) { m_target = target; }

  public boolean isHostTarget() { return m_hostTarget; }

  public void setHostTarget(boolean hostTarget) { m_hostTarget = hostTarget; }

  /** The members of a database system. */
  public List<StoreInfo> getMembers() { return m_members; }

  public void setMembers(List<StoreInfo> members) { m_members = members; }
}
