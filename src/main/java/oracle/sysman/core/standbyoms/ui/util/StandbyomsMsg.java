/*
 * Supplies the English messages of the standby management service's deployment pages as a
 * ListResourceBundle keyed by string. StandbyomsDeploymentUtil.getResourceString finds this class
 * by its fully qualified name through ResourceBundle.getBundle, using the client's locale. It then
 * takes the text for a key and passes it through MessageFormat only when arguments are given. A
 * key missing from the table makes getString throw MissingResourceException, so each key a page
 * asks for must appear here, spelled exactly as the page spells it. Moving or renaming the class
 * changes the bundle name that getResourceString looks up.
 */
package oracle.sysman.core.standbyoms.ui.util;

import java.util.ListResourceBundle;

/**
 * Messages of the standby management service's deployment pages. The load balancer's pools and
 * monitors take a host ({0}) and a port ({1}).
 */
public class StandbyomsMsg extends ListResourceBundle
{
  /**
   * Each row is one key and its message; the key is column zero and the text is column one, as
   * ListResourceBundle expects. The pool and monitor texts take two arguments, so
   * getResourceString("STANDBYOMS_SLB_AGENT_POOL", "h1", 4903) yields "Agent Registration Pool:
   * h1:4903". Called with no arguments, the same text comes back with "{0}:{1}" left as written.
   * STANDBYOMS_INSTALLAGENT_MSG takes a single argument, the middleware home. A text that holds
   * single quotes, such as the domain name rule, shows them as written only when fetched without
   * arguments. Once it goes through MessageFormat, a single quote starts quoted text and is
   * dropped from the result. The texts are plain strings: nothing here escapes markup, so the
   * pages show them as given.
   */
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
    {"STANDBYOMS_SRC_SLB_VS_UNSECURECONSOLE", "Unsecure Console Virtual Server"},
    {"EMHA_PRIV_SUM_MSG", "Insufficient privileges"},
    {"EMHA_PRIV_DET_MSG", "Only a super administrator can add a management service."},
    {"MULTIOMS_DEST_AGENTVERSION_SUMMARYMSG", "Unsupported agent version"},
    {"MULTIOMS_DEST_AGENTVERSION_DETAILYMSG", "The agent of the destination host must be of the same version as the management service."},
    {"MULTLIOMS_POSTCREATION_RUN_ROOTSH", "Run root.sh as the root user in the Oracle home of the new management service."},
    {"NETWORK_PATH_MSG", "A network location that both the source and the destination host can read and write."},
    {"POP_HEADER", "Select Host"},
    {"STANDBYOMS_CHECKPORT_DETMSG", "A port is in use on the destination host. Choose a free port."},
    {"STANDBYOMS_DESTINSTEMPTY_SUMMARYMSG", "Instance directory not empty"},
    {"STANDBYOMS_DESTINSTEMPTY_DETAILSMSG", "The instance base directory of the destination host must be empty or must not exist."},
    {"STANDBYOMS_DESTINST_LOCATIONPERMISSION_SUMMSG", "Instance directory not writable"},
    {"STANDBYOMS_DESTINST_PERMISSION_DETAILMSG", "The host credentials have no write permission on the instance base directory of the destination host."},
    {"STANDBYOMS_DEST_AGENT_DETAILSMSG", "The destination host has no management agent. Install an agent on it first."},
    {"STANDBYOMS_DEST_DOMAINNAME_SUMMARYMSG", "Invalid domain name"},
    {"STANDBYOMS_DEST_DOMAINNAME_DETAILMSG", "The domain name is already used by a management service domain."},
    {"STANDBYOMS_DEST_DOMAINNAME_NOTVALID_MSG", "The domain name may hold only letters, digits, '_' and '-', and must begin with a letter."},
    {"STANDBYOMS_DEST_NOTMANAGEDHOST", "The destination host is not a managed host."},
    {"STANDBYOMS_DEST_PLATFORMVERSION_SUMMARYMSG", "Platform mismatch"},
    {"STANDBYOMS_DEST_PLATFORMVERSION_DETAILMSG", "The destination host must run the same platform as the source management service."},
    {"STANDBYOMS_DEST_STAGMSG", "A directory of the destination host into which the management service's software is copied."},
    {"STANDBYOMS_DEST_STG_PERMISSION_DETAILMSG", "The host credentials have no write permission on the staging directory of the destination host."},
    {"STANDBYOMS_DEST_SUMMARYMSG", "Invalid destination host"},
    {"STANDBYOMS_DUPLICATEPORT_SUMMSG", "Duplicate ports"},
    {"STANDBYOMS_DUPLICATEPORT_DETMSG", "Each port of the management service must be different."},
    {"STANDBYOMS_EMPTYPORT_SUMMSG", "Missing port"},
    {"STANDBYOMS_EMPTYPORT_DETMSG", "Give a value for each port of the management service."},
    {"STANDBYOMS_INSTALLAGENT_MSG", "Install a management agent on the destination host outside the middleware home {0}."},
    {"STANDBYOMS_LOCATIONPERMISSION_SUMMSG", "Directory not writable"},
    {"STANDBYOMS_PORTVALID_SUMMSG", "Invalid port"},
    {"STANDBYOMS_PORTVALID_DETMSG", "A port must be a number from 1 to 65535."},
    {"STANDBYOMS_PORT_CONFLICT_MSG", "This port is in use on the destination host."},
    {"STANDBYOMS_POSTCREATION_MSG", "Configuration after the management service is added"},
    {"STANDBYOMS_REMOTEOP_SUMMARYMSG", "Remote operation failed"},
    {"STANDBYOMS_REMOTEOP_DETMSG", "The operation could not be run on the destination host through its agent."},
    {"STANDBYOMS_SBL_POOL", "Pools"},
    {"STANDBYOMS_SHAREDDIR_SRCHOST_DETMSG", "The shared directory is not accessible from the source host."},
    {"STANDBYOMS_SLB_HEADER", "Server Load Balancer"},
    {"STANDBYOMS_SLB_MONITOR", "Server Load Balancer Monitors"},
    {"STANDBYOMS_SOURCESTG_DETMSG", "The host credentials have no write permission on the staging directory of the source host."},
    {"STANDBYOMS_SRC_STAGMSG", "A directory of the source host in which the management service's software is prepared."},
    {"STANDBYOMS_SWLIB_SUMMARYMSG", "Software library not accessible"},
    {"STANDBYOMS_SWLIB_DETAILSMSG", "The software library locations must be accessible from the destination host."},
    {"STANDBYOMS_UI_DEST_CRED", "Destination Host Credentials"},
    {"STANDBYOMS_UI_SRC_CRED", "Source Host Credentials"},
    {"STANDBYOMS_VALIDATOR_SHAREDDIR_SRCMSG", "The shared directory must be writable from the source host."},
    {"STANDBYOMS_VALIDATOR_SHAREDDIR_DESTMSG", "The shared directory must be writable from the destination host."},
    {"STANDBYOMS_VALIDATOR_SRCSTG_DETMSG", "The staging directory of the source host must be writable."}
  };

  /**
   * ListResourceBundle calls this when a lookup first needs the table and builds its key map from
   * the rows. Each call returns the same static array rather than a copy, so every bundle instance
   * reads one shared table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
