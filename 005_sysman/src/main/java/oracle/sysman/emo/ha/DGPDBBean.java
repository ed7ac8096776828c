/*
 * Loads Data Guard details for a pluggable or container database target from management repository
 * views and exposes them to a page through getters. initialize first runs getData, which picks a
 * query by target type. For a PDB it reads the target's own DataGuardStatus to set the role and
 * the Data Guard flag. For a single-instance or RAC database it reads that property, the
 * associated container's unique name and the container's status message. getTableData then builds
 * a name-ordered map of the container's PDBs in primary or physical standby role, with lag and
 * redo-rate values, and SQL errors are logged rather than thrown.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DGPDBBean extends HABaseObject implements HAPageSql, HAPageConstants
{
    /**
     * Data Guard status message of the associated container, taken from its dataguard metric;
     * initialize sets "Normal" when nothing was found.
     */
    private String m_dgStatus;
    /**
     * Filled only through setProtMode; initialize falls back to "Maximum Performance" when it is
     * still null.
     */
    private String m_protMode;
    /**
     * Set by getData for database targets from a dataguard metric key that differs from the
     * target's own DBName; within this class the other three assoc fields are filled only by their
     * setters.
     */
    private String assocContainerDbUniqueName;
    private String assocContainerTargetName;
    private String assocContainerTargetDisplayName;
    private String assocContainerTargetType;
    private String m_targetName;
    private String m_targetType;
    /**
     * Starts false and is set true for a PDB whose DataGuardStatus is PRIMARY or PHYSICAL STANDBY,
     * or for a database whose DataGuardStatus is DGPDB_PRIMARY.
     */
    private boolean m_isDgPdb = false;
    /**
     * Raw role string, set only in the PDB branch of getData, so it stays null for database
     * targets.
     */
    private String m_dgRole;
    /**
     * Starts as an empty map so getPDBTableInfo returns non-null before initialize; a successful
     * getTableData replaces it with a name-ordered LinkedHashMap, while a failed one leaves it
     * unchanged.
     */
    private HashMap<String, DGTableItem> m_pdbTable = new HashMap<String, DGTableItem>();

    
    public DGPDBBean(Locale locale, PageInfo pageInfo)
    {
        super(locale, pageInfo);
    }

    /**
     * Ordering matters here. getData may set m_dgStatus from the container's dataguard metric, and
     * the two assignments that follow fill the status and protection mode with fixed defaults only
     * when they are still unset. Target name and type must be set before this runs, since both
     * queries bind them.
     */
    public void initialize()
    {
        if(m_log.isDebugEnabled())
        {
            m_log.debug("DGPDBBean:initialize " + getTargetName());
        }
        getData();
        getTableData(getConnection(), getTargetName(), getTargetType(), m_haBundle);
        if(m_dgStatus == null)
        {
            m_dgStatus = "Normal";
        }
        if(m_protMode == null)
        {
            m_protMode = "Maximum Performance";
        }
    }

    /**
     * Picks one repository query by m_targetType, and any other target type runs no query at all.
     * After a logged SQL error the statement and result set are still closed in finally. The role
     * checks after the loop then run with whatever values were read before the failure.
     */
    private void getData()
    {
        String dataGuardStatus = "";
        String dataGuardRole = "";
        Connection conn = getConnection();
        ResultSet rset = null;
        PreparedStatement pstmt = null;
        if("oracle_pdb".equals(m_targetType))
        {
            String dbUniqueName = "";
            String database1 = "";
            String database2 = "";
            try
            {
                // Each UNION branch filters on name and type separately, hence the four binds. The
                // first branch yields the target's DataGuardStatus and DBName properties; the
                // second yields one row labelled 'database' per dataguard metric key.
                pstmt =
                        conn.prepareStatement("(" +
                                "SELECT property_name, property_value FROM MGMT$TARGET_PROPERTIES " +
                                "WHERE target_name= ? AND target_type = ? " +
                                "AND property_name IN ('DataGuardStatus', 'DBName')) UNION " +
                                "(SELECT 'database', key_part_1 FROM GC$METRIC_LATEST " +
                                "WHERE entity_name = ? AND entity_type = ? " +
                                "AND metric_group_name = 'dataguard')");
                pstmt.setString(1, m_targetName);
                pstmt.setString(2, m_targetType);
                pstmt.setString(3, m_targetName);
                pstmt.setString(4, m_targetType);
                rset = pstmt.executeQuery();
                String name;
                String value;
                while(rset.next())
                {
                    name = rset.getString(1);
                    value = rset.getString(2);

                    switch(name)
                    {
                        case "DataGuardStatus":
                            // For a PDB the DataGuardStatus property holds the role itself, such
                            // as PRIMARY or PHYSICAL STANDBY.
                            dataGuardRole = value;
                            break;
                        case "DBName":
                            dbUniqueName = value;
                            break;
                        case "database":
                            // The first 'database' row fills database1 and each later one
                            // overwrites database2, so keys A, B, C in returned order leave
                            // database1 as A and database2 as C.
                            if("".equals(database1))
                            {
                                database1 = value;
                            }
                            else
                            {
                                database2 = value;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            catch(SQLException e)
            {
                m_log.error("SQLException: " + e.getMessage());
            }
            finally
            {
                JDBCUtil.close(pstmt, rset);
            }
            // Only three values change state: "None" clears the flag, and the two roles set it and
            // record the role. The empty string left by a failed query, or any other value,
            // changes nothing.
            if("None".equals(dataGuardRole))
            {
                m_isDgPdb = false;
            }
            else if("PRIMARY".equals(dataGuardRole))
            {
                m_isDgPdb = true;
                m_dgRole = dataGuardRole;
            }
            else if("PHYSICAL STANDBY".equals(dataGuardRole))
            {
                m_isDgPdb = true;
                m_dgRole = dataGuardRole;
            }
        }
        else if("oracle_database".equals(m_targetType) || "rac_database".equals(m_targetType))
        {
            try
            {  
                // This query returns:
                // 1. The DataGuardStatus property of the target.
                // 2. The unique name of the associated container database.
                // 3. The Data Guard status of the container.
                String associatedTargetSql =
                "WITH tgt AS (SELECT target_guid, target_name, target_type, display_name\n" +
                "               FROM MGMT$TARGET WHERE target_name = ? AND target_type = ?)\n" +
                "(SELECT 'PROP_ROW', p0.property_name, p0.property_value \n" +
                "   FROM MGMT$TARGET_PROPERTIES p0, tgt WHERE p0.target_guid = tgt.target_guid\n" + 
                "    AND p0.property_name = 'DataGuardStatus')\n" +
                " UNION \n" +
                "(SELECT 'ASSOC_TARGET_ROW', key_part_1, null \n" +
                " FROM GC$METRIC_LATEST m, tgt, MGMT$TARGET_PROPERTIES p\n" +
                " WHERE m.entity_guid = tgt.target_guid\n" +
                "  AND m.metric_group_name = 'dataguard' \n" +
                "  AND p.target_guid = tgt.target_guid\n" +
                "  AND p.property_name='DBName'\n" +
                "  AND p.property_value != key_part_1)\n" +
                "UNION \n" +
                "(SELECT 'STATUS_ROW', p2.property_value, m.value \n" +
                "   FROM MGMT$TARGET_PROPERTIES p2, GC$METRIC_LATEST m, tgt \n" +
                "  WHERE tgt.target_guid = p2.target_guid \n" +
                "    AND p2.property_name = 'DBName' \n" +
                "    AND p2.property_value = m.key_part_1 \n" +
                "    AND m.entity_guid = tgt.target_guid \n" +
                "    AND m.metric_group_name = 'dataguard') ";
                
                pstmt = conn.prepareStatement(associatedTargetSql);
                pstmt.setString(1, m_targetName);
                pstmt.setString(2, m_targetType);

                rset = pstmt.executeQuery();
                String rowType;
                
                while(rset.next())
                {
                    rowType = rset.getString(1);
                    String col1 = rset.getString(2);
                    String col2 = rset.getString(3);

                    // The row type is a literal from the query, so it is never null here.
                    // ASSOC_TARGET_ROW rows come from dataguard keys other than the target's
                    // DBName; when several arrive, the last one read wins.
                    switch(rowType)
                    {
                        case "ASSOC_TARGET_ROW":  // associated target name
                            assocContainerDbUniqueName = col1;
                            break;
                        case "STATUS_ROW":        // Container status
                            // The successful-completion text is swapped for the localized NORMAL
                            // label; any other message is shown as it is.
                            if(col2 != null && "Normal ORA-00000: normal, successful completion".equals(col2.trim()))
                            {
                                m_dgStatus = m_haBundle.getString("NORMAL");
                            }
                            else
                            {
                                m_dgStatus = col2;
                            }
                            break;
                        case "PROP_ROW":
                            dataGuardStatus = col2;
                            break;
                        default:
                            break;
                    }
                }
            }
            catch(SQLException e)
            {
                m_log.error("SQLException: " + e.getMessage());
            }
            finally
            {
                JDBCUtil.close(pstmt, rset);
            }
            // This branch does not set m_dgRole, so getDgRoleStr returns an empty string for
            // database targets.
            if("DGPDB_PRIMARY".equals(dataGuardStatus))
            {
                m_isDgPdb = true;
            }
        }
    }

    /**
     * Reads the PDBs of the container named by targetName and targetType that hold a primary or
     * physical standby role, together with their dataguard_perf metrics. The result is keyed by
     * PDB name in ascending order. Returns null after a null connection or any SQL error.
     */
    public HashMap getTableData(Connection conn, String targetName, String targetType, ResourceBundle bundle)
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        HashMap<String, DGTableItem> pdbList = new HashMap<String, DGTableItem>();
        // PDB_TARGET finds PDBs whose CDBTargetGuid property equals the container's guid. The
        // UNION adds one row per metric column, so each row carries a single property of a single
        // PDB, ordered by name.
        String sql =
            "WITH CDB_TARGET AS (SELECT target_guid FROM MGMT$TARGET WHERE target_name = ? and target_type = ?), \n" +
            "PDB_TARGET AS (SELECT tp2.target_name, tp2.target_guid, 'DataGuardStatus' property_name, tp2.property_value \n" +
            "  FROM MGMT$TARGET_PROPERTIES tp, MGMT$TARGET_PROPERTIES tp2, cdb_target cdb \n" +
            " WHERE tp.property_name = 'CDBTargetGuid' \n" +
            "   AND tp.property_value = CDB.target_guid \n" +
            "   AND tp2.target_guid = tp.target_guid \n" +
            "   AND tp2.property_name = 'DataGuardStatus' \n" +
            "   AND tp2.property_value IN ('PRIMARY', 'PHYSICAL STANDBY')) \n" +
            "(SELECT target_name, property_name, property_value \n" +
            "   FROM pdb_target) \n" +
            "UNION \n" +
            "( SELECT m.entity_name, m.metric_column_name, m.value \n" +
            "  FROM PDB_TARGET p, GC$METRIC_LATEST m \n" +
            " WHERE p.target_guid = m.entity_guid \n" +
            "   AND m.metric_group_name = 'dataguard_perf') \n" +
            " ORDER by 1,2,3";
        String pdbTargetName;
        String propName;
        String propValue;

        try
        {
            // A null connection is turned into an SQLException so it takes the same
            // log-and-return-null path as a query failure.
            if(conn == null)
            {
              throw new SQLException();
            }
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            rset = pstmt.executeQuery();
            DGTableItem onePdbData;
            while(rset.next())
            {
                pdbTargetName = rset.getString(1);
                propName = rset.getString(2);
                propValue = rset.getString(3);
                // The default item is stored only by the put below, so later rows for the same PDB
                // update the same object. Example: rows (PDB1, DataGuardStatus, PRIMARY) and
                // (PDB1, dg_applylag, 0) yield one item with role PRIMARY and apply lag 0.
                onePdbData = pdbList.getOrDefault(pdbTargetName, new DGTableItem(pdbTargetName, "oracle_pdb"));
                switch(propName)
                {
                    case "DataGuardStatus":
                        onePdbData.setRole(propValue);
                        break;
                    case "dg_applylag":
                        onePdbData.setApplyLag(propValue);
                        break;
                    case "dg_transport_lag":
                        onePdbData.setTransLag(propValue);
                        break;
                    case "dg_redo_rate_KB":
                        onePdbData.setRedoRate(propValue);
                        break;
                    default:
                        break;
                }
                pdbList.put(pdbTargetName, onePdbData);
            }
            // The field is replaced only after every row was read; the LinkedHashMap keeps the
            // sorted insertion order used below.
            m_pdbTable = new LinkedHashMap<String, DGTableItem>();
            
            ArrayList<String> pdbNames = new ArrayList<String>();
            pdbNames.addAll(pdbList.keySet());
            // Natural String order is case-sensitive, so "Sales" sorts before "hr".
            Collections.sort(pdbNames);

            for (String pdbName : pdbNames)
            {
                DGTableItem item = pdbList.get(pdbName);
                // Metrics absent for a PDB show as "-". A PDB with only its role row gets "-" for
                // transport lag, apply lag and redo rate.
                DGTableItem formattedItem = new DGTableItem(
                        item.getName(), null, item.getRole(), null,
                        item.getTransLag() == null ? "-" : item.getTransLag(),
                        item.getApplyLag() == null ? "-" : item.getApplyLag(),
                        null, m_haBundle);
                formattedItem.setRedoRate(item.getRedoRate() == null ? "-" : item.getRedoRate());
                formattedItem.setType("oracle_pdb");
                m_pdbTable.put(item.getName(), formattedItem);
            }

            return m_pdbTable;
        }
        catch(SQLException e)
        {
            m_log.error("SQLException: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        // Reached only after a caught SQLException.
        return null;
    }

    public HashMap<String, DGTableItem> getPDBTableInfo()
    {
        return m_pdbTable;
    }

    public boolean getIsDgPdb()
    {
        return m_isDgPdb;
    }

    public String getDgStatus()
    {
        return m_dgStatus;
    }

    public void setProtMode(String m_protMode)
    {
        this.m_protMode = m_protMode;
    }

    public String getProtMode()
    {
        return m_protMode;
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setDgStatus(String m_dgStatus)
    {
        this.m_dgStatus = m_dgStatus;
    }

    public String getDgRole()
    {
        return m_dgRole;
    }

    /**
     * Maps the raw role to its localized label through the PRIMARY or PHYSICAL_STANDBY key; any
     * other value, including null for database targets, gives an empty string.
     */
    public String getDgRoleStr()
    {
        if("PRIMARY".equals(m_dgRole))
        {
            return m_haBundle.getString("PRIMARY");
        }
        else if("PHYSICAL STANDBY".equals(m_dgRole))
        {
            return m_haBundle.getString("PHYSICAL_STANDBY");
        }
        else
        {
            return "";
        }
    }

    public void setAssocContainerDbUniqueName(String assocContainerDbUniqueName)
    {
        this.assocContainerDbUniqueName = assocContainerDbUniqueName;
    }

    public String getAssocContainerDbUniqueName()
    {
        return assocContainerDbUniqueName;
    }

    public void setAssocContainerTargetName(String assocContainerTargetName)
    {
        this.assocContainerTargetName = assocContainerTargetName;
    }

    public String getAssocContainerTargetName()
    {
        return assocContainerTargetName;
    }

    public void setAssocContainerTargetDisplayName(String assocContainerTargetDisplayName)
    {
        this.assocContainerTargetDisplayName = assocContainerTargetDisplayName;
    }

    public String getAssocContainerTargetDisplayName()
    {
        return assocContainerTargetDisplayName;
    }

    public void setAssocContainerTargetType(String assocContainerTargetType)
    {
        this.assocContainerTargetType = assocContainerTargetType;
    }

    public String getAssocContainerTargetType()
    {
        return assocContainerTargetType;
    }
}
