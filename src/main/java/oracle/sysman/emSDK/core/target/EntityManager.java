package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * EntityManager is the central class that manages the creation, deletion,
 * properties and relationship of entities in Enterprise Manager.
 * <p>
 * <code>EntityManager</code> is a stateless object and operations on it
 * are thread-safe.
 *
 * @see ManageableEntity
 */
public class EntityManager {

    /**
     * Shared by every instance use; it only reports failures of the repository stack-trace log,
     * which are never rethrown.
     */
    private final static Category s_log = Category.getInstance(EntityManager.class );

    /** Maximum length of Entity name */
    public static final int MAX_TARGET_NAME_SIZE = 256;

    // Error codes returned by database
    private static final int EntityDoesNotExist = -20206;
    /**
     * Declared next to the codes that deleteEntity maps, but this class never checks it.
     */
    private static final int EntityTypeDoesNotExist = -20504;
    private static final int EntityAlreadyExists = -20500;
    private static final int InsufficientPrivs = -20221;

    // single instance of this class
    private static EntityManager s_entityManager = null;

    // the type name for hosts
    private static final String HostType = "host";

    /**
     * Lock object used only to serialize the first creation of the single instance.
     */
    private static final Object syncObj = new Object();

    /**
     * These values mirror what getManageStatus returns. There is no constant for 5, so callers
     * should compare against the named values rather than assume a contiguous range.
     */
    public static final int STATUS_IGNORED = 0;
    public static final int STATUS_NOT_MANAGED = 1;
    public static final int STATUS_MANAGED = 2;
    public static final int STATUS_COMPONENT = 3; // managed but non-promoted
    public static final int STATUS_DELETED = 4;
    public static final int STATUS_ACCESS_POINT = 6; // managed access point
    
    /**
     * These values mirror what getPromoteStatus returns; waitForPromote treats PROMOTE_REPROMOTE
     * as a failure, not a state to keep waiting on.
     */
    public static final int PROMOTE_ELIGIBLE = 1;
    public static final int PROMOTE_INPROCESS = 2;
    public static final int PROMOTE_COMPLETE = 3;
    public static final int PROMOTE_REPROMOTE = 4; // any subset may require re-promotion

    /** Returns the child (or providers) of an entity(or consumer). */
    public static final int TYPE_RELATION_CHILD = 1;
    /** Returns the parent (or consumer) of an entity(or provider). */
    public static final int TYPE_RELATION_PARENT = 2;

    /** 
     * Returns an <code>EntityManager</code> instance
     *
     * @return instance of <code>EntityManager</code>
     */
    public static final EntityManager instance() {
        // Fast path: once the instance exists, callers return without taking the lock.
        if (s_entityManager != null)
        {
            return s_entityManager;
        }

        synchronized (syncObj)
        {
            // Checked again under the lock, so two threads racing on the first call still create
            // only one EntityManager.
            if (s_entityManager == null)
            {
                s_entityManager = new EntityManager();
            }
            return s_entityManager;
        }

    }  // instance()

    /**
     * Suppress default constructor from instantiation
     */
    private EntityManager() {
    } 
    
    /**
     * Creates the given list of Entities in the repository. All the entities
     * must be of the same Entity type. Upon completion, returns  a list of
     * entities added, this can be obtained by the method 
     * <code> getAddedEntities</code> <BR>
     * @see EntityOperationDetails#getAddedEntities
     * 
     * @param conn The connection to the database
     * @param entities The array of Entity objects to be stored in the Repository
     * @param autoRename a flag indicating duplicate exception should not be thrown, a new entity 
     *                   name should be found
     * @return EntityOperationDetails.    
     * @exception SQLException A database access error occurred
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
    public EntityOperationDetails createNYMEntitiesRet(Connection conn,
            ManageableEntity[] entities, boolean autoRename)
                    throws SQLException, EntityException {
        // EntityUtil is created per call, so this class keeps no state of its own between calls.
        EntityUtil entityUtil = new EntityUtil();
        // The same delegate call as createNYMEntities, except that the operation details are
        // returned instead of dropped.
        return entityUtil.createNYMEntities(conn, entities, autoRename, 1);
    }
    

    /**
     * Creates the given list of Entities in the repository. All the entities
     * must be of the same Entity type
     * 
     * @param conn The connection to the database
     * @param entities The array of Entity objects to be stored in the Repository
     * @param autoRename a flag indicating duplicate exception should not be thrown, a new entity 
     *                   name should be found
     * @exception SQLException A database access error occurred
     * @exception EntityException If an error occured for which no more specific action is needed
     */
    public void createNYMEntities(Connection conn,
            ManageableEntity[] entities, boolean autoRename)
            throws SQLException, EntityException {
        
        EntityUtil entityUtil = new EntityUtil();
        // The result describing the added entities is discarded; use createNYMEntitiesRet when the
        // caller needs it.
        entityUtil.createNYMEntities(conn, entities, autoRename, 1);
    }

    /**
     * Updates the given list of Entities in the repository. All the entities
     * must be of the same type.
     * 
     * @param conn The connection to the database
     * @param entities The array of Entity objects to be stored in the Repository
     * @exception SQLException A database access error occurred
     * @exception InvalidEntityException Entity name/Entity Type is not correct
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @throws EntityException 
     */
    public void updateNYMEntities(Connection conn,
            ManageableEntity[] entities) throws SQLException,
            InvalidEntityException, InsufficientPrivilegesException, EntityException {

        // The third argument is passed as null, so only the entities themselves drive the update.
        EntityUtil.updateNYMEntities(conn, entities, null); 
    }


    /**
     * Creates the given list of Entities in the repository. All the entities
     * must be of the same Entity type
     * 
     * @param conn The connection to the database
     * @param entities The array of Entity objects to be stored in the Repository
     * @exception SQLException A database access error occurred
     * @exception InvalidEntityException Entity name/Entity type is not correct
     * @exception InvalidPropertyException Property name/value is not correct
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @exception DuplicateEntityException The entity already exists 
     * @exception EntityException If an error occured for which no more specific action is needed
     */
    public void createEntities(Connection conn,
            ManageableEntity[] entities) throws SQLException,
            InvalidEntityException, InvalidPropertyException,
            InsufficientPrivilegesException, DuplicateEntityException, EntityException {

        // Use the common code.
        EntityUtil entityUtil = new EntityUtil();
        // Without the pushPlugin flag; the overload below exposes that flag and can also throw
        // EMPluginDeploymentException.
        entityUtil.createEntities(conn, entities);

    } // end of createEntities(conn, entities)

