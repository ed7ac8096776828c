package oracle.sysman.emdrep.target;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.agent.client.TargetClient;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityResult;
import oracle.sysman.emSDK.core.target.Identifier;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EntityUtil
{
  private static final Logger m_log = Logger.getLogger(EntityUtil.class);

  public static String MGMT_TARGET_PROPERTY_LIST = "MGMT_TARGET_PROPERTY_LIST";
  public static String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";

  private static ArrayList<TMTargetInstance> getTMInstances(Connection conn, List<ManageableEntity> entities)
  {
    ArrayList<TMTargetInstance> instList = new ArrayList<TMTargetInstance>();

    for (ManageableEntity entity : entities)
    {
      TMTargetInstance instTM = null;
      instTM = TMClientFactory.newTargetInstance();
      instTM.setType(entity.getType());
      instTM.setName(entity.getName());
      instTM.setEmdUrl(entity.getAgent());
      if (entity.getProperties() != null)
      {
        for (TargetProperty prop : entity.getProperties())
        {
          TMTargetInstanceProperty TMprop = new TMTargetInstanceProperty();
          TMprop.setName(prop.getName());
          TMprop.setValue(prop.getValue());
          instTM.addProperty(TMprop);
        }
      }
      HashMap<String, EMCredential> creds = entity.getMonitoringCredentials();
      if (creds != null)
        EMCredentialUtil.setCredsinTargetInst(conn, instTM, creds);
      instList.add(instTM);
    }
    return instList;
  }

  private static ManageableEntity[] getApEntities(ManageableEntity[] entities)
  {
    List<ManageableEntity> apEntities = new ArrayList<ManageableEntity>();
    ManageableEntity[] entArray = null;

    for (int i = 0; i < entities.length; i++)
    {
      // Only entities with an agent and a parent entity take part in correlation; the parent
      // receives the computed identifier.
      if ((entities[i] != null) && (entities[i].getAgent() != null) && (entities[i].getParentEntity() != null))
      {
        apEntities.add(entities[i]);
      }
    }

    // Returns null, not an empty array, when nothing qualifies; the caller checks for null.
    if (apEntities.size() > 0)
    {
      entArray = apEntities.toArray(new ManageableEntity[0]);
    }

    return entArray;
  }

  private EntityResult getEntityResult(ManageableEntity entity, TargetClient.CorrelationResult result)
  {
    // The result starts as a failure so that a missing correlation result, or one without IDs, is
    // still reported for the entity. A non-null result replaces the exception only when it carries
    // its own error, and copies the broken code and reason.
    EntityResult res = new EntityResult(entity, new EntityException("Correlation result is empty or not set for " + entity.getName()));
    if (result != null)
    {
      if (result.getError() != null)
        res.setException(result.getError());
      res.setBrokenCode(result.getBrokenCode());
      res.setBrokenReason(result.getBrokenReason());
    }

    return res;
  }

  public EntityResult[] setCorrelationAttributes(Connection conn, ManageableEntity[] entities)
  {
    ManageableEntity[] apEntities = getApEntities(entities);
    List<EntityResult> entityResults = new ArrayList<EntityResult>();
    // Set here but never read afterwards.
    boolean pluginDeployed = false;
    if (apEntities != null)
    {
      // The remote client implementation must be loaded before any TMClient is obtained below.
      TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);

      HashMap<String, List<ManageableEntity>> agtEntityMap = splitEntities(apEntities);

      for (Map.Entry<String, List<ManageableEntity>> entry : agtEntityMap.entrySet())
      {
        // Groups without an agent key or without entities produce no result at all, so those
        // entities are absent from the returned array.
        if ((entry.getKey() == null) || entry.getKey().isEmpty() || (entry.getValue() == null) || (entry.getValue().size() <= 0))
        {
          continue;
        }

        boolean exceptionRaised = false;
        // Instances, with monitoring credentials, are built before contacting the agent, once per
        // agent group.
        ArrayList<TMTargetInstance> instList = getTMInstances(conn, entry.getValue());
        TMClient tmClient = null;
        try
        {
          tmClient = TMClientFactory.getTMClient(entry.getKey());
          ManageableEntity[] entArray = entry.getValue().toArray(new ManageableEntity[0]);
          // Getting the client or pushing the plug-in must succeed first; if either fails, every
          // entity of that agent gets the same exception and correlation is skipped.
          pushPlugin(conn, entry.getKey(), entArray);
        }
        catch (Exception e)
        {
          // continue with next agent
          for (ManageableEntity entity : entry.getValue())
          {
            entityResults.add(new EntityResult(entity, e));
          }
          exceptionRaised = true;
        }
        if (!exceptionRaised)
        {
          try
          {
            // A null map adds no results for this agent's entities.
            Map<TargetID, TargetClient.CorrelationResult> corrResults = tmClient.computeCorrelationIdentifiersByTarget(instList);

            if (corrResults != null)
            {
              for (ManageableEntity entity : entry.getValue())
              {
                // Results are matched by the ID generated from type and name, so entity type and
                // name must equal those sent in instList.
                TargetClient.CorrelationResult result = corrResults.get(TargetID.generateID(entity.getType(), entity.getName()));

                if ((result != null) && (result.getCorrelationIds() != null))
                {

                  List<TreeSet<NVPair>> attrsLists = new ArrayList<TreeSet<NVPair>>();
                  for (int i = 0; i < result.getCorrelationIds().size(); i++)
                  {
                    // Each correlation ID becomes its own set holding a key pair and a value pair.
                    TreeSet<NVPair> attrslist = new TreeSet<NVPair>();
                    NVPair keypair = new NVPair("correlation_key", ((TargetClient.CorrelationId)result.getCorrelationIds().get(i)).getKey());
                    NVPair valuepair = new NVPair("correlation_value", ((TargetClient.CorrelationId)result.getCorrelationIds().get(i)).getValue());
                    attrslist.add(keypair);
                    attrslist.add(valuepair);
                    attrsLists.add(attrslist);
                  }
                  // An empty ID list falls through to getEntityResult, which reports it as a
                  // failure.
                  if (attrsLists.size() > 0)
                  {
                    Identifier identifier = new Identifier(conn, entity.getParentEntity().getType(), attrsLists);
                    entity.getParentEntity().setIdentifier(identifier);
                    // A null exception marks success.
                    entityResults.add(new EntityResult(entity, null));
                  }
                  else
                  {
                    entityResults.add(getEntityResult(entity, result));
                  }
                }
                else
                {
                  entityResults.add(getEntityResult(entity, result));
                }
              }
            }
          }
          catch (Exception e)
          {
            for (ManageableEntity entity : entry.getValue())
            {
              entityResults.add(new EntityResult(entity, e));
            }
          }
        }
      }
    }

    EntityResult[] entityResultsArray = entityResults.toArray(new EntityResult[0]);

    return entityResultsArray;
  }

  public int isExtendedTargetType(Connection conn, String targetType, String extendedTargetType)
      throws EntityException
  {

      OraclePreparedStatement pstmt = null;
      ResultSet rs = null;
      int parentLevel = 0;

      // A null type on either side is treated as not extending, rather than as an error.
      if((targetType == null) || (extendedTargetType == null))
        return parentLevel;

      try
      {
        pstmt = (OraclePreparedStatement)conn.prepareStatement(
        "SELECT parent_level " +
          "  FROM mgmt_target_type_extends " +
          " WHERE target_type = ? " +
          "   AND parent_target_type = ?");
        pstmt.setString(1, targetType);
        pstmt.setString(2, extendedTargetType);
        rs = pstmt.executeQuery();

        // If several rows match, the last one read wins; no row leaves 0, meaning the type does
        // not extend the other.
        while (rs.next())
          parentLevel = rs.getInt(1);
      }
      catch (Exception e)
      {
        throw new EntityException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(pstmt, rs);
      }
      return parentLevel;
  }


  /**

   * @param conn
   * @param entity
   * @param extendedTargetType
   * @return the level at which this entity extends the given extendedTypeType.  Will return 0 if this entity
   * does NOT extend such a target type
   * @throws EntityException
   */
  public int isExtendedTarget(Connection conn, ManageableEntity entity, String extendedTargetType)
      throws EntityException
  {
    if (entity == null)
      throw new InvalidEntityException("No Entity Provided");
    // A null extended type returns 0, but a null entity is an error.
    if (extendedTargetType == null)
      return 0;
    return isExtendedTargetType(conn, entity.getType(), extendedTargetType);
  }

  private static void rollbackToSavepoint(Connection conn, Savepoint savePoint)
  {
    // A missing connection or savepoint makes this a no-op, and rollback failures are logged,
    // never rethrown.
    if ((savePoint == null) || (conn == null))
      return;
    try
    {
      conn.rollback(savePoint);
    }
    catch (Exception ex)
    {
      m_log.severe("Exception in rolling back to savepoint with message: " + ex.getMessage(), ex);
    }
  }

  public static void logError(Category log, String msg, Exception ex)
  {
    // Logs the stack trace and then the message on its own line; ex must not be null.
    log.error(msg, ex);
    log.error("Exception info " + ex.getMessage());
  }

  /**
   * Promote the entities of the given target types to OMS
   * @param conn
   * @param targetTypes
   * @throws EntityException
   */
  public static void promoteToOMS(Connection conn, List<String> targetTypes) throws EntityException
  {
    OracleCallableStatement cstmt = null;
    OracleCallableStatement cstmt2 = null;
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall(
          "BEGIN em_target.promote_to_oms(?, ?, ?);" +
              "END;");
      ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
      ARRAY entityTypes = new ARRAY(medStringArray, conn, targetTypes.toArray());
      cstmt.setARRAY(1, entityTypes);
      cstmt.registerOutParameter(2, Types.ARRAY, "GC_TARGET_ARRAY");
      cstmt.registerOutParameter(3, Types.NUMERIC);
      cstmt.execute();
      ARRAY targetArray = cstmt.getARRAY(2);
      // If the procedure returns no array, promoteEntities receives null and post_promote_to_oms
      // receives a null array.
      ManageableEntity[] returnedEntities = null;
      if (targetArray != null)
      {
        returnedEntities = getEntitiesArray(targetArray);
      }
      // Entities are promoted before post_promote_to_oms runs, and the single commit covers both
      // calls, so a SQLException in either leaves nothing committed by this method.
      promoteEntities(conn, returnedEntities, false, false, cstmt.getInt(3));
      cstmt2 = (OracleCallableStatement)conn.prepareCall(
          "BEGIN em_target.post_promote_to_oms(?);" +
              "END;");

      cstmt2.setARRAY(1, targetArray);
      cstmt2.execute();
      conn.commit();
    }
    catch (SQLException e)
    {
      m_log.severe("Error setting promoteToOMS.. ", e);
      throw new EntityException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt2);
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Supplementary helper function that calls GET_SUPPORTED_VERSION api of em_target.pl
   * @param conn A valid database connection object
   * @param hostOrAgent host or agent for which the metadata version has to be determined.
   * @param targetTypeList List of types of targets whose metadata version(s) has to be returned.
   * @return A map containing display names and the corresponding metadata version.
   * @throws SQLException
   */
  public static Map<String, String> getSupportedMetaver(Connection conn, ManageableEntity hostOrAgent,
                                                        List<String> targetTypeList)
      throws SQLException
  {
    return getSupportedMetaver(conn, hostOrAgent, targetTypeList, 1);
  }

  /**
   * Helper function that calls GET_SUPPORTED_VERSION api of em_target.pl
   * @param conn A valid database connection object
   * @param hostOrAgent host or agent for which the metadata version has to be determined.
   * @param targetTypeList List of types of targets whose metadata version(s) has to be returned.
   * @param mode value passed as the agent flag when hostOrAgent is an agent
   * @return A map containing display names and the corresponding metadata version.
   * @throws SQLException
   */
  public static Map<String, String> getSupportedMetaver(Connection conn, ManageableEntity hostOrAgent,
                                                        List<String> targetTypeList, int mode)
      throws SQLException
  {
    OracleCallableStatement cstmt = null;
    Map<String, String> metaVers = null;
    int isAgent = 0;
    String inputTargetType = null;

    // Sanity check on hostOrAgent object
    if (hostOrAgent == null)
    {
      return null;
    }
    inputTargetType = hostOrAgent.getType();
    // Only agents and hosts are accepted; any other type returns null, as does a null hostOrAgent.
    // A null type would throw NullPointerException here.
    if (!(inputTargetType.equals("oracle_emd") || inputTargetType.equals("host")))
    {
      return null;
    }

    // A host always sends 0 as the agent flag; an agent sends mode, which defaults to 1 in the
    // three-argument overload.
    if (inputTargetType.equals("oracle_emd"))
    {
      isAgent = mode;
    }

    try
    {
      try
      {
        cstmt = (OracleCallableStatement)conn.prepareCall(
            "BEGIN em_target.get_supported_version(?,?,?,?);" +
                "END;");
        ArrayDescriptor medStringArray = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE", conn);
        ARRAY targetTypes = new ARRAY(medStringArray, conn, targetTypeList.toArray());
        cstmt.setARRAY(1, targetTypes);
        cstmt.setString(2, hostOrAgent.getName());
        cstmt.setInt(3, isAgent);
        cstmt.registerOutParameter(4, Types.ARRAY, "MGMT_TARGET_ARRAY");
        cstmt.execute();

        ARRAY metaVerInfoArr = cstmt.getARRAY(4);
        // A null output array returns null instead of an empty map, so callers must handle both.
        if (null == metaVerInfoArr)
        {
          return null;
        }
        // The oracle api returns two parameter message, version. Copy them to return metaVer array
        Object[] elements = (Object[])metaVerInfoArr.getArray();
        metaVers = new HashMap<String, String>();
        for (int i = 0; i < elements.length; i++)
        {
          STRUCT struct = (STRUCT)elements[i];
          Object[] fields = (Object[])struct.getAttributes();
          metaVers.put((String)fields[1], (String)fields[0]); // display_name --> metaver
        }
        return metaVers;
      }
      catch (SQLException sqle)
      {
        m_log.severe("Error while getting the metaver for target types for given host/agent: " +
                     hostOrAgent.getName() + "\nError:" +
                     sqle.getMessage());
        throw sqle;
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  public static void logSystemError(Connection conn, int errorType, String module, String errorMsg)
      throws SQLException
  {
    OracleCallableStatement cs = null;
    try
    {
      cs = (OracleCallableStatement)conn
              .prepareCall(
              "BEGIN MGMT_LOG.LOG_ERROR(v_module_name_in => ?, " +
              " v_error_code_in => ?,  v_error_msg_in => ?); " +
              "END;");
      cs.setString(1, module);
      cs.setInt(2, errorType);
      cs.setString(3, errorMsg);
      cs.execute();
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  public static int getJobRetryCount(Connection conn, String jobId, String executionId)
  {
    int jobRetryCount = 0;
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN ? := EM_JOB_UTIL.get_curr_sys_exec_retry_count(HEXTORAW(?), HEXTORAW(?)); END;");
      cstmt.setString(2, jobId.toUpperCase());
      cstmt.setString(3, executionId.toUpperCase());
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.execute();
      jobRetryCount = cstmt.getInt(1);
    }
    catch (SQLException e)
    {
      m_log.severe("Error in getJobRetryCount(): " + e.getMessage());
      // Errors are swallowed and reported as zero retries.
      jobRetryCount = 0;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return jobRetryCount;
  }

  public static boolean isMaxRetriesReached(Connection conn, String jobId, String executionId, String stepName,
                                            String emdURL, int changeSeq)
  {
    int jobRetryCount = 0;
    int jobMaxRetryCount = ConfigManager.getInstance().getIntProperty(
        "oracle.sysman.emdrep.target.MaxAllowedSystemJobRetries", 25);
    jobRetryCount = getJobRetryCount(conn, jobId, executionId);
    // Strictly greater, so with the default maximum of 25 the job aborts only on the 26th retry.
    // getJobRetryCount returns 0 on error, so a failed lookup never aborts.
    if (jobRetryCount > jobMaxRetryCount)
    {
      EntityUtil.logChange(conn, emdURL, 32, stepName +
                           ": Aborting job execution as max retries exceeded", "Current Retry Count: " +
                           jobRetryCount + " Max: " + jobMaxRetryCount, "Job ID: " + jobId + " Exec ID: " +
                           executionId, changeSeq);
      return true;
    }
    return false;
  }

  public static void cleanupPromoteFailures(Connection conn, String emdURL)
  {
    OracleCallableStatement cstmt = null;

    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.cleanup_promote_failure(?); END;");
      cstmt.setString(1, emdURL);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      // Failure is recorded through MGMT_LOG; if that logging also fails, the error is dropped and
      // the method returns normally.
      try
      {
        EntityUtil.logSystemError(conn, e.getErrorCode(), "PromoteToAgent", e.getMessage());
      }
      catch (SQLException e1)
      {
      }
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  private static Object[][] getPropArray(List list)
  {
    if ((list != null) && (list.size() > 0))
    {
      Object[][] propArray = new String[list.size()][3];
      for (int i = 0; i < list.size(); i++)
      {
        NVPair pair = (NVPair)list.get(i);
        propArray[i][0] = pair.getName();
        propArray[i][1] = "INSTANCE";
        propArray[i][2] = pair.getValue();
      }
      return propArray;
    }
    else
      return (Object[][])null;
  }

  private static String MODIFY_TARGET = "begin mgmt_target.modify_target(?,?,?,?,?,?,?,?); end;";

  public static int modifyTarget(Connection conn, TargetInstance ti, String targetDisplayName,
                                 ArrayList properties, ArrayList credentials, boolean propToAgent)
      throws SQLException, EMCredentialException
  {
    int toAgent = propToAgent ? 1 : 0;
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(MODIFY_TARGET);
      stmt.clearParameters();
      int iBind = 1;

      stmt.setString(iBind++, ti.getName());
      stmt.setString(iBind++, ti.getType());

      // Set the Array for Target Properties.
      JDBCUtil.setArray(conn, stmt, iBind++, MGMT_TARGET_PROPERTY_LIST,
                        EntityUtil.getPropArray(properties));

      // The three trailing nvpair arrays are bound as null, so only properties, display name and
      // the agent flag can change here. Keep the bind order matching the eight placeholders in
      // MODIFY_TARGET.
      JDBCUtil.setArray(conn, stmt, iBind++, SMP_EMD_NVPAIR_ARRAY, (Object[][])null );

      JDBCUtil.setArray(conn, stmt, iBind++, SMP_EMD_NVPAIR_ARRAY, (Object[][])null  );

      JDBCUtil.setArray(conn, stmt, iBind++, SMP_EMD_NVPAIR_ARRAY, (Object[][])null  );

      // Set Display Name if new one specified
      if ( (targetDisplayName != null) && (targetDisplayName.trim().length() > 0))
      {
        stmt.setString(iBind++, targetDisplayName);
      }
      else
        stmt.setNull(iBind++, java.sql.Types.VARCHAR);
      // The last bind uses iBind without incrementing because it is the eighth and final
      // placeholder.
      stmt.setInt(iBind, toAgent); // Set "to agent" flag.

      stmt.execute();

      // Handle Credentials that have been changed.
      if(credentials != null && credentials.size()>0) {
        EMSecurityContext.getSecurityContext();  //loads the CS implementation
        EMCredentialServiceImpl cs = (EMCredentialServiceImpl) oracle.sysman.emSDK.sec.authz.EMSecurityContext.getCredentialService();
        HashMap<String, EMCredential> credMap = EMCredentialUtil.getCredMapFromTargetProps(credentials, ti.getType());
        Set<String> credSets = credMap.keySet();
        for (String credSet : credSets) {
          cs.setMonitoringCredentialToRepos(conn, ti.getName(), ti.getType(), credSet, credMap.get(credSet));
        }
      }

    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    // Always returns 0; any failure surfaces as an exception instead.
    return 0;
  }




  /**
   * Update the display name of the entity
   * @param conn
   * @param entity
   * @param newDisplayName
   * @throws SQLException
   * @throws EntityException
   */
  public static void updateDisplayName(Connection conn, ManageableEntity entity, String newDisplayName)
      throws SQLException, EntityException
  {
    if ((newDisplayName == null) || (newDisplayName.trim().length() == 0))
    {
      throw new EntityException("Cannot change display name to an empty or white-space-only string", entity);
    }
    // The limit counts Java chars, so a name of 256 chars passes and 257 fails.
    if (newDisplayName.length() > 256)
    {
      throw new EntityException("Cannot change display name to \"" + newDisplayName +
                                "\" because it is longer than " +
                                256 + " characters", entity);
    }

    TargetInstance ti;
    int returnValue;

    ti = new TargetInstance(entity.getType(), entity.getName(), null, null, null);

    try
    {
      // Properties and credentials are null, so only the display name is sent and the credential
      // branch in modifyTarget is skipped.
      returnValue = EntityUtil.modifyTarget(conn, ti, newDisplayName, null, null, true);
    }
    catch (EMCredentialException e)
    {
      throw new IllegalStateException(
          "Unexpectedly caught EMCredentialException when changing display name for entity " +
              entity.getName() + " of type " + entity.getType() + ". New display name is \"" +
              newDisplayName + "\":" + e.getMessage(), e);
    }

  // modifyTarget always returns 0, so this branch only runs if that method changes its return
  // value.
  if (returnValue != 0)
    {
      throw new EntityException("Failed to change display name for entity " + entity.getName() +
                                " of type " + entity.getType() + ". New display name is \"" +
                                newDisplayName + "\":Returned value is: " +
                                returnValue);
    }
  }

}
