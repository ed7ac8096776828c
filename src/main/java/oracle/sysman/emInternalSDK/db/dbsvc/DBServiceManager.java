package oracle.sysman.emInternalSDK.db.dbsvc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemServiceAssoc;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A database service: a service target of the repository that runs on a database system and
 * relies on one of its targets as key component (for a PDBaaS service, a PDB of the system's CDB).
 * Its system and key component are changed through the generic service calls of the repository.
 */
public class DBServiceManager
{
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(DBServiceManager.class);

    /**
     * The PDB target that the CDB target contains under a PDB name (its Name property, compared
     * without case). Binds: the CDB's name and type, the PDB target type, the PDB name.
     */
    private static final String PDB_TARGET_OF_CDB_SQL =
        "SELECT pdb.target_name FROM mgmt_targets cdb, gc_assoc_instances assoc, mgmt_targets pdb, mgmt_target_properties prop "
        + "WHERE cdb.target_name = ? AND cdb.target_type = ? AND assoc.assoc_type = 'app_composite_contains' "
        + "AND assoc.source_me_guid = cdb.target_guid AND pdb.target_guid = assoc.dest_me_guid AND pdb.target_type = ? "
        + "AND prop.target_guid = pdb.target_guid AND prop.property_name = 'Name' AND UPPER(prop.property_value) = UPPER(?)";

    private final Connection m_repConn;
    private final String m_serviceName;
    private final String m_timeZone;
    private final String m_systemName;
    private final String m_systemType;
    private final Map<String, String> m_serviceProps;
    private String m_keyCompName;
    private final String m_keyCompType;
    private final boolean m_isKeyCompCritical;

    private String m_serviceType;
    private boolean m_isOPC;
    private boolean m_isPDBaaS;
    private String m_pdbParentDbTargetName;
    private String m_pdbParentDbTargetType;

    /**
     * @param p_repConn repository connection
     * @param p_serviceName the service target's name
     * @param p_timeZone the service's time zone region, null for the system's
     * @param p_systemName the database system that the service runs on
     * @param p_systemType its type
     * @param p_serviceProps the service target's properties
     * @param p_keyCompName the system member that the service relies on
     * @param p_keyCompType its type
     * @param p_isKeyCompCritical whether that member is critical (a key component) to the service
     */
    public DBServiceManager(Connection p_repConn, String p_serviceName, String p_timeZone, String p_systemName,
                            String p_systemType, Map<String, String> p_serviceProps, String p_keyCompName,
                            String p_keyCompType, boolean p_isKeyCompCritical)
    {
        m_repConn = p_repConn;
        m_serviceName = p_serviceName;
        m_timeZone = p_timeZone;
        m_systemName = p_systemName;
        m_systemType = p_systemType;
        m_serviceProps = p_serviceProps;
        m_keyCompName = p_keyCompName;
        m_keyCompType = p_keyCompType;
        m_isKeyCompCritical = p_isKeyCompCritical;
    }

    public void setIsOPC(boolean p_isOPC)
    {
        m_isOPC = p_isOPC;
    }

    public void setIsPDBaaS(boolean p_isPDBaaS)
    {
        m_isPDBaaS = p_isPDBaaS;
    }

    /** The service's target type. */
    public void setServiceType(String p_serviceType)
    {
        m_serviceType = p_serviceType;
    }

    public void setPdbParentDbTargetName(String p_pdbParentDbTargetName)
    {
        m_pdbParentDbTargetName = p_pdbParentDbTargetName;
    }

    public void setPdbParentDbTargetType(String p_pdbParentDbTargetType)
    {
        m_pdbParentDbTargetType = p_pdbParentDbTargetType;
    }

    /**
     * Moves a PDBaaS service to another PDB of the same CDB: its key component becomes the PDB
     * target that the parent CDB holds under the PDB name, on the same database system, and the
     * change is committed.
     *
     * @param p_toPdbName the PDB's name (not its target name)
     * @throws DBServiceException if the service is no PDBaaS service, the CDB has no PDB of that
     *         name, or the repository refuses the change
     */
    public void movePDB(String p_toPdbName) throws DBServiceException
    {
        if (!m_isPDBaaS)
        {
            throw new DBServiceException("Service " + m_serviceName + " is no PDBaaS service: its PDB can't be moved", null);
        }
        s_log.info("Moving " + (m_isOPC ? "cloud " : "") + "PDBaaS service " + m_serviceName + " from PDB target "
                   + m_keyCompName + " to PDB " + p_toPdbName + " of " + m_pdbParentDbTargetName);
        try
        {
            String l_pdbTargetName = getPdbTargetName(p_toPdbName);
            if (l_pdbTargetName == null)
            {
                throw new DBServiceException("No PDB target of PDB " + p_toPdbName + " in " + m_pdbParentDbTargetName, null);
            }
            SystemMemberTargetData l_keyComp = new SystemMemberTargetData();
            l_keyComp.setTargetName(l_pdbTargetName);
            l_keyComp.setTargetType(m_keyCompType);
            l_keyComp.setIsCritical(m_isKeyCompCritical);
            ArrayList<SystemMemberTargetData> l_members = new ArrayList<SystemMemberTargetData>();
            l_members.add(l_keyComp);

            SystemServiceAssoc l_system = new SystemServiceAssoc();
            l_system.setTargetName(m_systemName);
            l_system.setTargetType(m_systemType);
            l_system.setMemberTargets(l_members);

            GenServiceTargetConfigData l_service =
                new GenServiceTargetConfigData(m_serviceName, m_serviceType, m_timeZone, m_serviceProps, l_system);
            l_service.modifySystemSDK(m_repConn.unwrap(OracleConnection.class));
            m_repConn.commit();
            m_keyCompName = l_pdbTargetName;
        }
        catch (SQLException | GenSvcException e)
        {
            throw new DBServiceException("Could not move service " + m_serviceName + " to PDB " + p_toPdbName + ": " + e.getMessage(), e);
        }
    }

    private String getPdbTargetName(String p_pdbName) throws SQLException
    {
        PreparedStatement l_stmt = null;
        ResultSet l_rs = null;
        try
        {
            l_stmt = m_repConn.prepareStatement(PDB_TARGET_OF_CDB_SQL);
            l_stmt.setString(1, m_pdbParentDbTargetName);
            l_stmt.setString(2, m_pdbParentDbTargetType);
            l_stmt.setString(3, m_keyCompType);
            l_stmt.setString(4, p_pdbName);
            l_rs = l_stmt.executeQuery();
            return l_rs.next() ? l_rs.getString(1) : null;
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rs);
        }
    }
}
