package oracle.sysman.emdrep.target;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetBrokenException;
import oracle.sysman.emSDK.core.target.TimedOutException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.sec.credstore.EMCredentialStore;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * 
 * This class contains utils methods which will be used by SDK APIs.
 */
public class EntityUtil
{

  private static final Logger m_log = Logger.getLogger(EntityUtil.class);

  private static String WAIT_FOR_PROMOTE_SQL = "BEGIN EM_TARGET.wait_for_target_promote(?,?,?,?,?,?); END;";
  /**
   * {@documentation.consumed}
   * 
   * @throws SQLException 
   *   A database access error occurred
   */
  public static void splitEntitiesAndPromote(Connection conn, ManageableEntity[] entities)
    throws SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
    ArrayList<ManageableEntity> entityList1 = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> entityList2 = new ArrayList<ManageableEntity>();

    /**
     * Entities with manage status 2 are split in two groups: those carrying at least one property
     * other than the orcl_gtp_ / orcl_udtp_ ones are promoted through the agent, the others are
     * promoted without the agent. Entities without properties are not promoted.
     */
    for (ManageableEntity entity : entities)
    {
      // Only the type and name are copied into the new entity, so promotion gets neither the
      // properties nor any other field.
      ManageableEntity ent = new ManageableEntity(entity.getType(), entity.getName());
      // Only entities whose manage status is 2 are considered. An entity with a component type
      // always reports 3, so it is never promoted here.
      if (EntityUtil.getManageStatus(conn, entity) == 2)
      {
        boolean containsInstProp = false;
        TargetProperty[] properties = entity.getProperties();

        // An entity with null properties goes into neither list and is not promoted.
        if (properties != null)
        {
          for (int i = 0; i < properties.length; i++)
          {
            // Properties named orcl_gtp_* or orcl_udtp_* (any case) do not count. The first
            // property of any other name puts the entity in the agent list, and the loop stops so
            // the entity is added only once.
            if (properties[i].getName().toLowerCase().matches("orcl_gtp_.*")
                || properties[i].getName().toLowerCase().matches("orcl_udtp_.*"))
            {

            }
            else
            {
              containsInstProp = true;
              entityList1.add(ent);
              break;
            }
          }
          // An entity whose properties are all orcl_gtp_/orcl_udtp_ goes to the non-agent list. So
          // does an empty, non-null property array.
          if (containsInstProp == false)
          {
            entityList2.add(ent);
          }
        }
      }
    }

    // Promote entities with instance properties through the agent.
    if (entityList1.isEmpty() == false)
    {
      ManageableEntity[] entitiesToAgent = new ManageableEntity[0];
      entitiesToAgent = entityList1.toArray(entitiesToAgent);

      // Entities with instance properties are promoted through the agent; the rest below are
      // promoted without it. Each group is sent as one batch.
      promoteEntities(conn, entitiesToAgent, true, false);
    }

