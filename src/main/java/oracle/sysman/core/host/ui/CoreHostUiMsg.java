package oracle.sysman.core.host.ui;

import java.util.ListResourceBundle;

/**
 * Messages of the host home page. The agent warnings take the monitoring agent's name ({0}).
 */
public class CoreHostUiMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"AGENT_DOWN_WARNING", "The agent {0} that monitors this host is down, so the host's status and data may not be current."},
    {"AGENT_UNREACH_WARNING", "The agent {0} that monitors this host is unreachable, so the host's status and data may not be current."},
    {"AGENT_PREVILEGES_WARNING", "The status of this host and its agent could not be read: you may lack the privileges to view the agent."}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
