package oracle.sysman.emdrep.target;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.ccr.CCRConfig;
import oracle.sysman.emSDK.agent.client.TMCompositeMembership;
import oracle.sysman.emSDK.agent.client.TMTargetAssociation;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetIdentifier;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil
{
  private static final Logger m_log = Logger.getLogger(EntityUtil.class);

  private static class EntityStatus
  {
    ManageableEntity m_entity;
    private int             m_manageStatus;
    private int             m_promoteStatus;
    private String          m_owner;
    public EntityStatus(ManageableEntity e, int status, int peromoteStatus, String owner)
    {
      m_entity  = e;
      m_manageStatus = status;
      m_promoteStatus = peromoteStatus;
      m_owner  = owner;
    }
    public ManageableEntity getEntity() {
      return m_entity;
    }
    public int getManageStatus() {
      return m_manageStatus;
    }
    public int getPromoteStatus() {
      return m_promoteStatus;
    }
    public String getOwner() {
      return m_owner;
    }
  }

  private static HashMap<String, IdentifierSetDefinition> m_targetTypeIdentifierMap = new HashMap<String, IdentifierSetDefinition>();
  // for any specified target type, list all attribute sets in it
  private static HashMap< String, List<String>> m_targetTypeIdentifierSetNameMap = new HashMap<String, List<String>>();

  // flag is used to determine whether we are in CCR mode or not.
  private static Boolean m_isCCRMode = null;

  private static final Object ccrLock = new Object();

  /**
   * Double-checked lazy init of the mode flag; CCRConfig is asked at most once under the lock, and
   * the result is kept for the life of the class.
   */
  private static boolean isCCRMode() {
    if (m_isCCRMode == null) {
      synchronized (ccrLock) {
        if (m_isCCRMode == null) {
          m_isCCRMode = Boolean.valueOf(CCRConfig.isCCRMode());
        }
      }
    }
    return m_isCCRMode.booleanValue();
  }

  // returns the type property named by verbName for the given target type
  public static String getCustomImplementationClass(Connection conn, String targetType, String verbName)
      throws SQLException
  {
    return getTypePropertyValue(conn, targetType, verbName);
  }

  // gets the type property value for a given target type, property name
  // returns null when the target type does not have the property
  public static String getTypePropertyValue(Connection conn, String targetType, String propertyName)
      throws SQLException
  {
    String customClass = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      pstmt = conn.prepareCall("SELECT property_value "
        + "  FROM mgmt_type_properties "
        + " WHERE target_type = ? "
        + "   AND property_name = ?" );
      pstmt.setString(1, targetType);
      pstmt.setString(2, propertyName);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        customClass = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return customClass;
  }

  // for a given target type, the function gives back a list of all identifier sets
  private static List<String> getIdentifierSetNames(Connection conn, String targetType)
    throws SQLException {
    // if we are in CCR mode, then return null
    if (isCCRMode())
      return null;

    List<String> identifierSetNames = m_targetTypeIdentifierSetNameMap.get(targetType);
    // not cached yet, refresh the cache for this target type
    if (identifierSetNames == null)
    {
      cacheAttributeDefs(conn, targetType);
    }
    // now use the cache
    identifierSetNames = m_targetTypeIdentifierSetNameMap.get(targetType);
    return identifierSetNames;
  }

  public static IdentifierSetDefinition getIdentifierDef(Connection conn, String targetType, String identifierSetName)
    throws SQLException
  {
    // Keys are "targetType:identifierSetName", for example "host:HostId" for type host and set
    // HostId, matching what cacheAttributeDefs stores.
    IdentifierSetDefinition identifierSetDef =
      m_targetTypeIdentifierMap.get(targetType + ":" + identifierSetName);
    if (identifierSetDef != null) {
      return identifierSetDef;
    }

    // even though this is slow, lets be synchronized to be safe
    synchronized(m_targetTypeIdentifierMap) {
      // has not even been initialized, initialize it
      if (m_targetTypeIdentifierMap.size() == 0) {
        cacheAttributeDefs(conn);
      }

      // lets re-try
      identifierSetDef = m_targetTypeIdentifierMap.get(targetType + ":" + identifierSetName);

      // still not found, refresh the cache for this target type
      if (identifierSetDef == null) {
        cacheAttributeDefs(conn, targetType);
      }

      // May still be null when the type has no active identifier set of that name; callers must
      // handle null.
      identifierSetDef = m_targetTypeIdentifierMap.get(targetType + ":" + identifierSetName);
    }
    return identifierSetDef;
  }

  // caches all attribute definitions in a map
  // called when the map is empty or when an identifier set is not found in it
  private static List<String> cacheAttributeDefs(Connection conn, String targetType)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    PreparedStatement pstmt1 = null;
    ResultSet rs1 = null;

    String currentTargetType = " ";
    String previousTargetType = " ";
    String currentidentifierSetName = " ";
    List<String> identifierSetNameList = new ArrayList<String>();

    try {
      synchronized(m_targetTypeIdentifierMap) {
        // load only when the map is still empty or a target type is given
        if (( m_targetTypeIdentifierMap.size() == 0 ) || (targetType != null)) {
          if ( m_targetTypeIdentifierMap.size() == 0 ) {
            targetType = null; // we are initializing the map
          }
          pstmt = conn.prepareCall(
            "SELECT aset.attr_set_name, aset.attr_set_id, aset.target_type, aset.allow_multiple, "
            + "       CAST(MULTISET(SELECT attrs.attr_name "
            + "                        FROM em_lookup_attributes attrs "
            + "                      WHERE attrs.attr_set_id = aset.attr_set_id "
            + "                       ORDER BY attrs.attr_name " + ") "
            + "        as mgmt_medium_string_array) attr_names "
            + "  FROM em_lookup_attribute_sets aset "
            + " WHERE aset.target_type = NVL(?, aset.target_type) "
            + "   AND "
            + "     (aset.source_type =2"
            + "             OR "
            + " aset.source_type =4"
            + "            ) "
            + "   AND status = 1" + "  ORDER BY aset.target_type, attr_set_name" );

          pstmt.setString(1, targetType);
          rs = pstmt.executeQuery();

          while (rs.next()) {
            currentidentifierSetName = rs.getString(1);
            int currentIdentifierSetId = rs.getInt(2);
            currentTargetType = rs.getString(3);
            int allowMultiple = rs.getInt(4);
            IdentifierSetDefinition identifierSetDef = null;

            identifierSetNameList.add(currentidentifierSetName);

            // Rows arrive ordered by target type, so a change of type starts a fresh name list;
            // this replaces any earlier list for that type, which keeps a per-type refresh from
            // appending duplicate names.
            if ( !previousTargetType.equals(currentTargetType) )
            {
              m_targetTypeIdentifierSetNameMap.put(currentTargetType,
                      new ArrayList<String>());
              previousTargetType = currentTargetType;
            } // if ( !previousTargetType.equals(currentTargetType) )

            // get an array of attributes now.
            Array attributeNameArray = rs.getArray("attr_names");
            // The SQL collection of attribute names comes back as a String array, already sorted
            // by attribute name from the inner ORDER BY.
            String[] attributeNames = (String[])((Array)attributeNameArray).getArray();

            ArrayList<String> attributeNameList =
              new ArrayList<String>(Arrays.asList(attributeNames));

            identifierSetDef = new IdentifierSetDefinition(
              currentIdentifierSetId, allowMultiple,
              attributeNameList);

            m_targetTypeIdentifierMap.put(
              currentTargetType + ":" + currentidentifierSetName, identifierSetDef);

            // add the identifier set to the list
            List<String> identifierSetNames = m_targetTypeIdentifierSetNameMap.get(currentTargetType);
            identifierSetNames.add(currentidentifierSetName);
            m_targetTypeIdentifierSetNameMap.put(currentTargetType, identifierSetNames);

          } // while (rs.next())

          // when initializing the map, also record target types
          // that have no identifier sets
          if (( targetType) == null) {
            pstmt1 = conn.prepareCall(
                "SELECT target_type "
                + "  FROM em_target_types t "
                + " WHERE NOT EXISTS ( SELECT 1 "
                + "                      FROM em_lookup_attribute_sets aset "
                + "                     WHERE aset.target_type = t.target_type "
                + "                       AND (aset.source_type =2"
                + "                            OR "
                + "                            aset.source_type =4"
                + "                            )"
                + "                       AND status = 1"
                + "                   ) " );
            rs1 = pstmt1.executeQuery();
            while (rs1.next())
            {
              String tt = rs1.getString(1);
              m_targetTypeIdentifierSetNameMap.put(tt, new ArrayList<String>());
            }
          } // if (targetType == null)
        } // if (m_targetTypeIdentifierMap.size() == 0) or targets
      } // synchronized (m_targetTypeIdentifierMap)
    } finally {
      JDBCUtil.close(pstmt, rs);
      JDBCUtil.close(pstmt1, rs1);
    }
    return identifierSetNameList;
  }

  // refreshes the map for all target types
  private static void cacheAttributeDefs(Connection conn) throws SQLException {
    cacheAttributeDefs(conn, null);
  }

  /**
   * Fills me from inst; a null conn or contAssocMap is resolved lazily, and only when a composite
   * membership entry is present.
   */
  private static void ConvertToManageableEntity(TMTargetInstance inst, ManageableEntity me,
                                                Connection conn, HashMap<String, HashSet<String>> contAssocMap)
    throws EntityException
  {
    // Set only when this method opened its own private connection, so the caller's connection is
    // never closed here.
    boolean closeConnection = false;
    // local reference to cont assoc map passed in
    HashMap<String, HashSet<String>> contAssocs =  contAssocMap;
    HashMap<String, HashSet<String>> invContAssocs = null;
    try {
      me.setDisplayName(inst.getDisplayName());
      me.setHostName(inst.getOnHost());
      me.setAgent(inst.getEmdUrl());
      me.setTimeZone(inst.getTimeZoneRegion());
      me.setParentAgentHome(inst.getParentAgentHome());

      if (inst.getProperties() != null) {
        TargetProperty[] props = new TargetProperty[inst.getProperties().size()];
        int count=0;
        for (TMTargetInstanceProperty tmProp : inst.getProperties()) {
          props[count++] = new TargetProperty(tmProp.getName(), tmProp.getValue());
        }
        me.setProperties(props);
      }

      if (inst.getIdentifier() != null) {
        TargetIdentifier targetId = new TargetIdentifier(inst.getIdentifier());
        me.setOrgId(targetId.getOrgId());
        me.setOracleHome(targetId.getOracleHome());
        me.setOracleConfigHome(targetId.getOracleConfigHome());
        me.setUniqueId(targetId.getUniqueId());
        me.setCcrTargetGuid(targetId.getTargetGuid());
      }

      ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();

      ManageableEntity sourceMe = null;
      ManageableEntity destMe = null;

      if (inst.getTargetAssociations() != null) {
        for (TMTargetAssociation tmAssoc : inst.getTargetAssociations()) {
          AssocInstance assoc = new AssocInstance();
          sourceMe = new ManageableEntity(inst.getType(), inst.getName());
          destMe = new ManageableEntity(tmAssoc.getAssociatedTargetID().getTypeName(), tmAssoc.getAssociatedTargetID().getName());
          assoc.setAssocType(tmAssoc.getName());
          assoc.setSource(sourceMe);
          assoc.setDestination(destMe);
          assocs.add(assoc);
        }
      }
      
      if (inst.getCompositeMembership() != null && inst.getCompositeMembership().getMemberAssociations() != null) {
        for (Object obj : inst.getCompositeMembership().getMemberAssociations()) {
          ManageableEntity parent, child;
          AssocInstance assoc = new AssocInstance();
          // A Member entry makes this instance the parent; any other entry is treated as MemberOf,
          // making this instance the child. A blank or missing association name adds no explicit
          // association, but containment ones below are still added.
          if (obj instanceof TMCompositeMembership.Member) {
            TMCompositeMembership.Member member = (TMCompositeMembership.Member)obj;
            String lAssocName = member.getAssociationName();
            if (lAssocName != null) lAssocName = lAssocName.trim();
            child = new ManageableEntity(member.getMemberTarget().getTypeName(), member.getMemberTarget().getName());
            parent = new ManageableEntity(inst.getType(), inst.getName());
            if (lAssocName != null && !lAssocName.isEmpty()) {
              assoc.setAssocType(member.getAssociationName());
              assoc.setSource(parent);
              assoc.setDestination(child);
              assocs.add(assoc);
            }
          }
          else {
            TMCompositeMembership.MemberOf member = (TMCompositeMembership.MemberOf)obj;
            String lAssocName = member.getAssociationName();
            if (lAssocName != null) lAssocName = lAssocName.trim();
            child = new ManageableEntity(inst.getType(), inst.getName());
            parent = new ManageableEntity(member.getCompositeTarget().getTypeName(), member.getCompositeTarget().getName());
            if (lAssocName != null && !lAssocName.isEmpty()) {
              assoc.setAssocType(member.getAssociationName());
              assoc.setSource(child);
              assoc.setDestination(parent);
              assocs.add(assoc);
            }
          }
          // The connection and both maps are fetched once, on the first membership entry, then
          // reused for the rest of the loop.
          if (conn == null) {
            conn = ConnectionService.getInstance().getPrivateConnection();
            closeConnection = true;
          }

          // Without a caller map only this instance's type is queried; the query still returns
          // pairs where that type is source or destination.
          if (contAssocs == null) {
            Set<String> targetTypesList = new HashSet<String>();
            targetTypesList.add(inst.getType());
            contAssocs = getContaintmentAssocMap(conn, targetTypesList);
          }

          if (invContAssocs == null) {
            Set<String> targetTypesList = new HashSet<String>();
            targetTypesList.add(inst.getType());
            invContAssocs = getInvContaintmentAssocMap(conn, targetTypesList);
          }
          // contain in parent
          addContainmentAssociations(conn, assocs, parent, child, contAssocs);
          // inverse contains in child for parent
          addContainmentAssociations(conn, assocs, child, parent, invContAssocs);
        }
      }
      // Associations are set only when at least one was built, so an entity with none keeps
      // whatever it already had.
      if (assocs != null && assocs.size() > 0) {
        me.setAssociations(assocs.toArray(new AssocInstance[0]));
      }

    } // try
    catch (SQLException se) {
      // SQL failures are rethrown as EntityException carrying the entity being converted.
      throw new EntityException(se.getMessage(), me);
    } finally {
      if (closeConnection)
        JDBCUtil.close(conn);
    }
  }

  // Convert TMTargetInstance to ManageableEntity
  public static void ConvertToManageableEntity(TMTargetInstance inst, ManageableEntity me)
    throws EntityException
  {
    ConvertToManageableEntity(inst, me, null, null);
  }

  public static void ConvertToManageableEntity(TMTargetInstance inst, ManageableEntity me, Connection conn)
    throws EntityException
  {
    ConvertToManageableEntity(inst, me, conn, null);
  }

  /**
   * Returns null for a null list. The containment map is queried once for all distinct types and
   * shared across instances; the inverse map is still fetched per instance that has membership
   * entries.
   */
  public static List<ManageableEntity> ConvertToManageableEntities(Connection conn,
                                                                   List<TMTargetInstance> instances)
    throws EntityException
  {
    if (instances == null) {
      return null;
    }

    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

    Set<String> entityTypes = new HashSet<String>();
    for (TMTargetInstance inst: instances) {
      entityTypes.add(inst.getType());
    }
    HashMap<String, HashSet<String>> contAssocMap = getContaintmentAssocMap(conn, entityTypes);
    for (TMTargetInstance inst: instances) {
      ManageableEntity entity = new ManageableEntity(inst.getType(), inst.getName());
      ConvertToManageableEntity(inst, entity, conn, contAssocMap);
      entities.add(entity);
    }
    return entities;
  }

  // Returns map of of source:dest as key and set of allowed containment assoc types as value for list
  // of target types specified. An empty map indicates nothing found
  private static HashMap<String, HashSet<String>> getContaintmentAssocMap(Connection conn, Set<String> entityTypeList)
  {
    HashMap<String, HashSet<String>> typeContAssocs = new HashMap<String, HashSet<String>>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String prevSourceType = " ";
    String prevDestType = " ";
    // only get the allowed pairs where the source or destination type are in the input list
    final String SQL =
      "SELECT /*+CARDINALITY(cst 20) */ ap.assoc_type, source_type, destination_type"
      + "  FROM  MGMT_ASSOC_TYPE_ALLOWED_PAIRS ap, "
      + "       TABLE(CAST(? as mgmt_medium_string_table)) input_types "
      + " WHERE (source_type = input_types.column_value "
      + "        OR "
      + "            destination_type = input_types.column_value) "
      + " AND   EXISTS "
      + "        (SELECT 1 FROM MGMT_ASSOC_TYPE_EXTENDS "
      + "         WHERE assoc_type=ap.assoc_type "
      + "         AND   EXTENDED_ASSOC_TYPE='contains') "
      + " ORDER BY source_type, destination_type ";

    try {
      stmt =  (OraclePreparedStatement)conn.prepareStatement(SQL);
      ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      // The type names are bound as one SQL collection, so a single query covers any number of
      // input types.
      ARRAY entityTypes = new ARRAY(medStringArray, conn, entityTypeList.toArray());
      stmt.setARRAY(1, entityTypes);

      rs = stmt.executeQuery();
      String sourceType = null;
      String destType = null;
      HashSet<String> assocsToBeAdded = null;
      while (rs.next()) {
        String assocType = rs.getString(1);
        sourceType = rs.getString(2);
        destType = rs.getString(3);

        // Rows are ordered by source and destination type, so all assoc types of one pair are
        // contiguous and a change of pair closes the previous set. For rows
        // (a,host,db),(b,host,db),(c,host,os) the map gets "host:db"={a,b} and "host:os"={c}.
        if (!prevSourceType.equals(sourceType) || !prevDestType.equals(destType)) {
          if (assocsToBeAdded != null) {
            typeContAssocs.put(prevSourceType + ":" + prevDestType, assocsToBeAdded);
          }

          // new source:dest!
          assocsToBeAdded = new HashSet<String>();
          prevSourceType = sourceType;
          prevDestType = destType;
        }
        assocsToBeAdded.add(assocType);
      }
      // final one
      if (assocsToBeAdded != null) {
        // The last pair is never closed inside the loop, so it is stored here; with no rows the
        // map stays empty.
        typeContAssocs.put(sourceType + ":" + destType, assocsToBeAdded);
      }
    } catch (SQLException se) {
      if (m_log.isFineEnabled()) {
        m_log.fine("Error in getContaintmentAssocMap(): " + se.getMessage());
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return typeContAssocs;
  }

  // Returns inverse containment assoc map of source:dest as key and set of allowed containment assoc types as value for list
  // of target types specified. An empty map indicates nothing found
  private static HashMap<String, HashSet<String>> getInvContaintmentAssocMap(Connection conn, Set<String> entityTypeList)
  {
    HashMap<String, HashSet<String>> typeContAssocs = new HashMap<String, HashSet<String>>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String prevSourceType = " ";
    String prevDestType = " ";
    final String SQL =
      "SELECT /*+CARDINALITY(cst 20) */ ap.assoc_type, source_type, destination_type"
      + "  FROM  MGMT_ASSOC_TYPE_ALLOWED_PAIRS ap, "
      + "       TABLE(CAST(? as mgmt_medium_string_table)) input_types "
      + " WHERE (source_type = input_types.column_value "
      + "        OR "
      + "            destination_type = input_types.column_value) "
      + " AND   EXISTS "
      + "        (SELECT 1 FROM MGMT_ASSOC_TYPE_EXTENDS "
      + "         WHERE assoc_type=ap.assoc_type "
      + "         AND   EXTENDED_ASSOC_TYPE='contains' "
      + "         AND   IS_INVERSE = 1) "
      + "ORDER BY source_type, destination_type ";

    try {
      stmt =  (OraclePreparedStatement)conn.prepareStatement(SQL);
      ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      ARRAY entityTypes = new ARRAY(medStringArray, conn, entityTypeList.toArray());
      stmt.setARRAY(1, entityTypes);

      rs = stmt.executeQuery();
      String sourceType = null;
      String destType = null;
      HashSet<String> assocsToBeAdded = null;
      while (rs.next()) {
        String assocType = rs.getString(1);
        sourceType = rs.getString(2);
        destType = rs.getString(3);

        // Same grouping as the non-inverse map, but only over assoc types marked as inverse
        // containment.
        if (!prevSourceType.equals(sourceType) || !prevDestType.equals(destType)) {
          if (assocsToBeAdded != null) {
            typeContAssocs.put(prevSourceType + ":" + prevDestType, assocsToBeAdded);
          }

          // new source:dest!
          assocsToBeAdded = new HashSet<String>();
          prevSourceType = sourceType;
          prevDestType = destType;
        }
        assocsToBeAdded.add(assocType);
      }
      // final one
      if (assocsToBeAdded != null) {
        typeContAssocs.put(sourceType + ":" + destType, assocsToBeAdded);
      }
    } catch (SQLException se) {
      if (m_log.isFineEnabled()) {
        m_log.fine("Error in getContaintmentAssocMap(): " + se.getMessage());
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return typeContAssocs;
  }

  // utility function to add contains assocs and inverses to list
  public static void addContainmentAssociations(Connection conn,
                                                List<AssocInstance> assocList,
                                                ManageableEntity parent,
                                                ManageableEntity child,
                                                HashMap<String, HashSet<String>> contMap)
    throws SQLException
  {
    // A null map or an unknown parent:child pair adds nothing; each allowed assoc type adds one
    // parent-to-child association.
    if (contMap == null) {
      return;
    }
    HashSet<String> assocTypes =
      contMap.get(parent.getType() + ":" + child.getType());

    if (assocTypes == null) {
      return;
    }

    for (String assocType: assocTypes) {
      if (m_log.isFineEnabled()) {
        m_log.fine("addContainmentAssociations(): adding assoc type " + assocType);
      }
      AssocInstance a = new AssocInstance();
      a.setAssocType(assocType);
      a.setSource(parent);
      a.setDestination(child);
      assocList.add(a);
    }  // end for loop
  }

  // utility function to add contains assocs to list
  public static void addContainmentAssociations(Connection conn,
                                                List<AssocInstance> assocList,
                                                ManageableEntity parent,
                                                ManageableEntity child)
    throws SQLException
  {
    // Both types are passed so pairs where either end matches are found; the lookup then uses only
    // the parent:child key.
    Set<String> targetTypesList = new HashSet<String>();
    targetTypesList.add(parent.getType());
    targetTypesList.add(child.getType());

    HashMap< String, HashSet< String> > contAssocs =
      getContaintmentAssocMap(conn, targetTypesList);

    addContainmentAssociations(conn, assocList, parent, child, contAssocs);
  }  // end addContainmentAssociations

  /**
   * Maps each target type to its meta version for the agent named by type and name; an unknown
   * agent gives an empty map, and a repeated type keeps the last row.
   */
  public static HashMap<String, String> getSupportedVersions(Connection conn, ManageableEntity agent)
    throws java.sql.SQLException, InvalidEntityException, EntityException
  {
    HashMap<String, String> metaVers = new HashMap<String, String>();

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.prepareStatement("SELECT eam.target_type, eam.type_meta_ver "
                                   + "  FROM em_agent_metavers eam, "
                                   + "      mgmt_targets tgt "
                                   + " WHERE tgt.target_type = ? "
                                   + "   AND tgt.target_name = ? "
                                   + "   AND tgt.target_guid = eam.agent_target_guid"
                                   + " ORDER BY eam.target_type");
      stmt.setString(1, agent.getType());
      stmt.setString(2, agent.getName());
      rs = stmt.executeQuery();

      while (rs.next()) {
        metaVers.put(rs.getString(1), rs.getString(2));
      } // while (rs.next())
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return metaVers;
  }
} // end EntityUtil
