package oracle.sysman.emdrep.target;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.target.Capability;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil
{
    private static final Logger m_log = Logger.getLogger(EntityUtil.class);

  /**
   * Delete Node. Runs procedure: em_target.delete_node(target_name, target_type, agent_name)
   * @param targetEntity - MutliAgent target
   * @param agentEntityName - agent target
   * @throws InvalidEntityException
   * @throws UnsupportedOperationException
   * @throws EntityException
   */
    public static void deleteNode(Connection conn, ManageableEntity targetEntity, String agentEntityName)
            throws InvalidEntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException, EntityException
    {
        if (m_log.isFineEnabled())
            m_log.fine("Delete Node. Delete MultiAgent target");
        // Both the entity and the agent name are required. Null input is rejected before any
        // database call.
        if (targetEntity == null || agentEntityName == null)
            throw new InvalidEntityException("null entity");
        if (m_log.isFineEnabled())
            m_log.fine("MultiAgent target entity: " + targetEntity.getName() + " from agent entity: " + agentEntityName);
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement)
                    conn.prepareCall("BEGIN EM_TARGET.DELETE_NODE(?,?,?); END;");
            cstmt.setString(1, targetEntity.getName());
            cstmt.setString(2, targetEntity.getType());
            cstmt.setString(3, agentEntityName);
            cstmt.execute();
            if (m_log.isFineEnabled())
                m_log.fine("Deleted Node. MultiAgent target entity: " + targetEntity.getName() + " from agent entity: " + agentEntityName);
        } catch (SQLException se) {
            // The Oracle error code chooses the exception. 20206 becomes InvalidEntityException,
            // 20622 and 20503 become UnsupportedOperationException, and any other code becomes a
            // generic EntityException that carries only the message.
            int i = se.getErrorCode();
            if (i == 20206)
                throw new InvalidEntityException(se.getMessage());
            else if (i == 20622 ||
                    i == 20503)
                throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(se.getMessage(), targetEntity);
            else
                throw new EntityException(se.getMessage());
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

  /**
   * Marks or un-marks a group of entities as a cloud service.
   * Runs procedure: em_target.set_as_cloud_service(entities_array, isCloudService, error_index)
   * @param entities - Entities array
   * @param isCloudService -- boolean to indicate whether to mark the entities or un-mark them
   * @throws InvalidEntityException
   * @throws EntityException
   */
  public static void setAsCloudService(Connection conn, ManageableEntity[] entities, boolean isCloudService) throws InvalidEntityException,  EntityException
  {
    if (m_log.isFineEnabled())
      m_log.fine("setAsCloudService. Start Setting isCloudService property for Entities.");
    // Null or empty input is rejected up front, so the procedure is never called with an empty
    // array.
    if ((entities == null) || (entities.length == 0))
      throw new InvalidEntityException("No Entities Provided");
    if (m_log.isFineEnabled())
      m_log.fine("Setting isCloudService for entities to: " + isCloudService);
    OracleCallableStatement cstmt = null;
    // The boolean is passed to the procedure as a number: 1 to mark and 0 to unmark.
    int cloudServiceFlag = 0;
    if (isCloudService) {
        cloudServiceFlag = 1;
    }
    // Sort the entities first
    EntityUtil.sortEntities(entities);
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.set_as_cloud_service(?,?,?); END;");
      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, entities));
      cstmt.setInt(2, cloudServiceFlag);
      cstmt.registerOutParameter(3, Types.NUMERIC);
      cstmt.execute();

      // The out parameter is 0 on success. Otherwise it is the 1-based position of the rejected
      // entity in the array that was sent. For example, 3 points to entities[2].
      int errIndex = cstmt.getInt(3); // could be 0 or index + 1
      if (errIndex > 0)
        throw new InvalidEntityException("Invalid Entity: " + entities[errIndex-1].getName() + ":" + entities[errIndex-1].getType(), entities[errIndex-1]);

      if (m_log.isFineEnabled())
        m_log.fine("setAsCloudService. End Setting isCloudService property for Entities.");
    }
    catch (SQLException se)
    {
       throw new EntityException(se.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

    /**
     * Converts the native database ARRAY into a corresponding java.util.List
     *
     * @param arr TargetArray
     * @return List of ENTITY object
     * @throws SQLException if any
     */
    public static List<ManageableEntity> getEntitiesList(ARRAY arr) throws SQLException
    {
        ManageableEntity[] entities = EntityUtil.getEntitiesArray(arr);

        // This returns a fixed-size list backed by the converted array. Adding or removing
        // elements throws UnsupportedOperationException.
        return Arrays.asList(entities);
    }


    /**
     * Converts a native database ARRAY into a List of ManageableEntity objects.
       This method also gets manageStatus field value associated with each ManageableEntity object.
     * @param arr an ORACLE ARRAY
     * @return List of converted Entity objects; segregated datatype conversion.
     * @throws SQLException
     */
    private static List<ManageableEntity> getEntitiesListWithMngStatus(ARRAY arr) throws SQLException
    {
      // convert array into java array
      if( arr == null)
        return null;
      ManageableEntity[] entities = null;
      Object [] elements = (Object[])arr.getArray();

      // construct ENTITY array for holding entires
      entities = new ManageableEntity [elements.length];

      for( int i = 0; i < elements.length; i++)
      {
        // unwrap struct for each element
        STRUCT struct   = (STRUCT)elements[i];

        Object [] fields = struct.getAttributes(); 
	
        // Only structs with a non-empty name (attribute 1) and type (attribute 2) become entities.
        // Other slots stay null, so the returned list keeps the input's size and positions but may
        // contain nulls.
        if( fields[1]!= null && !"".equals((String)fields[1]) && fields[2]!= null && !"".equals((String)fields[2]) )
        {
          // create entity corresponding to this entry
          String entityName = (String)fields[1];
          String entityType = (String)fields[2];
          ManageableEntity entity= new ManageableEntity(entityType, entityName);

          // fill other properties if available
          RAW rawguid = new RAW((byte [])fields[0]);
          if (rawguid!= null && !LangUtil.isEmpty(rawguid.stringValue()))
          {
            String entityGuid = rawguid.stringValue();

            entity.setEntityGuid(entityGuid);
          }

          // fill manage status
          if (fields[22] != null)
            entity.setManageStatus(((BigDecimal)fields[22]).intValue());

          entities[i] = entity;
        }
        else
          entities[i] = null;
      }

      // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or remove
      // elements.
      return Arrays.asList(entities);
    }

  /**
   * Stick to parent. Sets given parent as parent for given children.
   * Runs procedure: mgmt_target.start_following(parent_target, children_array)
   * @param conn
   * @param parent
   * @param children
   * @throws SQLException
   */
  public void startFollowing(Connection conn,
                             ManageableEntity parent,
                             List<oracle.sysman.emSDK.core.target.ManageableEntity> children) throws SQLException, EntityException
  {
    // A missing parent or an empty child list is a silent no-op, with no database call.
    if (children == null || children.size() == 0 || parent == null)
      return;
    ARRAY targetArray = null;
    m_log.fine("IN EntityUtil.stickToParent()");
    EMSecurityContext.getSecurityContext();
    ManageableEntity[] childrenArr = children.toArray(new ManageableEntity[children.size()]);
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN mgmt_target.start_following(?,?); END;");
      JDBCUtil.setStruct(conn, cstmt, 1, "MGMT_TARGET_OBJ", new Object[]{parent.getName(), parent.getType()});
      JDBCUtil.setArray(conn, cstmt, 2, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, childrenArr));
      // call the procedure
      cstmt.execute();
    }
    catch (SQLException se)
    {
      int i = se.getErrorCode();
      // Codes 20206 and 20233 are reported as invalid entities. Other SQL errors propagate
      // unchanged.
      if (i == 20206 ||
              i == 20233)
        throw new InvalidEntityException(se.getMessage());
      else
        throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Un Stick from parent. Unsets/removes parent set for given children.
   * Runs procedure: mgmt_target.stop_following(children_array)
   * @param conn
   * @param children
   * @throws SQLException
   */
  public void stopFollowing(Connection conn,
                             List<oracle.sysman.emSDK.core.target.ManageableEntity> children) throws SQLException, EntityException
  {
    // An empty or null child list returns without calling the database.
    if (children == null || children.size() == 0)
      return;
    ARRAY targetArray = null;
    m_log.fine("IN EntityUtil.unStickFromParent()");
    EMSecurityContext.getSecurityContext();
    ManageableEntity[] childrenArr = children.toArray(new ManageableEntity[children.size()]);
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN mgmt_target.stop_following(?); END;");

      JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, childrenArr));
      // call the procedure
      cstmt.execute();
    }
    catch (SQLException se)
    {
      int i = se.getErrorCode();
      // Only code 20206 is converted to InvalidEntityException. Every other SQLException is
      // rethrown as it is.
      if( i == 20206)
        throw new InvalidEntityException(se.getMessage());
      else
        throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

    /**
     * Currently does nothing.
     * @param entity
     * @param collections
     */
    public static void setCollectionStatus(ManageableEntity entity, List<CollectionId> collections)
    {
    }

    /**
     * Executes the PreparedStatement where PreparedStatement contains the Query which will fetch accesspoints for given entity
     * @param stmt - Previuosly created PreparedStatement
     * @param entity - Entity on which query will be fired
     * @return - List<ManageableEntity>
     */
    public static List<ManageableEntity> getAccessPoints(PreparedStatement stmt,
                                                         ManageableEntity entity)
    {
     ResultSet rs = null;
     try
     {
       rs = stmt.executeQuery();
       ArrayList<ManageableEntity> accessPoints = new ArrayList<ManageableEntity>();
       while(rs.next())
       {
         // Columns follow the SELECT order: type, name, emd_url used as the agent, the entity
         // GUID, and the parent GUID.
         ManageableEntity me = new ManageableEntity(rs.getString(1), rs.getString(2));
         me.setAgent(rs.getString(3));
         me.setEntityGuid(rs.getString(4));
         // Each access point gets its own parent copy, which carries the parent GUID from the row
         // rather than sharing the caller's entity.
         ManageableEntity pe = new ManageableEntity(entity.getType(), entity.getName());
         pe.setEntityGuid(rs.getString(5));
         me.setParentEntity(pe);
         accessPoints.add(me);
       }
       return accessPoints;
     }
     catch(SQLException se)
     {
       // A query failure returns null instead of throwing, so callers must handle both null and an
       // empty list.
       return null;
     }
     finally
     {
       // Only the result set is closed here. The statement belongs to the caller.
       JDBCUtil.close(rs);
     }
    }

    /**
     * Fetches the accesspoints for given entity.
     * @param conn
     * @param server
     * @return - List<ManageableEntity>
     */
    public static List<ManageableEntity> getAccessPoints(Connection conn,
                                                         ManageableEntity server)
    {
      PreparedStatement stmt = null;
      try
      {
        // Only rows with manage_status 6 are returned, ordered by agent URL, then type and name.
        stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name,ent.emd_url, ent.entity_guid, ent.parent_entity_guid " +
                                     " FROM em_manageable_entities ent " +
                                     " WHERE  ent.parent_entity_type = ? " +
                                     "   AND  ent.parent_entity_name = ? " +
                                     "   AND  manage_status          = 6 ORDER BY emd_url,entity_type,entity_name ");
        stmt.setString(1, server.getType());
        stmt.setString(2, server.getName());
        return getAccessPoints(stmt, server);
      }
      catch(SQLException se)
      {
        // Failures while preparing or binding also produce null rather than an exception.
        return null;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }

    /**
     * Fetches the accesspoints only from given Agent for given entity.
     * @param conn
     * @param server
     * @param agent
     * @return - List<ManageableEntity>
     */
    public static List<ManageableEntity> getAccessPoints(Connection conn,
                                                         ManageableEntity server,
                                                         ManageableEntity agent)
    {
      PreparedStatement stmt = null;
      try
      {
        // This is the same as the single-server query, but it is narrowed to access points whose
        // target GUID matches the given agent's entity GUID.
        stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name,ent.emd_url, ent.entity_guid, ent.parent_entity_guid " +
                                     " FROM em_manageable_entities ent , " +
                                     "      mgmt_targets agt"+
                                     " WHERE  ent.parent_entity_type = ? " +
                                     "   AND  ent.parent_entity_name = ? "+
                                     "   AND  ent.target_guid = agt.entity_guid "+
                                     "   AND  agt.target_type = ? "+
                                     "   AND  agt.target_name = ? "+
                                     "   AND  manage_status   = 6 ORDER by emd_url,entity_type,entity_name ");
        stmt.setString(1, server.getType());
        stmt.setString(2, server.getName());
        stmt.setString(3, agent.getType());
        stmt.setString(4, agent.getName());
        return getAccessPoints(stmt, server);
      }
      catch(SQLException se)
      {
        return null;
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }

    /**
     * Fetches the capabilities for all available Accesspoints for given server.
     * @param conn
     * @param server
     * @return Map<ManageableEntity, List<Capability>> : holds mapping capabilities with their owners
     */
    public static Map<ManageableEntity, List<Capability>> getCapabilityMap(Connection conn, ManageableEntity server) throws InvalidEntityException,  EntityException
    {
      // first get server guid from name type pair
      EntityManager entMgr = EntityManager.instance();
      String serverGuid = null;
      try
      {
        // The server's GUID is resolved first, because the capability query filters by parent GUID
        // instead of by name and type.
        serverGuid = entMgr.getEntityGuid(conn, server);
      }
      catch(SQLException se)
      {
        throw new EntityException(se.getMessage());
      }
      ResultSet rs     = null;
      ManageableEntity me = null;
      List<Capability> capList = null;
      Capability cap   = null;
      PreparedStatement stmt = null;
      String currentTarget = null;
      String currentType   = null;
      Map<ManageableEntity, List<Capability>> result = null;
      boolean isFirstAccessPoint   = false;
      boolean isAccessPointChanged = false;
      try
      {
        try
        {
          stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name,map.capability_type, " +
                                       "       map.capability_name, map.priority, map.status, ent.emd_url, " +
                                       "       DECODE(best.entity_guid, null, 0, 1), ent.entity_guid " +
                                       "  FROM em_target_ap_current_cap_map map ," +
                                       "       em_manageable_entities ent, " +
                                       "       em_target_ap_cap_best_imp best " +
                                       " WHERE  ent.entity_guid = map.entity_guid " +
                                       "   AND  ent.parent_entity_guid = HEXTORAW(?) "+
                                       "   AND  ent.manage_status = 6" +
                                       "   AND  map.entity_guid = best.entity_guid(+) " +
                                       "   AND  map.capability_name = best.capability_name(+) " +
                                       "   AND  map.capability_type = best.capability_type(+) " +
                                       " ORDER by ent.entity_type,ent.entity_name,map.capability_type,map.capability_name ");
          // The GUID is bound as a string and converted with HEXTORAW in SQL, so it must be a hex
          // string.
          stmt.setString(1, serverGuid);
          rs=stmt.executeQuery();
          // The result is a TreeMap, so ManageableEntity keys are ordered by their natural
          // ordering, not by query order. Two keys that compare equal would replace each other's
          // capability lists.
          result = new TreeMap<>();
          //iterate through the result and get access points and corresponding caps
          while(rs.next())
          {
            // check the access point
            if(currentTarget == null)
              isFirstAccessPoint =true;
            else if(currentTarget.equals(rs.getString(2)) &&
                    currentType.equals(rs.getString(1)))
            {
              isFirstAccessPoint   = false;
              isAccessPointChanged = false;
            }
            else
              isAccessPointChanged = true;

            // Rows for one access point arrive together because the query orders by entity type
            // and name. A new ManageableEntity and capability list start only when that pair
            // changes, so the ORDER BY must keep type and name as its leading keys.
            if(isFirstAccessPoint || isAccessPointChanged)
            {
              currentTarget = rs.getString(2);
              currentType   = rs.getString(1);
              if(isAccessPointChanged)
                result.put(me, capList);
              me = new ManageableEntity(currentType, currentTarget);
              me.setEntityGuid(rs.getString(9));
              me.setAgent(rs.getString(7));
              capList = new ArrayList<Capability>();
            }

            cap = new Capability();
            // The capability type column is stored 1-based, so 1 maps to the first CapabilityTypes
            // constant. A value of 0 or one above the enum size throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            cap.setType(Capability.CapabilityTypes.values()[rs.getInt(3) -1]);
            cap.setName(rs.getString(4));
            cap.setPriority(rs.getInt(5));
            // The status column is also 1-based against CapabilityStates, with the same range rule
            // as the type column.
            cap.setStatus((Capability.CapabilityStates.values())[rs.getInt(6)-1]);
            // Column 8 is 1 when the outer join found a matching best-implementor row and 0
            // otherwise.
            cap.setBestImplementor(1 == rs.getInt(8));
            capList.add(cap);
          }
          // signup for last access point
          if(me!= null)
            result.put(me, capList);
        }
        catch(SQLException se)
        {
          throw new EntityException(se.getMessage());
        }
      }
      finally
      {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
      }
      return result;
    }

    /**
     * Fetches the best implementer for given Access point server and proactive action.
     * @param conn
     * @param server
     * @param actionName
     * @return - Entity
     */
    public static ManageableEntity getActionBestImplementer(Connection conn, ManageableEntity server, String actionName) throws InvalidEntityException,  EntityException
    {
      return getBestImplementer(conn, server, actionName, Capability.CapabilityTypes.ACTION);
    }

    /**
     * Fetches the best implementer for given Access point server and collection or Action.
     * @param conn
     * @param server
     * @param collOrActionName
     * @param collOrAction
     * @return - Entity
     */
    public static ManageableEntity getBestImplementer(Connection conn,
                                                      ManageableEntity server,
                                                      String collOrActionName,
                                                      Capability.CapabilityTypes collOrAction) throws InvalidEntityException,  EntityException
    {
      // first get server actual target guid from name type pair
      EntityManager entMgr = EntityManager.instance();
      String serverTargetGuid = null;
      try
      {
        serverTargetGuid = entMgr.getEntityGuid(conn, server);
      }
      catch(SQLException se)
      {
        // Code 20206 from the GUID lookup means the server is unknown, and is reported as
        // InvalidEntityException.
        if( 20206 == se.getErrorCode())
          throw new InvalidEntityException(se.getMessage());
        throw new EntityException(se.getMessage());
      }

      ResultSet rs        = null;
      ManageableEntity me = null;


      PreparedStatement stmt = null;
      try
      {
        try
        {
          stmt = conn.prepareStatement("SELECT ent.entity_type,ent.entity_name " +
                                  "  FROM em_target_ap_cap_best_imp best ," +
                                  "       em_manageable_entities ent, " +
                                  "       mgmt_targets tar " +
                                  " WHERE  tar.target_guid = HEXTORAW(?) " +
                                  "   AND  ent.entity_guid = best.entity_guid " +
                                  "   AND  best.parent_entity_guid = tar.target_guid " +
                                  "   AND  best.capability_type = ? "+
                                  "   AND  best.capability_name = ? ");
          stmt.setString(1, serverTargetGuid);
          // The capability type is bound by its numeric value, which must match capability_type in
          // the table.
          stmt.setInt(2, collOrAction.getValue());
          stmt.setString(3, collOrActionName);
          rs=stmt.executeQuery();
          // If several best implementors match, each row overwrites me, so the last row returned
          // wins. No row gives null.
          while(rs.next())
          {
            me = new ManageableEntity(rs.getString(1),rs.getString(2));
            me.setParentEntity(server);
          }
        }
        catch(SQLException se)
        {
          throw new EntityException(se.getMessage());
        }
      }
      finally
      {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
      }
      return me;
    }

    /**
     * Fetches the best implementer for given Access point server and on-demand collection.
     * @param conn
     * @param server
     * @param collectionName
     * @return - Entity
     */
    public static ManageableEntity getCollectionBestImplementer(Connection conn, ManageableEntity server, String collectionName) throws InvalidEntityException,  EntityException
    {
      return getBestImplementer(conn, server, collectionName, Capability.CapabilityTypes.COLLECTION);
    }

    /**
     * Fetches the best implementer for given Access point server and the collection name for given metric
     * @param conn
     * @param server
     * @param metricName
     * @return - Entity
     */
    public static ManageableEntity getMetricBestImplementer(Connection conn, ManageableEntity server, String metricName) throws InvalidEntityException,  EntityException
    {
      ManageableEntity me = null;
      OracleCallableStatement cstmt = null;
      String collectionName = null;
      try
      {
          cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN   ? := mgmt_collection.get_collection_name(?, ?, ?);END;");
          cstmt.registerOutParameter(1, Types.VARCHAR);
          cstmt.setString(2, server.getName());
          cstmt.setString(3, server.getType());
          cstmt.setString(4, metricName);
          cstmt.execute();
          // A null collection name means the metric maps to no collection, and the method returns
          // null without querying for an implementor.
          collectionName = cstmt.getString(1);
          if ( collectionName != null )
          {
            me = getBestImplementer(conn, server, collectionName, Capability.CapabilityTypes.COLLECTION);
          }
      }
      catch (SQLException se)
      {
          throw new EntityException(se.getMessage());
      }
      finally
      {
          JDBCUtil.close(cstmt);
      }
      return me;
    }

    /**
     * Enable given capabilities for given Access point server
     * @param conn
     * @param server
     * @param capabilities
     */
    public static void enableCapabilities(Connection conn, ManageableEntity server, List<Capability> capabilities) throws Exception
    {
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)
                     conn.prepareCall("BEGIN em_target_ap.enable_capabilities(?, ?, ?); END;");
            cstmt.setString(1, server.getName());
            cstmt.setString(2, server.getType());
            // The capabilities are sent as one EM_CAPABILITY_ARRAY, so the whole list is enabled
            // by a single procedure call.
            JDBCUtil.setArray(conn,
                              cstmt,
                              3,
                              "EM_CAPABILITY_ARRAY",
                              EntityUtil.getCapsARRAY(conn, capabilities));
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Disable given capabilities for given Access point server
     * @param conn
     * @param server
     * @param capabilities
     * @throws Exception
     */
    public static void disableCapabilities(Connection conn, ManageableEntity server, List<Capability> capabilities) throws Exception
    {
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement)
                     conn.prepareCall("BEGIN em_target_ap.disable_capabilities(?, ?, ?); END;");
            cstmt.setString(1, server.getName());
            cstmt.setString(2, server.getType());
            // Disabling uses the same array form as enabling, and the whole list goes in one call.
            JDBCUtil.setArray(conn,
                              cstmt,
                              3,
                              "EM_CAPABILITY_ARRAY",
                              EntityUtil.getCapsARRAY(conn, capabilities));
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     *  Alters the schedule status for collections hosted on pivot entity
     *  and it is automated action
     * @param conn
     * @param loadId - String
     * @param agentGuid - Agent guid
     */
    public static void alterCollectionStatus(Connection conn, String loadId, String agentGuid) throws Exception
    {
        OracleCallableStatement cstmt = null;
        ResultSet capChgRs            = null;
        try
        {
          cstmt = (OracleCallableStatement)
                    conn.prepareCall("BEGIN ? := em_target_ap.get_capability_changes(?, ?); END;");
          // The function returns a REF CURSOR of capability changes, which setCapabilities reads
          // row by row.
          cstmt.registerOutParameter(1,OracleTypes.CURSOR);
          cstmt.setString(2,loadId);
          cstmt.setString(3,agentGuid);
          cstmt.execute();
          capChgRs = cstmt.getCursor(1);
          setCapabilities(conn, capChgRs);
        }
        finally
        {
            // The cursor is closed before the statement that produced it.
            JDBCUtil.close(capChgRs);
            JDBCUtil.close(cstmt);
        }
    }

    /**
     *  Processes the management capability load for given loadId.
     *  Runs procedure: em_target_ap.handle_capabilities_load(loadId)
     * @param conn
     * @param loadId - String
     */
    public static void processCapabilityLoad(Connection conn, String loadId) throws Exception
    {
        OracleCallableStatement cstmt = null;
        ResultSet capChgRs            = null;
        try
        {
          cstmt = (OracleCallableStatement)
                    conn.prepareCall("BEGIN em_target_ap.handle_capabilities_load(?); END;");
          cstmt.setString(1,loadId);
          cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(capChgRs);
            JDBCUtil.close(cstmt);
        }
    }

    // builds the enable/disable collection sets per target from the capability changes and applies them
    private static void setCapabilities(Connection conn, ResultSet caps) throws SQLException, Exception
    {
      List<TargetAgentInfo> targetAgentsInfo = new ArrayList<TargetAgentInfo>();
      TargetAgentInfo targetAgentInfo        = null;
      Set<String> disableCollections         = null;
      Set<String> enableCollections          = null;
      String serverTargetName                = null;
      String serverTargetType                = null;
      String serverTargetGuid                = null;
      String agentUrl                        = null;
      String targetGuid                      = null;
      String currTargetName                  = null;
      String currTargetType                  = null;
      String prevTargetName                  = "";
      String prevTargetType                  = "";
      String currCappName                    = null;
      int currStatus                         = -1;


      if(caps != null)
      {
        while(caps.next())
        {
          targetGuid         = caps.getString(1);
          currTargetName     = caps.getString(2);
          currTargetType     = caps.getString(3);
          currCappName       = caps.getString(4);
          currStatus         = caps.getInt(5);
          serverTargetName   = caps.getString(6);
          serverTargetType   = caps.getString(7);
          serverTargetGuid   = caps.getString(8);
          agentUrl           = caps.getString(9);

          // Capability rows are grouped by consecutive target name and type, so the cursor has to
          // return each target's rows together. A target that appears again later gets a second
          // TargetAgentInfo entry. The previous name and type start as empty strings, so the first
          // row always opens a new entry, as long as the name and type are not empty.
          if(!prevTargetName.equals(currTargetName) ||
             !prevTargetType.equals(currTargetType))
          {
            prevTargetName     = currTargetName;
            prevTargetType     = currTargetType;
            // start a new target/agent entry holding the collections to disable and enable
            disableCollections       = new HashSet<String>();
            enableCollections        = new HashSet<String>();
            // The two sets are handed to TargetAgentInfo and then filled in by the following rows,
            // so later adds still show up in this entry.
            targetAgentInfo          = new TargetAgentInfo(serverTargetName,
                                                           serverTargetType,
                                                           serverTargetGuid,
                                                           currTargetName,
                                                           currTargetType,
                                                           targetGuid,
                                                           agentUrl,
                                                           disableCollections,
                                                           enableCollections);
            targetAgentsInfo.add(targetAgentInfo);
          }
          // Status 1 means the collection is enabled. Any other status leads to disabling, subject
          // to the ME$ checks below.
          if(currStatus       == 1)
              enableCollections.add(currCappName);
          else
          {
            // Capabilities named with the ME$ prefix are disabled only when the collect-when-down
            // flag is not set, or when the flag is set and another implementor exists. Otherwise
            // such a capability appears in neither set.
            if(currCappName.startsWith("ME$"))
            {
                int isMextCollectWhenDown = 0;
                OracleCallableStatement lcstmt = null;
                try
                {
                     // check for collect when down flag set for current capability
                     lcstmt = (OracleCallableStatement)
                               conn.prepareCall("BEGIN ? := em_target_ap.is_collect_when_down(hextoraw(?),?); END;");
                     // The function returns an integer flag, where 0 means collect-when-down is
                     // not set.
                     lcstmt.registerOutParameter(1, Types.INTEGER);
                     lcstmt.setString(2,targetGuid);
                     lcstmt.setString(3,currCappName);
                     lcstmt.execute();
                     isMextCollectWhenDown = lcstmt.getInt(1);
                     //Now do cleanup work for lcstmt
                     JDBCUtil.close(lcstmt);
                     // Collect when down flag not set then add it to disabled list
                     if(0 == isMextCollectWhenDown)
                        disableCollections.add(currCappName);
                     else
                     {
                        // collect when down flag is set then check whether any other
                        // implementer is available for this capapbility
                        lcstmt = (OracleCallableStatement)
                                  conn.prepareCall("BEGIN ? := em_target_ap.any_other_implemter(hextoraw(?)); END;");
                        lcstmt.registerOutParameter(1, Types.INTEGER);
                        lcstmt.setString(2,targetGuid);
                        lcstmt.execute();
                        int anyOtherImplementer = lcstmt.getInt(1);
                        // Any positive count of other implementors means this target can drop the
                        // collection.
                        if(anyOtherImplementer > 0)
                          disableCollections.add(currCappName);
                     }
                }
                finally
                {
                    JDBCUtil.close(lcstmt);
                }
            }
            else
                disableCollections.add(currCappName);
          }
        }
        // All collected per-target changes are applied in one call, and only after the whole
        // cursor has been read. When caps is null, nothing is applied.
        CollectionUtil.modifyCollectionStatus(conn, targetAgentsInfo);
      }
    }
}
