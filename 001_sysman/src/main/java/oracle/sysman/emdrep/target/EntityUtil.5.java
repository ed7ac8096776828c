package oracle.sysman.emdrep.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.Identifier;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This Class is the EntityUtil for Target Manager component.
 */
public class EntityUtil
{

  private static final Logger m_log;
  // Map of source_type+':'+destination_type to the corresponding assoc_type
  private static HashMap<String, String> parentChildTypesMap = null;
  private static final Object lock = new Object();

  static
  {
    m_log = Logger.getLogger(EntityUtil.class);
  }

  private static class EntityStatus
  {
    ManageableEntity m_entity;
    private int m_manageStatus;
    private int m_promoteStatus;
    private String m_owner;

    public EntityStatus(ManageableEntity entity, int manageStatus, int promoteStatus, String owner)
    {
      m_entity = entity;
      m_manageStatus = manageStatus;
      m_promoteStatus = promoteStatus;
      m_owner = owner;
    }

    public ManageableEntity getEntity()
    {
      return m_entity;
    }

    public int getManageStatus()
    {
      return m_manageStatus;
    }

    public int getPromoteStatus()
    {
      return m_promoteStatus;
    }

    public String getOwner()
    {
      return m_owner;
    }
  }

  private static STRUCT[] getIdAttributesARRAY(Connection conn, List<Identifier> identifiers) throws SQLException
  {
    List<STRUCT> structList = new ArrayList<STRUCT>();
    int i;

    for (i = 0; i < identifiers.size(); i++)
    {
      if (identifiers.get(i) != null)
      {
        // Each identifier contributes its own attribute structs tagged with its index i, and a
        // null identifier still gets a placeholder, so results can be tied back by position.
        STRUCT[] structArray = getIdAttributesARRAY(conn, identifiers.get(i).getIdentifierSets(), i);
        structList.addAll(Arrays.asList(structArray));
      }
      else
      {
        structList.add(getNullAttributeStruct(conn, i));
      }
    }
    STRUCT[] structArray = new STRUCT[structList.size()];
    structArray = structList.toArray(structArray);
    return structArray;
  }

  /**
   * This API performs the lookup (i.e., probes the repository) for a list of black box entities. It returns the list
   * of target manager entities, which match the input list of entities, or null if there is no match. The M attributes
   * of each provided entity are used for the matching algorithm.
   *
   * @param identifiers
   *          A list of Identifier which contains the metadata of the entities which are to be matched against the
   *          entities in the repository
   * @return
   *         A list of ManageableEntity which contain the matched entities from the repository
   * @throws SQLException
   * @throws EntityException
   */
  public List<ManageableEntity> lookupIdentity(Connection conn, List<Identifier> identifiers) throws SQLException,
      EntityException
  {

    // An empty or null list returns null rather than an empty list.
    if (identifiers == null || identifiers.size() == 0)
    {
      return null;
    }
    ARRAY targetArray = null;
    String currUser = null;

    m_log.fine("IN EntityUtil.lookupIdentity()");

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    OracleCallableStatement cstmt = null;

    try
    {
      if (sc != null)
      {
        currUser = sc.getEMUser();
      }
      // If EM user not set, set it to repository owner
      else
      {
        currUser = getRepositoryOwner(conn);
      }

      // Set EM_USER to null so that function can be called even if target not security
      setEmContext(conn, null);

      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN em_target_lookup.find_matching_targets(?, ?); END;");

      STRUCT[] identifiersStruct = getIdAttributesARRAY(conn, identifiers);

      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_ID_ATTRS_LIST", identifiersStruct);

      cstmt.registerOutParameter(2, OracleTypes.ARRAY, "EM_MANAGEABLE_ENTITY_OBJ_ARRAY");

      cstmt.execute();

      targetArray = cstmt.getARRAY(2);

      // No out array means no matches and gives null, which callers must handle.
      if (targetArray == null)
        return null;

      // iterate through entities in ARRAY and create entities
      return getEntitiesListWithMngStatus(targetArray);
    }
    catch (SQLException se)
    {
      se.getErrorCode();
      throw se;
    }
    finally
    {

      //If we set em_user to null, we need to set it back to what it was before
      if (currUser != null)
      {
        setEmContext(conn, currUser);
      }

      JDBCUtil.close(cstmt);
    }
  }

