/*
 * Supplies the English display text for the discovery pages as a java.util.ListResourceBundle,
 * where each row of the static contents table pairs a key constant from MASDiscoveryMsgID with its
 * message. ResourceBundle reads that table through getContents when the bundle is first queried,
 * then answers getString and getObject from it. A key with no row ends in
 * MissingResourceException. Some messages carry positional placeholders such as {0} that callers
 * fill in after lookup. MASDiscoveryMsg_en subclasses this class so the English locale resolves to
 * the same table.
 */
package oracle.sysman.emas.rsc.discovery;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle makes this base-name bundle the parent of locale variants, so a key
 * missing from a locale subclass is looked up here.
 */
public class MASDiscoveryMsg extends ListResourceBundle
{
    /**
     * A public no-argument constructor is required because ResourceBundle.getBundle instantiates
     * the class reflectively by name.
     */
    public MASDiscoveryMsg()
    {
    }

    /**
     * ListResourceBundle calls this once, on first lookup, to build its key map. Each inner array
     * must hold a non-null String key at index 0 and a non-null value at index 1, or loading fails
     * with an exception. If a key is listed twice, the later row's value wins.
     */
    public Object[][] getContents()
    {
        // Returns the static table itself, not a copy; because the bundle caches its map after the
        // first call, later edits to the array are not seen by lookups.
        return contents;
    }

