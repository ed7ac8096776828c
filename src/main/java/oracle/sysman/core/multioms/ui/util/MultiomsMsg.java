package oracle.sysman.core.multioms.ui.util;

import java.util.ListResourceBundle;

/**
 * Messages of the additional management service's deployment: its prerequisite checks and the
 * post-creation mail. The process count message takes the current ({0}) and the least ({1}) count.
 */
public class MultiomsMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"MULTIOMS_DEST_NOTVALID", "The destination host is not valid."},
    {"MULTIOMS_DEST_OS_DETAILMSG", "The destination host must run the same operating system as the source host."},
    {"MULTIOMS_POST_CONFIG_TASK", "Post configuration tasks"},
    {"MULTIOMS_SLB_POSTCREATION_HEADER", "The additional management service has been created."},
    {"MULTIOMS_SLB_HEADER", "Add the new management service to the server load balancer:"},
    {"MULTIOMS_SBL_POOL", "Pools:"},
    {"MULTLIOMS_POSTCREATION_RUN_ROOTSH", "Run root.sh as the root user in the Oracle home of the new management service."},
    {"LATEST_PROC_COUNT_MSG", "The repository database allows {0} processes; at least {1} are needed."}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
