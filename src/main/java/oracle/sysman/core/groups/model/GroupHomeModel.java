/*
 * Backs a group's home page: it holds the group's name, type and GUID from setters, and on the
 * first getMemberTypes call it loads the distinct types of the group's members from the
 * repository, sorted by localized label. The admin flag is looked up once per instance in
 * getAdminGroup and also kept in a process-wide cache keyed by name and type.
 * aggregateContainsTypes counts membership rows whose member type is in a caller-supplied SQL
 * list, and groupContainsHost runs it for hosts. Unless a GUID is set first, name and type must be
 * set before member types are loaded.
 */
package oracle.sysman.core.groups.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.target.grps.GroupUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * 
 * This class handles the target specific data for the Group home page.
 * 
 */
public class GroupHomeModel
{

    /**
     * Process-wide cache keyed by "name|type", filled by isAdminGroup and never cleared, so a
     * group's admin flag is fixed once first looked up. The map is safe for concurrent use.
     */
    private static Map<String, Boolean> m_isAdminGroupMap                       = new ConcurrentHashMap<String, Boolean>();

    /**
     * Null means the list is not loaded yet or the last load failed. Each entry maps "tt" to the
     * internal type and "ttname" to its localized label.
     */
    private ArrayList<Map<String, String>> m_memberTypes;
    private String                         m_targetName;
    private String                         m_targetType;
    private String                         m_targetGuid;
    private String                         m_selectedMemberTargetType;
    /**
     * Null means the flag has not been looked up yet. getAdminGroup fills it on first use.
     */
    private Boolean                        m_adminGroup;
    /**
     * Holds the raw string as set. getShowAssocCount turns any value other than a case-insensitive
     * "true" into "false".
     */
    private String                         m_showAssocCount;