    /**
     * PRIVATE USE ONLY!
     * Creates the given list of Entities in the repository. All the entities
     * must be of the same Entity type
     * 
     * @param conn The connection to the database
     * @param entities The array of Entity objects to be stored in the Repository
     * @param pushPlugin, if true will deploy plugins on the entity
     * @exception SQLException A database access error occurred
     * @exception InvalidEntityException Entity name/Entity type is not correct
     * @exception InvalidPropertyException Property name/value is not correct
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @exception DuplicateEntityException The entity already exists 
     * @exception EntityException If an error occured for which no more specific action is needed
     */
    public void createEntities(Connection conn,
            ManageableEntity[] entities, boolean pushPlugin) throws SQLException,
            InvalidEntityException, InvalidPropertyException,
            InsufficientPrivilegesException, DuplicateEntityException, EntityException, EMPluginDeploymentException {

        // Use the common code.
        EntityUtil entityUtil = new EntityUtil();
        entityUtil.createEntities(conn, entities, pushPlugin);

    } // end of createEntities(conn, entities, pushPlugin)

    /** 
     * Return the GUID associated with this ManageableEntity
     *
     * @param conn The connection instance
     * @param entity <code>ManageableEntity</code>
     * @return String GUID
     * @exception InvalidEntityException The entity is not found in the Repository 
     * @exception SQLException A database access error occurr
     */
    public String getEntityGuid(Connection conn, ManageableEntity entity)
        throws InvalidEntityException, SQLException 
    {
        String entityGuid = null;
        OracleCallableStatement cstmt = null;

        // The statement is prepared outside the try. A failure here reaches the caller as a plain
        // SQLException, not as InvalidEntityException.
        cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := EM_TARGET.GET_ENTITY_GUID(?,?,?,?); END;");
        try
        {
           cstmt.registerOutParameter(1, Types.VARCHAR);
           // The name, type, component name and component type are all bound as given. Null
           // component fields are passed through to the procedure.
           cstmt.setString(2, entity.getName());
           cstmt.setString(3, entity.getType());
           cstmt.setString(4, entity.getComponentName());
           cstmt.setString(5, entity.getComponentType());
           cstmt.execute();

           // Holds whatever the function returned, which may be null. No existence check is made
           // on this side.
           entityGuid = cstmt.getString(1);
        }
        catch (SQLException se)
        {
            // Any SQLException from binding or executing becomes InvalidEntityException, whatever
            // its error code, and the original exception is not attached.
            throw new InvalidEntityException("invalid entity", entity); 
        }
        finally
        {
           // Runs on success and on the wrapped failure alike, so the statement never outlives the
           // call.
           JDBCUtil.close(cstmt);
        }

        return entityGuid;

    } // end of getEntityGuid()

    /**
     * Promote the given entities and the constituent entities of compound targets
     * not previously promoted, also their relations with each other.<br>
     * The entity object must be a target of type Agent 
     * @param conn The connection to the database
     * @param entities array of Agents Entities
     * @return EntityOperationDetails.   
     * @exception SQLException A database access error occurred.
     * @exception InvalidPropertyException Property name/ value is not correct.
     * @exception InvalidEntityException Entity name/ Entity type is not correct
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
     public EntityOperationDetails promoteEntitiesRet(Connection conn,
            ManageableEntity[] entities, boolean pushPlugin) throws SQLException,
            InvalidEntityException, InvalidPropertyException, 
            InsufficientPrivilegesException, EntityException, EMPluginDeploymentException {

        // The third argument is always true here and in both promoteEntities overloads; only
        // pushPlugin differs between them.
        return EntityUtil.promoteEntities(conn, entities, true, pushPlugin); 

     } // promoteEntitiesRet()
    
    /**
     * Promote the given entities and the constituent entities of compound targets
     * not previously promoted, also their relations with each other.<br>
     * The entity object must be a target of type Agent 
     * @param conn The connection to the database
     * @param entities array of Agents Entities
     * @exception SQLException A database access error occurred.
     * @exception InvalidPropertyException Property name/ value is not correct.
     * @exception InvalidEntityException Entity name/ Entity type is not correct
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
     public void promoteEntities(Connection conn,
            ManageableEntity[] entities) throws SQLException,
            InvalidEntityException, InvalidPropertyException, 
            InsufficientPrivilegesException, EntityException {

        // Plugins are never pushed from this overload, which is why it does not declare
        // EMPluginDeploymentException.
        EntityUtil.promoteEntities(conn, entities, true, false); 
     }
     
     /**
      * PRIVATE USE ONLY!
      * Promote the given entities and the constituent entities of compound targets
      * not previously promoted, also their relations with each other.<br>
      * The entity object must be a target of type Agent 
      * @param conn The connection to the database
      * @param entities array of Agents Entities
      * @param pushPlugin, if true will deploy plugins on the entity
      * @exception SQLException A database access error occurred.
      * @exception InvalidPropertyException Property name/ value is not correct.
      * @exception InvalidEntityException Entity name/ Entity type is not correct
      * @exception InsufficientPrivilegesException DB Permissions are not enough
      * @exception EntityException If an error occured for which no more specific  action is needed
      * @throws EMPluginDeploymentException 
      */
      public void promoteEntities(Connection conn,
             ManageableEntity[] entities, boolean pushPlugin) throws SQLException,
             InvalidEntityException, InvalidPropertyException, 
             InsufficientPrivilegesException, EntityException, EMPluginDeploymentException {

         EntityUtil.promoteEntities(conn, entities, true, pushPlugin); 
      }