  /**
   * This API is used to convert a list of entities to a list of Identifiers. It returns a list of identifier objects,
   * using the entity objects as input.
   *
   * @param entities
   *          A list of ManageableEntity objects, the matching algorithm is executed against them
   * @return
   *         A list of Indentifier objects which generated using the ManageableEntity objects.
   */
  public List<Identifier> convertToIdentifiers(List<ManageableEntity> entities)
  {
    List<Identifier> identifiers = new ArrayList<Identifier>();
    for (ManageableEntity entity : entities)
    {
      identifiers.add(entity.getIdentifier());
    }
    return identifiers;
  }

  private void replaceMatchedEntities(List<ManageableEntity> entities, List<ManageableEntity> matchedEntities, List<ManageableEntity> sourceEntities)
  {
    boolean firstConflict = true;
    AssocInstance[] assocs = null;

    for (int i = 0; i < entities.size(); i++)
    {
      // Matches are paired by index, so matchedEntities must be as long as entities and in the
      // same order.
      if (matchedEntities.get(i) != null && !entities.get(i).getName().equals(matchedEntities.get(i).getName()))
      {
        // Associations of all source entities are gathered once, at the first name conflict, and
        // reused for every later rename.
        if (firstConflict)
        {
          ManageableEntity entitiesArray[] = (ManageableEntity[]) sourceEntities.toArray(new ManageableEntity[sourceEntities.size()]);
          assocs = getAssocInstances(entitiesArray); //create array of all associations of the source entities
          firstConflict = false;
        }
        // Association names are updated before the entity is renamed so they still match the old
        // name.
        changeAssocNames(assocs, entities.get(i).getName(), matchedEntities.get(i).getName(), entities.get(i).getType());
        entities.get(i).setName(matchedEntities.get(i).getName());
      }

      // The guid and manage status are copied only when the match carries a guid; a renamed match
      // with no guid keeps the entity's own.
      if (matchedEntities.get(i) != null && matchedEntities.get(i).getEntityGuid() != null)
      {
        entities.get(i).setEntityGuid(matchedEntities.get(i).getEntityGuid());
        entities.get(i).setManageStatus(matchedEntities.get(i).getManageStatus());
      }
    }

  }

  /**
   * This API performs the resolution for the input entities against the Target Manager repository.
   *
   * @param conn
   *          Connection to the local Oracle repo database
   * @returns The given list of ManageableEntity objects, updated with the names and guids of the matching
   *          entities from the repo
   * @throws SQLException
   * @throws EntityException
   *
   */
  public List<ManageableEntity> resolveEntities(Connection conn, List<ManageableEntity> entities) throws SQLException,
      EntityException
  {
    // return if we are running in CCR MODE
    if (entities == null || entities.size() == 0 || isCCRMode())
      return entities;

    //Set the guids on the given entities
    setIdentifiers(conn, entities.toArray(new ManageableEntity[entities.size()]));

    //Look up the repository entities matching the identifiers of the given entities
    List<ManageableEntity> matchedEntities = lookupIdentity(conn, convertToIdentifiers(entities));

    //If other fields don't match but guid matches then change properties to match repository
    replaceMatchedEntities(entities, matchedEntities, entities);
    return entities;
  }

  /**
   * Adds the source and destination entities of the associations of the given entities which are
   * not in the given array, using the host name, agent and time zone of the first entity, and moves
   * the monitoring credentials of cluster members to their cluster.
   *
   * @param entities
   * @return the given entities followed by the added ones
   */
  public static ManageableEntity[] addMissingEntities(Connection conn, ManageableEntity[] entities)
  {
    ArrayList<ManageableEntity> allEntityList = new ArrayList<ManageableEntity>();
    // The first entity supplies host, agent and time zone for every added entity, so the array
    // must not be empty.
    String hostName = entities[0].getHostName();
    String agentUrl = entities[0].getAgent();
    String timeZone = entities[0].getTimeZone();
    for (ManageableEntity entity : entities)
    {
      allEntityList.add(entity);
      for(AssocInstance assoc : entity.getAssociations())
      {
        addMissingEntity(assoc.getSource(), entities,allEntityList, hostName, agentUrl, timeZone);
        addMissingEntity(assoc.getDestination(), entities,allEntityList, hostName, agentUrl, timeZone);
      }
    }
    ManageableEntity[] me = allEntityList.toArray(new ManageableEntity[0]);
    // Credentials are moved after the missing entities are added so a cluster parent added here
    // can receive them.
    addCredsToCluster(me);
    return me;
  }

