package oracle.sysman.dbsvc.pdbaas.move;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Finds the PDBaaS services that depend on a PDB, read from the repository: the services whose key
 * component is the PDB target of that name in the CDB of that unique name, before they are moved
 * to the PDB's new name.
 */
public class MoveDepPDBUtil
{
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(MoveDepPDBUtil.class);

    /**
     * The services that rely on the PDB as their key component, with the PDB's CDB and the CDB's
     * database system. Binds: the CDB's unique name (its DBName property), the PDB's name (its Name
     * property); both compared without case.
     */
    private static final String DEPENDENT_SERVICES_SQL =
        "SELECT svc.target_guid, svc.target_name, svc.target_type, sys.target_name, pdb.target_name, cdb.target_name, cdb.target_type "
        + "FROM mgmt_targets cdb, mgmt_target_properties cdbprop, gc_assoc_instances cdbpdb, mgmt_targets pdb, "
        + "mgmt_target_properties pdbprop, gc_assoc_instances svcpdb, mgmt_targets svc, gc_assoc_instances syscdb, mgmt_targets sys "
        + "WHERE cdb.target_type IN ('oracle_database', 'rac_database') "
        + "AND cdbprop.target_guid = cdb.target_guid AND cdbprop.property_name = 'DBName' AND UPPER(cdbprop.property_value) = UPPER(?) "
        + "AND cdbpdb.assoc_type = 'app_composite_contains' AND cdbpdb.source_me_guid = cdb.target_guid "
        + "AND pdb.target_guid = cdbpdb.dest_me_guid AND pdb.target_type = 'oracle_pdb' "
        + "AND pdbprop.target_guid = pdb.target_guid AND pdbprop.property_name = 'Name' AND UPPER(pdbprop.property_value) = UPPER(?) "
        + "AND svcpdb.assoc_type = 'relies_on_key_component' AND svcpdb.dest_me_guid = pdb.target_guid "
        + "AND svc.target_guid = svcpdb.source_me_guid AND svc.target_type <> 'oracle_dbsys' "
        + "AND syscdb.assoc_type = 'relies_on_key_component' AND syscdb.dest_me_guid = cdb.target_guid "
        + "AND sys.target_guid = syscdb.source_me_guid AND sys.target_type = 'oracle_dbsys' "
        + "ORDER BY svc.target_name";

    /** The properties of one target. Bind: its GUID. */
    private static final String TARGET_PROPERTIES_SQL =
        "SELECT property_name, property_value FROM mgmt_target_properties WHERE target_guid = ?";

    private final Connection m_repConn;
    private final String m_fromPdbName;
    private final String m_toPdbName;
    private final String m_cdbUniqueName;

    public MoveDepPDBUtil(Connection p_repConn, String p_fromPdbName, String p_toPdbName, String p_cdbUniqueName)
    {
        m_repConn = p_repConn;
        m_fromPdbName = p_fromPdbName;
        m_toPdbName = p_toPdbName;
        m_cdbUniqueName = p_cdbUniqueName;
    }

    /**
     * The services to move: those whose key component is the PDB of the old name; empty when there
     * is none.
     */
    public List<PDBaaSDetails> getMovePDBaaSList() throws SQLException
    {
        List<PDBaaSDetails> l_list = new ArrayList<PDBaaSDetails>();
        PreparedStatement l_stmt = null;
        ResultSet l_rs = null;
        try
        {
            l_stmt = m_repConn.prepareStatement(DEPENDENT_SERVICES_SQL);
            l_stmt.setString(1, m_cdbUniqueName);
            l_stmt.setString(2, m_fromPdbName);
            l_rs = l_stmt.executeQuery();
            while (l_rs.next())
            {
                l_list.add(new PDBaaSDetails(l_rs.getString(2), l_rs.getString(3), getProperties(l_rs.getBytes(1)),
                                             l_rs.getString(4), l_rs.getString(5), l_rs.getString(6), l_rs.getString(7)));
            }
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rs);
        }
        s_log.info("PDBaaS services of PDB " + m_fromPdbName + " in CDB " + m_cdbUniqueName + " to move to "
                   + m_toPdbName + ": " + l_list.size());
        return l_list;
    }

    private Map<String, String> getProperties(byte[] p_targetGuid) throws SQLException
    {
        Map<String, String> l_props = new LinkedHashMap<String, String>();
        PreparedStatement l_stmt = null;
        ResultSet l_rs = null;
        try
        {
            l_stmt = m_repConn.prepareStatement(TARGET_PROPERTIES_SQL);
            l_stmt.setBytes(1, p_targetGuid);
            l_rs = l_stmt.executeQuery();
            while (l_rs.next())
            {
                l_props.put(l_rs.getString(1), l_rs.getString(2));
            }
        }
        finally
        {
            JDBCUtil.close(l_stmt, l_rs);
        }
        return l_props;
    }
}
