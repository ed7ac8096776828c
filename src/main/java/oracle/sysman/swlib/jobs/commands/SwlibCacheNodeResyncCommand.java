/*
 * Resynchronizes one software library cache node, chosen by the cacheNodeId job parameter.
 * executeSwlibCommand first calls validateInputParameters, which stores the parsed id in
 * m_cacheNodeId. It then calls doResync, which reads that field, so validation must run first.
 * doResync looks up the node through the cache manager singleton, handles it as an agent cache
 * node, and copies the manager's output into the command output. Each stage maps its outcome to a
 * two-int status array: validation failures, reported errors and exceptions return different
 * pairs, and success returns {5, 0}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;

public class SwlibCacheNodeResyncCommand extends AbstractSwlibCommand
        implements LongRunningCommand {
    /*
     * Parameters
     */
    private static final String CACHE_NODE_ID_PARAM = "cacheNodeId";

    /*
     * Parameter values
     */
    private Long m_cacheNodeId;

    /**
     * Validate input parameters
     *
     * @param commandParameters
     *            the map of input parameters
     * @param manager
     *            the command manager
     * @throws Exception
     */
    private void validateInputParameters(HashMap commandParameters,
            CommandManager manager) throws Exception {
        // The id arrives as text and is trimmed before parsing, so " 42 " becomes 42. A
        // non-numeric value throws NumberFormatException, a subclass of IllegalArgumentException,
        // so executeSwlibCommand returns {3, 22} for it.
        String strId = getStringParamNullVal(commandParameters,
                CACHE_NODE_ID_PARAM, m_outputBuffer);

        // determine cache node to be resynchronized
        m_cacheNodeId = new Long(strId.trim());
    }

    /**
     * Resynchronizes a cache node.
     * 
     * @param manager
     *            the command manager
     * @return if error was detected or not
     * 
     * @throws Exception
     */
    private boolean doResync(CommandManager manager) throws Exception {
        boolean errors = false;

        // The factory's manager is cast to CacheManagerImpl. A manager of any other type fails
        // here with ClassCastException, which executeSwlibCommand logs and turns into {3, 21}.
        CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory
                .getInstance().getCacheManager();
        // The node found for the id is cast to AgentCacheNode on the next line. A node of another
        // CacheNode type fails that cast with ClassCastException, which is handled the same way as
        // other exceptions.
        CacheNode cacheNode = cacheMgr.getCacheNode(m_cacheNodeId);

        // the cache node is handled as an agent cache node
        AgentCacheNode agtCacheNode = (AgentCacheNode) cacheNode;

        info(m_outputBuffer, "resynchronize running on " + cacheNode.getName());

        // perform the resynchronize operation
        StringBuffer out = new StringBuffer();
        // The manager writes its detail text into out and returns true when it found errors. The
        // failure message is logged before that detail is appended, so it comes first in
        // m_outputBuffer.
        errors = cacheMgr.doResync(agtCacheNode, out);
        if (errors) {
            error(m_outputBuffer, "Error while resynchronizing cache node ["
                    + m_cacheNodeId + "]");
        }
        info(m_outputBuffer, out.toString());

        return errors;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand
     * (java.lang.String, java.util.HashMap,
     * oracle.sysman.emSDK.job.CommandManager,
     * oracle.sysman.emSDK.swlib.context.ProvisionContext)
     */
    @Override
    public int[] executeSwlibCommand(String commandName,
            HashMap commandParameters, CommandManager manager,
            ProvisionContext context) {
        // validate input parameters
        try {
            info(m_outputBuffer, "Validating input parameters ...");
            validateInputParameters(commandParameters, manager);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException, including an unparsable id, returns {3, 22}. That
            // path logs nothing beyond the earlier progress line.
            return new int[] { 3, 22 };
        } catch (Exception e) {
            error(m_outputBuffer,
                    "Error validating parameters for cache node resynchronize, error="
                            + e.getMessage(), e);
            return new int[] { 3, 21 };
        }

        // process resynchronize request
        try {
            info(m_outputBuffer,
                    "Processing cache node resynchronize request for ["
                            + m_cacheNodeId + "] ...\n");
            boolean errors = doResync(manager);
            if (errors) {
                // doResync has already logged the failure, so nothing more is logged here before
                // {4, 21} is returned.
                return new int[] { 4, 21 };
            }
        } catch (Exception e) {
            error(m_outputBuffer, "Error while cleaning cache node ["
                    + m_cacheNodeId + "], error=" + e.getMessage(), e);
            // Exceptions from the lookup, the casts or the resync call itself all end here with
            // {3, 21}.
            return new int[] { 3, 21 };
        }

        return new int[] { 5, 0 };
    }
}