     /**
      * Unmanages or manages an entity object.
      * <br>If an entity is unmanaged, it can be removed from the repository
      *  with <code>deleteEntity</code> method.
      *  <br>If an entity is managed back, it cannot be un managed or deleted 
      * with out removing its dependent ones
      *  
      * @param conn The connection to the database.
      * @param entities The array of <code>ManageableEntity</code> objects
      * @param ignoreFlag True for ignoring the entity, False for include.
      * @exception SQLException A database access error occurr
      * @exception InvalidEntityException Entity name/Entity type is not correct
      * @exception UnsupportedOperationException I f the Entity dependent can not be
      * removed with <code> ignore </code> status.
      * @exception EntityException If an error occured for which no more specific  action is needed
      */
    public void ignoreEntities(Connection conn,
            ManageableEntity[] entities, boolean ignoreFlag)
            throws SQLException, InvalidEntityException,
            UnsupportedOperationException, EntityException {

        // A null or empty array is a no-op and prepares no statement.
        if ((entities == null) || (entities.length == 0))
        {
            return;
        }

        OracleCallableStatement cstmt = null;

        // One statement is prepared and rebound for every entity, rather than one per entity.
        cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.IGNORE_TARGET(?,?,?); END;");
        try
        {
           // Entities are processed in array order, each in its own execute. If one fails, the
           // earlier ones have already run, and nothing here rolls them back.
           for (int i = 0; i < entities.length; i++)
           {
               cstmt.setString(1, entities[i].getName());
               cstmt.setString(2, entities[i].getType());
               if (ignoreFlag)
               {
                   // The procedure takes the flag as a number: 1 ignores the entity, 0 includes it
                   // again.
                   cstmt.setInt(3, 1);
               }
               else
               {
                   cstmt.setInt(3, 0);
               }
               
               cstmt.execute();
           } // for
        }
        finally
        {
           JDBCUtil.close(cstmt);
        }

    }

    /**
     * Update the Entity display name with new value. The entity must 
     * be in the repository.
     * @param conn the connection to the database
     * @param entity the <code> ManageableEntity </code> object to be updated
     * @param newDisplayName the new display name for the entity
     * @exception SQLException A database access error occurr
     * @exception EntityException If an error occured for which no  more specific action is needed
     */
    public void updateDisplayName(Connection conn, ManageableEntity entity,
            String newDisplayName) throws SQLException, EntityException {

        // Validation and error mapping are left entirely to EntityUtil.
        EntityUtil.updateDisplayName(conn, entity, newDisplayName);
    }

    /** 
     * Saves the properties of the <code>Entity</code>. 
     * The entity must be already existing in the repository
     * <br>
     * <b>Note:</b> It is not required to populate all the properties of the
     * Entity that was obtained through the methods
     * <code> getProperties </code> or <code> getStaticProperties </code>
     * and then modified for every property in the <code> Entity </code> object.
     * It is sufficient to just populate the properties that have to be modified 
     *
     * @param conn The connection to the database
     * @param entities The <code>ManageableEntity</code> objects
     * @exception SQLException A database access error occurred
     * @exception InvalidEntityException Entity is not valid
     * @exception InvalidPropertyException An invalid property key/value pair is passed
     * @exception InsufficientPrivilegesException DB Permissions are not enough 
     * @see #getProperties
     * @see #getStaticProperties
     */
    public void saveProperties(Connection conn, ManageableEntity[] entities)
            throws SQLException, InvalidEntityException,
            InvalidPropertyException, InsufficientPrivilegesException, EntityException {

        // Only the properties set on each entity are sent, as the method comment describes.
        EntityUtil.saveProperties(conn, entities);
    }

    /** 
     * Gets the properties of a target or group of a <code>Entity</code>,
     * now in the repository
     * 
     * @param conn The connection to the database
     * @param entity The entity for which properties are to be retrieved
     * @return Array of <code> Target Property </code> for this Entity
     * @exception SQLException A database access error occurr
     * @exception InvalidEntityException Entity is not valid
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
    public TargetProperty[] getProperties(Connection conn,
            ManageableEntity entity) throws SQLException,
            InvalidEntityException, EntityException {

        // 0 = all properties
        return EntityUtil.getProperties(conn, entity, 0);

    } // getProperties(Connection, Manageable Entity);
    

    /** 
     * Gets the <b>static</b> properties of the <code>Entity</code>.
     *
     * @param conn The connection to the database
     * @param entity The entity for which properties are to be retrieved
     * @return Array of <code> Target Property </code> for this Entity
     * @exception SQLException A database access error occurr
     * @exception InvalidEntityException Entity is not valid
     * @exception EntityException If an error occured for which no more specific
     *                            action is needed
     */
    public TargetProperty[] getStaticProperties(Connection conn,
            ManageableEntity entity) throws SQLException,
            InvalidEntityException, EntityException {

        // 1 = static properties
        return EntityUtil.getProperties(conn, entity, 1);

    } // getStaticProperties(Connection, Manageable Entity);
    

    /** 
     * Gets the <b>dynamic</b> properties of the <code>Entity</code>.
     *
     * @param conn The connection to the database
     * @param entity The entity for which properties are to be retrieved
     * @return Array of <code> Target Property </code> for this Entity
     * @exception SQLException A database access error occurr
     * @exception InvalidEntityException Entity is not valid
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
    public TargetProperty[] getDynamicProperties(Connection conn,
            ManageableEntity entity) throws SQLException,
            InvalidEntityException, EntityException {

        // 2 = dynamic properties
        return EntityUtil.getProperties(conn, entity, 2);

    } // getDynamicProperties(Connection, Manageable Entity);

    /**
     * Gets association entities (based on the specified association)
     *
     * @param conn The connection to the database
     * @param entity The entity for which associations are to be  found
     * @param associationType The type of association desired
     * @return List of association entities
     * @exception SQLException A database access error occurred
     * @exception EntityException If an error occured for which no more specific action is needed
     */
    public List<AssocInstance> getAssociations(Connection conn, ManageableEntity entity,
            String associationType) throws SQLException, EntityException 
    {
        // traverseFromRoot takes an array of association types; here it is always a single
        // element.
        String[] assocTypes = {associationType};
        // Starts empty and is filled in place by the traversal. If nothing matches, an empty list
        // is returned, never null.
        List<AssocInstance> assocs = new ArrayList<AssocInstance>();
        AssociationManager amgr = AssociationManager.instance();
        amgr.traverseFromRoot(conn, 
                              entity.getName(), 
                              entity.getType(), 
                              entity.getComponentName(), 
                              entity.getComponentType(),
                              assocTypes, // Association types
                              1,
                              false,
                              null,
                              false,
                              false,
                              assocs // filled with the found associations
                             );
        return assocs;
    }

