package oracle.sysman.core.standbyoms.ui.util;

import java.util.ListResourceBundle;

/**
 * Messages of the standby management service's deployment pages. The load balancer's pools and
 * monitors take a host ({0}) and a port ({1}).
 */
public class StandbyomsMsg extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"HTTP", "HTTP"},
    {"FTP", "FTP"},
    {"SHAREDLOC", "Shared Location"},
    {"MULTIOMS_DEST_NOTVALID", "The destination host is not valid."},
    {"MULTIOMS_DEST_OS_DETAILMSG", "The destination host must run the same operating system as the source host."},
    {"STANDBYOMS_SLB_SECUREUPLOAD_POOL", "Secure Upload Pool: {0}:{1}"},
    {"STANDBYOMS_SLB_AGENT_POOL", "Agent Registration Pool: {0}:{1}"},
    {"STANDBYOMS_SLB_SECURECONSOLE_POOL", "Secure Console Pool: {0}:{1}"},
    {"STANDBYOMS_SLB_UNSECURECONSOLE_POOL", "Unsecure Console Pool: {0}:{1}"},
    {"STANDBYOMS_SLB_SECUREUPLOAD_MONITOR", "Secure Upload Monitor: {0}:{1}"},
    {"STANDBYOMS_SLB_AGENT_MONITOR", "Agent Registration Monitor: {0}:{1}"},
    {"STANDBYOMS_SLB_SECURECONSOLE_MONITOR", "Secure Console Monitor: {0}:{1}"},
    {"STANDBYOMS_SLB_UNSECURECONSOLE_MONITOR", "Unsecure Console Monitor: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_SECUREUPLOAD_POOL", "Secure Upload Pool: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_AGENT_POOL", "Agent Registration Pool: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_SECURECONSOLE_POOL", "Secure Console Pool: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_UNSECURECONSOLE_POOL", "Unsecure Console Pool: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_SECUREUPLOAD_MONITOR", "Secure Upload Monitor: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_AGENT_MONITOR", "Agent Registration Monitor: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_SECURECONSOLE_MONITOR", "Secure Console Monitor: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_UNSECURESONCONSOLE_MONITOR", "Unsecure Console Monitor: {0}:{1}"},
    {"STANDBYOMS_SRC_SLB_VS_SECUREUPLOAD", "Secure Upload Virtual Server"},
    {"STANDBYOMS_SRC_SLB_VS_AGENT", "Agent Registration Virtual Server"},
    {"STANDBYOMS_SRC_SLB_VS_SECURECONSOLE", "Secure Console Virtual Server"},
    {"STANDBYOMS_SRC_SLB_VS_UNSECURECONSOLE", "Unsecure Console Virtual Server"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
