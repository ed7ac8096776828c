package oracle.sysman.emdrep.jobs.procedure.impl.credential;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.framework.graph.ChildAccessMode;
import oracle.sysman.emdrep.jobs.framework.graph.GraphNode;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetCredentials;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;

/**
 * Collects credential mappings (credential usage to credential guid) of the
 * target nodes in a configuration graph and saves them into the repository.
 *
 */
public class CredentialCollector
{

    private static final Logger s_log = Logger.getLogger(CredentialCollector.class);
    //plsql procedure call out to save the credential map arrays:
    private static final String SQL_SAVE_COPIED_CREDS =
        "BEGIN EM_PAF_CONFIG.save_copied_creds(?, ?, ?, ?, ?); END;";
    private static final String MGMT_JOB_VECTOR_PARAMS = "MGMT_JOB_VECTOR_PARAMS";

    /** Graph that is to be examined. */
    protected GraphNode m_graph = null;

    protected List<String>  m_targetNames = null;
    protected List<String>  m_targetTypes = null;
    protected List<String>  m_credPaths = null;
    protected List<String> m_credGuids = null;
    protected String m_jobId;

    public CredentialCollector(ConfigData cData, String jobid)
    {
        // Execution data is rejected explicitly; any other ConfigData that is not a ConfigDataImpl
        // fails on the cast below instead.
        if(cData instanceof ExecutionDataImpl)
            throw new IllegalArgumentException("Harvesting credentials is currently only supprted for ConfigData objects.");
        m_graph = (ConfigDataImpl) cData;
        m_jobId = jobid;
    }

    /**
     * Does the work of collecting credential mappings.
     * This searches the known graph for target nodes and collects credential mappings.
     *
     */
    public void runCollector()
    {
        // "root" with position 1 is the starting path, so every collected credential path begins
        // with "root.".
        searchGraphNodeForCredentials(m_graph, "root", 1);
    }

    /**
     * Saves the collected credential mappings by calling the plsql procedure
     * 'EM_PAF_CONFIG.save_copied_creds' with the job id and the arrays of target names,
     * target types, credential paths and credential guids. Does nothing if no mappings
     * were collected.
     *
     * @param conn - A valid jdbc connection
     * @throws SQLException
     */
    public void saveCredentialsToRepos (Connection conn) throws SQLException
    {
        // The four lists are created together and grow in step, so checking one is enough to tell
        // whether anything was collected.
        if (m_targetNames == null || m_targetNames.isEmpty()){
            return;
        }

      OracleCallableStatement stmt = null;
      try {
          stmt = JobEngine.createCallableStatement(conn, SQL_SAVE_COPIED_CREDS);
          // Bind order must match save_copied_creds: job id, then target names, types, credential
          // paths and guids.
          int bindIndex = 0;
          stmt.setString(++bindIndex, m_jobId);

          setStringArray(conn, stmt, ++bindIndex, m_targetNames);
          setStringArray(conn, stmt, ++bindIndex, m_targetTypes);
          setStringArray(conn, stmt, ++bindIndex, m_credPaths);
          setStringArray(conn, stmt, ++bindIndex, m_credGuids);
          stmt.execute();
      } finally {
          // Closed even when execute throws, so the statement is not leaked.
          JDBCUtil.close(stmt);
      }
    }

    private static void setStringArray(Connection conn, OracleCallableStatement stmt, int pos, List<String> list) throws SQLException {
        String[] array = list.toArray( new String[list.size()]);
        JDBCUtil.setArray(conn, stmt, pos, MGMT_JOB_VECTOR_PARAMS, array);
    }