    /**
     * Gets the versions related information for the specified agent. The
     * following keys are valid on the specified <code>HashMap</code> for agent :
     * <ul>
     * <li>
     * <code> MetaName.AGENT_UPLOAD_SUPPORTED_METAVERS </code>
     *
     * <li>
     * <code> MetaName.AGENT_CURRENT_METAVERS </code>
     *
     * <li>
     * <code> MetaName.AGENT_ACTUAL_METAVERS </code>
     *
     * <li>
     * <code> MetaName.AGENT_MININUM_ACCEPTABLE_AGENT </code>
     *
     * <li>
     * <code> MetaName.AGENT_VERSION </code>
     *
     * </ul>
     *
     * @param conn The connection to the database
     * @param agent The target of typa agent for which the metadata version is to 
     *              be retrieved
     * @return HashMap containing the supported version numbers for this agent
     */
    public HashMap<String, String> getSupportedMetaVersions(Connection conn, ManageableEntity agent)
            throws SQLException, InvalidEntityException, EntityException {

        // The keys of the returned map are those listed in the method comment.
        return EntityUtil.getSupportedVersions(conn, agent);

    } // getSupportedMetaVersions(Connection, Manageable Entity);

    /**
     * Delete a target or group instance from the repository. The input parameters are
     * obtained from the Entity object
     * 
     * @param conn The connection to the database
     * @param entity The Entity that is to be removed
     * @param deleteMembers true if members of Groups, Systems etc should
     *                      be deleted too
     * @exception SQLException A database access error occurr
     * @exception InvalidEntityException Entity other than target or group
     *                                   instances is passed
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
    public void deleteEntity(Connection conn, ManageableEntity entity,
            boolean deleteMembers) throws SQLException,
            InvalidEntityException, InsufficientPrivilegesException, EntityException {

        // Checked before logging, because the log message dereferences the entity.
        if (entity == null)
        {
            // Unlike the other InvalidEntityException cases, no entity is attached here.
            throw new InvalidEntityException("null entity");
        }

        // The call and the full stack of the current thread are written to the repository log
        // before anything else. This also happens for entities that the next check skips. A
        // failure to log does not stop the delete.
        logEmdwError("Java SDK call : deleteEntity for " + entity.getName() + "/" + entity.getType() +
              " --- " + Arrays.toString(Thread.currentThread().getStackTrace()), conn);

        // entities with a parent agent home are left untouched
        if (entity.getParentAgentHome() != null)
        {
            // Returns silently with no exception, so the caller cannot tell a skipped entity from
            // one that was deleted.
            return;
        }
 
        OracleCallableStatement cstmt = null;

        // Prepared outside the try, so a prepare failure is not mapped to the entity exceptions
        // below.
        cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_ADMIN.delete_target(?,?,?,?,?); END;");
        try
        {
           cstmt.setString(1, entity.getName());
           cstmt.setString(2, entity.getType());
           // The procedure expects 1 or 0 rather than a boolean for deleting members.
           if (deleteMembers) 
              cstmt.setInt(3, 1);
           else 
              cstmt.setInt(3, 0);
           // Parameters 4 and 5 are always passed as 0 from this method.
           cstmt.setInt(4, 0);
           cstmt.setInt(5, 0);
           cstmt.execute();
        }
        catch (SQLException se)
        {
            // The vendor error code from the procedure decides which exception the caller sees.
            int i = se.getErrorCode();
            // An entity that does not exist surfaces as InvalidEntityException, with the entity
            // attached.
            if (i == EntityDoesNotExist)
            {
                throw new InvalidEntityException(
                        "Invalid Entity " + entity.getType() + " " + entity.getName(), entity);
            }
            else if (i == InsufficientPrivs)
            {
                // A privilege failure surfaces as InsufficientPrivilegesException, with the entity
                // attached.
                throw new InsufficientPrivilegesException(
                        "Insufficient privileges on " + entity.getType() + " " + entity.getName(), entity);
            }
            else
            {
                 // general database error; bubble up to caller
                 throw se;
            }
        }
        finally
        {
           // Closed on every path, including after the mapped rethrows.
           JDBCUtil.close(cstmt);
        }

    } // end of deleteEntity()

    /**
     * Delete a agent after disassociating itself from the target
     * this route will be followed in two scenarios
     * a)  dedicated agent that is to be deleted
     * b)  shared agent who just want to disassociate itself from the target
     * 
     * This function should be called only after the HOST_RESOURCE association is removed from the target node
     * 
     * @param conn The connection to the database
     * @param targetEntity The Entity from which the association should be removed
     * @param agentEntityName The Entity name of the agent
     * @exception InvalidEntityException Entity other than target or group
     *                                   instances is passed
     * @exception UnsupportedOperationException If the node have other targets associated
     *                    with. So nodes with more then one agent will not fall in this category.
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
   public void deleteNode(Connection conn, ManageableEntity targetEntity, String agentEntityName)
        throws InvalidEntityException, UnsupportedOperationException, EntityException {

       // The agent name is logged as given, even if null. A null targetEntity fails here, before
       // EntityUtil is reached.
       logEmdwError("Java SDK call : deleteNode for " + targetEntity.getName() + "/" +  
              targetEntity.getType() + "/" + agentEntityName +
              " --- " + Arrays.toString(Thread.currentThread().getStackTrace()), conn);

        // Unlike deleteEntity, the parent-agent-home check is not made on this side.
        EntityUtil.deleteNode(conn, targetEntity, agentEntityName);
    }
    
    
    
    
    /**
     * Gives the new name to the Entity objects
     * @param conn connection to the database.
     * @param oldEntity old Entity object
     * @param newEntity new Entity Object
     * @exception SQLException A database access error occurr
     * @exception InvalidEntityException Entity name/Entity Type is not correct
     * @exception InsufficientPrivilegesException DB Permissions are not enough 
     * @exception UnsupportedOperationException if there is no Rename, 
     *  but the <code>newest</code> target will be left
     * @exception DuplicateEntityException a target of the same name/type exists
     * @exception EntityException If an error occured for which no more specific  action is needed
     */

