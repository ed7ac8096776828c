/*
 * Reconciles the alert severity states that management agents hold for a target with the states in
 * the repository database. Both public four-argument methods follow the same path: they look up
 * the agent components that monitor the target, open one remote client per agent URL, pull each
 * component's severity states, drop those from disabled collections, and pack the rest into rows
 * of a ten-column database collection. syncAlerts passes the rows to em_severity.sync_alerts and,
 * when the repository asks for it, tells agents to discard states and re-run collections.
 * getUnSyncAlerts passes them to em_severity.get_sync_alerts and turns the returned rows into
 * state objects. The Outcome method wraps CollectionUtil.syncAlerts and reports its count or
 * exception through a handler.
 */
package oracle.sysman.eml.metrics.collection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.AgentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.CondState;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.eml.metrics.collection.AbstractOutcomeHandler.Outcome;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Holds only static methods and constants, so it keeps no state between calls; each call builds
 * and releases its own agent clients and statement.
 */
public class SyncAlertsHandler
{
  /**
   * Shared logger that both four-argument methods use to record an exception before rethrowing it
   * to the caller.
   */
  private static final Log4jLogger m_log = Log4jLogger.getInstance(SyncAlertsHandler.class);
  /**
   * Database collection type name, looked up on the connection to bind the input rows and, in
   * getUnSyncAlerts, also used as the type of the returned collection.
   */
  private static final String MGMT_SEVERITY_COMP_ARRAY = "MGMT_SEVERITY_COMP_ARRAY";

  /**
   * Maps each checked exception type to its own Outcome, stores the exception and outcome on the
   * handler, lets processOutcome act on them, and returns whatever outcome the handler then
   * reports, which processOutcome may have changed.
   */
  public static Outcome syncAlerts(Connection conn, AbstractOutcomeHandler messageHandler, String emUser, String emdURL, String targetName,
                                   String targetType)
  {
    long syncCount = 0;
    try
    {
      // If this call throws, syncCount is never assigned, so every exception branch passes a count
      // of 0 to processOutcome.
      syncCount = CollectionUtil.syncAlerts(conn, emUser, targetName, targetType);
    }
    catch (UnsupportedAPIException use)
    {
      messageHandler.setException(use);
      messageHandler.setOutcome(Outcome.UNSUPPORTED_API_EXCEPTION);
      messageHandler.processOutcome(use, Outcome.UNSUPPORTED_API_EXCEPTION, syncCount);
      return messageHandler.getOutcome();
    }
    catch (CommException ce)
    {
      messageHandler.setException(ce);
      messageHandler.setOutcome(Outcome.COMM_EXCEPTION);
      messageHandler.processOutcome(ce, Outcome.COMM_EXCEPTION, syncCount);
      return messageHandler.getOutcome();
    }
    catch (NoSuchTargetException ne)
    {
      messageHandler.setException(ne);
      messageHandler.setOutcome(Outcome.NO_SUCH_TARGET_EXCEPTION);
      messageHandler.processOutcome(ne, Outcome.NO_SUCH_TARGET_EXCEPTION, syncCount);
      return messageHandler.getOutcome();
    }
    catch (OperationException oe)
    {
      messageHandler.setException(oe);
      messageHandler.setOutcome(Outcome.OPERATION_EXCEPTION);
      messageHandler.processOutcome(oe, Outcome.OPERATION_EXCEPTION, syncCount);
      return messageHandler.getOutcome();
    }
    catch (AgentException ae)
    {
      messageHandler.setException(ae);
      messageHandler.setOutcome(Outcome.AGENT_EXCEPTION);
      messageHandler.processOutcome(ae, Outcome.AGENT_EXCEPTION, syncCount);
      return messageHandler.getOutcome();
    }
    catch (SQLException se)
    {
      messageHandler.setException(se);
      messageHandler.setOutcome(Outcome.SQL_EXCEPTION);
      messageHandler.processOutcome(se, Outcome.SQL_EXCEPTION, syncCount);
      return messageHandler.getOutcome();
    }

    // A count of -1 is treated as the agent state having no data; the exception is cleared to null
    // so no earlier value lingers on the handler.
    if (syncCount == -1)
    {
      messageHandler.setException(null);
      messageHandler.setOutcome(Outcome.AGENT_STATE_NO_DATA_ERR);
      messageHandler.processOutcome(null, Outcome.AGENT_STATE_NO_DATA_ERR, syncCount);
      return messageHandler.getOutcome();
    }
    else
    {
      // Any other count, including 0 when nothing needed syncing, is reported as success with that
      // count.
      messageHandler.setOutcome(Outcome.SUCCESS);
      messageHandler.processOutcome(null, Outcome.SUCCESS, syncCount);
      return messageHandler.getOutcome();
    }
  }

