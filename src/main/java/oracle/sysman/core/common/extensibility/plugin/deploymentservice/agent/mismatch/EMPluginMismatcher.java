/*
 * Checks the plug-ins an agent reports against the repository's plug-in inventory, or records them
 * there for a new agent. The public method runs the monitoring list and then the discovery list
 * through check, and both runs share one mismatch list. check parses each comma-separated entry
 * and either adds it to the inventory or asks the repository, through the PL/SQL function in
 * GET_VERSION_ON_AGENT_SQL, which version the inventory holds for that agent. Mismatches are only
 * gathered while the lists are checked; a single exception carrying all of them is thrown after
 * both lists are done.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Compares the plug-ins that an agent reports at its first ping with the repository's plug-in
 * inventory for that agent.
 */
public class EMPluginMismatcher
{
    /**
     * Positional binds: the returned version as the out parameter, then plug-in id, agent GUID,
     * destination type and the content type's SQL id.
     */
    private static final String GET_VERSION_ON_AGENT_SQL =
        "BEGIN ? := em_plugin_inventory.get_plugin_version_on_dest(?, ?, ?, ?); END; ";

    /**
     * @param monitoringPlugins the agent's monitoring plug-ins, comma-separated
     *        id:version[:revision] entries
     * @param discoveryPlugins the agent's discovery plug-ins, in the same form
     * @param updateInventory when true (a new agent), the reported plug-ins are recorded in the
     *        inventory instead of compared
     * @param relativeHome the plug-in home recorded with added plug-ins, may be null
     * @throws EMPluginMismatchException listing every plug-in whose version differs from the
     *         inventory
     */
    public static void checkPluginMismatchOnAgent(String monitoringPlugins, String discoveryPlugins,
                                                  String agentGuid, Connection conn, Logger log,
                                                  boolean updateInventory, String relativeHome)
        throws SQLException, EMPluginMismatchException
    {
        List<EMPluginMismatchInfo> mismatches = new ArrayList<EMPluginMismatchInfo>();
        check(monitoringPlugins, EMPluginContentType.AGENT, agentGuid, conn, log, updateInventory,
              relativeHome, mismatches);
        check(discoveryPlugins, EMPluginContentType.DISCOVERY, agentGuid, conn, log, updateInventory,
              relativeHome, mismatches);
        // When updateInventory is true no entry is compared, so nothing is thrown; otherwise an
        // agent whose plug-ins all match passes without a message.
        if (!mismatches.isEmpty())
        {
            throw new EMPluginMismatchException("Plug-ins on agent " + agentGuid
                                                + " differ from the repository's inventory", mismatches);
        }
    }

    private static void check(String plugins, EMPluginContentType contentType, String agentGuid,
                              Connection conn, Logger log, boolean updateInventory,
                              String relativeHome, List<EMPluginMismatchInfo> mismatches) throws SQLException
    {
        // A null or blank list has nothing to check or record.
        if (plugins == null || plugins.trim().length() == 0)
        {
            return;
        }
        // The inventory keeps agent bits and discovery bits apart, so the bits type passed to
        // addPlugin follows the content type.
        int bitsType = contentType.equals(EMPluginContentType.AGENT)
            ? EMPluginInventoryManager.PLUGIN_BITS_TYPE : EMPluginInventoryManager.DISCOVERY_BITS_TYPE;
        for (String entry : plugins.split(","))
        {
            // Skips empty pieces, such as the ones a doubled or trailing comma leaves in
            // "p1:1.0,,p2:2.0,".
            if (entry.trim().length() == 0)
            {
                continue;
            }
            EMPluginIdentifier onAgent = EMPluginIdentifier.valueOf(entry.trim());
            if (updateInventory)
            {
                new EMPluginInventoryManager().addPlugin(onAgent.getPluginId().getId(),
                        onAgent.getPluginVersion().getVersion(), onAgent.getPluginRevision().getRevision(),
                        bitsType, EMPluginInventoryManager.AGENT_DEST_TYPE, agentGuid, relativeHome, conn);
                // A recorded entry is not compared, so a new agent yields no mismatches.
                continue;
            }
            EMPluginVersion inInventory = getVersionOnAgent(onAgent, contentType, agentGuid, conn);
            // Only versions are compared, so a revision that differs on its own is no mismatch. A
            // missing inventory version counts as a mismatch, with null on the inventory side.
            if (inInventory == null || !inInventory.equals(onAgent.getPluginVersion()))
            {
                if (log != null && log.isFineEnabled())
                {
                    log.fine("Plug-in mismatch on agent " + agentGuid + ": " + entry + " inventory=" + inInventory);
                }
                mismatches.add(new EMPluginMismatchInfo(onAgent.getPluginId(), contentType, inInventory,
                                                        onAgent.getPluginVersion()));
            }
        }
    }

    private static EMPluginVersion getVersionOnAgent(EMPluginIdentifier plugin, EMPluginContentType contentType,
                                                     String agentGuid, Connection conn) throws SQLException
    {
        CallableStatement stmt = null;
        try
        {
            // Prepared once per entry and closed in finally, even when the call fails.
            stmt = conn.prepareCall(GET_VERSION_ON_AGENT_SQL);
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.setString(2, plugin.getPluginId().getId());
            stmt.setString(3, agentGuid);
            stmt.setInt(4, EMPluginInventoryManager.AGENT_DEST_TYPE);
            stmt.setInt(5, contentType.getSqlId());
            stmt.execute();
            String version = stmt.getString(1);
            // An empty or blank result from the function is treated the same as null, meaning no
            // version is recorded.
            return (version == null || version.trim().length() == 0) ? null : new EMPluginVersion(version);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