    public void renameEntity(Connection conn, ManageableEntity oldEntity,
            ManageableEntity newEntity) throws SQLException, InvalidEntityException,
            InsufficientPrivilegesException, UnsupportedOperationException,
            DuplicateEntityException, EntityException {

        // Declared outside the try, so a failed prepareCall leaves it null for the finally block.
        OracleCallableStatement cstmt = null;

        // A null display name is taken to mean "use the new name".
        String newDisplayName = newEntity.getDisplayName();

        // Maps the null displayName to new Target Name, if not set
        if (newDisplayName == null)
        {
           // This changes the caller's newEntity object itself, not only the value sent to the
           // database.
           newEntity.setDisplayName(newEntity.getName());
           // Read back through the getter, so the value sent is exactly what the entity now holds.
           newDisplayName = newEntity.getDisplayName();
        }

        try
        {
           // The order of the binds must match the procedure: type, old name, new name, display
           // name.
           cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.RENAME_TARGET(?,?,?,?); END;");
           // The type comes from oldEntity. Any type set on newEntity is not sent.
           cstmt.setString(1, oldEntity.getType());
           cstmt.setString(2, oldEntity.getName());
           cstmt.setString(3, newEntity.getName());
           cstmt.setString(4, newDisplayName);

           // Database errors are not mapped here; they reach the caller as plain SQLException.
           cstmt.execute();
        }
        finally
        {
           JDBCUtil.close(cstmt);
        }

    } // end of renameEntity();
    
    /**
     * 
     * Search for an Entity based on the given key / value pairs
     *
     * @param conn The connection to the database
     * @param type The type of the entity i.e type of one of the constituent
     *        entities
     * @param attributes key-value pair used for the search. These attributes
     *        together uniquely identify the entity
     * @return entityName unique name of the entity as known in the database
     * @exception SQLException A database access error occurred
     * @exception UnsupportedOperationException The entity type is not supported
     * @exception EntityException An error occurred while operating on the entity
     */
    public String lookupEntity(Connection conn, String type, 
      NVPair[] attributes) throws SQLException, EntityException 
    {
      OracleCallableStatement cstmt = null;
      String entityGuid = null;
      try
      {
          // The function's return value is read from parameter 1.
          cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := MGMT_TARGET.LOOKUP_ENTITY(?,?); END;");
          cstmt.registerOutParameter(1, Types.VARCHAR);
          cstmt.setString(2, type);
          // The attributes travel as an array of MGMT_NAMEVALUE_OBJ elements of the SQL type
          // MGMT_NAMEVALUE_ARRAY. Both type names must match the database definitions.
          JDBCUtil.setArray(conn, cstmt, 3, "MGMT_NAMEVALUE_ARRAY", 
             EntityUtil.getNameValueArray(conn, attributes, "MGMT_NAMEVALUE_OBJ"));
          cstmt.execute();

          // May be null when the procedure returns no value. The caller gets it as it is.
          entityGuid = cstmt.getString(1);
      }
      finally
      {
         JDBCUtil.close(cstmt);
      }

      return entityGuid;

    } // end of lookupEntity();

      /**
       * Store the given set of lookup values (key / value pairs) for the 
       * specified Entity.  If the lookup doesn't exist, it will be created.
       * 
       * @param conn The connection to the database
       * @param entity The Entity for which the lookup values are to be stored
       * @param attributes The set of lookup values to be stored
       * @throws SQLException A database access error occurred
       * @throws EntityException An error occurred while operating on the entity
       * @deprecated since 12.1.0.1.0; this method does nothing
       */
      @Deprecated
      @DeprecatedSince("12.1.0.1.0")
      public void storeLookupValues(Connection conn, ManageableEntity entity,
              NVPair[] attributes) throws SQLException, EntityException
      {
          // no-op
    }