  private static void addMissingEntity(ManageableEntity assocEntity, ManageableEntity[] entities,
      ArrayList<ManageableEntity> allEntityList, String hostName, String agentUrl, String timeZone)
  {
    for (ManageableEntity entity : entities)
    {
      // An associated entity is skipped when one in the input array has the same name and type;
      // only the input array is checked, so one reached through several associations can be added
      // more than once.
      if (Objects.equals(entity.getName(), assocEntity.getName()) && Objects.equals(entity.getType(), assocEntity.getType()))
        return;
    }
    // This mutates the associated entity in place before adding it.
    assocEntity.setHostName(hostName);
    assocEntity.setAgent(agentUrl);
    assocEntity.setTimeZone(timeZone);
    allEntityList.add(assocEntity);
  }

  /**
   * Adds Monitoring credentials of child in cluster to parent cluster
   * @param entities
   */
  private static void addCredsToCluster(ManageableEntity[] entities)
  {
    for ( int i=0; i<entities.length; i++)
    {
      AssocInstance[] assocList = entities[i].getAssociations();
      if (assocList != null)
      {
        for( int a=0; a<assocList.length; a++)
        {
          AssocInstance assoc = assocList[a];
          if ( "cluster_contains".equals(assoc.getAssocType()) )
          {
            ManageableEntity parent = assoc.getSource();
            ManageableEntity child = assoc.getDestination();
            HashMap monitoringCreds = new HashMap<>();
            for ( int j=0; j<entities.length; j++)
            {
              if (entities[j].getName().equals(child.getName()) && entities[j].getType().equals(child.getType()))
              {
                // remove creds from here and set in parent and break.
                monitoringCreds =  entities[j].getMonitoringCredentials();
                for ( int k=0; k<entities.length; k++)
                {
                  if (entities[k].getName().equals(parent.getName()) && entities[k].getType().equals(parent.getType()))
                  {
                    entities[k].setMonitoringCredentials(monitoringCreds);
                    break;
                  }
                }
                entities[j].setMonitoringCredentials(new HashMap<>());
                break;
              }
            }
          }
        }
      }
    }
  }

  /**
   * This method caches the all parent child target types in in the static Map
   * parentChildTypesMap.
   * Check, If this map is already initialized or not.
   * @param conn
   * @throws SQLException If any error occurs, while getting these values from DB
   */
  public static void initializeTargetTypesHash(Connection conn) throws SQLException
  {
    // Holding the lock makes the null check and fill atomic, so concurrent callers load the map
    // once; a failed query leaves it non-null and partly filled, and it is never reloaded.
    synchronized (lock)
    {
      if (parentChildTypesMap == null)
      {
        parentChildTypesMap = new HashMap<String, String>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
          String query  = "SELECT ap.source_type || ':' || ap.destination_type , mat.assoc_type "+
                          "  FROM mgmt_assoc_type_allowed_pairs  ap,        em_target_types ptype , "+
                          "em_target_types ctype,       mgmt_assoc_type_extends mat WHERE "+
                          "ap.assoc_type = mat.assoc_type   AND extended_assoc_type = ?     AND "+
                          "ptype.target_type = ap.source_type   AND ctype.target_type = "+
                          "ap.destination_type    AND ptype.type_relationship = ?   AND "+
                          "ctype.type_relationship = ?";
          stmt = conn.prepareStatement(query);
          // Binds the extended association type and the type_relationship values 2 for the source
          // and 1 for the destination, as the query requires.
          stmt.setString(1, "app_composite_contains");
          stmt.setInt(2, 2);
          stmt.setInt(3, 1);
          rs = stmt.executeQuery();
          while (rs.next())
          {
            // Keys take the form source_type:destination_type, the same form
            // setAgentsOfParentOnChild looks up.
            parentChildTypesMap.put(rs.getString(1), rs.getString(2));
          }
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }

    }
  }