  /**
   * Syncs the agent alert states of the given target with the repository.
   */
  public static long syncAlerts(Connection conn, String emUser, String targetName, String targetType)
                                                                                                     throws UnsupportedAPIException,
                                                                                                     CommException,
                                                                                                     NoSuchTargetException,
                                                                                                     OperationException,
                                                                                                     AgentException,
                                                                                                     SQLException
  {
    // Returned unchanged as 0 when the target has no agent components or no states are collected;
    // otherwise it takes the count the repository procedure returns.
    EMDClient emdClient = null;
    long syncCount = 0;

    List allSevStates = new ArrayList();
    List sevStates = null;

    List<TargetAgentInfo> targetAgentsInfo = null;
    // Maps agent URL to its EMDClient so several components on the same agent share one client;
    // the finally blocks walk this map to return every connection.
    Map agentsInfo = new HashMap();
    // Becomes true only after the whole collection loop finishes; if any agent call throws first,
    // it stays false and the finally block releases the clients.
    boolean statesCollected = false;

    try
    {
      targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(conn, targetName, targetType, false);
      if (targetAgentsInfo == null || targetAgentsInfo.size() <= 0)
      {
        // No agent components means no agent is contacted and no repository call is made.
        return syncCount;
      }
      else
      {
        for (TargetAgentInfo targetAgentInfo : targetAgentsInfo)
        {
          // A client is created the first time a URL is seen, then fetched from the map for every
          // component on that agent.
          if (!agentsInfo.containsKey(targetAgentInfo.getEmdUrl()))
          {
            emdClient = EMDClient.createRemoteEMDClient(targetAgentInfo.getEmdUrl());
            agentsInfo.put(targetAgentInfo.getEmdUrl(), emdClient);
          }
          emdClient = (EMDClient) agentsInfo.get(targetAgentInfo.getEmdUrl());
          sevStates = emdClient.getSevState(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName());
          // A component with no states adds nothing, but the loop goes on with the other
          // components.
          if (sevStates == null || sevStates.size() == 0)
          {
            continue;
          }
          List sevStateList = AgentCondState.getAgentSevStatesArray(sevStates);
          // With disabled collections {A}, states from collections A, B and A keep only the B
          // state; a null or empty set keeps all states.
          if ((targetAgentInfo.getDisableCollections() != null) && (targetAgentInfo.getDisableCollections().size() > 0))
          {
            for (int i = 0; i < sevStateList.size(); i++)
            {
              AgentCondState cState = (AgentCondState) sevStateList.get(i);
              if (!targetAgentInfo.getDisableCollections().contains(cState.getCollName()))
              {
                allSevStates.add(cState);
              }
            }
          }
          else
          {
            allSevStates.addAll(sevStateList);
          }
        }
      }
      statesCollected = true;
    }
    catch (UnsupportedAPIException use)
    {
      m_log.error("SyncAlertsHandler.syncAlerts exception occured", use);
      throw use;
    }
    catch (CommException ce)
    {
      m_log.error("SyncAlertsHandler.syncAlerts exception occured", ce);
      throw ce;
    }
    catch (NoSuchTargetException ne)
    {
      m_log.error("SyncAlertsHandler.syncAlerts exception occured", ne);
      throw ne;
    }
    catch (OperationException oe)
    {
      m_log.error("SyncAlertsHandler.syncAlerts exception occured", oe);
      throw oe;
    }
    finally
    {
      // Clients are released here only when nothing will be sent to the repository, either after a
      // failure or with no states; otherwise they stay open because the discard step below still
      // needs them.
      if (!statesCollected || allSevStates.size() == 0)
      {
        for (Object key : agentsInfo.keySet())
        {
          emdClient = (EMDClient) agentsInfo.get(key);
          if (emdClient != null)
          {
            emdClient.returnConnection();
            emdClient = null;
          }
        }
      }
    }

    // When no states were collected, the clients created above have already been handed back, so
    // returning before the repository call leaves no connection open.
    if (allSevStates == null || allSevStates.size() == 0)
    {
      return syncCount;
    }

    // Prepare input for em_severity.sync_alerts call
    Object[][] sevStateObj = new Object[allSevStates.size()][10];
    // Each state becomes one row of ten columns, and only metric name, column name, key and agent
    // state are filled; for example three collected states give a 3 by 10 array whose other
    // columns are null.
    for (int i = 0; i < allSevStates.size(); i++)
    {
      AgentCondState cState = (AgentCondState) allSevStates.get(i);

      // Rule Type, not used
      sevStateObj[i][0] = null;
      sevStateObj[i][1] = cState.getMetricName();
      sevStateObj[i][2] = cState.getColumnName();
      // Metric Label, not used
      sevStateObj[i][3] = null;
      // Metric NLSID, not used
      sevStateObj[i][4] = null;
      sevStateObj[i][5] = cState.getKey();
      // Key Value Display, not used
      sevStateObj[i][6] = null;
      // Message, not used
      sevStateObj[i][7] = null;
      // The agent state is boxed so it can sit in the Object row used to build the database
      // collection.
      sevStateObj[i][8] = new Integer(cState.getAgentState());
      // Severity State, not used
      sevStateObj[i][9] = null;
    }

    /* Create and fill the nested table with the input data */
    OracleCallableStatement stmt = null;

    try
    {
      /* Create an array bound to the nested table type */
      ArrayDescriptor sevStateArrayDesc = ArrayDescriptor.createDescriptor(MGMT_SEVERITY_COMP_ARRAY, conn);
      // The descriptor is resolved by type name on this connection, and the ARRAY converts each
      // ten-column row into one element of that collection type.
      ARRAY agentSevStateArray = new ARRAY(sevStateArrayDesc, conn, sevStateObj);

      String sql = "BEGIN em_severity.sync_alerts(?, ?, ?, ?, ?, ?, ?); END;";
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, emUser);
      stmt.setARRAY(4, agentSevStateArray);
      // Out parameter 5 carries the synced count, 6 a discard flag, and 7 a collection of structs
      // naming the alerts the agents should drop.
      stmt.registerOutParameter(5, java.sql.Types.NUMERIC);
      stmt.registerOutParameter(6, java.sql.Types.NUMERIC);
      stmt.registerOutParameter(7, oracle.jdbc.OracleTypes.ARRAY, "COLLECTION_ARRAY");

      stmt.execute();
      syncCount = stmt.getLong(5);
      // The flag is read as an int; only the value 1 triggers the agent discard step below.
      int agentDiscardReq = stmt.getInt(6);

      /*
       * Call discardSevState/ignoreOccsForClearState for the alerts returned by the repository; this is done only when the
       * repository requests an agent discard (flag = 1)
       */
      ARRAY syncAlerts = stmt.getARRAY(7);
      try
      {
        // A null collection or any flag other than 1 skips the discard step, leaving only the
        // count to return.
        if (syncAlerts != null && agentDiscardReq == 1)
        {
          Vector metricVector = new Vector();
          ArrayList<CondState> alerts = new ArrayList<CondState>();

          Datum[] sevCompArray = syncAlerts.getOracleArray();
          for (int i = 0; i < sevCompArray.length; i++)
          {
            STRUCT collObj = (STRUCT) sevCompArray[i];
            Datum[] d = collObj.getOracleAttributes();
            if (d != null)
            {
              // Attributes 0, 2 and 3 of each returned struct are read as collection name, metric
              // name and metric column; elements with no attributes are skipped.
              String collName = d[0].stringValue();
              String metricName = d[2].stringValue();
              String metricCol = d[3].stringValue();
              alerts.add(new CondState(collName, metricName, metricCol));
            }
          }

          if (alerts.size() > 0)
          {
            // check if this alert is present in best implemented list
            List<CondState> compAlerts = null;
            Set<String> compCollections = null;

            // Each component is handled on its own so that discards go only to the agent client
            // stored for that component's URL.
            for (TargetAgentInfo targetAgentInfo : targetAgentsInfo)
            {
              compAlerts = new ArrayList<CondState>();
              compCollections = new HashSet<String>();

              for (CondState cState : alerts)
              {
                // A non-null best-implemented set keeps only alerts of collections in it, a null
                // set keeps all alerts, and an empty set keeps none; for alerts in collections A,
                // B, A with set {A}, two alerts and one collection are kept.
                if (targetAgentInfo.getBestImplementedCollections() != null
                    && targetAgentInfo.getBestImplementedCollections().contains(cState.getCollName()))
                {
                  compAlerts.add(cState);
                  compCollections.add(cState.getCollName());
                }
                else if (targetAgentInfo.getBestImplementedCollections() == null)
                {
                  compAlerts.add(cState);
                  compCollections.add(cState.getCollName());
                }
              }

              if (compAlerts.size() > 0)
              {
                emdClient = (EMDClient) agentsInfo.get(targetAgentInfo.getEmdUrl());
                // States are discarded first and then occurrences for clear state are ignored,
                // both for the same filtered alert list.
                emdClient.discardSevState(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName(), compAlerts);
                emdClient.ignoreOccsForClearState(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName(), compAlerts);

                // Because compCollections is a set, each collection is queued for re-collection
                // once even when several alerts share it.
                metricVector = new Vector();
                for (String collName : compCollections)
                {
                  metricVector
                              .add(new MetricQuery(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName(), collName));
                }
                emdClient.collectDefinedColls(metricVector);
              }
            }
          }
        }
      }
      catch (AgentException ae)
      {
        // Agent failures from the discard or re-collection calls are logged here and rethrown; the
        // outer finally still returns every client and closes the statement.
        m_log.error("SyncAlertsHandler.syncAlerts exception occured", ae);
        throw ae;
      }
    }
    catch (SQLException se)
    {
      m_log.error("SyncAlertsHandler.syncAlerts exception occured", se);
      throw se;
    }
    finally
    {
      // Reached whether the database call succeeds or throws, so every client kept open after
      // collecting states is returned here.
      if (agentsInfo != null && agentsInfo.keySet().size() > 0)
      {
        for (Object key : agentsInfo.keySet())
        {
          emdClient = (EMDClient) agentsInfo.get(key);
          if (emdClient != null)
          {
            emdClient.returnConnection();
            emdClient = null;
          }
        }
      }
      // Closes the statement after the clients are released; it is still null if preparing the
      // call failed.
      JDBCUtil.close(stmt);
    }