    /**
     * Add and remove the specified associations (for the specified direction)
     * for the Entity group.
     * 
     * @param conn The connection to the database
     * @param group The entity for which association is to be modified
     * @param entitiesToAdd The array of Entity objects to be associated with
     *                      the Entity
     * @param entitiesToRemove The array of Entity objects that are to be
     *                         disassociated with the Entity
     * @exception EntityException An error occurred while operating on the
     *                            entity
     * @exception InsufficientPrivilegesException DB Permissions are not enough
     * @exception InvalidEntityException Entity is not of type compund
     * @exception SQLException A database access error occurred.
     */
    public void modifyGroup(Connection conn, ManageableEntity group,
            ManageableEntity[] entitiesToAdd, ManageableEntity[] entitiesToRemove)
            throws SQLException, EntityException, InsufficientPrivilegesException,
            InvalidEntityException {

        // Either array may describe the entities to add or to remove; EntityUtil does all the
        // handling.
        EntityUtil.modifyGroup(conn, group, entitiesToAdd, entitiesToRemove);
    }

    
    /**
     * Retrieve the name of the host (in the form of an entity) of the
     *  given Entity which be provided a target of any type.
     * If the incoming entity is retrieved from db, then both name and 
     * type fields will non-NULL.
     * 
     * @param conn The connection to the database
     * @param entity The entity for whom the host has to be found from the repository
     * @return the Entity of the Host 
     * @exception SQLException If there was a problem retrieving the host for the entity
     * @exception EntityException If an error occured for which no more specific  action is needed
     * @exception InvalidTypeException if the type in entity is null or empty string.
     * @deprecated since 12.1.0.1.0
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static ManageableEntity getEntityHost(Connection conn,
            ManageableEntity entity) throws SQLException, EntityException,
            InvalidTypeException
    {
        // Declared but never assigned or read.
        String retVal = null;
        ManageableEntity host = null;

        // Check validity of the Entity.
        if (entity.getName() == null || entity.getName().trim().length() == 0)
            throw new EntityException("Target Name is not set", entity);
        else if (entity.getType() == null
                || entity.getType().trim().length() == 0)
            throw new InvalidTypeException("Type is not set");
        else if (conn == null)
            throw new SQLException("Connection passed is null.");

        // For a host entity, the host is the entity itself, so no database call is made. The
        // returned object is new, and has both its name and its host name set.
        if (HostType.equals(entity.getType()))
        {
            host = new ManageableEntity(HostType, entity.getName());
            host.setHostName(entity.getName());

            return host;
        }

        // The three parameters are: target name in, target type in, host name out.
        final String query = "begin host_admin.getTargetHostName(?,?,?); end;";

        OracleCallableStatement cstmt = null;

        try
        {
            cstmt = (OracleCallableStatement)conn.prepareCall(query);
            // The statement is freshly prepared, so clearing it has nothing earlier to remove.
            cstmt.clearParameters();

            // Setting input parameters.
            cstmt.setString(1, entity.getName());
            // The name and type have been checked as non-blank above, so both bound values are
            // non-empty.
            cstmt.setString(2, entity.getType());
            // Registering output parameters.
            cstmt.registerOutParameter(3, Types.VARCHAR);

            // Errors from the procedure propagate as SQLException. Only the statement is closed.
            cstmt.execute();

            // Retrieving out parameters.
            String hostName = cstmt.getString(3);

            // The host name is used as returned; a null out value gives a host entity with a null
            // name.
            host = new ManageableEntity(HostType, hostName);
            host.setHostName(hostName);

        } finally
        {
            JDBCUtil.close(cstmt);
        }

        // Never null on a normal return, because both paths build a host entity.
        return host;
    }

    /**
     * Retrieve the Standby Agents associated with the given Entity which be
     * provided a Host
     * @param conn The connection to the database
     * @param entity The host for whom the standby targets have to be found from the repository
     * @return the ArrayList of Standby Agents for the given host
     * @exception SQLException If there was a problem retrieving the host for the entity
     * @exception InvalidEntityException the passed entity is null or empty values
     */
    public static ArrayList<ManageableEntity> getStandbyAgents(Connection conn,
            ManageableEntity entity) throws SQLException,  InvalidEntityException
    {
        // This initial list is replaced by the result from EntityUtil and is never returned.
        ArrayList standbyAgents = new ArrayList();

        // Check validity of the Entity.
        if (entity == null || entity.getName() == null || entity.getName().trim().length() == 0
                || entity.getType() == null || entity.getType().trim().length() == 0)
        {
            // A null entity, or a blank name or type, is rejected before the repository is
            // queried.
            throw new InvalidEntityException(
            "Invalid Entity. Target Name/Type not set in the entity object.");
        }

        // Returns exactly what EntityUtil produces.
        standbyAgents = EntityUtil.getStandbyAgents(conn, entity);

        return standbyAgents;
    }

    /**
     * Returns the unmanage status for the <code>ManageableEntity</code>.
     * The method is used for the DELETE operation. Returns one of the following:
     * <br> <code>EntityManager.STATUS_IGNORED </code> - Ignored/deleted from Grid Control
     * <br> <code>EntityManager.STATUS_NOT_MANAGED</code> - agentless
     * <br> <code>EntityManager.STATUS_MANAGED</code> - managed ready for jobs
     * <br> <code>EntityManager.STATUS_COMPONENT</code> - managed but non-promoted
     * <br> <code>EntityManager.STATUS_DELETED</code> - should never see this value
     * <br> <code>EntityManager.STATUS_ACCESS_POINT</code> - managed access point
     * @param conn The connection to the database
     * @param entity The object of the <code>ManageableEntity</code>
     * @return manageState flag indicating the manage status
     * @exception InvalidEntityException Entity name/entity type is not correct
     * @exception SQLException database access error occurred
     * @exception EntityException If an error occured for which no more specific  action is needed
     */
    public static int getManageStatus(Connection conn, ManageableEntity entity)
            throws InvalidEntityException, SQLException, EntityException
    {
        // The result is expected to be one of the STATUS_ constants above.
        return EntityUtil.getManageStatus(conn, entity);
    }

    /**
     * Returns the Promote status for the <code>ManageableEntity</code>.
     * Returns one of the following:
     * <br> <code>EntityManager.PROMOTE_ELIGIBLE </code> - may be promoted
     * <br> <code>EntityManager.PROMOTE_INPROCESS</code> - promotion active
     * <br> <code>EntityManager.PROMOTE_COMPLETE</code> - promotion complete
     * <br> <code>EntityManager.PROMOTE_REPROMOTE</code> - required re-promotion
     * @param conn The connection to the database
     * @param entity The object of a <code>ManageableEntity</code>
     * @return promote flag indicating the promote status
     * @exception InvalidEntityException Entity name/entity type is not correct
     * @exception SQLException database access error occurred
     * @exception EntityException If an error occured for which no more specific  action is needed
     */    
    public static int getPromoteStatus(Connection conn, ManageableEntity entity) 
            throws InvalidEntityException, SQLException, EntityException
    {
        // The result is expected to be one of the PROMOTE_ constants above.
        return EntityUtil.getPromoteStatus(conn, entity);
    }    
    
