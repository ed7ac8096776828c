/*
 * Resolves a connection descriptor for a pluggable database target ("oracle_pdb") from the
 * management repository. A preferred connect string recorded for the target is returned first.
 * Otherwise the container is found through an "app_composite_contains" association row, and the
 * work goes to the shared factory for the container's type. When the container is a database
 * instance that belongs to a cluster, the shared factory for the parent cluster type is used
 * instead, and the PDB's own service name is passed along. The agent path follows the same steps
 * but starts from the connect string stored for agent use, and one shared instance is exposed
 * through getInstance.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

class PdbTargetConnectionFactory extends DbTargetConnectionFactory
{
    private static final Logger s_log = Logger.getLogger(PdbTargetConnectionFactory.class);
    /**
     * The only instance handed out by getInstance; the private constructor keeps other code from
     * creating more.
     */
    private static final PdbTargetConnectionFactory instance = new PdbTargetConnectionFactory();
    /**
     * Bound as the destination type in the association query, and used for the preferred connect
     * string and service name lookups.
     */
    private static final String targetType = "oracle_pdb";

    private PdbTargetConnectionFactory(){

    }

    @Override
    public String getConnectDesccriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection)
    throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);

        // A non-empty target name and a repository connection are both required; otherwise control
        // falls through to the argument exception at the end.
        if (Utils.isValidStringValue(targetName) && null != reposConnection)
        {            
            // A preferred connect string stored for the PDB target is returned as it is, which
            // skips the container lookup below.
            String connectDescriptor = TargetUtils.getPreferredConnectString(targetName, targetType, reposConnection);            
            if (Utils.isValidStringValue(connectDescriptor)) {            
                return connectDescriptor;            
            }
            PreparedStatement pstmt = null;
            ResultSet         result = null;
            String cdbTgtName =null;
            String cdbTgtType = null;
            try {
                
                // Finds the PDB's container: the association row whose destination (td) is this
                // PDB target and whose source (ts) is the container. Only the first row read is
                // used, so if several rows match, the pick depends on the order the database
                // returns them.
                pstmt = reposConnection.prepareStatement("select ts.target_name , ts.target_type " +  
                        "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td " +                                                                                                           
                        " where " +   
                        "  td.target_name = ? and td.target_type = ? " +                                                                                                           
                        "and a.ASSOC_TYPE = ? " +                                                                                                         
                        "and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  " +                                                                                                                 
                        "");            
                
                pstmt.setString(1, targetName);
                pstmt.setString(2, targetType);
                pstmt.setString(3, "app_composite_contains");   
                result = pstmt.executeQuery();

                if(result.next()) {
                    cdbTgtName = result.getString(1);
                    cdbTgtType = result.getString(2);
                    
                }   
            }
            finally {
                // Statement and result set are closed even when the query throws, before any
                // further repository calls run.
                JDBCUtil.close(pstmt, result);
            }
          
            // The PDB's own service name from the repository is the one handed to the container's
            // factory, so the built descriptor targets the pluggable database and not the
            // container's default service.
            final String pdbServiceName = TargetUtils.getServiceName(targetName, getTargetType(), reposConnection);            
            DbTargetConnectionFactory factory = null;
                    
            if (cdbTgtName != null && cdbTgtType != null) {
                // A non-empty answer from isRacInstanceOrHost marks an oracle_database container
                // that belongs to a cluster. The descriptor is then built for the parent target,
                // whose type comes from getParentType, rather than for the single instance.
                if (cdbTgtType.equals("oracle_database") && ! ClusterUtil.isRacInstanceOrHost(reposConnection, cdbTgtName, cdbTgtType).equals("")) {
                    final String parentTargetName = ClusterUtil.getParent(reposConnection, cdbTgtName, cdbTgtType);
                    final String parentTargetType = ClusterUtil.getParentType(cdbTgtType);  
                    factory = DbTargetConnectionFactory.getSharedFactory(parentTargetType); 
                    // Passing false tells the container's factory not to return its own preferred
                    // connect string. In RacDbTargetConnectionFactory this forces a descriptor
                    // built from cluster data using the PDB service name.
                    connectDescriptor = factory.getConnectDesccriptor(parentTargetName, pdbServiceName, instanceName, reposConnection, false);
                }
                else {
                    factory = DbTargetConnectionFactory.getSharedFactory(cdbTgtType);    
                    connectDescriptor = factory.getConnectDesccriptor(cdbTgtName, pdbServiceName, instanceName, reposConnection, false);
                }
            }
            else {
                // Without an association row there is no container to build a descriptor from, so
                // the call fails with this message.
                throw new InvalidArgumentException("Invalid Target Name or Target Type.");
            }

            logMethodExit("getConnectDesccriptor", connectDescriptor);
            return connectDescriptor;
        }
        throw new InvalidArgumentException();        
    }

    @Override
    protected String getConnectDescriptorAgent(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection)
    throws SQLException, InvalidArgumentException
    {

        logMethodEntry("getConnectDescriptorAgent", targetName, serviceName, instanceName, reposConnection);
        // Starts from the connect string stored for agent use; the private helper returns it when
        // non-empty and otherwise resolves the container.
        if (Utils.isValidStringValue(targetName) && null != reposConnection)
        {
            String connectDescriptor = TargetUtils.getAgentPreferredConnectString(targetName, targetType, reposConnection);
            connectDescriptor = getConnectDescriptor(targetName, serviceName, instanceName, reposConnection, connectDescriptor);

            logMethodExit("getConnectDescriptorAgent", connectDescriptor);
            return connectDescriptor;
        }
        throw new InvalidArgumentException();

    }

    /**
     * Shared tail of the agent path: a non-empty descriptor passed in is returned unchanged.
     * Otherwise the container is looked up and delegated to exactly as in getConnectDesccriptor,
     * with the same cluster parent check and the same PDB service name.
     */
    private String getConnectDescriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection, String connectDescriptor) throws SQLException,
    InvalidArgumentException {
        logMethodEntry("getConnectDescriptor - private", targetName, serviceName, instanceName, reposConnection, connectDescriptor);
        if (Utils.isValidStringValue(connectDescriptor)) {            
            return connectDescriptor;            
        }
        PreparedStatement pstmt = null;
        ResultSet         result = null;
        String cdbTgtName =null;
        String cdbTgtType = null;
        try {
            
            pstmt = reposConnection.prepareStatement("select ts.target_name , ts.target_type " +  
                    "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td " +                                                                                                           
                    " where " +   
                    "  td.target_name = ? and td.target_type = ? " +                                                                                                           
                    "and a.ASSOC_TYPE = ? " +                                                                                                         
                    "and ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  " +                                                                                                                 
                    "");            
            
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            pstmt.setString(3, "app_composite_contains");   
            result = pstmt.executeQuery();

            if(result.next()) {
                cdbTgtName = result.getString(1);
                cdbTgtType = result.getString(2);
                
            }   
        }
        finally {
            JDBCUtil.close(pstmt, result);
        }

        final String pdbServiceName = TargetUtils.getServiceName(targetName, getTargetType(), reposConnection);
        DbTargetConnectionFactory factory = null;
                
        if (cdbTgtName != null && cdbTgtType != null) {
            if (cdbTgtType.equals("oracle_database") && ! ClusterUtil.isRacInstanceOrHost(reposConnection, cdbTgtName, cdbTgtType).equals("")) {
                final String parentTargetName = ClusterUtil.getParent(reposConnection, cdbTgtName, cdbTgtType);
                final String parentTargetType = ClusterUtil.getParentType(cdbTgtType);  
                factory = DbTargetConnectionFactory.getSharedFactory(parentTargetType); 
                connectDescriptor = factory.getConnectDesccriptor(parentTargetName, pdbServiceName, instanceName, reposConnection, false);
            }
            else {
                factory = DbTargetConnectionFactory.getSharedFactory(cdbTgtType);    
                connectDescriptor = factory.getConnectDesccriptor(cdbTgtName, pdbServiceName, instanceName, reposConnection, false);
            }
        }
        else {
            throw new InvalidArgumentException("Invalid Target Name or Target Type.");
        }

        logMethodExit("getConnectDescriptor - private", connectDescriptor);
        return connectDescriptor;
    }

    public static DbTargetConnectionFactory getInstance()
    {
        return instance;
    }

    @Override
    public String getTargetType()
    {
        return targetType;
    }

    @Override
    protected Logger getLogger()
    {
        return s_log;
    }

    @Override
    protected void logMethodEntry(final String methodName, final Object... args)
    {
        // Trace output is produced only when fine-level logging is enabled; the exit overloads
        // below use the same check.
        if (s_log.isFineEnabled())
            s_log.entering(PdbTargetConnectionFactory.class.getName(), methodName, args);
    }

    @Override
    protected void logMethodExit(final String methodName, final Object returnObj)
    {
        if (s_log.isFineEnabled())
            s_log.exiting(PdbTargetConnectionFactory.class.getName(), methodName, returnObj);
    }

    @Override
    protected void logMethodExit(final String methodName)
    {
        if (s_log.isFineEnabled())
            s_log.exiting(PdbTargetConnectionFactory.class.getName(), methodName);
    }
}
