/*
 * Looks up monitored-target data for the AsReplay UI: target GUIDs, properties, current status,
 * host names and the member tree of a system target. GUID, property and member lookups go through
 * emSDK managers on the execution context's JDBC connection. Status and host name come from view
 * objects in the target-model application module returned by getTargetModelApplicationModule. The
 * system tree is built from a hierarchical SQL query whose rows are parent-member edges ordered by
 * depth. Each edge is attached under its parent, which a depth-first GUID search finds. A status
 * of -1 marks an unknown status throughout.
 */
package oracle.sysman.as.asreplay.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.ui.CreateTrialTaskFlow;
import oracle.sysman.as.asreplay.ui.model.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemException;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TargetUtil
{
    /**
     * Logger for the warning paths that swallow lookup failures and return fallback values.
     */
    private static Logger  m_log         = Logger.getLogger(CreateTrialTaskFlow.class);
    
    /**
     * Oracle hierarchical query over system membership. Each row is one parent-to-member edge,
     * starting at the bound system GUID and following members that are themselves systems. The (+)
     * outer joins keep rows that have no availability record and leave those status columns null.
     * ORDER BY level returns shallower edges first.
     */
    private final static String sysCompTreeSql =
        "SELECT sm.system_guid as system_guid," +
        "        tgt1.target_name as system_name," +
        "        tgt1.target_type as system_type," +
        "        ca1.current_status as system_status," +
        "        sm.member_guid as member_guid," +
        "        tgt2.target_name as member_name," +
        "        tgt2.target_type as member_type," +
        "        ca2.current_status as member_status," +
        "        level "+
        "  FROM GC_SYSTEM_MEMBERS sm, GC$TARGET tgt1, GC$TARGET tgt2," +
        "        MGMT_CURRENT_AVAILABILITY ca1,  MGMT_CURRENT_AVAILABILITY ca2 " + 
        " WHERE sm.system_guid = tgt1.target_guid " +
        "   AND sm.system_guid = ca1.target_guid (+) " +
        "   AND sm.member_guid = tgt2.target_guid " +
        "   AND sm.member_guid = ca2.target_guid (+)" +
        " START WITH system_guid = ?" +
        " CONNECT BY prior member_guid = system_guid" +
        " ORDER BY level";

    private TargetUtil()
    {
    }

    /**
     * Builds the root TargetInfo for a system. Its GUID comes from the emSDK entity manager, its
     * status from the ManagementCurrentAvail view object (-1 if unknown), and its member tree from
     * the hierarchical query. SQL and entity lookup exceptions propagate to the caller.
     */
    public static TargetInfo populateSystemTargetInfo(ApplicationModule targetModelAM,
                                                      String systemName, String systemType)
        throws SQLException, InvalidEntityException
    {
        TargetInfo system = new TargetInfo();
        String systemGuid = getTargetGuid(systemName, systemType);
        int status = getTargetStatus(targetModelAM, systemGuid);
        
        system.setTargetGuid(systemGuid);
        system.setTargetName(systemName);
        system.setTargetType(systemType);
        system.setTargetStatus(status);
        populateSystemComponents(system);
        
        return system;
    }

    /**
     * Walks the edge rows and grows the tree under system. For example, rows S to A (level 1) and
     * then A to B (level 2) first attach A to the root S. The second row then finds A among S's
     * members and attaches B to it.
     */
    private static void populateSystemComponents(TargetInfo system)
        throws SQLException, InvalidEntityException
    {
        String systemGuid = system.getTargetGuid();
        // The connection belongs to the execution context and is not closed here; only the
        // statement and result set are released in finally.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement(sysCompTreeSql);
            stmt.setString(1, systemGuid);
            stmt.execute();
            
            rs = stmt.getResultSet();

            while(rs != null && rs.next())
            {
                TargetInfo sysTgt = new TargetInfo();
                sysTgt.setTargetGuid(rs.getString("system_guid"));
                sysTgt.setTargetName(rs.getString("system_name"));
                sysTgt.setTargetType(rs.getString("system_type"));
                
                // getInt returns 0 for SQL NULL, so wasNull is checked in order to store -1
                // instead of a status that looks real.
                int system_status = rs.getInt("system_status");
                if(rs.wasNull())
                {
                    system_status = -1;
                }
                sysTgt.setTargetStatus(system_status);
                
                TargetInfo memTgt = new TargetInfo();
                memTgt.setTargetGuid(rs.getString("member_guid"));
                memTgt.setTargetName(rs.getString("member_name"));
                memTgt.setTargetType(rs.getString("member_type"));
                
                int member_status = rs.getInt("member_status");
                if(rs.wasNull())
                {
                    member_status = -1;
                }
                memTgt.setTargetStatus(member_status);
                
                /*
                 Targets are populated in a top-down manner using hierarchical query:
                  We always expect the parent to be already present.
                   Find parent and then append child to parent's list of members
                 */
                TargetInfo tgt = findComponent(system, sysTgt);
                List<TargetInfo> components = tgt.getTargetComponents();
                
                // A node with no list, or an empty one, gets a fresh ArrayList; findComponent
                // later casts member lists to ArrayList.
                if(components == null || components.size() == 0)
                {
                    ArrayList<TargetInfo> members = new ArrayList<TargetInfo>();
                    members.add(memTgt);
                    tgt.setTargetComponents(members);
                }
                else
                {
                    components.add(memTgt);
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Depth-first search from sysTgt for the node whose GUID equals component's. It returns the
     * first match in member order, or null if there is none. sysTgt's GUID must be non-null.
     */
    private static TargetInfo findComponent(TargetInfo sysTgt, TargetInfo component)
    {
        String sysGuid = sysTgt.getTargetGuid();
        String componentGuid = component.getTargetGuid();
        
        if(sysGuid.equals(componentGuid))
        {
            return sysTgt;
        }
        
        ArrayList<TargetInfo> members = (ArrayList<TargetInfo>)sysTgt.getTargetComponents();
        TargetInfo retTgt = null;
        
        // leaf targets have no member list yet
        if(members == null)
        {
            return null;
        }
        
        for(TargetInfo member : members)
        {
            retTgt = findComponent(member, component);
            if(retTgt != null)
            {
                return retTgt;
            }
        }
        
        return retTgt;
    }

    /**
     * Runs the same membership query and returns the first database or RAC database member as an
     * entity. Because rows come in level order, a shallower database wins over a deeper one;
     * within one level, the query does not fix the row order. Returns null when no member has
     * either type.
     */
    public static ManageableEntity findDbTarget(TargetSelectorTarget systemTarget) throws EntityException, SQLException
    {
        String systemGuid = systemTarget.getTargetGUID();
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.prepareStatement(sysCompTreeSql);
            stmt.setString(1, systemGuid);
            stmt.execute();
            
            rs = stmt.getResultSet();

            while(rs != null && rs.next())
            {
                String memberType = rs.getString("member_type");
                
                if("oracle_database".equals(memberType) || 
                   "rac_database".equals(memberType))
                {
                    String targetType = rs.getString("member_type");
                    String targetName = rs.getString("member_name");

                    return new ManageableEntity(targetType, targetName);
                }
            }

            return null;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Resolves a GUID through the emSDK EntityManager singleton; ManageableEntity takes the type
     * before the name.
     */
    public static String getTargetGuid(String targetName, String targetType)
        throws SQLException, InvalidEntityException
    {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();

        ManageableEntity target = new ManageableEntity(targetType, targetName);
        
        EntityManager targetManager = EntityManager.instance();
        String targetGuid = targetManager.getEntityGuid(conn, target);
        
        return targetGuid;
    }
    

    /**
     * Returns properties keyed by name. A null array from the manager gives an empty map, and when
     * two properties share a name the later one replaces the earlier.
     */
    public static HashMap<String, TargetProperty> getTargetProperties(String targetName, String targetType)
        throws SQLException, InvalidEntityException, EntityException
    {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        
        ManageableEntity target = new ManageableEntity(targetType, targetName);
        
        EntityManager targetManager = EntityManager.instance();
        TargetProperty[] targetProperties = targetManager.getProperties(conn, target);
        
        HashMap<String, TargetProperty> targetPropertyMap = new HashMap<String, TargetProperty>();

        if(targetProperties != null)
        {
            for (TargetProperty targetProperty : targetProperties)
            {
                targetPropertyMap.put(targetProperty.getName(), targetProperty);
            }
        }

        return targetPropertyMap;
    }


    /**
     * Hands the member lookup for the named system to the SystemManager singleton on the execution
     * context's connection.
     */
    public static ManageableEntity[] getSystemMembers(String systemName, String systemType)
        throws SystemException, SQLException
    {
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();

        SystemManager systemManager = SystemManager.getInstance();
        ManageableEntity[] systemMembers = 
            systemManager.getMembers(conn, systemName, systemType, 
                                     0L);

        return systemMembers;
    }


    /**
     * Returns null for any null argument or when the GUID lookup fails, which is logged as a
     * warning. It also returns null when no ManagementEntity row has that GUID key, or when the
     * row found does not carry the requested name and type. Otherwise it returns the row's
     * HostName attribute.
     */
    public static String getTargetHostName(ApplicationModule targetModelAM, 
                                           String targetName, String targetType)
    {
        if(targetModelAM == null || targetName == null || targetType == null)
        {
            return null;
        }

        try
        {
            String targetGuid = TargetUtil.getTargetGuid(targetName, targetType);

            Key mgmtEntityVOKey = new Key(new String[] { targetGuid });
            ViewObject mgmtEntityVO = targetModelAM.findViewObject("ManagementEntity");
            // findByKey with a limit of 1 returns at most one row, so any length other than 1
            // means not found.
            Row[] mgmtEntityVORows = mgmtEntityVO.findByKey(mgmtEntityVOKey, 1);
            if(mgmtEntityVORows.length != 1){ return null; }
            
            Row mgmtEntityVORow = mgmtEntityVORows[0];
            String entityName = (String)mgmtEntityVORow.getAttribute("EntityName");
            String entityType = (String)mgmtEntityVORow.getAttribute("EntityType");
            if(! (targetName.equals(entityName) && targetType.equals(entityType))){ return null; }
            
            String targetHostName = (String)mgmtEntityVORow.getAttribute("HostName");

            return targetHostName;
        }
        catch (SQLException e)
        {
            /* we've failed to return the host name. */
            m_log.warning("Unable to return target host name as an exception was encountered " +
                "while retrieving target guid", e);

            return null;
        }
        catch (InvalidEntityException e)
        {
            /* we've failed to return the host name. */
            m_log.warning("Unable to return target host name as an exception was encountered " +
                "while retrieving target guid", e);

            return null;
        }
    }


    /**
     * Looks up the ManagementCurrentAvail row, keyed by the GUID in both key attributes, and
     * returns its CurrentStatus as an int. Returns -1 when an argument is null, when no row
     * matches or when the status attribute is null.
     */
    public static int getTargetStatus(ApplicationModule targetModelAM, String targetGuid)
    {
        if(targetModelAM == null || targetGuid == null)
        {
            return -1;
        }

        Key mgmtCurrentAvailVOKey = new Key(new String[] { targetGuid, targetGuid });
        ViewObject mgmtCurrentAvailVO = targetModelAM.findViewObject("ManagementCurrentAvail");
        Row[] mgmtCurrentAvailVORows = mgmtCurrentAvailVO.findByKey(mgmtCurrentAvailVOKey, 1);
        if(mgmtCurrentAvailVORows.length == 1)
        {
            Row mgmtCurrentAvailVORow = mgmtCurrentAvailVORows[0];
            oracle.jbo.domain.Number targetStatus =
                (oracle.jbo.domain.Number)mgmtCurrentAvailVORow.getAttribute("CurrentStatus");
            if(targetStatus != null)
            {
                return targetStatus.intValue();
            }
        }
        
        return -1;
    }


    /**
     * Name-and-type variant: resolves the GUID first and then uses the GUID overload. Lookup
     * failures are logged and reported as -1 rather than thrown.
     */
    public static int getTargetStatus(ApplicationModule targetModelAM, 
                                      String targetName, String targetType)
    {
        if(targetModelAM == null || targetName == null || targetType == null)
        {
            return -1;
        }

        try
        {
            String targetGuid = TargetUtil.getTargetGuid(targetName, targetType);
            return TargetUtil.getTargetStatus(targetModelAM, targetGuid);
        }
        catch (SQLException e)
        {
            /* we've failed to return the target status. */
            m_log.warning("Unable to return target status as an exception was encountered " +
                "while retrieving target guid", e);

            return -1;
        }
        catch (InvalidEntityException e)
        {
            /* we've failed to return the target status. */
            m_log.warning("Unable to return target status as an exception was encountered " +
                "while retrieving target guid", e);

            return -1;
        }
    }


    public static TargetSelectorUIBean prepareTargetSelectorUiBean(List<String> filterTypes, 
                                                                   boolean singleSelect)
    {
        // use Target Selector Search Bean to filter-out the targets which can be selected
        TargetSelectorSearchBean filter = new TargetSelectorSearchBean();
        filter.setTargetTypes(filterTypes);
        
        // use TargetSelectorUIBean to prepare the bean holding the selected targets    
        TargetSelectorUIBean targetSelector = new TargetSelectorUIBean();
        targetSelector.setSearchBean(filter);
        targetSelector.setSingleSelect(singleSelect);
        
        // Called only after the search bean and selection mode have been set on the bean.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelector);
        
        return targetSelector;
    }


    /**
     * Resolves the AsReplayApp data control's application module through an EL expression and
     * returns its nested TestConsoleApp.TargetModelAM. The status and host-name lookups take this
     * module as their targetModelAM argument.
     */
    public static ApplicationModule getTargetModelApplicationModule()
    {
        AsReplayApp am = (AsReplayApp)AdfUtil.resolveVariable("data.AsReplayAppDataControl.dataProvider");
        ApplicationModule targetModelAM = am.findApplicationModule("TestConsoleApp.TargetModelAM");
        
        return targetModelAM;
    }
}