    /**
     * Validate connections to other nodes in a cluster or nfs layer by submitting 
     * test connection job
     * @param conn The connection to the database
     * @param entity The object of a <code>ManageableEntity</code>
     * @return The list of nodes where connection test has failed
     * @exception InvalidEntityException Entity name/entity type is not correct
     * @exception InsufficientPrivilegesException the database permissions are not sufficient
     * @exception UnsupportedOperationException If access point is not valid
     * @exception Exception  Required to break the flow
     * @exception EntityException If an error occured for which no more specific  action is needed
     * @exception TMCommException If an error occured in communicating with the agent
     * @exception TMExchangeException Fail to get details from the exchange
     * @exception EMCredentialException If an error occured while getting credential details
     */  
    public static List<String> testConnection(Connection conn, ManageableEntity entity)
            throws InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, UnsupportedOperationException,
            EntityException, TMCommException, TMExchangeException,
            EMCredentialException, Exception
    {
        // Declares a broad Exception, so callers must handle everything, including the agent and
        // credential errors.
        return EntityUtil.testEntities(conn, entity); 
    }    

    
    /**
     * Waits for the promotion (promotion only) of an entity to complete.
     * PLEASE NOTE:
     * 1.  This API will throw a TimedOutException if the Entity's
     *     promote status does not reach PROMOTE_COMPLETE within the
     *     time specified in the call or if the promote status turns
     *     to PROMOTE_REPROMOTE. 
     * 
     * 2.  If there is a potential of re-promotion, the user has to call this method again.
     *     
     * @param conn The connection to the database
     * @param me The Entity whose status has to be retrieved
     * @param timeOut time period in milliseconds to wait until the promotion is complete.
     * @exception TargetBrokenException Could not promote the targets for some  reason.\
     *            Check the BrokenCode and BrokenReason in the Entity object
     * @exception InvalidEntityException Entity is not valid
     * @exception TimedOutException Target is still broken or the time has exceeded.
     *            Check the BrokenCode and BrokenReason in the Entity object.
     * @exception SQLException A database access error occurr
     * @see TimedOutException
     */
    public static void waitForPromote(Connection conn,
            ManageableEntity me, long timeOut) throws TimedOutException,
            TargetBrokenException, InvalidEntityException, SQLException {

        // timeOut is in milliseconds. The call blocks the current thread until completion, timeout
        // or failure.
        EntityUtil.waitForPromote(conn, me, timeOut);
    }

    /**
     * Returns all access points for the server
     * @param conn The connection to the database
     * @param server The Entity that is an Application server
     * @return The list of access points for the server
     */
    public static List<ManageableEntity> getAccessPoints(Connection conn, ManageableEntity server)
    {
        // Validation and the empty-result behavior are left to EntityUtil.
        return EntityUtil.getAccessPoints(conn, server);
    }   

    
    /**
     * Returns all access points for the server by an agent
     * @param conn The connection to the database
     * @param server The Entity that is an Application server
     * @param agent The agent for the request
     * @return The list of access points for the server
     */
    public static List<ManageableEntity> getAccessPoints(Connection conn, ManageableEntity server, ManageableEntity agent)
    {
        // The same as the two-argument form, but limited to the given agent.
        return EntityUtil.getAccessPoints(conn, server, agent);
    }   
    
    
    /**
    * Returns all capabilities/access points and the list 
    * of implementers of the Capabilities
    * @param conn The connection to the database
    * @param server The Entity that is an Application server
    * @return The Map of list of implementers for the capability
    * @exception InvalidEntityException Entity is not valid
    * @exception EntityException If an error occured for which no more specific  action is needed
    */
   public static Map<ManageableEntity, List<Capability>> getCapabilityMap(Connection conn, ManageableEntity server)
           throws InvalidEntityException, EntityException {
       // Validation and error mapping are left to EntityUtil.
       return EntityUtil.getCapabilityMap(conn, server);
   } 
    
    
    /**
     * Returns a implementer for a action 
     * @param conn The connection to the database
     * @param server The Entity that is an Application server
     * @param actionName The Action name
     * @return The implementer for the action
     * @exception InvalidEntityException Entity is not valid
     * @exception EntityException If an error occured for which no entity exist to perform the action
     */
    public static ManageableEntity getActionBestImplementer(Connection conn, ManageableEntity server, 
            String actionName) throws InvalidEntityException, EntityException 
    {
        // When no implementer exists for the action, EntityUtil reports it as an EntityException.
        return EntityUtil.getActionBestImplementer(conn, server, actionName);
    }


    /**
     * Returns a implementer for a collection
     * @param conn The connection to the database
     * @param server The Entity that is an Application server
     * @param collectionName The collection name
     * @return The implementer for the collection
     * @exception InvalidEntityException Entity is not valid
     * @exception EntityException If an error occured for which no entity exist to perform the action
     */
    public static ManageableEntity getCollectionBestImplementer(Connection conn, ManageableEntity server,
            String collectionName) throws InvalidEntityException, EntityException 
    {
        // When no implementer exists for the collection, EntityUtil reports it as an
        // EntityException.
        return EntityUtil.getCollectionBestImplementer(conn, server, collectionName);

    }

