/*
 * Supplies the English text for the directory-server discovery and removal screens as a Java
 * resource bundle, mapping each key constant from DiscoveryMsgID to a display string.
 * ResourceBundle lookups call getContents, which returns the static contents table, and the base
 * class turns those pairs into its own lookup map on first use. Several values carry a {0} slot,
 * so callers fill them through MessageFormat, while the rest are plain labels.
 */
package oracle.sysman.emas.rsc.iam.dsee;

import java.util.ListResourceBundle;

public class DiscoveryMsg extends ListResourceBundle {

    /**
     * ListResourceBundle reads this table to build its key map, so each row must be a two-element
     * {key, value} pair with neither entry null, or loading the bundle fails.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys are the DiscoveryMsgID constants, so a new message needs both a constant there and a
     * row here; a key present in one place but not the other makes getString throw
     * MissingResourceException. If a key appears twice, the later row replaces the earlier one
     * when the map is built. Entries with {0}, such as DISCOVERY_FAILED, expect one argument:
     * formatting it with the reason "timeout" yields "...Discovery Failed. Reason : timeout". Any
     * single quote added to those patterns must be doubled for MessageFormat.
     */
    static final Object[][] contents = {
        {DiscoveryMsgID.DSEE, "Oracle Directory Server Enterprise Edition"},
        {DiscoveryMsgID.ADD_DSEE_FIND_TGTS, "Add Oracle Directory Server Enterprise Edition: Find Targets"},
        {DiscoveryMsgID.ADD_DSEE_ADD_TGTS, "Add Oracle Directory Server Enterprise Edition: Add Targets"},
        {DiscoveryMsgID.REFRESH_DSEE_ADD_TGTS, "Refresh Oracle Directory Server Enterprise Edition: Add Targets"},
        {DiscoveryMsgID.CONTINUE, "Continue"},
        {DiscoveryMsgID.CANCEL, "Cancel"},
        {DiscoveryMsgID.DSEE_DISCOVERY_ADD_HELP,
                "Enterprise Manager can be configured to manage additional Oracle Directory Server " +
                        "Enterprise Edition (ODSEE).  Select the Host where Oracle Directory Server Enterprise " +
                        "Edition Registry is located.  A local EM Agent must be installed and properly configured."},
        {DiscoveryMsgID.DSCC_REGISTRY_HOST, "Oracle Directory Server Enterprise Edition Registry Host"},
        {DiscoveryMsgID.DSCC_REGISTRY_HOST_SEARCH_DSEC,
                "Select the Host where Oracle Directory Server Enterprise Edition Registry is located."},
        {DiscoveryMsgID.DSCC_REGISTRY_PORT, "Oracle Directory Server Enterprise Edition Registry Port"},
        {DiscoveryMsgID.SSL_ENABLED, "SSL Enabled"},
        {DiscoveryMsgID.CERT_LOC, "Certificate Location"},
        {DiscoveryMsgID.DEFAULT_DN, "Directory Server Username"},
        {DiscoveryMsgID.DEFAULT_DN_PWD, "Directory Server User Password"},
        {DiscoveryMsgID.HOST_USERNAME, "Host Username"},
        {DiscoveryMsgID.HOST_PWD, "Host User Password"},
        {DiscoveryMsgID.HOST, "Host"},
        {DiscoveryMsgID.STATUS, "Status"},
        {DiscoveryMsgID.NAME, "Name"},
        {DiscoveryMsgID.VERSION, "Version"},
        {DiscoveryMsgID.SECURE_PORT, "Secure Port"},
        {DiscoveryMsgID.EM_AGENT, "EM Agent"},
        {DiscoveryMsgID.DSEE_HOME, "Oracle Directory Server Enterprise Edition Install Home"},
        {DiscoveryMsgID.MEMBERS, "Members"},
        {DiscoveryMsgID.DISCOVERY_FAILED, "Oracle Directory Server Enterprise Edition Discovery Failed. " +
                "Reason : {0}"},
        {DiscoveryMsgID.DISCOVERY_SAVE_FAILED, "Unable to save targets, Reason : {0}"},
        {DiscoveryMsgID.TGTS_FOUND, "Targets Found"},
        {DiscoveryMsgID.PORT, "Port"},
        {DiscoveryMsgID.AGENT, "Configured Agent"},
        {DiscoveryMsgID.UNIQUE_DEP, "Unique Deployment Identifier"},
        {DiscoveryMsgID.PLUGIN_NOT_DEPLOYED, "The oracle.sysman.emas discovery plug-in is not deployed to the " +
                "agent {0}"},
        {DiscoveryMsgID.REFRESH_DEPLOYMENT, "Refresh Deployment"},
        {DiscoveryMsgID.REFRESH_DSEE, "Refresh Oracle Directory Server Enterprise Edition"},
        {DiscoveryMsgID.REFRESH_DSEE_MSG, "Refresh Oracle Directory Server Enterprise Edition will add targets " +
                "or update existing targets based on the changes in the deployment.  If targets are removed from " +
                "the deployment, you can delete from \"All Targets\" or the agent page."},
        {DiscoveryMsgID.TARGET_NEW, "New Target"},
        {DiscoveryMsgID.TARGET_EXISTS, "Target Exists"},
        {DiscoveryMsgID.TARGET_MODIFIED, "Modified Target Found"},
        {DiscoveryMsgID.DELETE_DSEE_ENT, "Remove Oracle Directory Server Enterprise Edition"},
        {DiscoveryMsgID.DELETE_DSEE_ENT_CONFIRM, "You have chosen to remove {0} (Directory Server Enterprise).  " +
                "Do you want to proceed?"},
        {DiscoveryMsgID.DELETE_DSEE_ENT_DSEC, "When Directory Server Enterprise is removed from Cloud " +
                "Control, all targets associated with it will also be removed."},
        {DiscoveryMsgID.DELETE_DSEE_ENT_INFO, "Target {0} (Directory Server Enterprise) and all targets " +
                "associated with it have been deleted."},
        {DiscoveryMsgID.DELETE_DSEE_ENT_FAILED, "Fail to delete target {0} (Directory Server Enterprise) " +
                "and all targets associated with it.  Check the logs for details."},
    };
}