    /**
     * Rows are key/message pairs, and their order does not affect lookup. Formatting
     * DELETE_EXCEPTION's text with java.text.MessageFormat and the arguments "A", "B", "C" yields
     * "Error while deleting Target A (B): C.". Formatting TARGETS_MON_COUNT with 3 yields "There
     * are 3 targets that are not configured to be monitored by agent." The two SET_FARM_CREDS_JPS
     * tips share two sentences split by a literal newline; only the _TIP text adds the pointer to
     * the per-target page. A new message needs both a constant in MASDiscoveryMsgID and a row
     * here.
     */
    static final Object contents[][] = {
        {
            MASDiscoveryMsgID.TARGETS, "Targets"
        }, {
            MASDiscoveryMsgID.NEEDS_CONFIGURING, "Needs Configuring"
        }, {
            MASDiscoveryMsgID.TARGETS_MON_BY_AGENTS, "Targets Monitored By Agents"
        }, {
            MASDiscoveryMsgID.AGENTS_NOT_CONFIGURED, "(Agent not configured)"
        }, {
            MASDiscoveryMsgID.AGENT_MON_TARGET_CONFIG_WARN, "Use this page to perform advanced configuration of Agent-monitored targets. Use caution when making changes on this page. Modify only the settings you are familiar with, such as the user name and password for the target."
        }, {
            MASDiscoveryMsgID.TARGETS_MON_INFO, "The following targets require a Management Agent to gather performance metrics. In some cases, the Agent is not able to connect properly to the managed target. In those cases, click the Configure icon to verify or modify the settings for each target. For example, you might have to modify these settings if the monitoring credentials for a target are changed. You can set monitoring credentials for all Agent-monitored targets using the following page."
        }, {
            MASDiscoveryMsgID.TARGETS_MON_COUNT, "There are {0} targets that are not configured to be monitored by agent."
        }, {
            MASDiscoveryMsgID.TARGET_NOT_MONITORED, "Target {0} cannot be updated since the EM agent monitoring the target is currently unavailable."
        }, {
            MASDiscoveryMsgID.CHANGE_AGENT, "Change Agent"
        }, {
            MASDiscoveryMsgID.ADD_FMW_FARM, "Add Fusion Middleware Farm"
        }, {
            MASDiscoveryMsgID.ADD_FMW_FARM_INSTRUCTIONS, "Enterprise Manager can be configured to manage additional AS11 Fusion Middleware Farms."
        }, {
            MASDiscoveryMsgID.COLUMN_HOST, "Host"
        }, {
            MASDiscoveryMsgID.PORT, "Port"
        }, {
            MASDiscoveryMsgID.USERNAME, "Username"
        }, {
            MASDiscoveryMsgID.PASSWORD, "Password"
        }, {
            MASDiscoveryMsgID.SERVICE_URL, "JMX Service URL"
        }, {
            MASDiscoveryMsgID.CANCEL_BUTTON, "Cancel"
        }, {
            MASDiscoveryMsgID.SUBMIT, "Submit"
        }, {
            MASDiscoveryMsgID.CONTINUE, "Continue"
        }, {
            MASDiscoveryMsgID.REFRESH_FARM, "Refresh Farm"
        }, {
            MASDiscoveryMsgID.CONFIGURE_TARGETS, "Agent-Monitored Targets"
        }, {
            MASDiscoveryMsgID.CONFIGURE_TARGETS_LIST, "Target Configuration List"
        }, {
            MASDiscoveryMsgID.REFRESH_FARM_MESSAGE, "Refresh Enterprise Manager's cache of targets discovered from this Fusion Middleware Farm."
        }, {
            MASDiscoveryMsgID.CONFIGURE_TARGET_SUMMARY, "Targets to be Configured"
        }, {
            MASDiscoveryMsgID.CONFIGURE_TARGET, "Configure Target"
        }, {
            MASDiscoveryMsgID.SET_FARM_CREDS_JPS, "Monitoring Credentials"
        }, {
            MASDiscoveryMsgID.SET_FARM_CREDS_JPS_TIP_REPO, "Use this page to specify the credentials of the WebLogic user name that is used by Enterprise Manager for Agent-monitored targets.  \nThis user name must have at least the WebLogic \"Monitor\" role. This page sets the monitoring credentials for all Agent-monitored targets."
        }, {
            MASDiscoveryMsgID.SET_FARM_CREDS_JPS_TIP, "Use this page to specify the credentials of the WebLogic user name that is used by Enterprise Manager for Agent-monitored targets.  \nThis user name must have at least the WebLogic \"Monitor\" role. This page sets the monitoring credentials for all Agent-monitored targets. Use the following page to set credentials on a per-target basis."
        }, {
            MASDiscoveryMsgID.SET_FARM_CREDS_TRGT_WARNING_MISSING_CREDS, "Following Targets are not being monitored due to missing credentials - {0}"
        }, {
            MASDiscoveryMsgID.WL_MON_USERNAME, "WebLogic Monitoring User Name"
        }, {
            MASDiscoveryMsgID.WL_MON_PASSWORD, "WebLogic Monitoring Password"
        }, {
            MASDiscoveryMsgID.INVALID_CREDS, "Invalid User Name/Password"
        }, {
            MASDiscoveryMsgID.SUCCESS, "Success!"
        }, {
            MASDiscoveryMsgID.FAILED, "Failed!"
        }, {
            MASDiscoveryMsgID.LIST_DELETE_TARGETS, "Table listing targets that can be deleted"
        }, {
            MASDiscoveryMsgID.CAN_DELETE, "Delete?"
        }, {
            MASDiscoveryMsgID.CAN_BLACKOUT, "Blackout?"
        }, {
            MASDiscoveryMsgID.DELETES_MEMBERS, "Deletes Members"
        }, {
            MASDiscoveryMsgID.NO_SYNC_REQUIRED, "All targets are present in WebLogic Domain"
        }, {
            MASDiscoveryMsgID.CAN_NOT_DETERMINE_DELETE, "Can not determine if the target is deleted from WebLogic Domain because the WebLogic Server hosting this target is Down."
        }, {
            MASDiscoveryMsgID.DELETE_STATUS, "Delete Status"
        }, {
            MASDiscoveryMsgID.DUPLICATE_TARGET_MESSAGE, "A custom target of type ({0}) already exists for this generic target"
        }, {
            MASDiscoveryMsgID.NO_LONGER_CLUSTER_DEPLYED, "This deployment is no longer targeted to cluster. Delete will remove only this clustered deployment target and not its children"
        },{
            MASDiscoveryMsgID.CLUSTER_APP_DELETED, "This cluster deployment is deleted. Delete will remove all its children"
        },{
            MASDiscoveryMsgID.CLUSTER_DOWN, "Can not determine if the target is deleted from WebLogic Domain because the WebLogic Cluster hosting this target is Down."
        },
        {
            MASDiscoveryMsgID.REMOVE_TARGET, "Remove Target"
        }, {
            MASDiscoveryMsgID.TARGET_DELETED, "Target {0} ({1}) has been deleted"
        }, {
            MASDiscoveryMsgID.BLACKINGOUT_TARGETS, "Performing Blackout of selected targets..."
        }, {
            MASDiscoveryMsgID.TARGETS_BLACKEDOUT, "Blackout of selected targets successful"
        }, {
        	MASDiscoveryMsgID.BLACKOUT_ERROR, "Error while performing Blackout - {0}"
        }, {
            MASDiscoveryMsgID.DELETE_EXCEPTION, "Error while deleting Target {0} ({1}): {2}."
        }, {
            MASDiscoveryMsgID.SYNC_EXCEPTION, "Error while removing Target {0} ({1}): {2}."
        }, {
            MASDiscoveryMsgID.DELETING_TARGET, "Deleting Target {0} ({1})"
        }, {
            MASDiscoveryMsgID.CLICK_CLOSE_TO_CONTINUE, "Click Close to Continue"
        }, {
            MASDiscoveryMsgID.SERVER_DOWN, "WebLogic Server is down"
        },{
        	MASDiscoveryMsgID.NEW_VERSIONED_APP, "A newer version ({0}) is present for this deployment"
        },
        {
        	MASDiscoveryMsgID.LIST_DELETE_OR_BLACKOUT_TARGETS, "List of targets which can be deleted or blacked out"
        }
    };
}