    // Promote the remaining entities without the agent.
    if (entityList2.isEmpty() == false)
    {
      ManageableEntity[] entitiesNotToAgent = new ManageableEntity[0];
      entitiesNotToAgent = entityList2.toArray(entitiesNotToAgent);
      promoteEntities(conn, entitiesNotToAgent, false, false);
    }

  }

  /**
   * {@documentation.consumed}
   * 
   * @throws EntityException 
   *   if specified target(s) in array of ManageableEntity objects does not exist
   * @throws InvalidEntityException
   *   if any entity from the list with the same name or guid but of different target type already
   *   exists in the EM system or its state is invalid
   * @throws InvalidPropertyException
   *   error occurred while setting a property
   * @throws InsufficientPrivilegesException
   *   if calling user does not have permission to modify entity
   */
  public static void saveProperties(Connection conn, ManageableEntity[] entities)
    throws SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
    saveProperties(conn, entities, true);
  }

  /**
   * {@documentation.consumed}
   * 
   * @throws InvalidEntityException
   *   if any entity from the list with the same name or guid but of different target type already
   *   exists in the EM system or its state is invalid
   * @throws InvalidPropertyException
   *   error occurred while setting a property
   * @throws InsufficientPrivilegesException
   *   if calling user does not have permission to modify entity
   * @throws SQLException 
   *   A database access error occurred
   * @throws EntityException 
   *   if specified target(s) in array of ManageableEntity objects does not exist
   */
  public static void saveProperties(Connection conn, ManageableEntity[] entities,
                                    boolean forcePromoteToAgent)
    throws SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, EntityException
  {
    // Null or empty input is a no-op: no statement is prepared, no savepoint is taken and nothing
    // is promoted.
    if (entities == null || entities.length == 0)   
    {
      return;
    }
    
    OracleCallableStatement cstmt = (OracleCallableStatement)conn
                                                    .prepareCall("BEGIN EM_PROPERTIES.set_target_properties(?,?,?,?,?); END;");
    
    int currentIndex = 0;    
    Savepoint savePropertiesSavepoint = null;
    
    //To rollback the previous written properties from EMD in case of
    //Invalid Property exception , we will rollback to savepoint.
    savePropertiesSavepoint = conn.setSavepoint();    

    //sort the Entities
    sortEntities(entities);
    
    //Take Row Locks on DB
    lockEntities(conn, entities);
    
    String entityName = null;
    
    try
    {
      for (int i = 0; i < entities.length; i++)
      {
        // currentIndex remembers which entity was being written, so the catch block can name the
        // exact entity in the InvalidPropertyException.
        currentIndex = i;
        
        entityName = entities[i].getName();
        cstmt.setString(1, entities[i].getName());
        cstmt.setString(2, entities[i].getType());
        
        JDBCUtil.setArray(conn, cstmt, 3, "MGMT_TARGET_PROPERTY_LIST",
                          EntityUtil.getPropertiesARRAY(conn, entities[i], true));
        cstmt.setInt(4, 0);

        cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
        cstmt.execute();
      }
    }
    catch (SQLException se)
    {
      //Rollback the properties inserted in the EMD after the 
      //savepoint was set.
      rollbackToSavepoint(conn, savePropertiesSavepoint);
      
      int i = se.getErrorCode();
      // Error 20233 is turned into an InvalidPropertyException. The property name is taken as the
      // third comma-separated field of the message. For "a,b,NAME" it is "NAME"; with fewer than
      // three fields it stays null.
      if (i == 20233)
      {
        String excepMgs = se.getMessage();
        String[] msgs = excepMgs.split(",");
        String invalidPropName = null;
        if (msgs.length >= 3)
        {
          invalidPropName = msgs[2];          
        }
        // There is no space before "for" in this text, so the message reads like "Invalid property
        // Xfor entity Y".
        String errMsg = "Invalid property " + invalidPropName +  "for entity " + entityName;
        TargetProperty errTargetProperty = new TargetProperty(invalidPropName, null);
        throw new InvalidPropertyException(errMsg, entities[currentIndex], errTargetProperty);
      }
      // Any other database error is rethrown unchanged, after the rollback above has run.
      throw se;
    }
    catch (Exception e)
    {
      //Rollback the properties inserted in the EMD after the 
      //savepoint was set.If any other error has occured.
      rollbackToSavepoint(conn, savePropertiesSavepoint);  
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }

    // Promotion runs only after every entity's properties are written. A failure above throws
    // before this point, so nothing is promoted on error.
    if (forcePromoteToAgent)
    {
      // Promote the entities where needed
      splitEntitiesAndPromote(conn, entities);
    }
  }

  /**
   * {@documentation.consumed}
   * 
   * @throws InvalidEntityException
   *   If the entity obect with name and type is not exists in EM system
   * @throws SQLException 
   *   A database access error occurred
   * @throws EntityException
   *   if specified target in ManageableEntity object does not exist
   */
  public static boolean deleteTargetsFromAgent(Connection conn,
                                               ManageableEntity[] targetsForDeletion, String emdUrl)
    throws InvalidEntityException, SQLException, EntityException
  {
    OracleCallableStatement deleteStmt = null;

    // A null array returns false without touching the context. An empty array is still submitted.
    if (targetsForDeletion == null)
    {
      m_log.info("deleteTargetsFromAgent: list of targetsForDeletion is NULL", new Object[0]);
      return false;
    }
    
    // Saving original security context if available 
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMCredentialServiceImpl cs = (EMCredentialServiceImpl)
                                  EMSecurityContext.getCredentialService();

    String currUser;
    if (sc != null)
    {
      currUser = sc.getEMUser();
    }
    else
    {
      currUser = getRepositoryOwner(conn);
    }
    
    // The EM context is cleared for the duration of the delete submission; the finally block
    // always restores it, even on failure.
    setEmContext(conn, null);

    // Submit the deletion of the targets from the agent
    try
    {
      deleteStmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN EM_TARGET.SUBMIT_DELETE_FROM_AGENT(?,?); END;");
      
      JDBCUtil.setArray(conn, deleteStmt, 1, "MGMT_TARGET_ARRAY",
                        EntityUtil.getTargetsARRAY(conn, targetsForDeletion));
      deleteStmt.setString(2, emdUrl);
      m_log.info("Submitting Job For Deleting " + targetsForDeletion.length + " from Source agent " + emdUrl,
                 new Object[0]);
      deleteStmt.execute();
    }
    catch (SQLException se)
    {
      int i = se.getErrorCode();
      // Errors 20206 and 20247 are reported as InvalidEntityException with no entity attached. All
      // other SQL errors are logged and rethrown.
      if (i == 20206 || i == 20247)
      {
        throw new InvalidEntityException(se.getMessage(), null);
      }
      m_log.info("deleteTargetsFromAgent:SQLException " + targetsForDeletion.length
          + " targets from Source agent " + emdUrl, new Object[0]);
      throw se;
    } 
    finally
    {
      setEmContext(conn, currUser);
      
      JDBCUtil.close(deleteStmt);
    }

    return true;
  }

  /**
   * Method to fetch status flags MANAGE_STATUS or PROMOTE_STATUS from the repository (from the
   * MGMT_TARGETS record)
   * 
   * @param entity
   * @param flagType
   * @return
   * @throws InvalidEntityException
   * @throws SQLException
   */
  public static int getStatusFlags(Connection conn, ManageableEntity entity, int flagType)
    throws InvalidEntityException, SQLException, EntityException
  {
    String statusFlagsSql = "BEGIN EM_TARGET.GET_TARGET_STATUS_FLAGS(?,?,?,?); END; ";
    int manageStatus = 0;
    int promoteStatus = 0;
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(statusFlagsSql);
      stmt.setString(1, entity.getName());
      stmt.setString(2, entity.getType());
      stmt.registerOutParameter(3, Types.NUMERIC);
      stmt.registerOutParameter(4, Types.NUMERIC);
      stmt.execute();
      // getNUMBER(...).intValue() assumes both out values are non-null.
      manageStatus = stmt.getNUMBER(3).intValue();
      promoteStatus = stmt.getNUMBER(4).intValue();
    }
    catch (SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // flagType 1 selects the manage status and 2 the promote status. Any other value falls back to
    // the manage status.
    if (flagType == 1)
    { // MANAGE_STATUS
      return manageStatus;
    }

    else if (flagType == 2)
    { // PROMOTE_STATUS
      return promoteStatus;
    }

    return manageStatus;
  }

  /**
   * Method to fetch MANAGE_STATUS field from the repository (from the MGMT_TARGETS record)
   * 
   * @param conn
   * @param entity
   * @return
   * @throws InvalidEntityException
   * @throws SQLException
   * @throws EntityException 
   */
  public static int getManageStatus(Connection conn, ManageableEntity entity)
    throws InvalidEntityException, SQLException, EntityException
  {

    // Entities with a component type skip the repository lookup and always report manage status 3.
    if (entity.getComponentType() != null)
    {
      return 3;
    }

    return getStatusFlags(conn, entity, 1);
  }

  /**
   * Method to fetch PROMOTE_STATUS field from the repository (from the MGMT_TARGETS record)
   * 
   * @param entity
   * @return
   * @throws InvalidEntityException
   * @throws SQLException
   * @throws EntityException 
   */
  public static int getPromoteStatus(Connection conn, ManageableEntity entity)
    throws InvalidEntityException, SQLException, EntityException
  {
    return getStatusFlags(conn, entity, 2);
  }
  
  /**
   * This method checks whether the given system type from the "systemType" argument 
   * is including privilege propagation or not
   * <p>
   * 
   * @param conn Connection object to the MGMT repository
   * @param systemType system type for which the privilege propagation value is being searched for.
   * Returns a flag value
   * 
   * <p>1               - Privilege propagation is switched on for a system type
   * <p>0               - Privilege propagation is switched off for a system type
   * <p>-1              - Privilege propagation flag does not exists for this system type
   */
  public static int isPrivilegePropagatingSystem(Connection conn, String systemType) throws SQLException
  {
    OracleCallableStatement stmt = null;
    int isPrivilegePropagating = -1;
    
    try
    {
      String query = "{? = call em_target.get_privilege_propagation_mode(?)}";
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString(2, systemType);
      stmt.registerOutParameter(1, Types.NUMERIC);
      stmt.execute();
      isPrivilegePropagating = stmt.getInt(1);
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return isPrivilegePropagating;
  }

 
  /**
   * 
   * This method calls the wait-for-promote procedure
   * and returns the details of promotion via the
   * EntityPromoteDetails object.
   * 
   * 
   * @param conn - The Connection object to the MGMT repository
   * @param entity - The ManageableEntity object
   * @param timeOut - Max time to wait for polling (in milliseconds)
   * @return EntityPromoteDetails - Returns the status and
   * reason code for the promotion
   * @throws SQLException 
   */
  public static EntityPromoteDetails waitForTargetPromote(Connection conn, ManageableEntity entity,
                                                          long timeOut)
    throws SQLException
  {
    // A null entity returns null rather than details, so callers must check before they read the
    // status.
    if (entity == null)
    {
      return null;
    }
    
    OracleCallableStatement stmt = null;
    EntityPromoteDetails promoteDetails = new EntityPromoteDetails();
    promoteDetails.setEntity(entity);

    String hostName = entity.getHostName();
    // The timeout is cast to int before it is divided, so very large millisecond values wrap
    // around. For example, 90500 ms becomes 90 s; the remainder below one second is dropped.
    int timeOutSec = (int)timeOut / 1000;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(WAIT_FOR_PROMOTE_SQL);
      stmt.setString(1, entity.getName());
      stmt.setString(2, entity.getType());
      stmt.setInt(3, timeOutSec);
      stmt.setString(4, hostName);
      stmt.registerOutParameter(5, java.sql.Types.NUMERIC);
      stmt.registerOutParameter(6, java.sql.Types.VARCHAR);
      stmt.execute();
      promoteDetails.setPromoteStatus(stmt.getInt(5));
      promoteDetails.setBrokenReason(stmt.getString(6));
    } 
    catch (SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return promoteDetails;
  }

  /**
   * Returns the version of an agent
   * 
   * @param conn -
   *            db connection
   * @param agentName -
   *            The 'oracle_emd' system
   * 
   * @throws SQLException 
   */
  public static String getAgentVersion(Connection conn, String agentName) throws SQLException
  {
    if (agentName == null)
    {
      throw new IllegalArgumentException("Agent Name provided is null");
    }

    if (conn == null)
    {
      throw new IllegalArgumentException("Connection provided is null");
    }
    
    OracleCallableStatement stmt = null;
    String agentVersion;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN "
                                                           + "em_target.get_agent_version_for_target(?, ?, ?); "
                                                           + "END;");
      stmt.setString(1, agentName);
      stmt.setString(2, "oracle_emd");
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.execute();
      agentVersion = stmt.getString(3);
    }
    catch (SQLException se)
    {
      throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return agentVersion;
  }

  /**
   * Updates each of the given entities in the repository through EM_TARGET.UPDATE_NYM_TARGET,
   * passing its name, type, host, display name, agent, time zone, category properties,
   * propagation flag and the given owner.
   * 
   * @param conn
   * @param entities
   * @param owner
   * @throws SQLException 
   * @throws InsufficientPrivilegesException 
   * @throws InvalidEntityException 
   * @throws EntityException
   */
  public static void updateNYMEntities(Connection conn, ManageableEntity[] entities, String owner)
                                                                                                             throws SQLException,
                                                                                                             InvalidEntityException,
                                                                                                             InsufficientPrivilegesException,
                                                                                                             EntityException
  {
    OracleCallableStatement cstmt = null;
    
    cstmt = (OracleCallableStatement)conn
        .prepareCall("BEGIN EM_TARGET.UPDATE_NYM_TARGET(?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;");
    try
    {
      for (int i = 0; i < entities.length; i++)
      {
        cstmt.clearParameters();
        String[] categoryProps = entities[i].getCategoryProps();

        cstmt.setString(1, entities[i].getName());
        cstmt.setString(2, entities[i].getType());
        cstmt.setString(3, entities[i].getHostName());
        cstmt.setString(4, entities[i].getDisplayName());
        cstmt.setString(5, entities[i].getAgent());
        cstmt.setString(6, entities[i].getTimeZone());
        // parameter 7 is always passed as null
        cstmt.setNull(7, java.sql.Types.VARCHAR);
        // categoryProps must hold at least five entries, or this throws
        // ArrayIndexOutOfBoundsException.
        cstmt.setString(8, categoryProps[0]);
        cstmt.setString(9, categoryProps[1]);
        cstmt.setString(10, categoryProps[2]);
        cstmt.setString(11, categoryProps[3]);
        cstmt.setString(12, categoryProps[4]);
        // The propagation flag is passed as the number 1 or 0.
        if (entities[i].getIsPropagating())
        {
          cstmt.setInt(13, 1);
        }
        else
        {
          cstmt.setInt(13, 0);
        }
        cstmt.setString(14, owner);
        cstmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Performs and returns the test results for the given ManageableEntity. Parsing of the results
   * is left to the caller. The entity's credentials are moved to its properties and the plugins
   * are pushed to its agent before the tests are run.
   * 
   * @param conn - connection to EM repository
   * @param entity -
   *            for which the tests needs to be performed
   * @return a List of Results for the entity
   * @throws InvalidEntityException
   * @throws InvalidPropertyException
   * @throws InsufficientPrivilegesException
   * @throws UnsupportedOperationException
   * @throws EntityException 
   * @throws TMCommException 
   * @throws TMExchangeException 
   * @throws EMCredentialException 
   * @throws Exception 
   */
  public static List<String> testEntities(Connection conn, ManageableEntity entity)
                                                                                            throws InvalidEntityException,
                                                                                            InvalidPropertyException,
                                                                                            InsufficientPrivilegesException,
                                                                                            oracle.sysman.emSDK.core.target.UnsupportedOperationException,
                                                                                            EntityException, TMCommException, TMExchangeException, EMCredentialException, Exception
  {
    if (entity == null)
    {
      return null;
    }    
    
    //Move the Creds to props
    EMCredentialUtil.moveCredsToProps(entity);    

    ArrayList<ManageableEntity> entitiesList = new ArrayList<ManageableEntity>();
    entitiesList.add(entity);
    ArrayList<TMTargetInstance> instList = EntityUtil.getTMInstances(conn, entitiesList);
    TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
    TMClient tmClient = null;
    tmClient = TMClientFactory.getTMClient(entity.getAgent());
    
    //push the plugins
    ManageableEntity entArray[] = new ManageableEntity[1];
    entArray[0] = entity;
        
     // Plugins are pushed to the agent before the monitor test runs on it.
     EntityUtil.pushPlugin(conn, entity.getAgent(), entArray);
    
    HashMap<TargetID, List<String>> testResults = new HashMap<TargetID, List<String>>();
    testResults = (HashMap<TargetID, List<String>>)tmClient.TMMonitorTest(instList);
    // Results are keyed by the ID made from type and name. It returns null when the agent returned
    // nothing for this entity.
    return testResults.get(TargetID.generateID(entity.getType(), entity.getName()));
  }
 /**
  * get targetNames from agent
  * @param conn
  * @param targetName
  * @param targetType
  * @param emdURL
  * @return
  * @throws SQLException
  */
  public static ARRAY getTargetOnAgent(Connection conn, String targetName, String targetType,
                                        String emdURL)
                                                      throws SQLException
  {
    OracleCallableStatement cstmt = null;
    ARRAY targetNamesArray = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN "+
                                                             "em_target.get_targets_on_agent("+
                                                             "    p_target_name   =>?,\n"+
                                                             "  p_target_type   =>?,\n" +
                                                             "  p_emd_url       =>?,\n" +
                                                             "  p_target_names  =>?); " +
                                                             " end;");
      cstmt.setString(1,targetName);
      cstmt.setString(2,targetType);
      cstmt.setString(3,emdURL);
      cstmt.registerOutParameter(4,OracleTypes.ARRAY,"MGMT_MEDIUM_STRING_TABLE");
      cstmt.execute();
      targetNamesArray = cstmt.getARRAY(4);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return(targetNamesArray);
  }
  /**
   * 
   * @param conn
   * @param targetNames
   * @param targetType
   * @param emdURL
   * @param brokenReason
   * @param brokenStr
   * @return
   * @throws SQLException
   */
  public static ARRAY modifyTargetStatus(Connection conn, String[] targetNames,
                                            String targetType, String emdURL, int brokenReason, String brokenStr)
                                                                                             throws SQLException
  {
    OracleCallableStatement cstmt = null;
    String targetGuid = null;
    List<String> tGuidList= new ArrayList<String>();
    ARRAY targetGuids = null;
    try 
    { 
      ArrayDescriptor tGuidArray = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN "+
                                                             "em_target.modify_target("+
                                                             "    p_target_guid          =>?,\n"+
                                                             "  p_target_name          =>?,\n" +
                                                             "  p_target_type          =>?,\n" +
                                                             "  p_emd_url              =>?,\n" +
                                                             "  p_broken_reason        =>?,\n" +
                                                             "  p_from_loader          =>?,\n" +
                                                             "  p_broken_str           =>?); "+
                                                             " end;");
      // Everything except the target name is bound once and reused. Only parameter 2 changes on
      // each loop pass, and one GUID is collected per name in input order.
      cstmt.clearParameters();
      cstmt.registerOutParameter(1,OracleTypes.RAW);
      cstmt.setString(3,targetType);
      cstmt.setString(4,emdURL);
      cstmt.setInt(5,brokenReason);
      // The from-loader parameter is always passed as 1.
      cstmt.setInt(6,1);
      cstmt.setString(7,brokenStr);
      for (int i=0;i<targetNames.length;i++)
      {
        cstmt.setString(2,targetNames[i]);
        cstmt.execute();
        targetGuid = cstmt.getString(1);
        tGuidList.add(targetGuid);
      }
      targetGuids =  new ARRAY(tGuidArray,conn,tGuidList.toArray());
    }
    finally
    {
      if (cstmt != null)
      {
        cstmt.close();
      }
    }
    return (targetGuids);
  }
  /**
   * Returns the EMD URL of the given agent, or null if it is not found.
   */
  public static String getEmdUrl(Connection conn, String agentName) 
                                                 throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String emdURL = null;
    try
    {
      stmt = conn.prepareCall("SELECT emd_url "
                                  + "  FROM mgmt_targets "
                                  + " WHERE target_name=? "
                                  + "   AND target_type=? ");
      stmt.clearParameters();
      stmt.setString(1, agentName);
      stmt.setString(2, "oracle_emd");
      rs = stmt.executeQuery();
      // Only the first matching row is used. It returns null when the agent has no row.
      if (rs != null)
      {
        if (rs.next())
        {
          emdURL = rs.getString(1);
        }
      }
      
    }
    finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);     
    }
    return emdURL;
  }
  /**
   * This API validates the EMD URL's in the given array. It modifies the EMD URL if
   * an agent has changed secure mode.
   * 
   * @param conn
   * @throws SQLException
   */
  public static void validateEmdUrls(Connection conn, String[] emdUrls, Logger clog) throws SQLException
  {
    // A null connection or null array leaves the input untouched.
    if (conn == null || emdUrls == null)
    {
      return;
    }
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
      Logger log = (clog == null) ? m_log : clog;
      HashMap<String, String> hash = new HashMap<String, String>();
      String sql = "SELECT EM_TARGET.get_toggled_emd_url(?) FROM DUAL";
      stmt = conn.prepareStatement(sql);
      log.warning("EntityUtil::validateEmdUrls: begin " + emdUrls.length, new Object[0]);
      for (int i = 0; i < emdUrls.length; i++)
      {
        // Each distinct URL is looked up only once per call; repeats reuse the cached result,
        // including a cached null.
        if (hash.containsKey(emdUrls[i]))
        {
          emdUrls[i] = hash.get(emdUrls[i]);
        }
        else
        {
          stmt.setString(1, emdUrls[i]);
          rs = stmt.executeQuery();
          // The array is updated in place. A URL whose agent is not in the repository becomes
          // null, and a URL whose agent changed secure mode is replaced by the toggled URL.
          if (rs.next())
          {
            String toggledEmdUrl = rs.getString(1);
            if (toggledEmdUrl == null)
            {
              log.warning("EntityUtil::validateEmdUrls:" + emdUrls[i]
                  + ": set to null as agent does not exist in Repo", new Object[0]);
            }
            else if (toggledEmdUrl.equals(emdUrls[i]) == false)
            {
              log.warning("EntityUtil::validateEmdUrls:" + emdUrls[i]
                  + ": toggled emd_url as agent changed secure mode", new Object[0]);
            }
            hash.put(emdUrls[i], toggledEmdUrl);
            emdUrls[i] = toggledEmdUrl;
          }
          rs.close();
        }
      }
      log.warning("EntityUtil::validateEmdUrls: end " + emdUrls.length, new Object[0]);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  /**
   * This API validates the EMD URL. It will change the EMD URL if
   * the agent has changed secure mode. Otherwise EMD URL will remain as it is
   * @param conn
   * @param emdUrl
   * @throws SQLException
   */
  public static String validateEmdUrl(Connection conn, String emdUrl, Logger cLog) throws SQLException
  {
    // A one-element array lets this reuse the in-place batch validation. It returns the possibly
    // null or toggled URL.
    String[] emdUrls = new String[] { emdUrl };
    EntityUtil.validateEmdUrls(conn, emdUrls, cLog);
    return(emdUrls[0]);
  }

  /**
   * Picks an integer from EMD configEntry for the specified parameter.
   * Returns the supplied
   * default on error
   * 
   * @param property
   * @param defaultTimeout
   * @return
   */
  private static final int getEMDTimeout(String property, int defaultTimeout)
  {
    int timeout = defaultTimeout;

    try
    {
      // Any failure to read the setting falls back to the supplied default, in milliseconds.
      timeout = ConfigManager.getInstance().getIntProperty(property, timeout);
    }
    catch (Exception e)
    {
      m_log.warning("Unable to fetch value for parameter " + property + ". Using default (ms) "
          + defaultTimeout, e);
      timeout = defaultTimeout;
    }
    return timeout;
  }

  static final int getEMDReadTimeout()
  {
    // default to 10 minutes
    return getEMDTimeout("oracle.sysman.emdrep.target.DeleteTarget.emdReadTimeout", 600 * 1000);
  }

  static final int getEMDConnectionTimeout()
  {
    // default to 10 minutes
    return getEMDTimeout("oracle.sysman.emdrep.target.DeleteTarget.emdConnTimeout", 600 * 1000);
  }

  /**
   * Creates an EMD client proxy (with timeouts set to respect expectation of this call)
   * 
   * @param emdUrl
   * @param setTimeouts -
   *            whether to apply the configured connection and read timeouts.
   * @return
   */
  public static final EMDClient createRemoteEMDClient(String emdUrl, boolean setTimeouts)
  {
    EMDClient clnt = EMDClient.createRemoteEMDClient(emdUrl);
    // Without timeouts, the client keeps whatever defaults createRemoteEMDClient gives it.
    if (setTimeouts)
    {
      clnt.setInstanceConnectionTimeout(getEMDConnectionTimeout());
      clnt.setInstanceReadTimeout(getEMDReadTimeout());
    }
    return clnt;
  }

  public static final EMDClient createRemoteEMDClient(String emdUrl)
  {
    // The one-argument form always applies the configured timeouts.
    return createRemoteEMDClient(emdUrl, true);
  }

  /**
   *  {@documentation.consumed}
   * @throws SQLException 
   *   A database access error occurred
   */
  public static void waitForPromote(Connection conn, ManageableEntity me, long timeOut)
    throws TimedOutException, TargetBrokenException, InvalidEntityException, SQLException
  {
    // Status 2 means a timeout, 1 means the target is broken and 5 means the entity is invalid;
    // each is thrown as its own exception. Any other status returns normally. A null entity leads
    // to a NullPointerException here, because waitForTargetPromote returns null for it.
    EntityPromoteDetails promoteDetails = waitForTargetPromote(conn, me, timeOut);
    int promoteStatus = promoteDetails.getPromoteStatus();
    if (promoteStatus == 2)
    {
      throw new TimedOutException("Timed out while waiting for the target to get promoted", me);
    }
    else if (promoteStatus == 1)
    {
      throw new TargetBrokenException(promoteDetails.getBrokenReason(), me);
    }
    else if (promoteStatus == 5)
    {
      throw new InvalidEntityException(promoteDetails.getBrokenReason(), me);
    }
  }

  static String getRepoOwner() throws Exception
  {
    RepositoryCredInfo rci = EMCredentialStore.getRepositoryCredInfo();    
    return rci.getReposUser();
  }
}
