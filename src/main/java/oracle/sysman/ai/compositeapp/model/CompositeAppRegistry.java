/*
 * Builds a child-to-parent map of the targets under one composite application system, for plotting
 * as a graph. getCompAppTreeData reads three repository sources in a fixed order. It first loads
 * extra target types from the template table. It then loads the root's direct members through
 * internal_contains associations. Finally it merges the fixed and loaded child types into one
 * deduplicated array and runs a stored procedure that returns tree rows as a cursor.
 * processTreeData walks those rows, fills the caller's compMap with application-to-server display
 * names, and keeps only edges whose two ends are both direct members.
 */
package oracle.sysman.ai.compositeapp.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CompositeAppRegistry
{

  /**
   * compMap is an output parameter filled inside processTreeData. In the returned map each child
   * entity points to its parent, and an entity that maps to itself is a top-level node. Any
   * failure is rethrown after its statement and cursor are closed.
   */
  public Map<ManageableEntity, ManageableEntity> getCompAppTreeData(String rootNodeName, String systemType, Connection conn,
                                        Map<String, String> compMap) throws Exception {
    Map<ManageableEntity, ManageableEntity> relationshipMap = new HashMap<ManageableEntity, ManageableEntity>();
    String parentName;
    String childName;
    String childType;
    String displayName;

    final String treeSql = CompositeAppSQL.GET_TREE_MEMBERS;
    final String getDirectMembers = CompositeAppSQL.GET_DIRECT_MEMBERS;

    OracleCallableStatement stmt = null;
    ResultSet tree = null;
    PreparedStatement prepStat = null;
    ResultSet listMembers = null;
    PreparedStatement pstmt = null;
    ResultSet listTypes = null;
    // Fixed parent types, bound as the first array of the stored procedure; the child list below
    // is extended at run time before binding.
    String[] parentTargetTypes = { "composite_application_system", "weblogic_domain", "j2ee_application_cluster",
        "weblogic_cluster", "oracle_soa_folder", "oracle_soainfra", "fusion_apps_cluster_app", "weblogic_j2eeserver",
        "oracle_coherence" };

    String[] childTargetTypes = { "weblogic_j2eeserver", "j2ee_application", "j2ee_application_cluster", "oracle_home",
        "metadata_repository", "oracle_database", "oracle_dbsys", "weblogic_domain", "weblogic_cluster", "home", "oracle_soa_composite",
        "oracle_soainfra", "host", "bea_alsb", "oracle_soa_folder", "fusion_apps_j2ee_app", "fusion_apps_cluster_app",
        "oracle_coherence", "oracle_coherence_node", "oracle_coherence_cache" };

    // Target types read from the composite app template table, added so templated types also
    // appear as children.
    List <String> otherTgtTypes = new ArrayList();

    try {
          // to access internal target types defined in the repository and add them to the child target types
        pstmt = conn.prepareStatement(CompositeAppSQL.GET_TARGET_TYPES_SQL);
        listTypes = pstmt.executeQuery();
        while (listTypes.next()) {
          String abc = listTypes.getString(1);
          otherTgtTypes.add(abc);
        }
      } catch (Exception e) {
        throw e;

      } finally {
        JDBCUtil.close(pstmt);
        JDBCUtil.close(listTypes);
      }

    Set<String> directMembers = new HashSet<String>();
    Map<String, String> dispNames = new HashMap<String, String>();
    List <String> directTgtTypes = new ArrayList();

    try {
      // to enforce the child targets which are direct members of compapp system
      prepStat = conn.prepareStatement(getDirectMembers);
      // Binds in GET_DIRECT_MEMBERS placeholder order: association type, root system type, root
      // name.
      prepStat.setString(1, "internal_contains");
      prepStat.setString(2, systemType);
      prepStat.setString(3, rootNodeName);
      listMembers = prepStat.executeQuery();
      while (listMembers.next()) {
        parentName = listMembers.getString(1);
        listMembers.getString(2);
        childName = listMembers.getString(3);
        childType = listMembers.getString(4);
        // An oracle_emd child is still recorded as a direct member with a display name, but its
        // type is kept out of the child type list.
        if(!childType.equalsIgnoreCase("oracle_emd"))
        directTgtTypes.add(childType);
        displayName = listMembers.getString(5);

        directMembers.add(childName);
        // Column 1 is always the root itself, so the root's name joins directMembers; this lets
        // edges from the root pass the filter in processTreeData.
        directMembers.add(parentName);
        dispNames.put(childName, displayName);
        // Hosts and homes map to themselves at once, so they show as top-level nodes even when the
        // tree cursor yields no edge for them.
        if (childType.equals("host") || childType.equals("home")) {
          ManageableEntity child = new ManageableEntity(childType,childName);
          relationshipMap.put(child, child);
        }

      }
    } catch (Exception e) {
      throw e;

    } finally {
      JDBCUtil.close(prepStat);
      JDBCUtil.close(listMembers);
    }

    // Sized to hold all three lists back to back, e.g. 20 fixed + 3 template + 5 direct types
    // gives 28 slots before duplicates are removed.
    String[] childTgtTypes = new String[childTargetTypes.length + otherTgtTypes.size() + directTgtTypes.size()];

    int i;
    for (i = 0; i < childTargetTypes.length; i++) {
      childTgtTypes[i] = childTargetTypes[i];
    }

    for (i = 0; i < otherTgtTypes.size(); i++) {
      childTgtTypes[childTargetTypes.length + i] = otherTgtTypes.get(i);
    }


    for (i = 0; i < directTgtTypes.size(); i++) {
      childTgtTypes[childTargetTypes.length + otherTgtTypes.size() + i] = directTgtTypes.get(i);
    }
    String[] unique;
      // The HashSet drops repeated types such as a direct member type that is also in the fixed
      // list; the array order that comes out is unspecified.
      Set<String> uniqueValues = new HashSet<String>(Arrays.asList(childTgtTypes));
      // ensuring sets doesn't contain duplicates of target types
       unique = uniqueValues.toArray(new String[0]);
      childTgtTypes = unique;


    try {
      // Binds string arrays as the SMP_EMD_STRING_ARRAY collection type: 1 parent types, 2 child
      // types, 3 root name, 4 system type, and 5 the output cursor, read only after execute.
      stmt = (OracleCallableStatement)conn.prepareCall(treeSql);
      JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", parentTargetTypes);
      JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", childTgtTypes);
      stmt.setString(3, rootNodeName);
      stmt.setString(4, systemType);
      stmt.registerOutParameter(5, OracleTypes.CURSOR);
      stmt.execute();
      tree = stmt.getCursor(5);

      // The map already holding the host and home entries is extended in place and returned.
      relationshipMap = processTreeData(tree, dispNames, directMembers, compMap, relationshipMap);
    } catch (Exception ex) {
      //There was a failure in getting the CompAppTreeData to be displayed on the screen
      throw ex;
    } finally {
      JDBCUtil.close(tree);
      JDBCUtil.close(listMembers);
      JDBCUtil.close(prepStat);
      JDBCUtil.close(stmt);
    }
    return relationshipMap;
  }

  /**
   * Cursor columns are looked up by label, so the procedure must return parentName, parentType,
   * childName and childType.
   */
  private Map<ManageableEntity, ManageableEntity> processTreeData(ResultSet treeData, Map<String, String> dispNames, Set<String> directMembers,
                                                                 Map<String, String> compMap,
                                                                 Map<ManageableEntity, ManageableEntity> relationshipMap) throws SQLException {
    final int parentNameDataIdx = treeData.findColumn("parentName");
    final int parentTypeDataIdx = treeData.findColumn("parentType");
    final int childNameDataIdx = treeData.findColumn("childName");
    final int childTypeDataIdx = treeData.findColumn("childType");
    Map<String, ManageableEntity> members = new HashMap<String, ManageableEntity>();

    // List position ranks container types, with index 0 at the top; the parent-replacement check
    // below compares these indexes.
    List <String>AppHierarchy = new ArrayList();
    AppHierarchy.add("composite_application_system");
    AppHierarchy.add("weblogic_domain");
    AppHierarchy.add("weblogic_cluster");
    AppHierarchy.add("fusion_apps_cluster_app");
    AppHierarchy.add("oracle_soainfra");
    AppHierarchy.add("oracle_soa_folder");
    AppHierarchy.add("j2ee_application_cluster");
    AppHierarchy.add("oracle_coherence");

      while (treeData.next()) {
      String parentName = treeData.getString(parentNameDataIdx);
      String parentType = treeData.getString(parentTypeDataIdx);
      String childName = treeData.getString(childNameDataIdx);
      String childType = treeData.getString(childTypeDataIdx);

      // An application or soainfra deployed on a server maps to that server's display name. The
      // name is null when the server is not a direct member, and a later row for the same child
      // overwrites an earlier one.
      if (((childType).equals("oracle_soainfra") || (childType).equals("j2ee_application") ||
           (childType).equals("fusion_apps_j2ee_app")) && (parentType).equals("weblogic_j2eeserver")) {
        String dispName = dispNames.get(parentName);
        compMap.put(childName, dispName);
      }
      // Same mapping for an application cluster under a WebLogic cluster.
      if ((childType).equals("j2ee_application_cluster") && (parentType).equals("weblogic_cluster")) {
        String dispName = dispNames.get(parentName);
        compMap.put(childName, dispName);
      }

      // getting list of <childManageable,parentManageable> to plot a graph,
      // using only direct members whose parent is not a weblogic_j2eeserver.

      if (directMembers.contains(childName) && (directMembers.contains(parentName)) && !(parentType.equals("weblogic_j2eeserver"))) {

        ManageableEntity child, parent;

        // An edge from the root makes the child a top-level node mapped to itself, unless the
        // child already has an entry in the relationship map from an earlier row; that earlier
        // parent is then kept.
        if (parentType.equals("composite_application_system")) {
          parent = new ManageableEntity(parentType,parentName);
          if (members.get(childName) != null && relationshipMap.get(members.get(childName)) != null) {
            continue;
          } else {
            child = new ManageableEntity(childType,childName);
            members.put(childName, child);
            relationshipMap.put(child, child);
          }

        } else {

          // Child entities are reused by name through members, so the same object acts as a key
          // for its own edge and as a value for its own children.
          if (members.get(childName) == null) {
            child = new ManageableEntity(childType,childName);
            members.put(childName, child);
          } else {
            child = members.get(childName);
            // keep an existing parent that sits lower in the application hierarchy than this one
            if (relationshipMap.get(child) != null && AppHierarchy.contains(parentType)  && AppHierarchy.indexOf(parentType) < AppHierarchy.indexOf(relationshipMap.get(child).getType()) && relationshipMap.get(child) != child) {
              continue;
            }
          }
          if (members.get(parentName) == null) {
            parent = new ManageableEntity(parentType,parentName);
            members.put(parentName, parent);
          } else {
            parent = members.get(parentName);
          }

          // Replaces any parent stored for this child by an earlier row.
          relationshipMap.put(child, parent);

        }

      }

    }

    return relationshipMap;
  }

}
