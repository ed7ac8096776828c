/*
 * Loads the admin group hierarchy from the repository database and builds a tree of AdminGroup
 * nodes under a synthetic root node. The inherited name and GUID maps are used to look groups up
 * while the tree is built. getRootNode loads the tree on first use: initializeData creates the
 * root and the maps, then calls expandNodes. expandNodes reads the root and the child rows, links
 * children to parents, and then attaches template collection details through initializeTCDetails.
 * Search results, the hierarchy-available flag and the privilege flags are also read lazily and
 * kept in fields. reset and resetModel clear these fields so the next getter call reads them
 * again.
 */
package oracle.sysman.core.groups.uimodel;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.groups.GroupSysPerfLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AGHierarchyGraphModel extends AGHierarchyGraphBase implements RefreshListener {
  private Logger m_logger = Logger.getLogger(AGHierarchyGraphModel.class);
  private AdminGroup m_rootNode;
  /**
   * The hierarchy-available flag is null until checked. It becomes true or false after
   * checkRootNodePresent runs. resetModel sets it back to null.
   */
  private ArrayList<AdminGroup> m_selectedGroups;
  private HashMap<String, Boolean> m_privs;
  private Boolean m_hierarchyAvailable = null;
  private AdminGroup m_anchorNode;
  private String m_adminGroupBeingSearched;
  private ArrayList<String> m_searchResults;
  /**
   * Holds 0 or 1. checkRootNodePresent sets it from the root target's stored value; until then it
   * stays at 1.
   */
  private int m_includeIndirectMembers = 1;

  /**
   * Clears everything resetModel clears, plus the search results and the cached privileges, so
   * that each of these is read again on next use.
   */
  public void reset() {
    resetModel();
    resetSearchResults();
    //Remove All the previously cached resources
    m_privs=null;
  }

  /**
   * The first call, or the first call after resetModel, builds the whole tree from the database.
   */
  public AdminGroup getRootNode() {
    if(m_rootNode == null)
      initializeData();
    return m_rootNode;
  }

  /**
   * Returns true without a query once the tree is loaded. Otherwise it runs the root check only
   * once, until resetModel sets the flag back to null.
   */
  public boolean isHierarchyAvailable() {
    if (m_rootNode != null)
      return true;
    if (m_hierarchyAvailable == null)
      checkRootNodePresent();
    return m_hierarchyAvailable;
  }

  public void resetSearchResults() {
    m_searchResults = null;
  }

  /**
   * The field is returned as is when non-null. Otherwise a list is built from a query over all
   * admin composite targets, sorted by name.
   */
  public ArrayList<String> getSearchResults() {
    if (this.m_searchResults != null)
      return this.m_searchResults;
    ArrayList<String> m_searchResults =  new ArrayList<String>();
    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      StringBuilder sql = new StringBuilder();
      sql.append("SELECT target_name FROM mgmt_targets \n");
      sql.append(" WHERE target_type = 'composite' \n");
      sql.append("   AND category_prop_1 = 'Admin' \n");
      // A blank or whitespace-only search string means no name filter, so every admin group is
      // listed.
      boolean filterByName = m_adminGroupBeingSearched != null && !m_adminGroupBeingSearched.trim().equalsIgnoreCase("");
      if (filterByName)
        sql.append("   AND UPPER(target_name) LIKE UPPER(?) ");
      sql.append(" ORDER BY target_name ");
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql.toString());
      if (filterByName)
        stmt.setString(1, "%" + m_adminGroupBeingSearched + "%");
      stmt.execute();
      rs = stmt.getResultSet();
      while (rs.next()) {
        m_searchResults.add(rs.getString(1));
      }
    } catch (SQLException se) {
      // On a query error the message is logged and the rows read so far are returned, which may be
      // an empty list.
      m_logger.warning("Error while searching for Admin Groups : " + se.getMessage(), se);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
      return m_searchResults;
    }
  }

  /**
   * Starts at false, so a query error or a missing root row leaves the hierarchy reported as
   * unavailable.
   */
  private boolean checkRootNodePresent() {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    m_hierarchyAvailable = false;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String sql = "SELECT t.category_prop_2 FROM " + "mgmt_targets t, em_admin_group_root_node r" + " WHERE t.target_guid = r.hier_root_guid";
      stmt = conn.createStatement();
      stmt.execute(sql);
      rs = stmt.getResultSet();
      while (rs.next()) {
        m_hierarchyAvailable = true;
        String indirectValueStr = rs.getString(1); 
        // Only the exact string "0" turns off indirect members. Null or any other value gives 1.
        // If several rows come back, the last row decides.
        if("0".equals(indirectValueStr)) {
          m_includeIndirectMembers = 0;
        }
        else {
          m_includeIndirectMembers = 1;
        }
      }
    } catch (SQLException se) {
      m_logger.warning("AGHierarchyGraphModel: Exception while checking for presence of admin groups hierarchy " + se.getMessage(), se);
    }
    finally {
      JDBCUtil.close(conn, stmt, rs);
      return m_hierarchyAvailable;
    }
  }

  public void setRootNode(AdminGroup m_rootNode) {
    this.m_rootNode = m_rootNode;
  }
  
  public GlobalTargetProperties getPropertiesModel() {
    return (GlobalTargetProperties)AdfUtil.resolveVariable("viewScope.admin_groups_creation_properties_model");
  }

  /**
   * selectedAGs is only tested for null. When it is null, the first cursor refreshes the root
   * node's name, time zone, GUID and member count, and registers the root in the maps. The root
   * must be in the maps so that its children can be linked to it below.
   */
  public void expandNodes(List<AdminGroup> selectedAGs) {
    Connection conn = null;
    ResultSet rs = null;
    ResultSet rrs = null;
    OracleCallableStatement cstmt = null;
    // Maps each property name to its display label. It supplies the propertyDisplayName set on
    // each child.
    HashMap<String, String> allProps = getPropertiesModel().getPropertiesDisplayNames();
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      HashMap<String, String> transMap = null;
      String sql = "begin em_admin_group.get_all_ag_info(?,?); end;";
      cstmt = (OracleCallableStatement)conn.prepareCall(sql);
      cstmt.registerOutParameter(1, OracleTypes.CURSOR);
      cstmt.registerOutParameter(2, OracleTypes.CURSOR);
      cstmt.execute();
      rrs = cstmt.getCursor(1);
      if (selectedAGs == null) {
        while (rrs.next()) {
          // The first cursor is read by column position: name, time zone, GUID, member count.
          String rootName = rrs.getString(1);
          String rootTimezone = rrs.getString(2);
          String rootGuid = rrs.getString(3);
          int membersCount = rrs.getInt(4);
          m_rootNode.setName(rootName);
          m_rootNode.setTimeZoneDirect(rootTimezone);
          m_rootNode.setTargetGuid(rootGuid);
          m_rootNode.setNumberOfMembers(membersCount);
          addToMaps(rootName,rootGuid,m_rootNode);
        }
      }

      //separating out the information of groups and its parent
      HashMap<String, GroupBase> guidGroupList = new HashMap<String, GroupBase>();
      Map<String, String> grpParentGrpMap = new HashMap<String, String>();
      // The second cursor can hold several rows for one child, one for each property value. The
      // first row creates the group; later rows only add display names. The property name and
      // label from the last row are the ones kept.
      rs = cstmt.getCursor(2);
      while (rs.next()) {
        String parentGuid = rs.getString("sentity_guid");
        String childName = rs.getString("child_name");
        String childGuid = rs.getString("child_guid");
        String childTimeZone = rs.getString("child_timezone");
        String destPropertyName = rs.getString("child_prop");
        String destActualPropertyValue = rs.getString("child_value");
        int childMemsCount = rs.getInt("child_mems_count");
        // Only the last parent seen for a child GUID is kept.
        grpParentGrpMap.put(childGuid, parentGuid);
        //transforming lifecycle and site values
        if (transMap == null) {
          transMap = new HashMap<String, String>();
          HashMap<String, String> revTransMap = AdminGroupUtil.getLifecycleStatusInternalVals();
          revTransMap.putAll(AdminGroupUtil.getSiteInternalVals());
          for (String key : revTransMap.keySet()) {
            transMap.put(revTransMap.get(key), key);
          }
        }
        String destPropertyValue = destActualPropertyValue;
        if("orcl_gtp_lifecycle_status".equalsIgnoreCase(destPropertyName) || "orcl_gtp_site".equalsIgnoreCase(destPropertyName)) {
          // A lifecycle or site value with no entry in the inverted map becomes a null display
          // name.
          destPropertyValue = transMap.get(destActualPropertyValue);
        }else if("target_type".equalsIgnoreCase(destPropertyName)) {
          destPropertyValue = TargetMetricUtil.getLocalizedTargetTypeLabel(destActualPropertyValue);
        }
        //create the child group object
        AdminGroup child = getGroupByGuid(childGuid);
        if(child != null) {
          child.addDisplayName(destPropertyValue);
          child.setPropertyDisplayName(allProps.get(destPropertyName));
          child.setPropertyName(destPropertyName);
        }else {
          child = new AdminGroup();
          child.addDisplayName(destPropertyValue);
          child.setPropertyDisplayName(allProps.get(destPropertyName));
          child.setPropertyName(destPropertyName);
          child.setName(childName);
          child.setTargetGuid(childGuid);
          child.setTimeZoneDirect(childTimeZone);
          child.setNumberOfMembers(childMemsCount);
          addToMaps(childName, childGuid, child);
        }
        guidGroupList.put(childGuid, child);
      }
      
      
      //iterating on groups and its parent to setup the groups hierarchy
      for (Map.Entry<String, String> childParent: grpParentGrpMap.entrySet()) {
        String childGuid = childParent.getKey();
        String parentGuid = childParent.getValue();
        AdminGroup parent = getGroupByGuid(parentGuid);
        AdminGroup child = getGroupByGuid(childGuid);
        // If the parent GUID is not in the maps, the child is not attached anywhere and its parent
        // is set to null.
        if(parent!=null) {
          parent.addChild(child);
        }
        child.setParentGroup(parent);
      }
      /* Begin: Method to set Template Collection details*/
      if(guidGroupList != null && !guidGroupList.isEmpty()) {
        long beginTcTime = System.currentTimeMillis();
        initializeTCDetails(guidGroupList);
        long endTcTime = System.currentTimeMillis();
        GroupSysPerfLogger perfLogger = GroupSysPerfLogger.getInstance();
        perfLogger.doPerfLog("All Admin Groups", "composite", "Admin Groups hierarchy display",
                   "Time taken to load TC data for All Admin Groups : " +
                   (endTcTime - beginTcTime) / 1000 + " seconds");
      }
      /* End: Method to set Template Collection details*/
    } catch (SQLException se) {
      // Groups and links built before the error stay in the tree.
      m_logger.warning("AGHierarchyGraphModel: Exception while initializing data: " + se.getMessage());
    } finally {
      // The first cursor is closed on its own, because the combined close only takes one result
      // set.
      JDBCUtil.close(rrs);
      JDBCUtil.close(conn, cstmt, rs);
    }
  }
  
  public void initializeData() {
    // The root is created and the maps are initialized before expandNodes runs. Without the maps,
    // addToMaps and the GUID lookups in expandNodes would fail on null.
    m_rootNode = new AdminGroup();
    m_rootNode.addDisplayName(GroupsModelUtil.getProjBundle().getString("ALL_ADMIN_GROUPS"));
    m_rootNode.setRootNode(true);
    initMaps();
    expandNodes(null);
  }
  
  /* Method to set Template Collection details in Groups */
  public void initializeTCDetails(HashMap<String, GroupBase> guidGroupList) {
    if(guidGroupList != null && !guidGroupList.isEmpty()) {
      Connection conn = null;
      OracleCallableStatement cstmt = null;
      String sql = "{? = call em_tc.get_ag_assocs(p_admin_groups => ?)}";
      
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        cstmt = (OracleCallableStatement)conn.prepareCall(sql);
        cstmt.registerOutParameter(1, Types.ARRAY, "EM_TC_ASSOC_ARRAY");
        //intializing the array for pass in the stored proc
        String[] guids = new String[guidGroupList.size()];
        guids = guidGroupList.keySet().toArray(guids);
        cstmt.setARRAY(2, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guids));
        cstmt.execute();
        Array arr = cstmt.getARRAY(1);
        // A null result means no associations. The early return still runs the finally block, so
        // the connection is closed.
        if(arr == null){
          return;
        }
        Object[] tcAssocRows = ((Object[])arr.getArray());
        if(null != tcAssocRows) {
          
          String tcAssocValid = GroupsModelUtil.getProjBundle().getString("TC_ASSOC_VALID");
          String tcAssocInvalid = GroupsModelUtil.getProjBundle().getString("TC_ASSOC_INVALID");
          for(Object obj : tcAssocRows) {
            Struct st = (Struct)obj;
            Object[] tcRow = st.getAttributes();
            String tcName = (String)tcRow[0];
            // The row's GUID comes back as raw bytes. It is turned into the string form used as
            // the key of guidGroupList.
            String agGUid = new RAW((byte[])tcRow[1]).stringValue();
            int state = ((BigDecimal)tcRow[2]).intValue();
            String createdBy = (String)tcRow[3];
            Date createdOn = (Date)tcRow[4];
            //setting the display name on the creation state
            String tcAssocState = tcAssocValid;
            // Only state -1 shows the invalid label; any other state shows the valid label.
            if(state == -1) {
              tcAssocState = tcAssocInvalid;  
            }
            GroupBase grp = guidGroupList.get(agGUid);
            grp.setAssociatedTC(new TCInfo(tcName,createdBy,createdOn,tcAssocState));
          }
        }
      }catch(SQLException se) {
        m_logger.warning("AGHierarchyGraphModel : Exception while initializing Template Collection Details" + se.getMessage());
      }
      finally {
        JDBCUtil.close(conn,cstmt);
      }
    }
  }
  

  /**
   * Leaves the anchor node, the search text and the privileges in place. The next getRootNode call
   * reloads the tree, and the next isHierarchyAvailable call reruns the root check.
   */
  public void resetModel() {
    m_rootNode=null;
    resetMaps();
    m_hierarchyAvailable=null;
    m_selectedGroups=null;
  }

  public ArrayList<AdminGroup> getSelectedGroups() {
    return m_selectedGroups;
  }

  public void setSelectedGroups(ArrayList<AdminGroup> m_selectedGroups) {
    this.m_selectedGroups = m_selectedGroups;
  }

  /**
   * Each of the three output integers counts as granted only when it equals 1. On an error m_privs
   * stays null, so each privilege getter calls this again on its next use.
   */
  public void initPrivs() {
    Connection conn=null;
    CallableStatement cstmt=null;
    ResultSet rs=null;
    try {
      conn=EMExecutionContext.getExecutionContext().getConnection();
      String sql="begin em_admin_group.perform_priv_checks(?,?,?); end;";
      cstmt=conn.prepareCall(sql);
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.registerOutParameter(2, Types.INTEGER);
      cstmt.registerOutParameter(3, Types.INTEGER);
      cstmt.execute();
      int viewAnyTarget=cstmt.getInt(1);
      int createAG=cstmt.getInt(2);
      int fullAnyTarget=cstmt.getInt(3);
      m_privs=new HashMap<String, Boolean>();
      m_privs.put("VIEW_ANY_AG",viewAnyTarget==1);
      m_privs.put("FULL_ANY_TARGET",fullAnyTarget==1);
      m_privs.put("CREATE_AG",createAG==1);
    } catch(SQLException se) {
      m_logger.warning("AGHierarchyGraphModel : Error while checking for privileges", se);
    }finally {
      JDBCUtil.close(conn, cstmt, rs);
    }
  }

  /**
   * Loads the privileges on first use. Returns false when the load failed.
   */
  public boolean getViewAnyAG() {
    if(m_privs==null)
      initPrivs();
    if (m_privs!=null && m_privs.containsKey("VIEW_ANY_AG")) {
      return m_privs.get("VIEW_ANY_AG");
    }
    return false;
  }

  public boolean getFullAnyTgtPrivAvailable() {
    if(m_privs==null)
      initPrivs();
    if (m_privs!=null && m_privs.containsKey("FULL_ANY_TARGET")) {
      return m_privs.get("FULL_ANY_TARGET");
    }
    return false;
  }

  public boolean getCreateAdminGroupPrivAvailable() {
    if(m_privs==null)
      initPrivs();
    if (m_privs!=null && m_privs.containsKey("CREATE_AG")) {
      return m_privs.get("CREATE_AG");
    }
    return false;
  }

  /**
   * With no anchor set, falls back to the root. This can trigger a full tree load.
   */
  public AdminGroup getAnchorNode() {
    if (m_anchorNode == null)
      return getRootNode();
    return m_anchorNode;
  }

  public void setAnchorNode(AdminGroup m_anchorNode) {
    this.m_anchorNode = m_anchorNode;
  }

  /**
   * An unknown name keeps the previous anchor. So does any name used before the tree is loaded,
   * since the name map is null then.
   */
  public void setAnchorNodeByName(String agName) {
    AdminGroup anchorGroup = getAGByName(agName);
    if (anchorGroup != null)
      m_anchorNode = anchorGroup;
  }

  public String getAdminGroupBeingSearched() {
    return m_adminGroupBeingSearched;
  }

  public void setAdminGroupBeingSearched(String m_adminGroupBeingSearched) {
    this.m_adminGroupBeingSearched = m_adminGroupBeingSearched;
  }
  
  /**
   * Overrides the value read by checkRootNodePresent. A later root check replaces it again.
   */
  public void setIncludeIndirectMembers(int m_indirectMembersValue) {
    this.m_includeIndirectMembers = m_indirectMembersValue;
  }

  public int getIncludeIndirectMembers() {
    return m_includeIndirectMembers;
  }

}