  /**
   * This inserts a pair of child guid and agent guid in an array and passes that array to a stored
   * function insert_child_agent_assoc, then this proc fill the data in mgmt_target_agent_assoc table
   *
   * @param conn
   * @param childGuidList
   * @param agentGuidList
   * @throws SQLException
   */
  public static void insertChildAgentAssoc(Connection conn, String childGuidList[], String agentGuidList[])
      throws SQLException
  {

    final OraclePreparedStatement pstmt = (OraclePreparedStatement) conn
        .prepareStatement("BEGIN EM_TARGET.insert_child_agent_assoc(p_child_agent_array => ?);END;");
    ResultSet rs = null;
    try
    {
      STRUCT[] objs = null;
      // Both arrays are read by the same index, so agentGuidList must be at least as long as
      // childGuidList.
      objs = new STRUCT[childGuidList.length];
      for (int i = 0; i < childGuidList.length; i++)
      {
        objs[i] = JDBCUtil.getStruct(conn, "MGMT_GUID_PAIR_OBJ", new Object[]
        { childGuidList[i], agentGuidList[i] });
      }

      JDBCUtil.setArray(conn, pstmt, 1, "MGMT_GUID_PAIR_ARRAY", objs);

      rs = pstmt.executeQuery();

    }
    catch (final SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }

  /**
   * This proc would insert records in mgmt_target_agent_assoc to make sure parent(including main
   * parent in case a target is a multilevel composite) and specified children has same slave agents
   *
   * @param conn
   * @param parentChildMap
   * @param urlGuidMap
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void setAgentsOfChildEntity(Connection conn, HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap,
      HashMap<String, String> urlGuidMap) throws SQLException, InvalidEntityException,
      EntityException
  {
    for (final ManageableEntity parentEntity : parentChildMap.keySet())
    {
      final ManageableEntity[] childEntities = (parentChildMap.get(parentEntity)).toArray(new ManageableEntity[0]);
      // Across the parent's slave agents the first one becomes each child's agent and every later
      // one is added as a slave agent, so the order of getSlaveAgents decides which agent is
      // primary.
      boolean isFirstAgent = true;
      final ArrayList<String> childGuidList=new ArrayList<String>();
      final ArrayList<String> agentGuidList=new ArrayList<String>();

      if (parentEntity != null && parentEntity.getSlaveAgents() != null)
      {
        for (final String emdUrl : parentEntity.getSlaveAgents())
        {
          final EntityManager childInstance = EntityManager.instance();
          for (final ManageableEntity childEntity : childEntities)
          {
            logDiagMsg("Diagpatch... setAgentsOfChildEntity" + childEntity.getName()+ " ... Type.. " + childEntity.getType() + "Emd url" + emdUrl);
              // In first loop just set the agent of child entity, then onward add it as slaveAgent
              if (isFirstAgent)
              {
                childEntity.setAgent(emdUrl);
              }
              else
              {
                childEntity.setSlaveAgent(emdUrl);
              }
              // We will be using this to insert a new row in mgmt_target_agent_assoc
              childGuidList.add(childInstance.getEntityGuid(conn, childEntity));

              // We will be using this target_guid of the agent of child
              agentGuidList.add(urlGuidMap.get(emdUrl));
          }
          isFirstAgent = false;

        }
      }
      // This runs for every parent, including one with no slave agents, in which case empty arrays
      // are passed.
      insertChildAgentAssoc(conn, childGuidList.toArray(new String[0]), agentGuidList.toArray(new String[0]));

    }
  }

  /**
   * This queries the agent urls and agent guids of the parent entities in the parentChildMap,
   * sets the agent urls as slave agents on those parents and returns a map of agent url to agent guid
   *
   * @param conn
   * @param parentChildMap
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static HashMap<String, String> getAgentsOfParents(Connection conn, HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap)
      throws SQLException, InvalidEntityException, EntityException
  {
    final OraclePreparedStatement pstmt = (OraclePreparedStatement) conn
        .prepareStatement(" SELECT /*+CARDINALITY(cst 2) */ cst.target_name,cst.target_type,tgt.emd_url,agt.target_guid,0   FROM mgmt_targets tgt,        mgmt_targets agt,        table(cast(? as mgmt_target_array)) cst  WHERE cst.target_type = tgt.target_type    AND "
                        + "cst.target_name = tgt.target_name    AND agt.emd_url = tgt.emd_url    AND agt.target_type = 'oracle_emd'  UNION ALL SELECT /*+CARDINALITY(cst 2) */ cst.target_name,cst.target_type,agt.emd_url,agt.target_guid,1   FROM mgmt_targets tgt,        table(cast(? as mgmt_target_array)) cst,        "
                        + "mgmt_target_agent_assoc mas,        mgmt_targets agt  WHERE cst.target_type = tgt.target_type    AND cst.target_name = tgt.target_name    AND mas.target_guid = tgt.target_guid    AND mas.agent_guid = agt.target_guid    AND agt.emd_url != tgt.emd_url  ORDER BY 5, 1");