    /**
     * Looks up the entities matching the given identifiers.
     * 
     * @param conn                       [in] The connection to the repository
     * @param identifiers                [in] List of identifiers whose Lookup is to be done
     * @return List<ManageableEntity>    [out] List of ManageableEntities with identities filled up
     * @throws SQLException
     * @throws EntityException
     */
    public List<ManageableEntity> lookupIdentity(Connection conn, List<Identifier> identifiers)
    throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // The result carries the identities found for the given identifiers.
        return entityUtil.lookupIdentity(conn, identifiers);
    }    

    /**
     * Looks up the identities of the given entities.
     * 
     * @param conn                       [in] The connection to the repository
     * @param entities                   [in] List of Entities whose Lookup is to be done
     * @return List<ManageableEntity>    [out] List of ManageableEntities with identities filled up
     * @throws SQLException
     * @throws EntityException
     */
    public List<ManageableEntity> identityLookup(Connection conn, List<ManageableEntity> entities)
    throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // The entities are first turned into identifiers, so this shares one lookup path with
        // lookupIdentity.
        return entityUtil.lookupIdentity(conn, entityUtil.convertToIdentifiers(entities));
    }

    /**
     * Stores the identities of the given entities.
     * 
     * @param conn                  [IN] The connection to the repository
     * @param entities              [IN] 
     * @exception   SQLException    [OUT] A database access error occurred                 
     * @exception   EntityException [OUT] If an error occured for which no more specific  action is needed
     */
    public void storeIdentity(Connection conn, ManageableEntity[] entities)
    throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // All of the storing is done by EntityUtil.
        entityUtil.storeIdentity(conn, entities);
    }

    /**
     * Deletes the identities of the given entities.
     * 
     * @param conn                  [IN] The connection to the repository
     * @param entities              [IN] 
     * @exception   SQLException    [OUT] A database access error occurred                 
     * @exception   EntityException [OUT] If an error occured for which no more specific  action is needed
     */
    public void deleteIdentity(Connection conn, ManageableEntity[] entities)
    throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // All of the deleting is done by EntityUtil.
        entityUtil.deleteIdentity(conn, entities);
    }

    /**
     * Set whether the system entity is a cloud service or not
     * @param conn                  [IN] The connection to the repository
     * @param entities              [IN] an array of system entity that has CLOUD_SERVICE column
     * @param isCloudService        [IN] "true" if set it as a cloud service. "false" otherwise
     * @exception EntityException   [OUT] If an error occured for which no more specific  action is needed
     */
    
    public void setAsCloudService(Connection conn, ManageableEntity[] entities, boolean isCloudService)
    throws InvalidEntityException, EntityException{
        // The same flag value is applied to every entity in the array.
        EntityUtil.setAsCloudService(conn, entities, isCloudService);
    }
    
    /**
     * This function resolves list of ManageableEntities into ManageableEntities present in repository
     * 
     * @param conn               [IN]  The connection instance
     * @param entities           [IN/OUT]  
     * @return List<ManageableEntity>
     * @throws SQLException
     * @throws EntityException
     */
    public List<ManageableEntity> resolveEntities(Connection conn, List<ManageableEntity> entities)
    throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // The input list is passed straight through to EntityUtil.
        return entityUtil.resolveEntities(conn, entities);
    }     
    
    /**
     * This function converts the given list of TMTargetInstances into a list of ManageableEntities
     * @param conn               [IN]  The connection instance
     * @param instances          [IN]  
     * @return List<ManageableEntity>
     * @throws EntityException 
     */
    public static List<ManageableEntity> ConvertToManageableEntities(Connection conn, List<TMTargetInstance> instances) throws EntityException
    {
        // A static conversion: the EntityManager instance is not needed.
        return EntityUtil.ConvertToManageableEntities(conn, instances);
    }

    /**
     * Starts following the given children under the parent entity.
     * @param conn
     * @param parent
     * @param children
     * @throws SQLException
     * @throws EntityException
     */
    public void startFollowing(Connection conn, ManageableEntity parent, List<ManageableEntity> children) throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // The children are attached under the given parent by EntityUtil.
        entityUtil.startFollowing(conn, parent, children);
    }
    
    /**
     * Takes no parent; only the children are given to EntityUtil.
     */
    public void stopFollowing(Connection conn, List<ManageableEntity> children) throws SQLException, EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        entityUtil.stopFollowing(conn, children);
    }
    
    // Writes the message to the repository stack trace log; failures are only logged locally
    private void logEmdwError(String errMsg, Connection conn) 
    {
        // Declared outside the try, so the finally block can close it even if prepareCall fails.
        OracleCallableStatement stmt = null;
        String LOG_ERROR_SQL = 
             "BEGIN GC$OBJ_LOG.stack_trace(p_module => ?,  p_object => ?,  p_detail_message => ? ); END; ";
          try {
              stmt = (OracleCallableStatement) conn.prepareCall(LOG_ERROR_SQL);    
              // The module tag is fixed to DEL_TGT, so deleteNode entries are logged under the
              // same module as deleteEntity entries.
              stmt.setString(1, "DEL_TGT");
              // The log object argument is bound as a typed SQL NULL of GC$LOG_OBJECT; its type
              // name must match the database.
              stmt.setNull(2, Types.STRUCT ,"GC$LOG_OBJECT");
              stmt.setString(3, errMsg);
              stmt.execute();
          } catch (Exception e) {
              // Every failure is swallowed, so logging can never abort the delete that follows.
              s_log.error("logEmdwError " + e);
          } finally {      
              JDBCUtil.close(stmt);
          }
    }
    
    /**
     * This function checks if the target type is derived from the extended target type or not
     * @param conn
     * @param targetType
     * @param extendedTargetType
     * @throws EntityException
     */
    public int isExtendedTargetType(Connection conn, String targetType, String extendedTargetType) throws EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // The int result is passed back unchanged from EntityUtil.
        return entityUtil.isExtendedTargetType(conn, targetType, extendedTargetType);
    }
    
    /**
     * This function checks if the target is derived from the extended target type or not
     * @param conn
     * @param entity
     * @param extendedTargetType
     * @throws EntityException
     */
    public int isExtendedTarget(Connection conn, ManageableEntity entity, String extendedTargetType) throws EntityException
    {
        EntityUtil entityUtil = new EntityUtil();
        // The same as isExtendedTargetType, but it starts from an entity rather than a type name.
        return entityUtil.isExtendedTarget(conn, entity, extendedTargetType);
    }
    
    /**
     * This function sets the correlation attributes
     * @param conn
     * @param entities
     */
    public EntityResult[] setCorrelationAttributes(Connection conn, 
                                         ManageableEntity[] entities)
    {
       EntityUtil entityUtil = new EntityUtil();
       // Results are reported per entity, through EntityResult, instead of being thrown.
       return entityUtil.setCorrelationAttributes(conn, entities);
    }

    /**
     * Util api that get the child targets information for a base target
     * @param conn db connection
     * @param targetGuid guid of the base target
     * @return an array of childTargetName and childTargetType
     * @throws SQLException
     */
    public static String[][] getChildTargets(Connection conn, String targetGuid) throws SQLException {
        // Each row holds a child target name and its type.
        return EntityUtil.getChildTargets(conn, targetGuid);
    }
    
 
/* EM Cloud Start ********************************************************************************/
    /**
     * Get the metadata version supported by the agent pointed to 
     * by the input ManageableEntity for the given list of target types in the
     * form of a Map<typeName, supportedVersion>.
     * @param conn The connection to the database.
     * @param hostOrAgent The ManageableEntity representing the target.
     * @param targetTypeList The list of target type names for which metadata 
     * verison info is required.
     * @return Map<String, String> The map containing the targetTypeName to the 
     * supported metadata version by the host agent pointed to by the entity    
     * @exception SQLException A database access error occurred.
     */
    public Map<String, String> getSupportedMetaver(Connection conn,
                                               ManageableEntity hostOrAgent,
                                               List<String> targetTypeList
                                               ) throws SQLException 
                                               {
        // Only the type names in targetTypeList are looked up.
        return EntityUtil.getSupportedMetaver(conn, hostOrAgent, targetTypeList);
    }
/* EM Cloud End ********************************************************************************/

}  // final class EntityManager
