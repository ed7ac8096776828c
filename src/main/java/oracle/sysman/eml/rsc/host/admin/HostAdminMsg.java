package oracle.sysman.eml.rsc.host.admin;

import java.util.ListResourceBundle;

/**
 * Messages of the host administration pages: why a command on a host could not be run. In
 * CONNECTION_TO_HOST_FAILED, {0} is the host and {1} the user; the reason follows it.
 */
public class HostAdminMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"CONNECTION_TO_HOST_FAILED", "Connection to host {0} as user {1} failed: "},
    {"REMOTE_OP_ABORTED_ON_TIMEOUT", "The remote operation was aborted because it did not finish in time."},
    {"EM_AGENT_DOWN", "The Management Agent of the host is down or unreachable."}
  };
}
