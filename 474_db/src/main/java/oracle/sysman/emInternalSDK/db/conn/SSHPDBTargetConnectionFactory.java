/*
 * Resolves connect descriptors for pluggable database targets reached over SSH. A valid
 * PreferredConnectString stored on the PDB target is returned first. Otherwise the code finds the
 * container database that holds the PDB and asks that container's shared factory to build the
 * descriptor with the PDB's own service name. When the container is a RAC member database, the
 * request goes to the factory of its cluster parent instead. The OMS path and the agent path share
 * the same repository query and routing, and differ only in which descriptor method of the
 * container factory they call.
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

class SSHPDBTargetConnectionFactory extends SSHDBTargetConnectionFactory
{
    private static final Logger     s_log         = Logger.getLogger(SSHPDBTargetConnectionFactory.class);

    /**
     * Eagerly created singleton returned by getInstance; the private constructor prevents any
     * other instance.
     */
    private static final SSHPDBTargetConnectionFactory instance = new SSHPDBTargetConnectionFactory();
    /**
     * Overwritten by every descriptor lookup that gets past the preferred-string check, so
     * getTargetName reports the most recent such PDB on the shared instance. An early return
     * leaves the previous name in place.
     */
    private              String                 m_targetName;

    private static final String                 targetType = "oracle_pdb";

    private SSHPDBTargetConnectionFactory()
    {  
    }
    
    public static SSHDBTargetConnectionFactory getInstance()
    {
       return instance;
    }


    /**
     * Returns the PDB's PreferredConnectString when it is valid. Otherwise it finds the container
     * through the app_composite_contains association and delegates with the preference flag set to
     * false, so the container factory is not told to use its stored preferred string in place of a
     * descriptor for the PDB service.
     */
    public String getConnectDesccriptor(String targetName, String serviceName,
            String instanceName, Connection reposConnection) throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName , reposConnection);

        String pdbServiceName, connectDescriptor;

        // Try to fetch the PreferredConnectString from the target properties.      
        connectDescriptor = TargetUtils.getPreferredConnectString(targetName, SSHPDBTargetConnectionFactory.targetType, reposConnection);

        if (Utils.isValidStringValue(connectDescriptor))
        {   
            return connectDescriptor;
        }

        m_targetName = targetName;

        PreparedStatement pstmt = null;
        ResultSet result = null;
        String cdbTgtName = null;
        String cdbTgtType = null;
        
        try
        {
            // ts is the association's source and td its destination, so binding the PDB as td
            // yields the target that contains it. Only the first row is read, and any further rows
            // are ignored.
            pstmt = reposConnection
               .prepareStatement(
                  "select ts.target_name , ts.target_type "+ 
		  "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td"+
		  "  where  "+
		  " td.target_name = ? and td.target_type = ? and a.ASSOC_TYPE = ? and " +
                  "ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  ");
                           
            pstmt.setString(1, targetName);
            pstmt.setString(2, SSHPDBTargetConnectionFactory.targetType);
            pstmt.setString(3, "app_composite_contains");
            result = pstmt.executeQuery();
            if (result.next())
            {
               cdbTgtName = result.getString(1);
               cdbTgtType = result.getString(2);
            }
        }
        finally
        {
            // Runs even when prepare or execute throws, so the statement and result set are
            // released before the exception leaves the method.
            JDBCUtil.close(pstmt, result);
        }

        // The PDB's own service name, looked up for the oracle_pdb type, is what reaches the
        // container factory; the caller's serviceName is not used past this point.
        pdbServiceName  = TargetUtils.getServiceName(targetName, targetType, reposConnection);
        DbTargetConnectionFactory factory = null;
    
     
        // cdbTgtType is still null when the association query returned no row; that case fails
        // with SQLException.
        if (cdbTgtType == null)
            throw new SQLException("No container database found for target " + targetName);
        // The RAC branch needs both conditions. A container of type oracle_database for which
        // isRacInstanceOrHost returns a non-empty string goes to its cluster parent. Any other
        // container type, or an oracle_database that returns "", takes the else branch.
        if ((cdbTgtType.equals("oracle_database")) &&
                (! (ClusterUtil.isRacInstanceOrHost(reposConnection, cdbTgtName, cdbTgtType)).equals("")))
        {
            // The descriptor is built for the cluster parent rather than the single member, so the
            // PDB service is reached through the parent target's connect data.
            String parentTargetName = ClusterUtil.getParent(reposConnection, cdbTgtName, cdbTgtType);
            String parentTargetType = ClusterUtil.getParentType(cdbTgtType);
            factory = SSHDBTargetConnectionFactory.getSharedFactory(parentTargetType);
            connectDescriptor = factory.getConnectDesccriptor(parentTargetName,
                    pdbServiceName, instanceName, reposConnection, false);
        }
        else 
        {
            factory = SSHDBTargetConnectionFactory.getSharedFactory(cdbTgtType);
            // if we are here, it means that the PDBs container database is not a RAC
            // database.
            connectDescriptor = factory.getConnectDesccriptor(cdbTgtName,
                    pdbServiceName, instanceName, reposConnection, false);
        }

        logMethodExit("getConnectDesccriptor", connectDescriptor);    

        return connectDescriptor;
    }

    /**
     * Agent-side variant. A valid PreferredConnectString on the PDB is still returned as is.
     * Otherwise the private helper routes the request to the container factory's agent descriptor
     * method.
     */
    protected String getConnectDescriptorAgent(String targetName, String serviceName,
           String instanceName, Connection reposConnection) throws SQLException, InvalidArgumentException
    {
       logMethodEntry("getConnectDesccriptorAgent", targetName, serviceName, instanceName , reposConnection);

       // Try to fetch the PreferredConnectString from the target properties.      
       String connectDescriptor = TargetUtils.getPreferredConnectString(targetName, 
                                                   SSHPDBTargetConnectionFactory.targetType,
                                                   reposConnection);

       // The flags false and true select the agent branch in the helper. The fetched string is
       // passed along so the helper can return it before running any repository query.
       connectDescriptor = getConnectDescriptor(targetName,
                                                serviceName, 
                                                instanceName, 
                                                reposConnection,
                                                connectDescriptor, 
                                                false, 
                                                true);

       logMethodExit("getConnectDesccriptorAgent", connectDescriptor);    

       return connectDescriptor;
    }

    /**
     * Returns connectDescriptor unchanged when it is already valid; otherwise it finds the
     * container as getConnectDesccriptor does. useOMSPrefConnectStr takes precedence when both
     * flags are true. When both are false, no container method is called and the passed-in
     * descriptor is returned as given.
     */
    private String getConnectDescriptor(String targetName, String serviceName,
            String instanceName, Connection reposConnection, 
            String connectDescriptor, 
            boolean useOMSPrefConnectStr, boolean useAgentPrefConnectStr) throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDescriptor - private", targetName, serviceName, instanceName , reposConnection);

        String pdbServiceName;

        if (Utils.isValidStringValue(connectDescriptor))
        {   
            return connectDescriptor;
        }

        m_targetName = targetName;

        PreparedStatement pstmt = null;
        ResultSet result = null;
        String cdbTgtName = null;
        String cdbTgtType = null;
        
        try
        {
            // Same association query as the public method: the PDB is bound as the destination and
            // the first containing source row is used.
            pstmt = reposConnection
               .prepareStatement(
                  "select ts.target_name , ts.target_type "+ 
		  "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td"+
		  "  where  "+
		  " td.target_name = ? and td.target_type = ? and a.ASSOC_TYPE = ? and " +
                  "ts.target_guid = a.source_me_guid and td.target_guid = a.dest_me_guid  ");
                           
            pstmt.setString(1, targetName);
            pstmt.setString(2, SSHPDBTargetConnectionFactory.targetType);
            pstmt.setString(3, "app_composite_contains");
            result = pstmt.executeQuery();
            if (result.next())
            {
               cdbTgtName = result.getString(1);
               cdbTgtType = result.getString(2);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, result);
        }

        pdbServiceName  = TargetUtils.getServiceName(targetName, targetType, reposConnection);
        DbTargetConnectionFactory factory = null;
    
     
        // As in getConnectDesccriptor, a PDB with no recorded container fails with SQLException.
        if (cdbTgtType == null)
            throw new SQLException("No container database found for target " + targetName);
        if ((cdbTgtType.equals("oracle_database")) &&
                (! (ClusterUtil.isRacInstanceOrHost(reposConnection, cdbTgtName, cdbTgtType)).equals("")))
        {
            String parentTargetName = ClusterUtil.getParent(reposConnection, cdbTgtName, cdbTgtType);
            String parentTargetType = ClusterUtil.getParentType(cdbTgtType);
            factory = SSHDBTargetConnectionFactory.getSharedFactory(parentTargetType);

            // OMS branch: passing false keeps the parent factory from using its stored preferred
            // connect string, as in the public method.
            if (useOMSPrefConnectStr)
            {
                connectDescriptor = factory.getConnectDesccriptor(parentTargetName,
                                                                  pdbServiceName, 
                                                                  instanceName, 
                                                                  reposConnection,
                                                                  false);
            }
            else if (useAgentPrefConnectStr)
            {
                // Agent branch: the parent factory's agent method takes no preference flag and
                // applies its own handling.
                connectDescriptor = factory.getConnectDescriptorAgent(parentTargetName,
                                                                      pdbServiceName,
                                                                      instanceName,
                                                                      reposConnection);
            }
        }
        else 
        {
            // Non-RAC container: its shared factory is chosen by the type read from the
            // association row, so an unexpected type reaches getSharedFactory unchanged.
            factory = SSHDBTargetConnectionFactory.getSharedFactory(cdbTgtType);
            // if we are here, it means that the PDBs container database is not a RAC
            // database.
            if (useOMSPrefConnectStr)
            {
                connectDescriptor = factory.getConnectDesccriptor(cdbTgtName,
                                                                  pdbServiceName, 
                                                                  instanceName, 
                                                                  reposConnection, 
                                                                  false);
            }
            else if (useAgentPrefConnectStr)
            {
                connectDescriptor = factory.getConnectDescriptorAgent(cdbTgtName,
                                                                     pdbServiceName,
                                                                     instanceName,
                                                                     reposConnection);
            }

        }

        logMethodExit("getConnectDescriptor - private", connectDescriptor);    

        return connectDescriptor;
    }

    /**
     * This type is also bound in the association query and used to read the PDB's preferred
     * connect string and service name.
     */
    @Override
    public String getTargetType()
    {
        return SSHPDBTargetConnectionFactory.targetType;
    }

    @Override
    public String getTargetName()
    {
        return m_targetName;
    }

    @Override
    protected Logger getLogger()
    {
        return s_log;
    }

    @Override
    protected void logMethodEntry(String methodName, Object... args)
    {
        // Entry records are written only when fine logging is enabled, and are tagged with this
        // class name so they stay apart from the sibling SSH factories.
        if (s_log.isFineEnabled())
            s_log.entering(SSHPDBTargetConnectionFactory.class.getName(), methodName, args);
    }

    @Override
    protected void logMethodExit(String methodName, Object returnObj)
    {
        if (s_log.isFineEnabled())
            s_log.exiting(SSHPDBTargetConnectionFactory.class.getName(), methodName, returnObj);
    }

    @Override
    protected void logMethodExit(String methodName)
    {
        if (s_log.isFineEnabled())
            s_log.exiting(SSHPDBTargetConnectionFactory.class.getName(), methodName);
    }

}