    // Returns the count from out parameter 5, whether or not the discard step ran.
    return syncCount;
  }

  /**
   * Get unsynced alerts for the given target.
   */
  public static List<AgentCondState> getUnSyncAlerts(Connection conn, String emUser, String targetName, String targetType)
                                                                                                                          throws UnsupportedAPIException,
                                                                                                                          CommException,
                                                                                                                          NoSuchTargetException,
                                                                                                                          OperationException,
                                                                                                                          AgentException,
                                                                                                                          SQLException
  {
    // Collects agent states exactly as syncAlerts does, but asks the repository which states
    // differ instead of applying them, so no agent is told to discard anything.
    EMDClient emdClient = null;
    long syncCount = 0;

    List allSevStates = new ArrayList();
    List sevStates = null;

    List<TargetAgentInfo> targetAgentsInfo = null;
    Map agentsInfo = new HashMap();
    boolean statesCollected = false;

    // Filled only from repository rows; stays empty when the procedure returns no collection.
    List<AgentCondState> repoCondStates = new ArrayList<AgentCondState>();

    try
    {
      targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(conn, targetName, targetType, false);
      if (targetAgentsInfo == null || targetAgentsInfo.size() <= 0)
      {
        // Returns null, not an empty list, when the target has no agent components; callers must
        // handle both null and an empty list.
        return null;
      }
      else
      {
        for (TargetAgentInfo targetAgentInfo : targetAgentsInfo)
        {
          if (!agentsInfo.containsKey(targetAgentInfo.getEmdUrl()))
          {
            emdClient = EMDClient.createRemoteEMDClient(targetAgentInfo.getEmdUrl());
            agentsInfo.put(targetAgentInfo.getEmdUrl(), emdClient);
          }
          emdClient = (EMDClient) agentsInfo.get(targetAgentInfo.getEmdUrl());
          sevStates = emdClient.getSevState(targetAgentInfo.getComponentType(), targetAgentInfo.getComponentName());
          if (sevStates == null || sevStates.size() == 0)
          {
            continue;
          }
          List sevStateList = AgentCondState.getAgentSevStatesArray(sevStates);
          if ((targetAgentInfo.getDisableCollections() != null) && (targetAgentInfo.getDisableCollections().size() > 0))
          {
            for (int i = 0; i < sevStateList.size(); i++)
            {
              AgentCondState cState = (AgentCondState) sevStateList.get(i);
              if (!targetAgentInfo.getDisableCollections().contains(cState.getCollName()))
              {
                allSevStates.add(cState);
              }
            }
          }
          else
          {
            allSevStates.addAll(sevStateList);
          }
        }
      }
      statesCollected = true;
    }
    catch (UnsupportedAPIException use)
    {
      m_log.error("SyncAlertsHandler.getUnSyncAlerts exception occured", use);
      throw use;
    }
    catch (CommException ce)
    {
      m_log.error("SyncAlertsHandler.getUnSyncAlerts exception occured", ce);
      throw ce;
    }
    catch (NoSuchTargetException ne)
    {
      m_log.error("SyncAlertsHandler.getUnSyncAlerts exception occured", ne);
      throw ne;
    }
    catch (OperationException oe)
    {
      m_log.error("SyncAlertsHandler.getUnSyncAlerts exception occured", oe);
      throw oe;
    }
    finally
    {
      // As in syncAlerts, clients are released early only on failure or when there are no states
      // to send.
      if (!statesCollected || allSevStates.size() == 0)
      {
        for (Object key : agentsInfo.keySet())
        {
          emdClient = (EMDClient) agentsInfo.get(key);
          if (emdClient != null)
          {
            emdClient.returnConnection();
            emdClient = null;
          }
        }
      }
    }

    // No collected states also yields null, so a null result means nothing was compared, while an
    // empty list means the repository returned no rows.
    if (allSevStates == null || allSevStates.size() == 0)
    {
      return null;
    }

    // Prepare input for em_severity.get_sync_alerts call
    Object[][] sevStateObj = new Object[allSevStates.size()][10];
    // Rows use the same ten-column layout as the sync call, so the same collection type serves
    // both procedures.
    for (int i = 0; i < allSevStates.size(); i++)
    {
      AgentCondState cState = (AgentCondState) allSevStates.get(i);

      // Rule Type, not used
      sevStateObj[i][0] = null;
      sevStateObj[i][1] = cState.getMetricName();
      sevStateObj[i][2] = cState.getColumnName();
      // Metric Label, not used
      sevStateObj[i][3] = null;
      // Metric NLSID, not used
      sevStateObj[i][4] = null;
      sevStateObj[i][5] = cState.getKey();
      // Key Value Display, not used
      sevStateObj[i][6] = null;
      // Message, not used
      sevStateObj[i][7] = null;
      sevStateObj[i][8] = new Integer(cState.getAgentState());
      // Severity State, not used
      sevStateObj[i][9] = null;
    }

    /* Create and fill the nested table with the input data */
    OracleCallableStatement stmt = null;

    try
    {
      /* Create an array bound to the nested table type */
      ArrayDescriptor sevStateArrayDesc = ArrayDescriptor.createDescriptor(MGMT_SEVERITY_COMP_ARRAY, conn);
      ARRAY agentSevStateArray = new ARRAY(sevStateArrayDesc, conn, sevStateObj);

      // This procedure takes only the four inputs and one out collection; it returns no count and
      // no discard flag.
      String sql = "BEGIN em_severity.get_sync_alerts(?, ?, ?, ?, ?); END;";
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, emUser);
      stmt.setARRAY(4, agentSevStateArray);
      // The out collection uses the same type as the input, so each returned row has the same ten
      // columns.
      stmt.registerOutParameter(5, oracle.jdbc.OracleTypes.ARRAY, MGMT_SEVERITY_COMP_ARRAY);

      stmt.execute();

      ARRAY syncAlerts = stmt.getARRAY(5);
      if (syncAlerts != null)
      {
        Datum[] sevCompArray = syncAlerts.getOracleArray();
        for (int i = 0; i < sevCompArray.length; i++)
        {
          STRUCT alertState = (STRUCT) sevCompArray[i];
          Datum[] d = alertState.getOracleAttributes();
          if (d != null)
          {
            // Columns 1 to 6 are read as strings, and column 0 and column 7 are not read.
            String metricName = d[1].stringValue();
            String metricCol = d[2].stringValue();
            String metricColLabel = d[3].stringValue();
            String metricColNLSID = d[4].stringValue();
            String keyVal = d[5].stringValue();
            String keyValDisplay = d[6].stringValue();
            // Column 8 holds the agent's severity code and column 9 the repository's, letting a
            // caller compare the two for each row.
            int agentSevCode = d[8].intValue();
            int repoSevCode = d[9].intValue();

            AgentCondState repoCondState = new AgentCondState();
            repoCondState.setMetricName(metricName);
            repoCondState.setColumnName(metricCol);
            repoCondState.setMetricLabel(metricColLabel);
            repoCondState.setMetricNLSID(metricColNLSID);
            repoCondState.setKey(keyVal);
            repoCondState.setKeyValueDisplay(keyValDisplay);
            repoCondState.setAgentState(agentSevCode);
            repoCondState.setRepoState(repoSevCode);

            repoCondStates.add(repoCondState);
          }
        }
      }
    }
    catch (SQLException se)
    {
      m_log.error("SyncAlertsHandler.getUnSyncAlerts exception occured", se);
      throw se;
    }
    finally
    {
      // All clients are returned here after the repository call, whether it succeeds or throws.
      if (agentsInfo != null && agentsInfo.keySet().size() > 0)
      {
        for (Object key : agentsInfo.keySet())
        {
          emdClient = (EMDClient) agentsInfo.get(key);
          if (emdClient != null)
          {
            emdClient.returnConnection();
            emdClient = null;
          }
        }
      }
      JDBCUtil.close(stmt);
    }

    // Holds one state per repository row that had attributes, in the order the procedure returned
    // them.
    return repoCondStates;
  }
}
