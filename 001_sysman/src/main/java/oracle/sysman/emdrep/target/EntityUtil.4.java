package oracle.sysman.emdrep.target;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityOperationDetails;
import oracle.sysman.emSDK.core.target.Identifier;
import oracle.sysman.emSDK.core.target.IdentifierSet;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidTypeException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil
{
  private static final Logger m_log = Logger.getLogger(EntityUtil.class);
  private static final Boolean DISABLE_ID_ATTR_DEFAULT = Boolean.FALSE;

  public EntityOperationDetails createNYMEntities(Connection conn,
                                                  ManageableEntity[] entities,
                                                  boolean autoRename,
                                                  int manageStatus,
                                                  int changeSeq,
                                                  boolean isRecursive) throws SQLException, EntityException
  {
    // No Entity
    if (entities == null || entities.length == 0)
    {
      return null;
    }

    // invoke validation on entities
    validateEntities(entities);
    // set the target identifier
    setIdentifiers(conn, entities);

    ARRAY targetArray = null;
    String targetNameGuids[][] = null;
    ManageableEntity[] returnedEntities = null;

    m_log.fine("IN EntityUtil.createEntities()");

    setSqlTrace(conn);

    long startDate = System.currentTimeMillis();

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String targetOwner;
    if (sc != null)
    {
      targetOwner = sc.getEMUser();
    }
    else
    {
      targetOwner = getRepositoryOwner(conn);
    }

    int errorCode = 0;
    int errorIndex = -1;

    int CHANGE_SEQUENCE = changeSeq;
    Savepoint createNYMSavepoint = null;
    // A savepoint is taken only on the outermost call; recursive calls share the caller's
    // savepoint, and the caller rolls back.
    if (!isRecursive)
    {
       createNYMSavepoint = conn.setSavepoint();
    }
    String action = "createEntities";
    if (manageStatus == 1)
    {
      action = "createNYMEntities";
    }
    logDiagMsg("Diagpatch CreateNYMentities Step1........SeqNo: " + changeSeq + " .. action.. " + action + "..." + manageStatus + "...");
    logEntities(entities, changeSeq, action);
    // Sorting comes before locking so every caller locks the same targets in the same order.
    sortEntities(entities);
    // lock all targets and resolve parents before adding to repository
    lockEntities(conn, entities);

    lockParentEntityTypes(conn, entities);

    checkSystemPrivilege(sc, entities, "CREATE_TARGET");

    OracleCallableStatement cstmt = null;

    ArrayList<ManageableEntity> addedModifiedEntities = new ArrayList<ManageableEntity>();

    checkTargetTypesOnAgents(conn,entities);
    // resolve parent entities
    CHANGE_SEQUENCE = resolveCreateParentEntities(conn,entities,manageStatus,CHANGE_SEQUENCE,targetOwner);
    try
    {

      EMCredentialServiceImpl cs = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();

      ArrayList<ManageableEntity> managedEntitiesAdded = new ArrayList<ManageableEntity>();

      AssocInstance[] assocArray = getAssocInstances(entities);

      ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>(
          Arrays.asList(entities));

      // Move CredentialProperties to to CredentialMap field for new grouped Credentials
      EMCredentialUtil.moveCredPropsToCredMap (conn, entityList);

      cstmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN EM_TARGET.ADD_NYM_TARGETS(?,?,?,?,?,?); END;");

      // The entity structs are built in array order, which is the order the index-based error and
      // result handling relies on.
      STRUCT[] targetDetails = getTargetsDetailARRAY(conn, entities, autoRename, manageStatus,targetOwner);

      JDBCUtil.setArray(conn, cstmt, 1,
                        "EM_MANAGEABLE_ENTITY_OBJ_ARRAY",
                        targetDetails);
      // set the auto rename flag
      cstmt.setInt(2, (autoRename)?1:0);
      // set the manage status
      cstmt.setInt(3, manageStatus);
      // set the changeSeq
      cstmt.setInt(6, CHANGE_SEQUENCE);
      // Track the updated target names
      cstmt.registerOutParameter(4, 2003, "GC_TARGET_ARRAY");
      // Track the errors
      cstmt.registerOutParameter(5, 2008, "EM_TARGET_ERROR_OBJ");
      // Track the change sequence
      cstmt.registerOutParameter(6, 2);

      cstmt.execute();

      targetArray = cstmt.getARRAY(4);
      STRUCT errorObj = cstmt.getSTRUCT(5);
      CHANGE_SEQUENCE = cstmt.getInt(6);
      EntityError entityError = EntityError.getEntityError(errorObj);

      // A nonzero error code from the procedure always ends in an exception thrown by
      // handleAddNYMException.
      if (entityError.getErrorCode() != 0)
      {
        logSystemError(conn, entityError.getErrorCode(), "TARGET", entityError.getErrorMsg());
        handleAddNYMException(entityError, entities);
      }

      logDiagMsg("Diagpatch CreateNYMentities Step2........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...");
      // Get the Entities array
      if (targetArray != null)
      {
        returnedEntities = getEntitiesArray(targetArray);
      }


      // returnedEntities stays null when the procedure returns no target array, and then this loop
      // throws NullPointerException; an empty array simply skips the loop.
      for (int i = 0; i < returnedEntities.length; i++)
      {
        // set the failover agents from database onto the entity
        String[] failoverAgents = returnedEntities[i].getSlaveAgents();
        if (failoverAgents != null && failoverAgents.length > 0)
        {
          for (int k = 0; k < failoverAgents.length; k++)
          {
            entities[i].setSlaveAgent(failoverAgents[k]);
          }
        }
        // check if the target guid has come back (null is also possible and
        // "" is also possible if clob)
        String targetGuid = returnedEntities[i].getEntityGuid();
        String oldEntityName = entities[i].getName();
        // treat an empty guid as no guid
        if (targetGuid != null && "".equals(targetGuid))
        {
          targetGuid = null;
        }
        if (autoRename)
        {
          // get the new name from the returned object
          String newEntityName = returnedEntities[i].getName();
            // If the entity has been renamed then update all
            // corresponding AssociationInstance with new name
            if ((newEntityName != null)
                && (!newEntityName.equals(oldEntityName)))
            {
              // change the name of the entities
              entities[i].setName(newEntityName);
              // update the association instances that have that
              // source value with oldEntityName
              changeAssocNames(assocArray, oldEntityName, newEntityName, entities[i].getType());
            }
        }
        
        // if targetGuid has a valid value, add the entity to the list of entities that have been 
        // succesfully added to repository
        if (targetGuid != null
            && manageStatus == 2)
        {
          managedEntitiesAdded.add(entities[i]);
        }
        // With manageStatus 2 an entity is reported as added even without a guid; for other
        // statuses only entities that got a guid are reported.
        if (targetGuid != null || manageStatus == 2)
        {
          addedModifiedEntities.add(entities[i]);
        }
        // if targetGuid has a valid value set it.
        if (targetGuid != null)
        {
          entities[i].setEntityGuid(targetGuid);
        }
      }
      
      logDiagMsg("Diagpatch CreateNYMentities Step3........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...");
     
      if (isPerfEnabled())
      {
        logPerformance(conn, "CreateNYM", entities[0].getName(),
                       entities.length, startDate, System
                           .currentTimeMillis());
      }
      startDate = System.currentTimeMillis();

      if (m_log.isFineEnabled())
      {
        m_log.fine("Done Creating NYM: " + entities[0].getType() + " "
                     + entities[0].getName());
      }

      AssociationManager amgr = AssociationManager.instance();
      // invoke API to persist association instances
      amgr.saveAssocInstances(conn, assocArray);
      logDiagMsg("Diagpatch CreateNYMentities Step4........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...");

      //after successful  addition and change in targetName
      if (m_log.isFineEnabled())
      {
        m_log.fine("EntityUtil.createEntities(): done saving associations");
      }


      if (isPerfEnabled())
      {
        logPerformance(conn, "CreateNYMAssoc", entities[0].getName(),
                       entities.length, startDate, System
                           .currentTimeMillis());
      }

      // A credential failure is only logged; the targets and associations already saved stay in
      // place.
      try
      {
        EMCredentialUtil.setMonitoringCredentialToReposBulk(conn, addedModifiedEntities, manageStatus);
      }
      catch (EMCredentialException ex)
      {
        // A failure to set the monitoring credential is logged and does not
        // stop the target creation.
        m_log.severe("Error setting Monitoring Credential for target "
                       + ex.getMessage(), ex);
        if (m_log.isFineEnabled())
        {
          m_log.fine(ex.getMessage(), ex);
        }
      }

      EntityOperationDetails opDetails = new EntityOperationDetails();
      opDetails.setAddedEntities(addedModifiedEntities);
      opDetails.setChangeSequence(CHANGE_SEQUENCE);
      return opDetails;
    }
    catch (SQLException se)
    {
      // The rollback undoes the locks and the parent rows written by resolveCreateParentEntities
      // in this call.
      if (!isRecursive)
      {
        rollbackToSavepoint(conn, createNYMSavepoint);
      }

      int i = se.getErrorCode();

      logDiagMsg("Diagpatch CreateNYMentities Sql exception........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...", se);

      m_log.severe("createNYMEntities gets SQLException with Message: "
                     + se.getMessage() + " Error Code: " + se.getErrorCode(), se);
      se.printStackTrace();
      // Database error 20621 becomes an AssociationException and 20500 becomes a
      // DuplicateEntityException; any other code is rethrown unchanged.
      if (i == 20621)
      {
        throw new AssociationException(se.getMessage(), null, i);
      }
      else if (i == 20500)
      {
        throw new DuplicateEntityException(se.getMessage());
      }
      else
      {
        throw se;
      }
    }
    catch (EntityException se)
    {

      logDiagMsg("Diagpatch CreateNYMentities Sql exception........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...", se);
      throw se;
    }
    catch (Exception e)
    {

      logDiagMsg("Diagpatch CreateNYMentities Sql exception........SeqNo: " + CHANGE_SEQUENCE + " .. action.. " + action + "..." + manageStatus + "...", e);
      if (!isRecursive)
      {
        rollbackToSavepoint(conn, createNYMSavepoint);
      }
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  private void handleAddNYMException(EntityError entityError,
                                    ManageableEntity[] entities) throws SQLException, EntityException
  {
    // A null entityError is only logged, and the getErrorCode call below then throws
    // NullPointerException.
    if (null == entityError)
    {
      m_log.severe("HandleAddNYMException: got null entityError object");
    }
    
    //Prepare the error string
    int errorCode = entityError.getErrorCode();
    int errorIndex = entityError.getErrorIndex();
    logDiagMsg("errorCode" + errorCode + "... errorIndex" + errorIndex);
    String errorMessage = entityError.getErrorMsg();

    // Apart from the last branch, errorIndex is used without a bounds check, so it must be a valid
    // index into entities.
    if (errorCode == 20504)
    {
      throw new InvalidTypeException(errorMessage, entities[errorIndex]);
    }
    else if (errorCode == 20206 || errorCode == 20247 || errorCode == 20224)
    {
      throw new InvalidEntityException(errorMessage, entities[errorIndex]);
    }
    else if (errorCode == 20500)
    {
      throw new DuplicateEntityException(errorMessage,
                                         entities[errorIndex], errorCode);
    }
    else if (errorCode == 20621)
    {
      throw new AssociationException(errorMessage,
                                     entities[errorIndex], errorCode);
    }
    else if (errorCode == 20512 || errorCode == 20513)
    {
      errorMessage += " for target type:" + entities[errorIndex].getType();
      throw new SQLException(errorMessage, errorMessage, errorCode);
    }
    else
    {
      String entityDetails = "No Entity Details";
      // Only this branch checks errorIndex against the array length before it reads the entity.
      if (null  != entities && entities.length > errorIndex && null != entities[errorIndex])
      {
        entityDetails = entities[errorIndex].getName() + ":" + entities[errorIndex].getType();
      }
      logDiagMsg("Diagpatch HandleAddNYMException: got exception with Message: " + errorMessage +
                      " and stack trace is: " + entityError.getErrorStack() + "Error Code: " + errorCode + "Entity At Error Index: " + entityDetails);
      m_log.severe("HandleAddNYMException: got exception with Message: " + errorMessage +
                      " and stack trace is: " + entityError.getErrorStack() + "Error Code: " + errorCode + "Entity At Error Index: " + entityDetails);
      throw new SQLException(errorMessage);
    }
  }

    /**
     * Sets the identifier of the entity from its target properties.
     * @param conn
     * @param entity
     */
    public void setIdentifier(Connection conn, ManageableEntity entity)
    {
        // TreeSet keeps the pairs sorted and unique, so the same properties always build the same
        // Identifier whatever order they arrive in.
        TreeSet<NVPair> propertyPair = new TreeSet<NVPair>();
        List<TreeSet<NVPair>> propertyPairList = new ArrayList<TreeSet<NVPair>>();

        TargetProperty properties[] = entity.getProperties();

        if (properties != null && properties.length > 0)
        {
            for (TargetProperty property : properties)
            {
                String propertyName = property.getName();
                // Properties with an empty name are skipped; if none remain, no identifier is set.
                if (!LangUtil.isEmpty(propertyName))
                {
                    propertyPair.add(new NVPair(propertyName, property
                      .getValue()));
                }

            }
            // Add this to property Pairs
            propertyPairList.add(propertyPair);

            try
            {
               // create an Identifier with simple identifiers
               if (propertyPair.size() > 0)
               {
                 Identifier id = new Identifier(conn, entity.getType(), propertyPair);
                 entity.setIdentifier(id);
               }
            }
            catch (EntityException e)
            {
                m_log.info("Target properties of entity do not match any lookup attributes sets. " +
                    "Entity : "+entity.getName()+":"+entity.getType());
            }
        }
    }

    /**
     * Sets the identifiers of the entities that have none yet.
     * @param conn
     * @param entities
     * @throws java.sql.SQLException
     */
    private void setIdentifiers(Connection conn, ManageableEntity[] entities) throws SQLException
    {
        // The identifier-set lookup is cached per target type, so sorted input repeats it only
        // when the type changes.
        String prevTargetType ="";
        boolean hasIdentifierSets = false;
        //don't set identifiers in cc repository
        if (isCCRMode()||entities==null)
        {
            return;
        }

       // Get target identifier disabled config
        ConfigManager manager = ConfigManager.getInstance();
        if (manager != null)
        {
            boolean idDisabled = manager.getBooleanProperty("oracle.sysman.emdrep.target.disableIDAttribute",DISABLE_ID_ATTR_DEFAULT);
            if (idDisabled)
            {
                return;
            }
        }
          
        for (int i = 0; i < entities.length; i++)
        {
          // Entities that already have an identifier are left as they are.
          if (entities[i].getIdentifier() == null)
          {
            //Get allowed identifier sets for the given target type
            
            if (!prevTargetType.equals(entities[i].getType())) //Look up only when the target type changes
            {
              List <String> identifierSets= getIdentifierSetNames(conn,entities[i].getType());
              if ((identifierSets != null) && (identifierSets.size() > 0))
              {
                hasIdentifierSets = true;
              }
              else
              {
                hasIdentifierSets = false;
              }
              prevTargetType = entities[i].getType();
            }  
        
            if (hasIdentifierSets)
            {
              setIdentifier(conn, entities[i]);
            }
          }
        }
    }

    /**
     * Gets the identifier sets of the target type that the given identifiers match
     * @param conn
     * @param targetType
     * @param identifiers
     * @return List<IdentifierSet>
     */
    public List<IdentifierSet> getIdentifierSets(Connection conn, String targetType,
                                               HashMap<String, String> identifiers) throws SQLException, EntityException
    {
        List<String> identifierSetNames = getIdentifierSetNames(conn, targetType);
        List<IdentifierSet> identifierSets = new ArrayList<IdentifierSet>();

        if ((identifierSetNames != null) && (identifierSetNames.size() > 0))
        {
            Set<String> inpPropertyNames = identifiers.keySet();

            for (String identifierSetName : identifierSetNames)
            {
              IdentifierSetDefinition identifierSetDef = getIdentifierDef(conn, targetType,
                                                                          identifierSetName);

              // A set matches only when every one of its attribute names is among the supplied
              // keys; extra keys are ignored.
              if (inpPropertyNames.containsAll(identifierSetDef.getIdentifierNames()))
              {
                TreeSet<NVPair> propertyPair = new TreeSet<NVPair>();
                for (String attributeName : identifierSetDef.getIdentifierNames())
                {
                  propertyPair.add(new NVPair(attributeName, identifiers.get(attributeName)));
                }

                // If the identifier set matches, then construct
                // identifierSet,
                // add it to list as multiple identifiers can exist under
                // single targetType
                IdentifierSet aset = new IdentifierSet(conn, targetType, identifierSetName,
                                                       propertyPair);
                identifierSets.add(aset);
              }
            }

            return identifierSets;
         }
         else
         {
           // A type with no identifier definitions is an error here, not an empty result.
           throw new EntityException("Target type '" + targetType + "' does not contain any identifier definitions or the target type is invalid");
         }
    }

  public HashMap<String, String> convertToHashMap(TreeSet<NVPair> identifiers)
  {
    // create a new HashMap
    HashMap<String, String> identifierMap = new HashMap<String, String>();

    for (NVPair nvpair : identifiers)
    {
      // If names repeat, the later value wins in the map.
      identifierMap.put(nvpair.getName(), nvpair.getValue());
    }

    return identifierMap;
  }

    public List<IdentifierSet> getIdentifierSets(Connection conn, String targetType,
                                                 List<TreeSet<NVPair>> identifiers) throws SQLException,
                                                                                           EntityException
    {
        List<IdentifierSet> identifierSets = new ArrayList<IdentifierSet>();

        for (TreeSet<NVPair> identifier : identifiers)
        {
            HashMap<String, String> idMap = convertToHashMap(identifier);
            List<IdentifierSet> idSets = getIdentifierSets(conn, targetType, idMap);
            if ((idSets != null) && (idSets.size() > 0))
            {
                identifierSets.addAll(idSets);
            }
        }

        return identifierSets;
    }

        public void storeIdentity(Connection conn,
                                  ManageableEntity[] entities)
              throws SQLException, EntityException
        {
            if (entities == null || entities.length == 0)
            {
                return;
            }

            ARRAY targetArray = null;

            m_log.fine("IN EntityUtil.storeIdentity()");

            ManageableEntity[] entitiesToStore = getActualEntities(entities);

            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            checkSystemPrivilege(sc, entitiesToStore, "CREATE_TARGET");
            sortEntities(entitiesToStore);
            // set the target identifier, if identifier not already provided by user
            setIdentifiers(conn, entities);

            OracleCallableStatement cstmt = null;
            try
            {
                cstmt = (OracleCallableStatement) conn
                        .prepareCall("BEGIN em_target_lookup.store_id_attributes(?); END;");
                STRUCT[] targetDetails = getTargetsDetailARRAY(conn, entitiesToStore, true, 2, " ");
                JDBCUtil.setArray(conn, cstmt, 1,
                        "EM_MANAGEABLE_ENTITY_OBJ_ARRAY",
                        targetDetails);
                cstmt.execute();
            }
            catch (SQLException se)
            {
                int i = se.getErrorCode();
                if (i == 20500)
                {
                   throw  new DuplicateEntityException(se.getMessage());
                }
                else
                {
                  throw se;
                }
            }
            finally
            {
                JDBCUtil.close(cstmt);
            }
        }

    public void deleteIdentity(Connection conn, ManageableEntity[] entities) throws SQLException, EntityException
    {
        if (entities == null || entities.length == 0)
        {
            return;
        }

        ARRAY targetArray = null;

        m_log.fine("IN EntityUtil.deleteIdentity()");

        ManageableEntity[] entitiesToDelete = getActualEntities(entities);

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        checkSystemPrivilege(sc, entitiesToDelete, "CREATE_TARGET");
        sortEntities(entitiesToDelete);
        // set the target identifier, if identifier not already provided by user
        setIdentifiers(conn, entitiesToDelete);

        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement) conn
                    .prepareCall("BEGIN em_target_lookup.delete_id_attributes(?); END;");
            STRUCT[] targetDetails = getTargetsDetailARRAY(conn, entitiesToDelete, true, 2, " ");
            JDBCUtil.setArray(conn, cstmt, 1,
                    "EM_MANAGEABLE_ENTITY_OBJ_ARRAY",
                    targetDetails);
            cstmt.execute();
        }
        catch (SQLException se)
        {
            int i = se.getErrorCode();
            if (i == 20206)
            {
               throw  new InvalidEntityException(se.getMessage());
            }
            else
            {
              throw se;
            }
        }
        catch (Exception e)
        {
            // Any non-SQL failure is wrapped as EntityException, and only its message is kept.
            throw new EntityException(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

  private ManageableEntity[] getActualEntities(ManageableEntity[] entities) throws SQLException, EntityException
  {
      if (entities == null || entities.length == 0)
      {
          return null;
      }

      List<ManageableEntity> actualEntities = new ArrayList<ManageableEntity> ();

      for (ManageableEntity entity : entities)
      {
          // A child entity is replaced by its parent, so the result has the same length as the
          // input but may hold the same parent more than once.
          if (entity.getParentEntity() != null)
          {
            // use the parent entity in place of the child
            actualEntities.add(entity.getParentEntity());
          }
          else
          {
            actualEntities.add(entity);
          }
      }
      ManageableEntity[] array = actualEntities.toArray(new ManageableEntity[0]);

      return array;
  }

  /**
   * Get Id attributes Struct Array
   * @param conn     database connection
   * @param entity   entity object
   * @return STRUCT[]
   * @throws SQLException
   */
   private static STRUCT[] getIdAttributesARRAY(Connection conn, ManageableEntity entity) throws SQLException
   {
       if (entity.getIdentifier() != null)
       {
           return getIdAttributesARRAY(conn, entity.getIdentifier().getIdentifierSets(), -1);
       }
       return null;
   }

   /**
    * Get STRUCT Array for Attribute Set STRUCTs
    *
    * @param conn            database connection
    * @param identifierSets  List of attribute sets
    * @param orderSeq        order sequence, -1 to use the position in the list
    * @return
    * @throws SQLException
    */
   private static STRUCT[] getIdAttributesARRAY(Connection conn,
                                                List<IdentifierSet> identifierSets, int orderSeq) throws SQLException
   {
       int orderSequence = orderSeq;
       if(identifierSets == null)
       {
           return null;
       }

       STRUCT[] objs = null;

       if (identifierSets != null)
       {
           objs = new STRUCT[identifierSets.size()];
           for (int i = 0; i < identifierSets.size(); i++)
           {
               m_log.fine("Adding ID attribute  " +
                       identifierSets.get(i).getIdentifierSetName());
               
               // With -1, orderSequence takes the first index, 0, and then keeps that value for
               // every later set.
               if (orderSequence == -1)
               {
                 orderSequence = i;
               } 
            // get the struct
            IdentifierSet attributeSet = identifierSets.get(i);
            String id1 = " ";
            String id2 = " ";
            String id3 = " ";
            String id4 = " ";
            String id5 = " ";

            int attributeSetId = attributeSet.getIdentifierSetId();
            // The allow-multiple value of the set is passed in the sequence number slot of the
            // struct.
            int sequence_no =  attributeSet.getAllowMultiple();

            // Get a list of the Name Values, we will base our ordering on what
            // is coming back.

            if ((attributeSet.getIdentifiersAsList().size() > 0) &&
                (!LangUtil
                    .isEmpty(((NVPair) attributeSet
                              .getIdentifiersAsList().get(0))
                             .getValue())))
            {
                id1 =
                        ((NVPair) attributeSet
                         .getIdentifiersAsList()
                         .get(0)).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 1) &&
                (!LangUtil
                    .isEmpty(((NVPair) attributeSet
                              .getIdentifiersAsList().get(1))
                             .getValue())))
            {
                id2 =
                        ((NVPair) attributeSet
                         .getIdentifiersAsList()
                         .get(1)).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 2) &&
                (!LangUtil
                    .isEmpty(((NVPair) attributeSet.
                              getIdentifiersAsList()
                              .get(2))
                             .getValue())))
            {
                id3 = ((NVPair) attributeSet
                       .getIdentifiersAsList()
                       .get(2)).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 3) &&
                (!LangUtil
                    .isEmpty(((NVPair) attributeSet
                              .getIdentifiersAsList().get(3))
                             .getValue())))
            {
                id4 = ((NVPair) attributeSet
                       .getIdentifiersAsList()
                       .get(3)).getValue();
            }
            if ((attributeSet.getIdentifiersAsList().size() > 4) &&
                (!LangUtil
                    .isEmpty(((NVPair) attributeSet
                              .getIdentifiersAsList().get(4))
                             .getValue())))
            {
                id5 = ((NVPair) attributeSet
                       .getIdentifiersAsList()
                       .get(4)).getValue();
            }

            objs[i] = JDBCUtil.getStruct(conn,
                    "MGMT_ID_ATTRS",
                    new Object[]{
                       null,
                       attributeSetId,
                       sequence_no,
                       id1,
                       id2,
                       id3,
                       id4,
                       id5,
                            orderSequence });

           }
       }
       return objs;
   }

   /**
    * Get Struct for null ID Attribute set
    * @param conn  database connection
    * @param orderSeq order sequence
    * @return STRUCT type object
    * @throws java.sql.SQLException
    */
   private static STRUCT getNullAttributeStruct(Connection conn, int orderSeq) throws SQLException
   {
       // This struct has no set id and no sequence, and a single space in each of the five value
       // slots, matching the defaults above.
       STRUCT idAttr = JDBCUtil.getStruct(conn,
               "MGMT_ID_ATTRS",
               new Object[]{
                   null,
                   null,
                   null,
                   " ",
                   " ",
                   " ",
                   " ",
                   " ",
                   orderSeq});
       return idAttr;
   }
}
