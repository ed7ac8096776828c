/*
 * Supplies the English text for the WebSphere discovery, cell-refresh and monitoring screens as a
 * Java resource bundle, mapping message keys to display strings. Lookups through ResourceBundle
 * make the base class call getContents the first time a key is needed, copy the rows into its own
 * map, and answer later lookups from that map by exact, case-sensitive key match. The keys are the
 * same strings held as constants in WebsphereMsgID, so renaming a key means changing both files
 * together.
 */
package oracle.sysman.as.websphere.uimodel.rsc;

import java.util.ListResourceBundle;

/**
 * Resolved by ResourceBundle.getBundle using this class's fully qualified name as the base name;
 * locale variants would be sibling classes named with a locale suffix.
 */
public class WebsphereMsg extends ListResourceBundle
{
  /**
   * Returns the static table itself, not a copy; the base class reads it only once, when the first
   * key is looked up, so changes to the array after that are not seen.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element {key, value} pair; the base class rejects a null key or value when
   * it loads the rows. Every value here is a String, so getString works for any listed key. The
   * version rows turn a key into a label, for example SIX_ONE gives 6.1.x. NO_MORE_CELLS carries a
   * {0} slot that stays literal unless the caller formats the text with a host name.
   */
  static final Object[][] contents =
  {
    { "WEBSPHERE_J2EESERVER_DISPLAY_NAME", "IBM WebSphere Application Server" },
    { "WEBSPHERE_CLUSTER_DISPLAY_NAME", "IBM WebSphere Application Server Cluster" },
    { "WEBSPHERE_CELL_DISPLAY_NAME", "IBM WebSphere Application Server Cell" },
    { "SIX", "6.0.x" },
    { "SIX_ONE", "6.1.x" },
    { "SEVEN", "7.0.x" },
    { "EIGHT", "8.0.x" },
    { "EIGHT_FIVE", "8.5.x" },
    { "DISCOVERY_HEADER", "IBM WebSphere Application Server Discovery" },
    { "DISCOVERING_TARGETS", "Discovering IBM WebSphere Server Targets" },
    { "SELECT_TARGETS", "Listing the selected targets" },
    { "ADD_TARGETS", "Adding Targets" },
    { "OLDER_PLUGIN_ON_AGENT_FOR_EIGHT", "Monitoring and Discovery of Websphere server with Version 8.0.x is supported only from agent plug-in version 12.1.0.5.0 or higher. The Fusion Middleware Plug-in deployed on the agent is of the older Version. Kindly upgrade the plug-in to 12.1.0.5.0 or higher version." },
    { "UNKNOWN_HOST", "Invalid/Unknown Websphere Application Server Host: Enter the valid Host where the Server or the Deployment manager is running."},
    { "INVALID_PORT", "Incorrect SOAP Connector Port: No Websphere Application Server or Deployment Manager is found running on the port given for Discovery. Enter the valid Host and Port of the Server or Deployment Manager for Discovery."},
    { "INVALID_USER_PWD", "Invalid User Name and/or Password: Enter the correct User Name and Password Credentials for Discovery." },
    { "WEBSPHERE_APPLICATION_SERVER_DISCOVERY_NLS_ID", "IBM WebSphere Application Server" },
    { "INVALID_TRUST_KET_STORE", "Invalid Trusted KeyStore File Name: The Server is SSL enabled, provide the correct Trusted KeyStore File Name with full Path."},
    { "INCORRECT_VERSION", "Incorrect Version and/or the required jar files for the provided version are not present in the Server Home Directory: Enter the correct Version and the Server Home Directory Path where the required jar files are present."},
    { "MANAGED_SERVER_INPUT","Invalid Deployment Manager input details: The Websphere Application Server Installation found is a Deployment Manager based installation. Provide the details of Deployment Manager instead of one of the Managed Servers"},
    { "SERVER_NONE_SELECT", "Select at least one server or cluster to refresh WebSphere Cell with new members."},
    { "REF_CELL_SUCC", "Refreshed cell successfully"},
    { "NO_CHANGES_FOUND", "No changes were found in the list of servers during refresh of this cell."},
    { "REFRESH_ERROR", "Error occurred while refreshing. Please check the error logs for details."},
    { "MORE_THAN_ONE_AGENT", "More than one Enterprise Manager Agent was found for the host."},
    { "NO_AGENT", "No Enterprise Manager Agent was found for the host."},
    { "NO_MORE_CELLS", "All Websphere Cells and/or Standalone servers found on host {0} have already been added, and are being monitored by Enterprise Manager."}
  };
}