    /**
     * Replaces the list on each call and bounds one query by the group GUID. The finally block
     * closes the result set, statement and connection on every path, including both early returns.
     */
    public void initializeData()
    {
        m_memberTypes = new ArrayList<Map<String, String>>();

        // The EXISTS subquery keeps only targets that appear as flattened membership associates
        // (is_membership=1) of the source GUID. HEXTORAW turns the bound hex GUID string into the
        // raw column type.
        String query =
                         "SELECT DISTINCT target_type " + "   FROM mgmt_targets mt " + " WHERE EXISTS "
                                 + "(SELECT assoc_target_guid " + "                         FROM mgmt_flat_target_assoc "
                                 + "                         WHERE source_target_guid=HEXTORAW(?) "
                                 + "                          AND is_membership=1 "
                                 + "                         AND mt.target_guid=assoc_target_guid)";
        Connection repConnection = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rs = null;
        try
        {
            repConnection = EMExecutionContext.getExecutionContext().getConnection();
            pstmt = (OraclePreparedStatement) repConnection.prepareStatement(query);
            // The GUID is resolved from name and type only when no setter supplied it. If the
            // lookup throws, the trace is printed and the list is dropped so it loads again later.
            if (m_targetGuid == null)
            {
                ManageableEntity mgmtEntity = new ManageableEntity(getTargetType(), getTargetName());
                EntityManager em = EntityManager.instance();

                try
                {
                    m_targetGuid = em.getEntityGuid(repConnection, mgmtEntity);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    m_memberTypes = null;
                    return;
                }
            }
            pstmt.setString(1, m_targetGuid);

            rs = (OracleResultSet) pstmt.executeQuery();

            // Keys are localized labels, so the TreeMap yields entries in alphabetical label
            // order. If two types share a label, only the one read last survives. For example,
            // types with labels "Host" and "Database Instance" come out as Database Instance, then
            // Host.
            TreeMap<String, String> sortedMap = new TreeMap<String, String>();
            while (rs.next())
            {
                String tgtType = rs.getString(1);
                String tgtTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType);
                sortedMap.put(tgtTypeDisplayName, tgtType);
            }

            for (String displayType : sortedMap.keySet())
            {
                HashMap<String, String> entry = new HashMap<String, String>();
                entry.put("tt", sortedMap.get(displayType));
                entry.put("ttname", displayType);
                m_memberTypes.add(entry);
            }

        }
        catch (SQLException se)
        {
            se.printStackTrace();
            // On a SQL failure the list is dropped, so getMemberTypes loads it again on the next
            // call, because it only loads while the field is null.
            m_memberTypes = null;
            return;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(repConnection, pstmt);
        }
    }

    // Accessors
    public List<Map<String, String>> getMemberTypes()
    {
        // Loads on demand. After a failed load the field stays null, so this call returns null and
        // the next call tries again.
        if (m_memberTypes == null)
        {
            initializeData();
        }
        return m_memberTypes;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public void setTargetGuid(String m_targetGuid)
    {
        this.m_targetGuid = m_targetGuid;
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    /**
     * A null selection is replaced by the sentinel "all_types_for_this_group" and stored back, so
     * this getter never returns null.
     */
    public String getSelectedMemberTargetType()
    {
        if (m_selectedMemberTargetType == null)
        {
            m_selectedMemberTargetType = "all_types_for_this_group";
        }
        return m_selectedMemberTargetType;
    }

    public void setSelectedMemberTargetType(String m_selectedMemberTargetType)
    {
        this.m_selectedMemberTargetType = m_selectedMemberTargetType;
    }

    /**
     * Maps the all-types sentinel to null, meaning no type filter. Any other selected type passes
     * through unchanged.
     */
    public String getSelectedMemberTargetTypeOrNull()
    {
        if((getSelectedMemberTargetType() != null) && ("all_types_for_this_group".equals(getSelectedMemberTargetType()))){
           return null;
        }
        return getSelectedMemberTargetType();
    }

    public Boolean getAdminGroup()
    {
        if (m_adminGroup == null)
        {
            // Resolved through the static cache on first use. Setting null through setAdminGroup
            // makes the next call resolve it again.
            m_adminGroup = isAdminGroup(m_targetName, m_targetType);
        }
        return m_adminGroup;
    }

    public void setAdminGroup(Boolean m_adminGroup)
    {
        this.m_adminGroup = m_adminGroup;
    }

    /**
     * Returns the cached value when present. Otherwise it asks GroupUtil and stores the answer.
     * The key joins name and type with "|", so a null name gives "null|type". Two threads that
     * miss at the same time may each call GroupUtil, and the later put wins.
     */
    public static boolean isAdminGroup(String targetName, String targetType)
    {
        boolean isAdminGroup = false;
        String key = targetName + "|" + targetType;
        if (m_isAdminGroupMap.containsKey(key))
        {
            return m_isAdminGroupMap.get(key).booleanValue();
        }
        isAdminGroup = GroupUtil.isAdminGroup(targetName, targetType);
        m_isAdminGroupMap.put(key, isAdminGroup);
        return isAdminGroup;
    }
    
    
        /**
         * Passes the quoted literal 'host' because the type list is pasted verbatim into the SQL
         * IN clause.
         */
        public boolean groupContainsHost(String targetName,String targetType)
    {
    return aggregateContainsTypes(targetName,targetType,"'host'");
    
    }

    public void setShowAssocCount(String m_showAssocCount)
    {
        this.m_showAssocCount = m_showAssocCount;
    }

    /**
     * Returns the stored string itself when it equals "true" ignoring case. For example, "TRUE"
     * comes back as "TRUE", while null or "yes" gives "false".
     */
    public String getShowAssocCount()
    {
        if (m_showAssocCount != null && "true".equalsIgnoreCase(m_showAssocCount))
        {
            return m_showAssocCount;
        }
        return "false";
    }

    /**
     * Fills the FILTERED_FOR message with the localized label of the selected type. It reads the
     * field directly, so the all-types default is not applied here.
     */
    public String getFilteredDescription()

    {
        ResourceBundle rb = GroupsModelUtil.getProjBundle();
        String tt = MessageFormat.format(rb.getString("FILTERED_FOR"),
                new String[] { oracle.sysman.emSDK.util.mtrx.TargetMetricUtil
                        .getLocalizedTargetTypeLabel(m_selectedMemberTargetType) });

        return tt;

    }
    
    
        /**
         * ttypes must be a comma-separated list of quoted SQL literals such as
         * "'host','oracle_database'", because it is appended to the query text rather than bound.
         * The method returns true when at least one member of the named group has one of those
         * types, and false when there is no match or on a SQLException.
         */
        public boolean aggregateContainsTypes(String targetName,String targetType, String ttypes)

    {
        boolean hasTypes=false;
     
        // Get the connection
        Connection repConnection = null;
        OraclePreparedStatement pstmt = null;
        OracleResultSet rs = null;
        try
            {
            
              // For example, ttypes "'host'" makes the query end with "mt.target_type in('host')".
              StringBuffer sb=new StringBuffer();
              sb.append("select count(*) from mgmt_flat_target_assoc mfta, mgmt_targets mt, mgmt_targets gt ");
              sb.append(" where mfta.source_target_guid = gt.target_guid and gt.target_name=? and gt.target_type = ? ");
              sb.append(" and mfta.is_membership = 1 and ");
              sb.append(" mfta.assoc_target_guid = mt.target_guid and mt.target_type in(");
              sb.append(ttypes);
              sb.append(")");

              String query = sb.toString();
              repConnection = EMExecutionContext.getExecutionContext().getConnection();
              pstmt = (OraclePreparedStatement) repConnection.prepareStatement(query);
              pstmt.setString(1, targetName);
              pstmt.setString(2, targetType);
              rs = (OracleResultSet) pstmt.executeQuery();
              
              // count(*) without GROUP BY yields exactly one row, so this loop runs once.
              while (rs.next())
                {
                int count = rs.getInt(1);
                if(count>0){hasTypes=true;}
                }
                
            }
            catch(SQLException se){ se.printStackTrace(); return hasTypes;}
                 finally{JDBCUtil.close(rs); JDBCUtil.close(repConnection, pstmt);}
                 
                 
                 
         return hasTypes;
     }
    
    
    
    
}