    final ManageableEntity[] parentEntities = parentChildMap.keySet().toArray(new ManageableEntity[0]);

    final HashMap<String, String> urlGuidMap = new HashMap<String, String>();
    ResultSet rs = null;
    try
    {
      // The same parent array is bound twice because the query is a UNION ALL with one placeholder
      // in each half: the first half returns the parent's own agent (flag 0), the second the
      // agents from mgmt_target_agent_assoc whose URL differs from it (flag 1).
      JDBCUtil.setArray(conn, pstmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, parentEntities));
      JDBCUtil.setArray(conn, pstmt, 2, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, parentEntities));

      ManageableEntity prevEntity = null;
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        final String targetName = rs.getString(1);
        final String targetType = rs.getString(2);
        final String emdURL = rs.getString(3);
        final String agentGuid = rs.getString(4);
        rs.getString(5);

        // The parent array is scanned again only when the name or type changes from the previous
        // row, which relies on the ORDER BY grouping rows of one parent together.
        if (prevEntity == null || !targetName.equals(prevEntity.getName()) || !targetType.equals(prevEntity.getType()))
        {
          for (final ManageableEntity parentEntity : parentEntities)
          {
            if (targetName.equals(parentEntity.getName()) && targetType.equals(parentEntity.getType()))
            {
              prevEntity = parentEntity;
              break;
            }
          }
        }

        // A row whose name and type match no parent leaves prevEntity unchanged, so before any
        // match this dereference fails; rows are ordered by the flag column then name, so each
        // parent's rows arrive together within each half of the union.
        prevEntity.setSlaveAgent(emdURL);
        // The first guid seen for a URL is kept; later rows for the same URL never overwrite it.
        if (!urlGuidMap.containsKey(emdURL))
        {
          urlGuidMap.put(emdURL, agentGuid);
        }
      }

    }
    catch (final SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return urlGuidMap;
  }

  /**
   * This will add the Pair of parent and its child in the parentChildMap
   *
   * @param Child
   * @param Parent
   * @param parentChildMap
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void addToParentChildHash(ManageableEntity Child, ManageableEntity Parent, HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap) throws InvalidEntityException,
      EntityException
  {
    boolean parentFound = false;
    // Check if Parent is already present in the parentChildMap
    if(parentChildMap.keySet() != null)
    {
      for (ManageableEntity parentEntity : parentChildMap.keySet())
      {
        // Parents are matched with equals; a new parent key is built from type and name only, so
        // it can match only if ManageableEntity equality works on those fields.
        if(parentEntity.equals(Parent))
        {
          ArrayList<ManageableEntity> childEntities = parentChildMap.get(parentEntity);
          childEntities.add(Child);
          parentFound =true;
          break;
        }
      }
    }
    //if parent is not found in the already process parent-child set
    if(!parentFound)
    {
      // The key is a fresh entity holding just type and name, not the caller's object, so slave
      // agents later set on it do not reach the original parent.
      ManageableEntity parentEntity = new ManageableEntity(Parent.getType(), Parent.getName());
      ArrayList<ManageableEntity> childEntities = new ArrayList<ManageableEntity>();
      childEntities.add(Child);
      parentChildMap.put(parentEntity, childEntities);
    }
  }

  /**
   * This will set the slaveAgent of the parent on this entity
   *
   * @param conn
   * @param Entities
   * @throws SQLException
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void setAgentsOfParentOnChild(Connection conn, ManageableEntity[] Entities) throws SQLException,
      InvalidEntityException, EntityException
  {
    HashMap<ManageableEntity, ArrayList<ManageableEntity>> parentChildMap = new HashMap<ManageableEntity, ArrayList<ManageableEntity>>();
    HashMap<String, String> urlGuidMap = new HashMap<String, String>();

    for (final ManageableEntity entity : Entities)
    {
      if(entity.getAssociations() != null)
      {// Identify Parent and child targets
        for (final AssocInstance assoc : entity.getAssociations())
        {
          // parentChildTypesMap is filled only by initializeTargetTypesHash; if that has not run,
          // this line throws NullPointerException.
          String assocType = parentChildTypesMap.get(assoc.getSource().getType() +":" +entity.getType());
          // Only associations whose type matches the one allowed for this source type and entity
          // type mark the source as a parent.
          if(parentChildTypesMap.containsKey(assoc.getSource().getType() +":" +entity.getType()) && assocType != null && assocType.equals(assoc.getAssocType()))
          {
            addToParentChildHash(entity,assoc.getSource(),parentChildMap);
          }
        }
      }
    }
    if( !parentChildMap.isEmpty())
    {
      urlGuidMap = getAgentsOfParents(conn, parentChildMap);

      setAgentsOfChildEntity(conn,parentChildMap,urlGuidMap);

    }
  }


  private static void checkPrivilege(EMSecurityContext sc, List<EntityStatus> entitiesStatus, ManageableEntity[] entities, String currentUser)
      throws InsufficientPrivilegesException
  {
    ArrayList<ManageableEntity> modifiedManagagedEntities = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> nymEntities = new ArrayList<ManageableEntity>();

    // Entities to be created need the system privilege, modified managed entities the target privilege
    for (EntityStatus es : entitiesStatus)
    {
      // Manage status 1 entities need CREATE_TARGET; status 2 need CONFIGURE_TARGET only when
      // their owner differs from the current user, and a null current user skips that check.
      if (es.getManageStatus() == 1)
      {
        nymEntities.add(es.getEntity());
      }
      else if (es.getManageStatus() == 2)
      {
        // Check privilege only when modified by user is diff from current user
        if ((null != currentUser) && !currentUser.equals(es.getOwner()))
        {
          modifiedManagagedEntities.add(es.getEntity());
        }
      }
    }

    if (nymEntities.size() > 0)
    {
      // One system check covers all new entities; a failure reports only the first.
      checkSystemPrivilege(sc, nymEntities.toArray(new ManageableEntity[0]), "CREATE_TARGET");
    }

    // For every modified entity we have to call the target specific check privileges
    for (ManageableEntity entity : modifiedManagagedEntities)
    {
      checkTargetPrivilege(sc, entity, "CONFIGURE_TARGET");
    }
  }

  private static void checkSystemPrivilege(EMSecurityContext sc, ManageableEntity[] entities, String privilegeName)
      throws InsufficientPrivilegesException
  {
    // Without a security context no privilege is checked and the call passes.
    if (sc != null)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission(privilegeName);

      if (!authzSvc.checkEMPermission(tgtPerm))
      {
        throw new InsufficientPrivilegesException("Insufficient Privileges to perform the operation", entities[0]);
      }
    }
  }

  private static void checkSystemPrivilege(EMSecurityContext sc, String privilegeName) throws InsufficientPrivilegesException
  {
    if (sc != null)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission(privilegeName);

      if (!authzSvc.checkEMPermission(tgtPerm))
      {
        throw new InsufficientPrivilegesException("Insufficient Privileges to perform the operation");
      }
    }
  }

  private static void checkTargetPrivilege(EMSecurityContext sc, ManageableEntity entity, String privilegeName)
      throws InsufficientPrivilegesException
  {
    if (sc != null)
    {
      EMAuthzService authzSvc = sc.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission(entity.getEntityGuid(), privilegeName);

      if (!authzSvc.checkEMPermission(tgtPerm))
      {
        throw new InsufficientPrivilegesException("Insufficient Privileges to perform the operation", entity);
      }
    }
  }

  public void createEntities(Connection conn, ManageableEntity[] entities, boolean pushPlugin) throws SQLException,
      InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException,
      EntityException, EMPluginDeploymentException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
  {
    // Delegates with 0 as the final argument.
    createEntities(conn, entities, pushPlugin, 0);

  }

}