    /**
     * Returns a "friendly" name of the specified node, if possible.
     * This method will typically be called on the parent node when collecting information about the
     * child node. This method returns the name for the parent node.
     * @param node node to get name of.
     * @param position one based, order of position as a child to the parent.
     *
     * @return a "friendly" name for this node (or a position based generic name).

     */
    private String getNodeSymbolicName(final GraphNode node, int position)
    {
        String representation;
        if (node instanceof TargetListImpl)
        {
            TargetListDef targetListDef = ((TargetListImpl)node).getDef();
            if (targetListDef != null && targetListDef.getName() != null)
            {
                representation = targetListDef.getName();
            }
            else
            {
                representation = "tgtlist_" + position;
            }
        }
        else
        {
            // Any node other than a target list is named by position, for example "2" for a second
            // child.
            representation = "" + position;
        }
        return representation;
    }

    /**
     * Get all of the credential mappings for the specified target node (if any)
     * @param target - the target node that is being examined for credential usages. This method will
     *      not examine other nodes in the hierarchy, but rather only focus on node passed in to this method.
     *      Null ignored.
     * @param path - The 'path' to the current node.
     * @param position - one based position of the target node as a child to its parent.
     */
    private void collectTargetNodeCredentials(TargetImpl target, String path, int position)
    {
        if(target == null)
            return;

        //Collect the credentials for this path:
        TargetCredentials tCreds = target.getTargetCredentialsObject();
        if(tCreds == null){
            return;
        }

        Map<String, String> credMapping = tCreds.getRawCredentialsMap();
        if(credMapping == null || credMapping.isEmpty())
            return;

        Set<String> usages = credMapping.keySet();
        // The segment name uses the target's own position among its parent's children.
        String currentPath = path + "." + getNodeSymbolicName(target, position);

        for(String usage : usages){
            String credGuid = credMapping.get(usage);

            //If credential is not bound skip over it.
            if(credGuid == null){
                continue;
            }

            String targetName = target.getName();
            String targetType = target.getType();

            if(LangUtil.isEmpty(targetType)){
                if(s_log.isFinestEnabled())
                    s_log.finest("Ignoring credential mapping for empty target type for job ID " + m_jobId);
                // Mappings without a target type are skipped, so the four lists stay the same
                // length.
                continue;
            }

            if(m_targetNames == null){
                m_targetNames = new ArrayList<String>();
                m_targetTypes = new ArrayList<String>();
                m_credPaths   = new ArrayList<String>();
                m_credGuids   = new ArrayList<String>();
            }

            // The usage is appended to the node path so that the same usage on different targets
            // stays distinct, for example "root.1.tgtlist_1.2.usage".
            String uniqueUsage = currentPath + "." + usage;

            m_targetNames.add(targetName);
            m_targetTypes.add(targetType);
            m_credPaths.add(uniqueUsage);
            m_credGuids.add(credGuid);
        }
    }

    /**
     * Process a specific graph node. In this collector,
     * processNode() will focus only on instances of TargetImpl, and
     * collect all credential mappings for those specific nodes.
     *
     * @param node - The node to search for credentials.
     * @param path - The 'path' to the node to search for credentials.
     *
     */
    private void processNode(GraphNode node, String path, int position)
    {
        if (node instanceof TargetImpl)
        {
            collectTargetNodeCredentials((TargetImpl) node, path, position);
        }
    }

    /**
     * Depth-first search of the graph starting at the specified node, collecting
     * the credential mappings of every target node found.
     *
     * @param node
     *          The currently examined node; null is ignored.
     *
     * @param path
     *          The 'path' to the node, built from the symbolic names of its ancestors.
     *
     * @param position
     *          One based position of the node as a child to its parent.
     *
     */
    private void searchGraphNodeForCredentials(GraphNode node, String path, int position)
    {
        if (node == null)
        {
            return;
        }
        processNode(node, path, position);
        List<GraphNode> children = node.getChildGraphNodes(ChildAccessMode.DEFAULT);
        int i = 0;
        for (GraphNode child : children)
        {
            i++;
            // The segment is named after the parent node using the parent's own position; the
            // child's position i is passed on for the child's own segment.
            String currentPath = path + "." + getNodeSymbolicName(node, position);
            searchGraphNodeForCredentials(child, currentPath, i);
        }
    }
}
