/*
 * Keeps in-memory maps that tie each connected monitoring agent, by jam_jvm_id, to the IPs and
 * host names it reports and to the monitored database definitions reachable on those IPs. It also
 * registers every connecting JVM in the jam_jvm repository table. informAgentConnect is the main
 * entry: it derives a target name and pool, then inserts or reconciles the jam_jvm row and creates
 * or updates the target. It applies status or quota updates, calls LinkAgenttoIP to refresh the
 * maps, starts pool monitoring and returns a pipe-separated reply. The maps are static and shared
 * by every caller; sequences on IP2Agents that must be atomic synchronize on the map itself, and
 * matchagentDB, getVIPStringFromDbIp, addDB, deleteDB and getMatchingVIP only see agents that an
 * earlier LinkAgenttoIP call linked. loadActiveThreadRulesFromDB separately builds global and
 * per-pool thread rules from the repository and publishes them.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.util.Ad4jCommonUtil;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jTarget;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.model.ad4j.util.TargetUtil;

/**
 * The Jamlisten service handles agent connections from JVM participants in the
 * AD4J service.
 **/

public class Jamlisten extends Thread
{

  /**
   * Connection settings copied in by the constructor. Because they are static, each new instance
   * overwrites the values seen by every other user of the class.
   */
  static int                                                         PortNum;
  static int                                                         LogLevel;
  static int                                                         Timeout;
  static int                                                         LoopTimeout;
  static int                                                         secureCommunication;

  /**
   * Newline-separated global rule lines built by loadActiveThreadRulesFromDB, each of the form
   * app_svr_type|config_type|config_value. Stays null until a load succeeds, and a failed load
   * leaves the previous value in place. Volatile so that a reload on one thread is seen by readers
   * on others.
   */
  private static volatile String                                     activeRules            = null;

  /**
   * @return the activeRules
   */
  public static String getActiveRules()
  {
    // Null is turned into an empty string, so callers get a usable value even before any load has
    // succeeded.
    s_logger.debug("Idle thread rules: \n" + activeRules);
    return (activeRules == null) ? "" : activeRules;
  }

  /**
   * Keyed by the decimal string of jam_jvm_id, while IP2Agents holds the same ids as Integer, so
   * lookups convert with toString and Integer.valueOf. Each value list is built by LinkAgenttoIP
   * with a fixed layout: index 0 is osuser, index 1 the raw VIP string, and index 2 onward the
   * database definition maps. Readers cast the untyped elements by position, so the layout cannot
   * change without updating every reader.
   */
  private static volatile ConcurrentHashMap<String, CopyOnWriteArrayList>      Agent2DB               = new ConcurrentHashMap<String, CopyOnWriteArrayList>();
  // <AgentID, DBS_of_Agent[]>
  public volatile static ConcurrentHashMap<String, String>           Agent2CanonicalHostName = new ConcurrentHashMap<String, String>(); // <AgentID,
                                                                                                                                         // Fully
                                                                                                                                         // qualified
                                                                                                                                         // host-name>

  public volatile static ConcurrentHashMap<String, CopyOnWriteArraySet<Integer>> IP2Agents             = new ConcurrentHashMap<String, CopyOnWriteArraySet<Integer>>(); // <IPaddr,
                                                                                                                                                                   // Agents_for_IP[]>,maps
                                                                                                                                                                   // to
                                                                                                                                                                   // jam_jvm_id
                                                                                                                                                                   // of
                                                                                                                                                                   // Agents

  public volatile static ConcurrentHashMap<String, String>           IP2Host                = new ConcurrentHashMap<String, String>(); // Map
                                                                                                                                       // IP
                                                                                                                                       // to
                                                                                                                                       // Hostname

  public volatile static ConcurrentHashMap<String, String>           Host2IP                = new ConcurrentHashMap<String, String>(); // Map
                                                                                                                                       // hostname
                                                                                                                                       // to
                                                                                                                                       // IP
  private static Ad4jLogger                                          s_logger               = Ad4jLogger.getInstance(Jamlisten.class);
  
  /**
   * Pool given to a JVM whose agent reports no pool, an empty one or "NA"; any other reported pool
   * becomes that name plus the suffix "_jvmpool".
   */
  public static String                                               DEFAULT_POOL_NAME      = "Default";
  public static String                                               OTHER_POOL_NAME        = "Other";

  /**
   * Returns five cells per row: app_svr_type, config_type, config_value, guid, name. The left
   * outer join keeps every jam_conf row. A rule without a jam_conf_properties entry gets a null
   * guid and name, which the loader treats as a global rule, while joined rows carry the target
   * name used as the pool key.
   */
  private static final String                                        RULE_QUERY             = "select a.app_svr_type,\na.config_type,\na.config_value,\nb.guid,\nb.name\nfrom\n(select conf_id, app_svr_type, config_type, config_value\nfrom jam_conf\n)\na left outer join\n(select c.target_name name,\nc.target_guid guid,\nc.display_name display_name,\nd.conf_id conf_id\nfrom\nmgmt_targets c,\njam_conf_properties d\nwhere c.target_guid= d.target_guid) b\non a.conf_id=b.conf_id";

  /**
   * Only stores the arguments into the static fields; nothing is opened or started here.
   */
  public Jamlisten(int PortNum, int LogLevel, int Timeout, int LoopTimeout, int secureCommunication)
  {
    Jamlisten.PortNum = PortNum;
    Jamlisten.LogLevel = LogLevel;
    Jamlisten.Timeout = Timeout;
    Jamlisten.LoopTimeout = LoopTimeout;
    Jamlisten.secureCommunication = secureCommunication;
  }

  /**
   * Removes the agent from the agent and IP caches
   * 
   * @param hostIp
   * @param agentId
   */
  public static void removeAgentFromCaches(String hostIp, String agentId)
  {
    // Dropping the Agent2DB entry makes matchagentDB, getVIPStringFromDbIp, addDB and deleteDB
    // skip this id, through their null checks, even while it still sits in some IP set.
    if (Agent2DB.remove(agentId) != null) {
      s_logger.info("removed from Agent2DB agentId=" + agentId);
    }
    // If hostIp present, get existing set, and remove the agent id from the
    // set
    if (hostIp != null && !hostIp.equals("")) {
      // The set is detached and put back only if still non-empty, under the same lock
      // LinkAgenttoIP uses for its get-or-create. A concurrent link therefore cannot add an id to
      // a set that is about to be dropped, and no empty sets are left behind. agentId must parse
      // as an integer for the removal to match the stored Integer.
      synchronized (IP2Agents) {
        CopyOnWriteArraySet<Integer> AgentsonIP = IP2Agents.remove(hostIp);
        if (AgentsonIP != null && AgentsonIP.size() > 0) {
          boolean agentRemoved = AgentsonIP.remove(Integer.valueOf(agentId));
          s_logger.info("IP2Agents: Removed agent " + agentId + " IP " + hostIp + ": " + agentRemoved);
          // if there are still agents left, lets put the copyonwriteset
          // back
          if (AgentsonIP.size() > 0) {
            IP2Agents.put(hostIp, AgentsonIP);
          }
        }
      }
    }
  }

  /**
   * Finds an agent whose linked database has a listener entry matching the given IP and port and
   * either the SID or the service name. Returns a two-element Vector of the agent id string and
   * the database definition map, or null when nothing matches. A null service or SID becomes an
   * empty string, so a database whose oracleSID is empty matches a call that passes no SID.
   */
  public static Vector matchagentDB(String hostIP, String port, String service, String SID)
  {
    if (service == null) {
      service = "";
    }
    if (SID == null) {
      SID = "";
    }

    service = service.toLowerCase(Locale.getDefault());
    SID = SID.toLowerCase(Locale.getDefault());
    CopyOnWriteArraySet<Integer> listOfAgentsonIp = IP2Agents.get(hostIP);
    if (listOfAgentsonIp == null || listOfAgentsonIp.size() == 0) {
      Ad4jLogger.s_xtierLogger.debug("matchagentDB: No agents on IP [" + hostIP + "]");
      return null;
    }

    s_logger.debug("asked to match agent to DB : " + hostIP + ":" + port + ":" + service + ":" + SID);

    // iterate over the list of Agents running on IP
    Object[] allAgentIds = listOfAgentsonIp.toArray();
    // The snapshot array is walked from its end, and CopyOnWriteArraySet keeps insertion order.
    // Among several agents on one IP, the one added last is therefore tried first: for the set
    // [12, 47], agent 47 is checked before 12.
    for (int i = allAgentIds.length - 1; i >= 0; i--) {
      Integer agentJvmIdInt = (Integer) allAgentIds[i];
      String agentJvmId = agentJvmIdInt.toString();
      CopyOnWriteArrayList DBsonAgent = Agent2DB.get(agentJvmId);
      // Slots 0 and 1 of an agent's list hold osuser and the VIP string, so database maps start at
      // index 2. An id present in IP2Agents but removed from Agent2DB is skipped.
      if (DBsonAgent == null) {
        continue;
      }
      for (int d = 2; d < DBsonAgent.size(); d++) {
        ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap<String, Object>) DBsonAgent.get(d);
        if (dbDefValMap == null || dbDefValMap.isEmpty()) {
          continue;
        }

        // Every non-empty database map is expected to carry both lsnrCfg and oracleSID here. Each
        // lsnrCfg entry is compared by position: index 1 against hostIP, index 2 against port and
        // index 3 against service.
        CopyOnWriteArrayList<String[]> lsnrCfgList = (CopyOnWriteArrayList<String[]>) (dbDefValMap.get("lsnrCfg"));
        String oracleSID = (String) dbDefValMap.get("oracleSID");
        Iterator<String[]> cfgListIter = lsnrCfgList.iterator();
        while (cfgListIter.hasNext()) {
          String[] listElem = cfgListIter.next();

          if (hostIP.equalsIgnoreCase(listElem[1]) && port.equalsIgnoreCase(listElem[2])
              && (oracleSID.equalsIgnoreCase(SID) || service.equalsIgnoreCase(listElem[3]))) {
            // Found an existing match
            Vector retValue = new Vector();
            retValue.addElement(agentJvmId);
            retValue.addElement(dbDefValMap);
            Ad4jLogger.s_xtierLogger.debug("matchagentDB: Found agent " + agentJvmId + " for db "
                + hostIP + ":" + service + ":" + SID);
            return retValue;
          }
        }
      }
    }
    return null;
  }

  /**
   * checks if an agent on the admin machine is needed that will access this
   * database
   * 
   * @param dbName
   * @return int - 0 if non-admin machine agent will monitor db and 1 if dbagent
   *         (admin machine agent) is required for db
   */
  public static int isDBAgentRequiredforDatabase(String dbName)
  {
    // The result depends only on DbConnection.checkIfPortColumnPresent: 1 when it reports no port
    // column, 0 when it reports one.
    if (!DbConnection.checkIfPortColumnPresent(dbName)) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * 
   * @param hostIP
   * @return String vipString -- null if not found
   */
  public static String getVIPStringFromDbIp(String hostIP)
  {
    // Returns the raw VIP string (slot 1 of the agent list) of the first agent on this IP, in set
    // insertion order, whose string is non-empty. Agents without an Agent2DB entry are skipped,
    // and null is returned when none qualifies.
    CopyOnWriteArraySet<Integer> AgentsonIP = IP2Agents.get(hostIP);
    if (AgentsonIP == null || AgentsonIP.size() == 0) {
      Ad4jLogger.s_xtierLogger.debug("getVIPStringFromDbIp: No agents on IP [" + hostIP + "]");
      return null;
    }

    // iterate over the list of Agents running on IP
    for (Integer agentJvmIdInt : AgentsonIP) {
      String agentJvmId = agentJvmIdInt.toString();
      CopyOnWriteArrayList dBsonAgent = Agent2DB.get(agentJvmId);
      String vipString = null;
      if (dBsonAgent != null && (vipString = (String) dBsonAgent.get(1)) != null && !"".equals(vipString)) {
        return vipString;
      }
    }

    return null;
  }

  /**
   * Builds a fresh list for the agent and replaces any earlier Agent2DB entry, so database links
   * from a previous connection are dropped and recomputed here. vipList is read as alternating IP
   * and host name fields, each ended by a comma. Each pair updates IP2Host, Host2IP and IP2Agents
   * and then attaches the matching databases.
   */
  public static void LinkAgenttoIP(int jvmid, String osuser, String vipList)
  {
    int startIndex = 0;
    int endIndex = -1;
    // vipList IP0,Host0,IP1,Host1,...

    // make changes to getVIPStringFromDbIp also if changed here, specially
    // objectNames in
    // CopyOnWriteArrayList dBsonAgent
    CopyOnWriteArrayList DBsonAgent = new CopyOnWriteArrayList();
    // Both fixed slots are filled before the list is put into Agent2DB, so any reader that finds
    // the list sees osuser at 0 and the VIP string at 1.
    DBsonAgent.add(osuser);
    DBsonAgent.add(vipList);

    // Published before the loop appends database maps; CopyOnWriteArrayList lets readers iterate
    // while those maps are being added.
    Agent2DB.put(String.valueOf(jvmid), DBsonAgent);

    // We have added only jvm-unique info to Agent2DB.
    // Now, let's map IP to AgentIDs
      while ((endIndex = vipList.indexOf(',', startIndex)) != -1) {
      String hostIP = vipList.substring(startIndex, endIndex);

      if (hostIP.length() == 0) { // This should never happen
        break;
      }

      startIndex = vipList.indexOf(',', endIndex + 1);
        if (startIndex == -1) {
          // No comma found after IP - invalid or broken
          break;
      }
      String hostName = vipList.substring(endIndex + 1, startIndex);
      if (startIndex - endIndex == 1) {
        // Hostname was absent, but we know Agent was connecting from here.
        hostName = "NOHOSTNAMEAVAILABLE";
      }
      
      if (hostName.length() == 0) {
          break; 
      }
      startIndex++;
    
      // put returns the earlier value, so a conflicting earlier mapping is only logged and the
      // newest report always replaces it.
      String OldVal = IP2Host.put(hostIP, hostName); // Record the mapping of
      // IP to hostname
      if (OldVal != null) {
        if (!OldVal.equals(hostName)) {
          s_logger.info("IP [" + hostIP + "] mismatch");
        }
      }

      // Reverse of IP2Host, read by getIpFromHostName. When one host name is reported with two
      // IPs, only the last one stays.
      OldVal = Host2IP.put(hostName, hostIP); // Record the mapping of hostname
      // to IP
      if (OldVal != null) {
        if (!OldVal.equals(hostIP)) {
          s_logger.info("IP [" + hostName + "] mismatch");
        }
      }

      CopyOnWriteArraySet<Integer> AgentsonIP;
        // Locking IP2Agents itself pairs this block with removeAgentFromCaches, which removes and
        // may reinsert the set under the same lock. Without it, the id could be added to a set
        // that has just been detached from the map and would be lost.
        synchronized (IP2Agents) {
          // Make the get-or-create of the agent set for this IP atomic
          AgentsonIP = IP2Agents.get(hostIP);
          // No mapping found - add a new empty mapping
        if (AgentsonIP == null) {
          AgentsonIP = new CopyOnWriteArraySet<Integer>();
          IP2Agents.put(hostIP, AgentsonIP);
        }
        // insert the Agent ID into the mapping of IP
          AgentsonIP.add(jvmid);
        } // End of synchronized block
      
      // Let's try to match the jvm with a monitored database. Since multiple
      // databases can run on the same IP, this is a non-restrictive
      // match
      Enumeration e = DbConnection.dbDefHash.elements();
      // Only definitions whose dbName ends with " cur" and whose lsnrCfg is already filled are
      // considered. The map itself, not a copy, is appended when any listener entry's IP equals
      // this pair's IP. A database listening on two of the agent's IPs is appended once per IP.
      while (e.hasMoreElements()) {
        ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap<String, Object>) e.nextElement();
        if (!( (String) dbDefValMap.get("dbName")).endsWith(" cur")) {
          continue;
        }
        CopyOnWriteArrayList<String[]> lsnrCfgList = (CopyOnWriteArrayList<String[]>) (dbDefValMap.get("lsnrCfg"));
          if (lsnrCfgList == null) {
          //Database info not filled yet
          continue;
          }
        // We have a vip list for this database target.

        Iterator<String[]> cfgListIter = lsnrCfgList.iterator();
        while (cfgListIter.hasNext()) {
          String[] listElem = cfgListIter.next();
          if (listElem[1].equals(hostIP)) {
            DBsonAgent.add(dbDefValMap);
            break;
          } // ip matched
        }
      } // while loop
    } // while loop for vip list
  }

  /**
   * Removes every database map named dbname from the lists of agents currently linked to oldip,
   * while agents on other IPs keep theirs. Returns at once when no agent is registered for oldip.
   */
  public static void deleteDB(String dbname, String oldip)
  {
    CopyOnWriteArraySet<Integer> AgentsonIP = IP2Agents.get(oldip);
    if (AgentsonIP == null) {
      return;
    }
    for (Integer agentJvmIdInt : AgentsonIP) {
      String agentJvmId = agentJvmIdInt.toString();
      CopyOnWriteArrayList DBsonAgent = Agent2DB.get(agentJvmId);
      // Removing at index d shifts the later entries down, so d is stepped back to examine the
      // shifted entry. An agent removed from Agent2DB is skipped.
      if (DBsonAgent == null) {
        continue;
      }
      for (int d = 2; d < DBsonAgent.size(); d++) {
        ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap<String, Object>) DBsonAgent.get(d);
        if (dbDefValMap == null || dbDefValMap.isEmpty()) {
          continue;
        }
        // The name is compared exactly, including any " cur" suffix.
        if ( ((String) dbDefValMap.get("dbName")).equals(dbname)) {
          // remove the database map from this agent
          DBsonAgent.remove(d);
          d--;
        }
      }
    }
  }

  /**
   * Appends the given definition to every agent currently linked to hostIp without looking at its
   * dbName or lsnrCfg. Returns at once when no agent is registered for hostIp.
   */
  public static void addDB(ConcurrentHashMap<String, Object> dbDefValMap, String hostIp)
  {
    // Agents with CurrentJVM belonging to hostIP
    CopyOnWriteArraySet<Integer> AgentsonIP = IP2Agents.get(hostIp);
    if (AgentsonIP == null) {
      return;
    }
    for (Integer agentJvmIdInt : AgentsonIP) {
      String agentJvmId = agentJvmIdInt.toString();
      CopyOnWriteArrayList DBsonAgent = Agent2DB.get(agentJvmId);
      // The same map instance is shared by all agents on the IP. There is no duplicate check, so
      // repeated calls append it again. An agent removed from Agent2DB is skipped.
      if (DBsonAgent == null) {
        continue;
      }
      DBsonAgent.add(dbDefValMap);
    }
  }

  /**
   * Parse vipList to get a comma separated list of ip:host pairs
   * @param rawVipList
   * @return formatted vip list
   */
  private static String getFormattedVipList(String rawVipList)
  {
      try {
          if (rawVipList == null) {
              return "";
          }
          String[] out = rawVipList.split(",");
          StringBuilder sb = new StringBuilder();
          for (int i = 0; i + 1 < out.length; i += 2)
          {
              sb.append(out[i] + ":" + out[i + 1] + ",");
          }
          // JAM_JVM column has length limit as 4000, truncate if required
          if (sb.length() < 4000) {
              return sb.subSequence(0, sb.length() - 1).toString();
          } else {
              return sb.subSequence(0, 3999).toString();
          }
      }
      catch (Exception e)
      {
          s_logger.error("Exception in parsing vipList " + rawVipList, e);
          return rawVipList;
      }
  }

  /**
   * Reads reconnect_count for one row. No row, a null or non-numeric value, or any database error
   * all yield 0, so the caller's +1 restarts the count at 1.
   */
  private static int getReconnectCount(String jamJvmId)
  {
      try {
          Vector dbdata = new Vector();
          String[] bindvars = new String[] { jamJvmId };
          DbDAL.getDBData("adminDB", 
                  "select reconnect_count from jam_jvm where jam_jvm_id = ? ",
                  dbdata, bindvars);
          if (dbdata.size() == 0)
          {
              return 0;
          }
          else
          {
              return Integer.parseInt((String)dbdata.get(0));
          }
      }
      catch (Exception e)
      {
          s_logger.error("Exception in getting reconnect count for jvm_id " + jamJvmId, e);
      }
      return 0;
  }

  /**
   * 
   * @param isDbAgent
   * @param machine
   * @param hostip
   * @param ext_jvm_id
   * @param status
   * @param agent_loglevel
   * @param max_heap_size
   * @param numcpu
   * @param osname
   * @param osuser
   * @param vipList
   * @param jvmIdSysProp
   * @param jvmGroupIdSysProp
   * @param jvmPool
   * @param jvmInputArgs
   * @param jvmOptimizationLevel
   * @param jvmVendor
   * @param jvmVersion
   * @param osplatform
   * @param jvmArgs
   * @param jamAgentBuildNumber
   * @param isUnsupported
   * @param owner
   * @param userEMRoleName
   * @param resourceType
   * @param jvmEnabled represents if the JVM should be enabled or not
   * @param appServerType
   * @param mainClass
   * @param jvmStartTime
   * @param env_vars
   * @param classPath
   * @param isBciLoaded
   * @param forwarderIfPresent
   * @param isPaasAgent
   * @param isMonitoringEnabled
   * @return pipe separated connection information for the agent
   */

  public static String informAgentConnect(boolean isDbAgent, String machine, String hostip, String ext_jvm_id, String status,
      int agent_loglevel, int max_heap_size, int numcpu, String osname, String osuser, String vipList, String jvmIdSysProp,
      String jvmGroupIdSysProp, String jvmPool, String jvmInputArgs, int jvmOptimizationLevel, String jvmVendor,
      String jvmVersion, String osplatform, String jvmArgs, String jamAgentBuildNumber, boolean isUnsupported, 
      String owner, String userEMRoleName, String resourceType, List<Boolean> jvmEnabled, String appServerType, 
      String mainClass, String jvmStartTime, String env_vars, String classPath, String isBciLoaded, String forwarderIfPresent,
      boolean isPaasAgent, String isMonitoringEnabled)
  {
      // Flow: derive ports, heap size and target name, then load the stored rows for machine and
      // ext_jvm_id. Either insert a new row and re-select it, or reconcile pool, target
      // association, ownership and counters on the existing one. Then apply disable, quota or
      // status updates and link the agent in the maps. Any exception inside the main try is logged
      // and replaced by default row values, so a reply can still be built. jvmEnabled is an in-out
      // flag whose element 0 is cleared when the JVM is found disabled.
      s_logger.debug("In informAgentConnect: parameters :"+isDbAgent+" | "+machine+" | "+ext_jvm_id+" | "+agent_loglevel+" | "
              +max_heap_size+" | "+numcpu+" | "+osname+" | "+osuser+" | "+vipList+" | "+jvmIdSysProp+" | "+jvmGroupIdSysProp
              +" | "+jvmPool+" | "+jvmInputArgs +" | "+jvmOptimizationLevel+" | "+jvmVendor+" | "+
              jvmVersion+" | "+osplatform+" | "+jvmArgs+" | "+jamAgentBuildNumber+" | "+isUnsupported+" | "+
              owner+" | "+userEMRoleName+ " | "+ resourceType+" | "+ appServerType+" | "+mainClass+" | "+jvmStartTime
              + "|"+env_vars+" | "+classPath+" | "+isBciLoaded+" | "+forwarderIfPresent+" | "+isPaasAgent+" | "+isMonitoringEnabled);

    // Each Vector receives a query's cells flattened row after row, so column c of row r sits at r
    // times the column count plus c. The index reads below depend on the column order of each
    // select.
    Vector dbdata = new Vector();
    Vector dbdata1 = new Vector();
    Vector dbdata2 = new Vector();
    Vector dbdata3 = new Vector();
    String[] bindvars = null;
    String[] bindvars3 = null;
        // The incoming jvmIdSysProp is discarded: every JVM is registered with this fixed value,
        // which also becomes targetType.
        jvmIdSysProp = "java_virtual_machine";
        // Get Port and SSL Port from ext_jvm_id
        int indexOfColon = ext_jvm_id.indexOf(":");
    String sslPort = "";
    String port = "";
    String newTargetGuid = "";
    Connection conn = null;

    // Pool name implied by what the agent itself sent, computed before jvmPool can be replaced by
    // a container lookup. The existing-row path compares the stored pool with it to tell a
    // system-assigned pool from one changed by a user.
    String poolNameFromXml;
    if ((jvmPool == null) || (jvmPool.equals("")) || (jvmPool.equals("NA"))) {
      poolNameFromXml = "Default";
    } else {
      poolNameFromXml = jvmPool + "_jvmpool";
    }
    
    // Stored in the VIP_LIST column on insert and on every reconnect update.
    String parsedVipList = getFormattedVipList(vipList);

    // Takes the -Xms value from jvmArgs (the pattern needs a following space) and scales it.
    // "-Xms512m " gives "512M" and 512 * 1000 = 512000; "-Xms2g " gives 2 * 1000000 = 2000000. Any
    // failure in this block, such as a null or non-numeric result or a value too large for int,
    // stores "0".
    String minHeapSizeInKB = Ad4jTarget.findPattern(jvmArgs, "-Xms\\d+[m|M|g|G] ", "\\d+[m|M|g|G]", 0);
    try {
        minHeapSizeInKB = minHeapSizeInKB.toUpperCase();
        long multiplier = 1L;
        if (minHeapSizeInKB.endsWith("M"))
        {
            minHeapSizeInKB = minHeapSizeInKB.substring(0, minHeapSizeInKB.indexOf("M"));
            multiplier = 1000L;
        }
        else if (minHeapSizeInKB.endsWith("G"))
        {
            minHeapSizeInKB = minHeapSizeInKB.substring(0, minHeapSizeInKB.indexOf("G"));
            multiplier = 1000000L;
        }
        minHeapSizeInKB = String.valueOf(Integer.parseInt(minHeapSizeInKB) * multiplier);
    }
    catch (Exception e)
    {
        minHeapSizeInKB = "0";
    }
    
        // "7001:ssl" sets only sslPort to "7001", and "7001:plain" sets only port to "7001". Any
        // other form with a colon, such as "7001:7002", sets port "7001" and sslPort "7002".
        // Without a colon both stay empty.
        if (indexOfColon != -1) {
            if (ext_jvm_id.indexOf("ssl") != -1) {
                sslPort = ext_jvm_id.substring(0, indexOfColon);
            } else if (ext_jvm_id.indexOf("plain") != -1){
                port = ext_jvm_id.substring(0, indexOfColon);
            } else {
                s_logger.debug("Unrecognized ext_jvm_id: " + ext_jvm_id);
                port = ext_jvm_id.substring(0, indexOfColon);
                sslPort = ext_jvm_id.substring(indexOfColon + 1);
            }
            s_logger.trace(" Colon found. port=" + port + "   sslPort=" + sslPort);
        } else {
            s_logger.trace("Colon not found in the ext_jvm_id = " + ext_jvm_id);
        }

        // targetName starts as the group id sent by the agent and is replaced below only when that
        // is missing; targetType is the fixed value set above.
        String targetName = jvmGroupIdSysProp;
        String targetType = jvmIdSysProp;
    String emTargetName = null;
    String currentEmTargetType = null; 
    // True when a forwarder was reported. It is passed through to pool and target creation.
    boolean isOPCJvm = (forwarderIfPresent != null && !forwarderIfPresent.isEmpty());
    String [] tgtArray = null;
    
    // Look up an associated jvm type target only for cloud resources
        if (JdaaSUtil.isCloudResource(resourceType)) {
            // tgtArray holds a target name at index 0 and its type at index 1. For a cloud
            // resource, an associated target of type "jvm" makes the whole ext_jvm_id the port
            // passed on to target creation. Otherwise, and for every non-cloud resource, a server
            // target is searched by machine, VIP list and ports.
            tgtArray = Ad4jTarget.findAssociatedJVMTypeTarget(machine, ext_jvm_id);
        }
    // Check if we got a valid jvm type target
        if (tgtArray != null && "jvm".equals(tgtArray[1]) &&
            ext_jvm_id != null && !ext_jvm_id.isEmpty()) {
        port = ext_jvm_id;
    } else {
    // otherwise look for an associated em server target
        tgtArray  = Ad4jTarget.getEMServerTargetWithMatchingMachineAndPorts(machine, vipList, port, sslPort, resourceType, owner);
    }
        // emTargetName and currentEmTargetType stay null when neither lookup returned a target.
        if (tgtArray != null) {
    emTargetName = tgtArray[0];
    currentEmTargetType = tgtArray[1];
        }
    String poolName =""; 

    // Set only by the container lookup below and later passed to savePool when a pool row is
    // created.
    boolean matchingServerContainerFound = false;

    // Derive the target name and pool for agents that are not DB agents
    if (!isDbAgent) {
                // A name is derived only when the agent sent no group id (null, empty or "NA"). It
                // comes from the matched server target as name plus "_jvm", or else from machine,
                // hostip and ext_jvm_id. jvmGroupIdSysProp gets the same value because it is
                // stored in its own column. DB agents keep whatever group id they sent.
                s_logger.trace(" NOT isDbAgent case");
      // Decide the target name and group id
      if ((targetName == null) || ("".equals(targetName)) || ("NA".equals(targetName))) {
        s_logger.trace(" targetName IS NOT SET "+targetName);
                if (emTargetName != null && !"".equals(emTargetName)) {
                    targetName = emTargetName + "_jvm";
                    s_logger.trace("EM Target for JVMD target: " + targetName);
          jvmGroupIdSysProp = targetName;

          // When the agent sent no pool, the container holding the matched server is looked up
          // according to the target type, and the name written into poolString replaces jvmPool.
          // Only four target types are handled; any other leaves jvmPool as sent.
          if ((jvmPool == null) || ("".equals(jvmPool)) || ("NA".equals(jvmPool))) {
            targetName = emTargetName + "_jvm";
            s_logger.info("EM Target for JVMD target: " + targetName);
            jvmGroupIdSysProp = targetName;

            StringBuilder poolString = new StringBuilder();
            if ((jvmPool == null) || ("".equals(jvmPool)) || ("NA".equals(jvmPool))) {
                try {
                    // The connection is released in finally even when a lookup throws. A lookup
                    // error is only logged and leaves jvmPool unchanged.
                    conn = DbConnection.get("dict");
                    s_logger.trace(" currentEmTargetType = " + currentEmTargetType );
                    if (Ad4jTarget.EM_WLS_TARGET_TYPE.equals(currentEmTargetType)) {
                        matchingServerContainerFound = Ad4jCommonUtil.isMatchngWLDomainFound(poolString, emTargetName);
                    }
                    else if ("jboss_j2eeserver".equals(currentEmTargetType)) {
                        matchingServerContainerFound = Ad4jCommonUtil.isMatchngJBoosPartitionFound(poolString, emTargetName);
                    }
                    else if ("websphere_j2eeserver".equals(currentEmTargetType)) {
                        matchingServerContainerFound = Ad4jCommonUtil.isMatchngWASCellFound(poolString, emTargetName);
                    }
                    else if ("glassfish_j2eeserver".equals(currentEmTargetType)) {
                        matchingServerContainerFound = Ad4jCommonUtil.isMatchngGlassFishDomainFound(poolString, emTargetName);
                    }
                    s_logger.info(" matchingServerContainerFound = " + matchingServerContainerFound);
                    s_logger.info(" poolString = " + poolString);
                    if (matchingServerContainerFound) {
                        jvmPool = poolString.toString();
                    }
                }
                catch (Exception e) {
                    s_logger.error("Exception while getting the EM containter " + emTargetName, e);
                }
                finally {
                    if (conn != null) {
                        DbConnection.release("dict", conn);
                    }
                }
            }else {
                s_logger.trace(" jvmPool already send by Agent = " + jvmPool);
            }
          }
                }
                else {
        
                    if (isPaasAgent) {
                        targetName = machine + "_" + ext_jvm_id;
                    } else {
                        targetName = machine + "_" + hostip + "_" + ext_jvm_id;
                    }

          s_logger.debug("Target name is null. Assinging default name: " + targetName);
          jvmGroupIdSysProp = targetName;
        }
      }
      s_logger.info("Target name = "+targetName);
      s_logger.info("Target type = "+targetType);
    }
    else{
            s_logger.info("Recieved Connection from DB Agent. Not Creating/updating JVM Target");
    }

        // These keys select this JVM's row in the later queries: for isPaasAgent by machine and
        // ext_jvm_id only, otherwise also by listenip, so several JVMs on one host and port can
        // each keep a row.
        if (isPaasAgent) {
            // when isPaasAgent is true then we donot support multiple jvm on same host and port
            bindvars = new String[] { machine, ext_jvm_id };
        } else {
            // when isPaasAgent is false then we need to support multiple jvm on same host and port
            bindvars = new String[] { hostip, machine, ext_jvm_id };
        }

        // Update information about the JAM_JVM table for JVM if it exists.
        String[] bindvars0 = new String[] { machine, ext_jvm_id };
        String[] desc = null;

        if (jvmInputArgs == null) {
            jvmInputArgs = "";
        }
        try {
      // Jam.managerId must be numeric; a parse failure jumps straight to the catch, which answers
      // with default values.
      int managerId = Integer.parseInt(Jam.managerId);
            // This first lookup ignores listenip and can return several rows of 13 cells each. For
            // agents where isPaasAgent is false, the loop below picks one of those rows.
            DbDAL.getDBData("adminDB",
                    "select pool, jam_jvm_id, numcpu, loglevel, maxheapsize, status, heapdir, jvm_name,target_guid, " +
                    "listenip, jvm_name, enabled, bci_enabled from jam_jvm where machine = ? and ext_jvm_id = ? ",
                    dbdata, bindvars0);

            boolean disabled = false;

            // With no stored row, an agent reporting isMonitoringEnabled "N" starts disabled.
            if (dbdata.size() == 0) {//could not find record based on machine and port
                if("N".equalsIgnoreCase(isMonitoringEnabled)) {
                    disabled = true;
                }
            } else {
                if (isPaasAgent == false) {
                    // check if list contains target with same signature and listen ip
                    boolean foundMatchingIpOrTargetName = false;
                    boolean hasSameListenIp = false;
                    int i;
                    String ListenIpSql = null;
                    // The stride of 13 matches the 13 selected columns: offset 9 is listenip and
                    // offset 10 the second jvm_name. Within a row the listen IP is tested before
                    // the name, and the loop stops at the first row that passes either test.
                    for (i = 0; i < dbdata.size() ; i = i + 13) {
                        // check listenIp
                        String listenIp = (String)dbdata.get(i+9);
                        if (listenIp != null && !"".equals(listenIp) && listenIp.trim().equals(hostip)) {
                            foundMatchingIpOrTargetName = true;
                            s_logger.info("Found existing jvmd target with signature:" + Arrays.toString(bindvars0));
                            hasSameListenIp = true;
                            break;
                        }

                        // check jvm name (this is the target_name of JVM EM target)
                        String jvmName = (String)dbdata.get(i+10);
                        if (jvmName != null && !"".equals(jvmName) && jvmName.trim().equals(targetName)) {
                            foundMatchingIpOrTargetName = true;
                            s_logger.info("Found existing jvmd target with target name:" + targetName);
                            break;
                        }
                    }

                    // Keeping only the chosen row puts its cells at offsets 0 to 12, which the
                    // reads of offsets 8 and 11 and the final reply rely on. When the first row is
                    // chosen (i is 0), the vector is left as is and those reads still hit it. When
                    // no row fits, dbdata is cleared so the insert path creates one.
                    if (foundMatchingIpOrTargetName) {
                        // keep only the found data
                        if (i >= 13) {
                            dbdata = new Vector(dbdata.subList(i, i+13));
                        }
                        // A row found by name but with another listen IP is rewritten to this
                        // agent's IP, so the later listenip-keyed selects find it.
                        if (hasSameListenIp == false) {
                            // if there exists a target with same signature but different listenip
                            ListenIpSql = "update jam_jvm set listenip = ? where jvm_name = ?";
                            bindvars3 = new String[] {hostip, targetName};
                            desc = new String[] {"S", "S"};
                        }
                    } else {
                        // empty the vector to mark new target
                        dbdata.clear();
                    }
                    if (ListenIpSql != null) {
                        DbDAL.doDBOperation("adminDB",ListenIpSql,bindvars3,desc);
                        s_logger.info("Updated listenIp in jam_jvm with sql= "+ListenIpSql+", bindvars = "+Arrays.toString(bindvars3));
                    }

                }
                // Offset 11 is enabled and offset 8 is target_guid. If the guid no longer exists
                // in mgmt_targets, the row is deleted, the disabled flag is reset and dbdata is
                // cleared, so the JVM is created again as new.
                if (dbdata.size() > 0) {
                    String enabled = (String)dbdata.get(11);
                    if (enabled != null && "N".equalsIgnoreCase(enabled)) {
                        disabled = true;
                    }
                    String targetGuid = (String)dbdata.get(8);
                    if (targetGuid != null && !"".equals(targetGuid)) {
                        // verify that the EM target for the guid still exists
                        s_logger.debug("Checking EM target for guid : " + targetGuid);
                        Vector vec = new Vector();
                        String query = "select count(*) from mgmt_targets where target_guid = hextoraw(?)";
                        DbDAL.getDBData("adminDB", query, vec,  new String[] {targetGuid});
                        // The single cell is the count; hextoraw turns the hex guid text into the
                        // raw form the column holds.
                        boolean isEmTargetExist = Integer.valueOf((String)vec.get(0)) > 0;
                        if (!isEmTargetExist) {
                            disabled = false;
                            s_logger.info("Deleting JVMD agent entry from jam_jvm as no em target found for guid : "
                                            + targetGuid);
                            query = "delete from jam_jvm where target_guid = hextoraw(?)";
                            DbDAL.doDBOperation("adminDB", query, new String[] {targetGuid},
                                            new String[] {"S"});
                            dbdata.clear();
                        }
                    }
                }
            }

            // jvmEnabled must hold at least one element. Only a false is written here; a true
            // keeps the caller's value.
            if (disabled) {
                jvmEnabled.set(0, false);
            }

        // Let's use the pool name if given else set as default pool
      if ((jvmPool == null) || ("".equals(jvmPool)) || ("NA".equals(jvmPool))) {
                poolName = DEFAULT_POOL_NAME;
                s_logger.info("jamPool not specified in web.xml or value is NA, assigning JVM to " + poolName + " pool");
            } else {
        poolName = jvmPool +"_jvmpool";
            }

            // Insert path. The lookup above is keyed by machine and ext_jvm_id, so a stale row for
            // the same target name under another machine or port is deleted first to keep the name
            // unique.
            if (dbdata.size() == 0) {//could not find record based on machine and port
                s_logger.info("Target not found for " + Arrays.toString(bindvars0) + ", and will create.");

                // Remove any stale row with the same target name before inserting the new record
                String deleteQuery = "delete from JAM_JVM  where JVM_NAME=? ";
                String[] deleteBindvars = new String[] { targetName };
                String[] deleteDesc = new String[] { "S" };
                DbDAL.doDBOperation("adminDB", deleteQuery, deleteBindvars, deleteDesc);

                String addJvmQuery = "";

                // A pool row is checked and created only for an agent-named or container-derived
                // pool; the Default pool is not checked here. After savePool, ownership of the
                // pool target moves to owner when one is given, and a failure is only logged.
                if (!(jvmPool == null || jvmPool.equals("") || jvmPool.equals("NA"))) {
                    s_logger.info(" setting poolName = " + poolName);
                    // check if a pool name entry exists in JAM_JVM_POOL else
                    // create a entry for the pool
                    String[] bindvars2 = new String[] { poolName };

                    DbDAL.getDBData("adminDB", "select description from jam_jvm_pool where pool = ? ", dbdata1,
                                    bindvars2);

                    if (dbdata1.size() == 0) {
                        s_logger.warn(" Entry not found in jam_jvm_pool for pool = " + poolName
                                        + ". Calling  Ad4jTarget.savePool to create entry.");

                        Ad4jTarget.savePool(jvmPool, poolName, "Y", "2000", "", matchingServerContainerFound,
                                    currentEmTargetType, owner, userEMRoleName, resourceType, isOPCJvm);

                        if (owner != null && owner.length() > 0) {
                            boolean ret = TargetUtil.transferTargetOwnShip(poolName, Ad4jTarget.AD4J_POOL_TYPE, owner);
                            if (ret == false) {
                                s_logger.debug("Failed to change ownership to user : " + owner + " for target : "
                                                + poolName + ", type : " + Ad4jTarget.AD4J_POOL_TYPE);
                            }
                        }
                    } 
                }
                s_logger.info("JAM Console: jamPool is = " + poolName);

                // Default heap dump directory by OS family, written only when the row is created;
                // reconnects reuse the stored heapdir.
                String heapdir;
                if (osname.startsWith("Win")) {
                    heapdir = "C:\\";
                } else {
                    heapdir = "/tmp/";
                }
                String[] bindvars2;

                if (!isDbAgent) {
                    String crrTime = JdaaSUtil.getCurrTimeInMillSecStr();

                    addJvmQuery = "insert into jam_jvm(jam_jvm_id, pool, machine, ext_jvm_id, listenip, numcpu, maxheapsize, loglevel, jvm_id_sys_prop, jvm_group_id_sys_prop, jvm_manager_id, jvm_name,jvm_opt_level, jvm_args, heapdir, created_date, resource_type, main_class, container_type, jvm_start_time, build_version,VIP_LIST,ENABLED, platform, os, jvm_vendor, jvm_version, container_name, minheapsize, bci_loaded, bci_enabled)" + "values(jam_jvm_s.nextval, ?, ? , ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    desc = new String[] { "S", "S", "S", "S", "I", "L", "I", "S", "S", "I", "S", "I", "S", "S", "T", "S", "S", "S", "L", "S", "S", "S", "S", "S", "S","S", "S", "I", "S", "S" };
                    String jvmCmdArgs = jvmInputArgs.length() > 4000 ? jvmInputArgs.substring(0, 4000) : jvmInputArgs;
                    bindvars2 = new String[] { poolName, machine, ext_jvm_id, hostip, numcpu + "", max_heap_size + "",
                            agent_loglevel + "", jvmIdSysProp, jvmGroupIdSysProp, managerId + "", targetName,
                            jvmOptimizationLevel + "", jvmCmdArgs, heapdir, crrTime, resourceType,
                            mainClass, appServerType, jvmStartTime, jamAgentBuildNumber, parsedVipList,isMonitoringEnabled,
                            osplatform, osname, jvmVendor, jvmVersion, emTargetName, minHeapSizeInKB, isBciLoaded, "Y" };
                } else {
                    // Eighteen values for eighteen placeholders; osuser fills target_guid through
                    // utl_raw.cast_to_raw, and the created-date and container columns are not set
                    // for DB agents.
                    addJvmQuery = "insert into jam_jvm(jam_jvm_id, pool, machine, ext_jvm_id, listenip, numcpu, maxheapsize, loglevel, jvm_id_sys_prop, jvm_group_id_sys_prop, jvm_manager_id, jvm_name,jvm_opt_level, jvm_args, heapdir, target_guid, bci_loaded, bci_enabled) values(jam_jvm_s.nextval, ?, ? , ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, utl_raw.cast_to_raw(?), ?,?)";
                    desc = new String[] { "S", "S", "S", "S", "I", "L", "I", "S", "S", "I", "S", "I", "S", "S", "S", "S", "S", "S" };
                    String jvmCmdArgs = jvmInputArgs.length() > 4000 ? jvmInputArgs.substring(0, 4000) : jvmInputArgs;
                    bindvars2 = new String[] { poolName, machine, ext_jvm_id, hostip, numcpu + "", max_heap_size + "",
                            agent_loglevel + "", jvmIdSysProp, jvmGroupIdSysProp, managerId + "", targetName,
                            jvmOptimizationLevel + "", jvmCmdArgs, heapdir, osuser, isBciLoaded, "Y" };
                }
                DbDAL.doDBOperation("adminDB", addJvmQuery, bindvars2, desc);
                s_logger.trace("inserting info jam_jvm successful.");

        // A target is created only for non-DB, supported JVMs with a usable name. Ownership moves
        // to owner only when getErrorCode() returns non-zero.
        if (!isDbAgent && !isUnsupported) {

          if ((targetName != null) && (!"".equals(targetName)) && (!"NA".equals(targetName))) {

            Ad4jTarget ad4jTarget = new Ad4jTarget();
                        s_logger.trace("callig addAd4jTargetWithAssociationto create association.");
            ad4jTarget.addAd4jTargetWithAssociation(targetName, targetType, poolName, jvmVendor, jvmVersion, osplatform,
                    jvmArgs, machine, hostip, jvmOptimizationLevel, agent_loglevel, jamAgentBuildNumber, vipList,
                                        port, sslPort, emTargetName, ext_jvm_id, osuser, currentEmTargetType, resourceType, owner,
                                        env_vars, classPath, isOPCJvm);
            if (ad4jTarget.getErrorCode() == 0) {
              s_logger.error("JAM Console: Got error in creating target: " + ad4jTarget.getErrorMessage());
            } else {

              // Transfer ownership of target to EM user
              if (owner != null && owner.length() > 0) {
                boolean ret = TargetUtil.transferTargetOwnShip(targetName, targetType, owner);
                if (ret == false) {
                  s_logger.debug("Failed to change ownership to user : " + owner + " for target : "
                      + targetName + ", type : " + targetType);
                }
              }
            }
          }

        }else if (isUnsupported) {
            s_logger.error("JVM Version is unsupported. No target will be created for the JVM.");
        }

        s_logger.trace("informAgentConnect:Inserted row for the JVM");

                // Re-reads the new row with this agent's keys into the empty dbdata, giving 10
                // cells: pool, jam_jvm_id, numcpu, loglevel, maxheapsize, status, heapdir,
                // jvm_name, target_guid, bci_enabled. The reply at the end reads offsets 1, 3, 6,
                // 8 and 9 of this layout.
                if (isPaasAgent) {
                    DbDAL.getDBData("adminDB",
                        "select pool, jam_jvm_id, numcpu, loglevel, maxheapsize, status, heapdir, jvm_name,target_guid, bci_enabled from jam_jvm where machine = ? and ext_jvm_id = ? ",
                        dbdata, bindvars);
                } else {
                    DbDAL.getDBData("adminDB",
                        "select pool, jam_jvm_id, numcpu, loglevel, maxheapsize, status, heapdir, jvm_name,target_guid, bci_enabled from jam_jvm where listenip = ? and machine = ? and ext_jvm_id = ? ",
                        dbdata, bindvars);
                }

        //Insert a entry in jam_jvm_poll_sum
        bindvars2 = new String[] { dbdata.elementAt(0).toString(), dbdata.elementAt(1).toString() };
        // Seeds jam_jvm_poll_sum with poll_id -1 and zero times for the new JVM, using pool and
        // jam_jvm_id from offsets 0 and 1. If the re-select found nothing, elementAt throws and
        // the catch supplies defaults.
        desc = new String[] { "S", "I" };
        DbDAL.doDBOperation(
                            "adminDB",
                            "insert into jam_jvm_poll_sum (poll_id, pool_name, jvm_id, lock_wait_time, db_wait_time, net_wait_time, cpu_use_time, io_wait_time, other_time, total_time) values(-1, ?,?,0,0,0,0,0,0,0)",
                bindvars2, desc);
        s_logger.trace("insert into jam_jvm_poll_sum sussessful");
            } else{ // We have entry for the jvm in the repository
                // Existing-row path. dbdata2 receives 8 cells: group id, id sys prop, pool,
                // loglevel, opt level, status, target_guid, jvm_manager_id.
                if (isPaasAgent) {
                    DbDAL.getDBData("adminDB",
                        "select jvm_group_id_sys_prop ,jvm_id_sys_prop,  pool, loglevel, jvm_opt_level, status, target_guid, jvm_manager_id from jam_jvm where machine = ? and ext_jvm_id = ? ",
                        dbdata2, bindvars);
                } else {
                    DbDAL.getDBData("adminDB",
                        "select jvm_group_id_sys_prop ,jvm_id_sys_prop,  pool, loglevel, jvm_opt_level, status, target_guid, jvm_manager_id from jam_jvm where listenip = ? and machine = ? and ext_jvm_id = ? ",
                        dbdata2, bindvars);
                }

                // Example: an agent that sent no pool and whose server sits in container "dom1"
                // derives "dom1_jvmpool" while poolNameFromXml is "Default". A stored "Default"
                // equals poolNameFromXml, so the row moves to "dom1_jvmpool". A stored "finance"
                // was set some other way and is kept, and poolName takes it for the rest of the
                // method. Cloud resources always take the derived pool.
                String poolNameInRepos = (String) dbdata2.elementAt(2);
                // If DB data and newly derived data match we don't need to update jam_jvm
                // Otherwise we update Pool to derived poolname
                if (!poolName.equals(poolNameInRepos)) {
                    if (poolNameInRepos.equals(poolNameFromXml) || JdaaSUtil.isCloudResource(resourceType)) {
                        s_logger.info("Changing pool name from " + poolNameInRepos + " to associated pool " + poolName
                                + " for JVM " + Arrays.toString(bindvars));
                        String updatePoolQuery = "update jam_jvm set pool = ? , resource_type = ? where listenip = ? and machine = ? and ext_jvm_id = ? ";
                        String[] updateBindvars = new String[] { poolName, resourceType, hostip, machine, ext_jvm_id };
                        String[] updateDesc = new String[] { "S", "S", "S", "S", "S" };
                        DbDAL.doDBOperation("adminDB", updatePoolQuery, updateBindvars, updateDesc);
                    } else {
                        // Pool name has been changed by the user, keep it
                        s_logger.info("Using user specified poolname " + poolNameInRepos +
                                " to override derived poolName " + poolName + " for JVM " + Arrays.toString(bindvars));
                        poolName = poolNameInRepos;
                    }
                } else {
                    s_logger.info("Keeping pool name " + poolName + " for JVM " + Arrays.toString(bindvars));
                }

        //check with pool name - if present in jam_jvm_pools and fetch out
                String[] bindvars2 = new String[] { poolName };
                // A missing pool row is created with polling on and interval 2000, and ownership
                // moves to owner when one is given. A found row fills the three locals only when
                // all three cells are present.
                DbDAL.getDBData("adminDB",
                        "select poll_enabled,description,poll_interval from jam_jvm_pool where pool = ? ", dbdata1,
                        bindvars2);

        String poolDescription = "";
        String pollInterval = "2000";
        String pollEnabled = "N";

                if (dbdata1.size() == 0) { // if no record found in pools
            // add new record with values
                    s_logger.info("saving pool with jvmPool ="+ jvmPool+" AND poolName ="+poolName);
                    Ad4jTarget.savePool(jvmPool, poolName, "Y", "2000", "", matchingServerContainerFound, currentEmTargetType, owner, userEMRoleName, resourceType, isOPCJvm);

                    pollEnabled = "Y";
                    poolDescription = poolName;
                    pollInterval = "2000";
                    // Ownership is transferred only when an owner is supplied.
                    if (owner != null && owner.length() > 0) {
                        boolean ret = TargetUtil.transferTargetOwnShip(poolName, Ad4jTarget.AD4J_POOL_TYPE, owner);
                        if (ret == false) {
                            s_logger.debug("Failed to change ownership to user : " + owner + " for target : "
                                    + poolName + ", type : " + Ad4jTarget.AD4J_POOL_TYPE);
                        }
                    }
                } else if (dbdata1.size() > 2) {
                    pollEnabled = (String) dbdata1.elementAt(0);
                    poolDescription = (String) dbdata1.elementAt(1);
                    pollInterval = (String) dbdata1.elementAt(2);
                } else {
                    s_logger.warn("Cannot find pool information in repository for " + poolName
                            + " , Reassigning target to Default pool");
                }

        //Check if a target association exists

                s_logger.info("jamPool is = " + poolName);

                if (!(isDbAgent || isUnsupported)) {
                    // A target and its association are created only when the stored target_guid
                    // (dbdata2 offset 6) is empty or "NA". target_guid is then read back into
                    // newTargetGuid, which the reply prefers over dbdata offset 8.
                    if (((dbdata2.elementAt(6) == null) || ("".equals(dbdata2.elementAt(6))) ||
                            ("NA".equals(dbdata2.elementAt(6))))) {
                        if ((targetName != null) && (!"".equals(targetName)) && (!"NA".equals(targetName))) {
                            Ad4jTarget ad4jTarget = new Ad4jTarget();
                            s_logger.trace("adding assoication for targetName="+targetName+" AND ext_jvm_id="+ext_jvm_id);
                            ad4jTarget.addAd4jTargetWithAssociation(targetName, targetType, poolName, jvmVendor,
                                    jvmVersion, osplatform, jvmArgs, machine, hostip, jvmOptimizationLevel,
                                    agent_loglevel, jamAgentBuildNumber, vipList, port, sslPort, emTargetName,
                                    ext_jvm_id, osuser, currentEmTargetType, resourceType, owner, env_vars,
                                    classPath, isOPCJvm);
                            if (ad4jTarget.getErrorCode() == 0) {
                                s_logger.error("JAM Console: Got error in creating target: "
                                        + ad4jTarget.getErrorMessage());
                            }
                        }
                    } // Else target exists, don't do anything.

                    if (isPaasAgent) {
                        DbDAL.getDBData("adminDB",
                                "select target_guid from jam_jvm where machine = ? and ext_jvm_id = ? ", dbdata3,
                                bindvars);
                    } else {
                        DbDAL.getDBData("adminDB",
                                "select target_guid from jam_jvm where listenip = ? and machine = ? and ext_jvm_id = ? ",
                                dbdata3, bindvars);
                    }

                    if (dbdata3.elementAt(0) != null) {
                        newTargetGuid = dbdata3.elementAt(0).toString();
                        s_logger.trace("target_guid = "+newTargetGuid+"found for machine="+machine+" AND ext_jvm_id="+ext_jvm_id);
                    } else {
                        s_logger.warn("target_guid not found for " + Arrays.toString(bindvars));
                    }
                }

        // Updates all the instance associated information like target name,
                // groupId, vendor, version, args and other information

                if (!(isDbAgent || isUnsupported)) {
                    // Runs on every reconnect of a supported non-DB JVM, passing the stored group
                    // id and id sys prop from dbdata2 together with the newly derived values, then
                    // moves ownership to owner when given.
                    Ad4jTarget ad4jTarget = new Ad4jTarget();
                    s_logger.trace("updating association for targetName="+targetName+" AND ext_jvm_id="+ext_jvm_id);
                    ad4jTarget.updateAd4jTargetWithAssociation(dbdata2.elementAt(0).toString(), dbdata2.elementAt(1)
                            .toString(), targetName, targetType, poolName, jvmVendor, jvmVersion, osplatform, jvmArgs,
                            machine, hostip, jvmOptimizationLevel, agent_loglevel, jamAgentBuildNumber, vipList, port,
                            sslPort, emTargetName, ext_jvm_id, osuser, currentEmTargetType, resourceType, owner, env_vars,
                            classPath, isOPCJvm);

                    // Transfer ownership of target to EM user
                    if (owner != null && owner.length() > 0) {
                        boolean ret = TargetUtil.transferTargetOwnShip(targetName, targetType, owner);
                        if (ret == false) {
                            s_logger.debug("Failed to change ownership to user : " + owner + " for target : "
                                    + targetName + ", type : " + targetType);
                        }
                    }
                } else if (isUnsupported) {
                    s_logger.error("JVM Version is unsupported. No target will be created for the JVM.");
                }

        // When the stored row is Active under a different non-empty manager id,
        // Jam.broadcastOwnershipChange is called with the jam_jvm_id from dbdata offset 1. The
        // update below then sets jvm_manager_id to this manager.
        if ((dbdata2.elementAt(7) != null) && (!"".equals(dbdata2.elementAt(7))) && 
                       !Jam.managerId.equals(dbdata2.elementAt(7)) && dbdata2.elementAt(5).equals("Active")) {
          // ownership of the JVM needs to be changed
          String jvmId  = dbdata.elementAt(1).toString();
          s_logger.info("Informing manager ownership change on " + jvmId);
          Jam.broadcastOwnershipChange(jvmId);
        }

                String jam_jvm_id = dbdata.elementAt(1).toString();

                // Update the jvm info if pool exists
                int reconnectCount = getReconnectCount(jam_jvm_id) + 1;
                
                // Every reconnect rewrites the manager id and details and bumps reconnect_count: a
                // stored 4 becomes 5, and a missing or unreadable count restarts at 1.
                String updateQuery = "update jam_jvm set jvm_manager_id = ?, jvm_opt_level = ?, main_class =?, container_type =?, " +
                        "jvm_start_time =?, build_version =?, reconnect_count=?, VIP_LIST=? , platform = ?, os = ?, jvm_vendor = ?," +
                        " jvm_version = ?, container_name = ?, minheapsize =?, bci_loaded = ? where jam_jvm_id = ? ";
                bindvars2 = new String[] { managerId + "", jvmOptimizationLevel + "", mainClass, appServerType,
                        jvmStartTime + "", jamAgentBuildNumber, reconnectCount + "", parsedVipList, osplatform, osname, jvmVendor,
                        jvmVersion, emTargetName, minHeapSizeInKB, isBciLoaded, jam_jvm_id };
                desc = new String[] { "I", "I", "S", "S", "L", "S", "I", "S", "S", "S", "S", "S", "S", "I", "S", "I" };

                DbDAL.doDBOperation("adminDB", updateQuery, bindvars2, desc);
                s_logger.info("Setting jvm_manager_id to " + managerId + " where jam_jvm_id= " + jam_jvm_id);
            }
      s_logger.info("JVM Pool = " + poolName);

      // Now, update the IP to Agent maps
      Integer jvmId = -1;
      try {
        jvmId = Integer.parseInt((String) dbdata.elementAt(1));
      } catch (Exception e) {
        s_logger.warn(e.getMessage(), e);
      }
      LinkAgenttoIP(jvmId.intValue(), osuser, vipList);

      if (!jvmEnabled.get(0)) {
        s_logger.info("JVM with jvmId="+jvmId+" is disabled. Marking it inactive");
        // Writes status Active and metric_status 1 for a disabled JVM, only on a row owned by this
        // manager; errors are logged and do not stop the reply.
        String query = "update jam_jvm set metric_status = ?, status = ?  where jam_jvm_id = ? and jvm_manager_id = ?";
        bindvars = new String[] {"1", "Active", String.valueOf(jvmId), Jam.managerId};
        desc = new String[] { "I", "S", "I", "I" };
        try {
          int error_code = DbDAL.doDBOperation("adminDB", query,
                  bindvars, desc);
          if (error_code != DbDAL.DAL_SUCCESS) {
            s_logger.info("Got Error code="+error_code+" while marking inactive jvm_id="+jvmId +" as it is disabled");
          } else {
            s_logger.debug("Cloud resource JVM jvmId="+jvmId+" marked inactive in jam_jvm as JVM is disabled");
          }
        } catch (SQLException e) {
          s_logger.info("Got SQLException while marking inactive jvm_id="+jvmId+".", e);
        } catch (JamConException e) {
          s_logger.info("Got JamConException while marking inactive jvm_id="+jvmId+".", e);
        }
      } else if (JdaaSUtil.isCloudResource(resourceType) && status.equals("Active")) {
        // handle JDAAS specific logic
        String jvmCmdArgs = jvmInputArgs.length() > 4000 ? jvmInputArgs.substring(0, 4000) : jvmInputArgs;

        // Offset 5 is status in both layouts. A JVM not yet Active goes through
        // checkQuotaAndEnableDisableJvm, and the enabled value is read back into jvmEnabled. A JVM
        // already Active only has its details and reconnect count refreshed. When emTargetName is
        // set, the quota check enables without counting.
        if ((dbdata.size() !=0 && dbdata.elementAt(5) == null) ||
                (dbdata.size() !=0 && dbdata.elementAt(5) != null && !"Active".equals(dbdata.elementAt(5).toString()))) {
          boolean isMwaasLinkedJvm = emTargetName != null && !emTargetName.isEmpty();
          // new active jvm being added or inactive jvm being reconnected
          checkQuotaAndEnableDisableJvm(numcpu+"",max_heap_size+"",jvmCmdArgs, dbdata.elementAt(1).toString(), true, owner, isMwaasLinkedJvm);
          // if active set enablement value by checking from DB
          String query = "select enabled from jam_jvm where jam_jvm_id = ?";
          String[] qryBindvars = new String[] {dbdata.elementAt(1).toString()};
          String[] qryDesc = new String[] {"I"};
          Vector result = new Vector();
          try {
            // A null column, no row or a read error leaves jvmEnabled at true, since this branch
            // is reached only with it true.
            DbDAL.getDBData("adminDB", query, result, qryBindvars, qryDesc);
            if (result.size() != 0) {
              String enabled = (String) result.get(0);
              if (enabled == null) {
                s_logger.warn("Null column found for jvm_id="+dbdata.elementAt(1).toString()+" in jam_jvm.Assuming JVM to be enabled");
              } else {
                if ("N".equalsIgnoreCase(enabled)) {
                  jvmEnabled.set(0, false);
                  s_logger.info("Disabling jvmId="+jvmId+" as quota is exceeded");
                } else {
                  jvmEnabled.set(0, true); // this is already set to true.
                }
              }
            } else {
              s_logger.warn("No row found for jvm_id="+dbdata.elementAt(1).toString()+" in jam_jvm.Assuming JVM to be enabled");
            }
          } catch (SQLException e) {
            s_logger.info("SQLException while checking enablement for jvmId="+jvmId +".Assuming enabled.Message="+ e.getMessage());
          } catch (JamConException e) {
            s_logger.info("JamConException while checking enablement for jvmId="+jvmId+".Assuming enabled.Message="+ e.getMessage());
          }
        } else if (dbdata.size() !=0 && dbdata.elementAt(5) != null && "Active".equals(dbdata.elementAt(5).toString())){
          // jvm is already consuming quota
          s_logger.info("JDAAS jvmId="+jvmId+" is already active and already consuming quota");
          // Same bump as the non-cloud path: the stored count plus one, or 1 when unreadable.
          int reconnectCount = getReconnectCount(dbdata.elementAt(1).toString()) + 1;
          DbDAL.doDBOperation("adminDB",
                  "update jam_jvm set numcpu = ?, maxheapsize = ?, jvm_args = ?, main_class =?, container_type =?, " +
                          "jvm_start_time =?, build_version =?, reconnect_count=?, vip_list=? , platform = ?, os = ?, jvm_vendor = ?," +
                          " jvm_version = ?, container_name = ?, minheapsize =?, bci_loaded = ? where jam_jvm_id = ? ",
                  new String[] { numcpu + "", max_heap_size + "", jvmCmdArgs, mainClass, appServerType,
                          jvmStartTime + "", jamAgentBuildNumber, reconnectCount + "", parsedVipList, osplatform, osname, jvmVendor,
                          jvmVersion, emTargetName, minHeapSizeInKB, isBciLoaded, dbdata.elementAt(1).toString() },
                  new String[] { "I", "L", "S", "S", "S", "L", "S", "I", "S", "S", "S", "S", "S", "S", "I", "S", "I" });
        } else {
          s_logger.warn("Inconsistent row for JDAAS jvmId="+jvmId+"dbdata.size()="+dbdata.size()+".dbdata.elementAt(5)="+dbdata.elementAt(5));
        }
      } else if (status.equals("Active")) {
        // For other resources, an Active report copies status, sets metric_status 1 and refreshes
        // hardware and launch details; any other status is stored with metric_status 0.
        String jvmCmdArgs = jvmInputArgs.length() > 4000 ? jvmInputArgs.substring(0, 4000) : jvmInputArgs;
        DbDAL.doDBOperation("adminDB",
                "update jam_jvm set status = ?, metric_status = ?, numcpu = ?, maxheapsize = ?, jvm_args = ?, main_class =?," +
                        " container_type =?, jvm_start_time =?, build_version =?, bci_loaded = ?  where jam_jvm_id = ?",
                new String[] { status, "1", numcpu + "", max_heap_size + "", jvmCmdArgs, mainClass, appServerType,
                        jvmStartTime + "", jamAgentBuildNumber, isBciLoaded, dbdata.elementAt(1).toString() },
                new String[] { "S", "I", "I", "L", "S", "S", "S", "L", "S", "S", "I"});
      } else {
          DbDAL.doDBOperation("adminDB",
                "update jam_jvm set status = ? ,metric_status =? where jam_jvm_id = ?",
                new String[] { status, "0", dbdata.elementAt(1).toString() },
                new String[] { "S", "I", "I" });
      }
        } catch (Exception e) {
            // Defaults follow the 10-cell re-select layout: Default pool, jam_jvm_id 0, numcpu 1,
            // loglevel 3, maxheapsize 100, Active, null heapdir, jvm_name machine:ext_jvm_id,
            // empty target_guid, Y. They are added only when dbdata is empty; a partly filled
            // vector is left as it is.
            if (dbdata.size() == 0) {
                dbdata.addElement("Default");
                dbdata.addElement("0");
                dbdata.addElement("1");
                dbdata.addElement("3");
                dbdata.addElement("100");
                dbdata.addElement("Active");
                dbdata.addElement(null);
                dbdata.addElement(machine + ":" + ext_jvm_id);
                dbdata.addElement("");
        dbdata.addElement("Y");
      }
      s_logger.warn("informAgentConnect Exception " + e.getMessage(), e);
        }

        // Fills the reply cells that may be null or empty: loglevel at offset 3 defaults to "3",
        // heapdir at 6 and target_guid at 8 to empty, and offset 9 to "Y".
        if (dbdata.elementAt(3) == null) {
            dbdata.set(3, "3");
      // default logging level
    }
        if (dbdata.elementAt(3).equals("")) {
            dbdata.set(3, "3");
    }
        if (dbdata.elementAt(6) == null) {
            dbdata.set(6, "");
    }
        if (dbdata.elementAt(8) == null) {
            dbdata.set(8, "");
    }
        if (dbdata.elementAt(9) == null) {
            dbdata.set(9, "Y");
        }
        // A non-empty heapdir gets the OS separator appended: "/var/dumps" on a non-Windows osname
        // becomes "/var/dumps/", and "D:\dumps" when osname starts with "Win" becomes "D:\dumps\".
        if (!dbdata.elementAt(6).equals("")) {
            if (osname.startsWith("Win") && !dbdata.elementAt(6).toString().endsWith("\\")) {
                dbdata.set(6, dbdata.elementAt(6) + "\\");
            } else if (!osname.startsWith("Win") && !dbdata.elementAt(6).toString().endsWith("/")) {
                dbdata.set(6, dbdata.elementAt(6) + "/");
            }
        }

        //If jvm_name is not present set it now
        String jvmName = (String)dbdata.elementAt(7);
        if (jvmName == null || jvmName.trim().equals("")) {
            jvmName = machine + ":" + ext_jvm_id;
        }
        
        // start monitoring for active pool
        checkAndStartPoolMonitoring(poolName);
        if (!"".equals(newTargetGuid)) {
            return newTargetGuid + "|" + poolName + "|" + targetName + "|" + dbdata.elementAt(1).toString() + "|" +
                    dbdata.elementAt(3) + "|" + dbdata.elementAt(6) + "|" + dbdata.elementAt(12);
        }
        else {
            return dbdata.elementAt(8).toString() + "|" + poolName + "|" + targetName + "|" + dbdata.elementAt(1).toString() +
                    "|" + dbdata.elementAt(3) + "|" + dbdata.elementAt(6) + "|" + dbdata.elementAt(9);
        }
    }

  /**
   * Decides whether a JVM may be Active under its owner's quota. Example with quota 5: if the
   * owner's pools hold 4 Active JVMs that are not the destination of a 'runs_on' association, the
   * row becomes Active, metric_status 1, enabled Y. With 5 it becomes Inactive, 0, N. When
   * isMwaasLinkedJvm is true the row is enabled without counting. updateArgs also writes numcpu,
   * maxheapsize and jvm_args.
   */
  public static void checkQuotaAndEnableDisableJvm(String numcpu, String max_heap_size, String jvmCmdArgs, String jam_jvm_id,
                                                   boolean updateArgs, String owner, boolean isMwaasLinkedJvm) {
    /*
     * Get the quota for the user. Count the active objects (jvms) of the owner and if it is below quota
     * enable the jvm else disable it.
     */
    int quota  = JdaaSUtil.getUserQuota(owner);
    Connection conn = null;
    boolean origAutocommit = true;
    try {
      conn = DbConnection.get("dict");
      // Auto-commit is turned off so the row lock from the select for update is held until the
      // commit in finally. The original setting is restored before the connection goes back to the
      // "dict" pool, so the next borrower gets it as it was.
      origAutocommit = conn.getAutoCommit();
      // To make check of active jvm and update atomic
      conn.setAutoCommit(false);
      String query = null;
      String[] bindvars = null;
      String[] desc = null;
      if (!isMwaasLinkedJvm) {
        s_logger.debug("Before locking jam_jvm_pool row for owner="+owner+",jam_jvm_id="+jam_jvm_id+",quota="+quota);
        // so that all updates on jam_jvm for same owner enter sequentially
        query = "select owner from jam_jvm_pool where owner=? for update";
        bindvars = new String[]{owner};
        Vector result = new Vector();
        DbDAL.getDBDataUsingConnectionAsArg(null, query, result, bindvars, conn);
        if (result.size() == 0 || result.get(0) == null || "".equals((String)result.get(0))) {
          s_logger.error("No row found for owner="+owner+", in jam_jvm_pool for jam_jvm_id="+jam_jvm_id+".Returning");
          return;
        }
        s_logger.debug("After locking jam_jvm_pool row for owner="+owner+",jam_jvm_id="+jam_jvm_id+",quota="+quota);
        if (updateArgs) {
          // The same count subquery appears once per written column, each taking owner, owner,
          // quota, which gives the bind triples 1-3, 4-6 and 7-9. It counts the owner's Active
          // JVMs minus those that are a 'runs_on' destination and compares that count with the
          // quota using less-than.
          query = "UPDATE jam_jvm SET status = (case when (select count(*) from \n" +
                  "(select b.target_guid from jam_jvm_pool a, jam_jvm b \nwhere a.owner=? \nand a.pool =b.pool \nand b.status='Active' \n" +
                  "minus \nselect b.target_guid from jam_jvm_pool a, jam_jvm b, \ngc_assoc_instances assoc \n" +
                  "where a.owner=? \nand a.pool=b.pool \nand b.status='Active' \nand assoc.assoc_type='runs_on'\n" +
                  "and assoc.dest_me_guid=b.target_guid) ) < ? then 'Active' else 'Inactive' end) , " +
                  "metric_status = (case when (select count(*) from \n(select b.target_guid from jam_jvm_pool a, jam_jvm b \n" +
                  "where a.owner=? \nand a.pool =b.pool \nand b.status='Active' \n" +
                  "minus \nselect b.target_guid from jam_jvm_pool a, jam_jvm b, \ngc_assoc_instances assoc \n" +
                  "where a.owner=? \nand a.pool=b.pool \nand b.status='Active' \nand assoc.assoc_type='runs_on'\n" +
                  "and assoc.dest_me_guid=b.target_guid) ) < ? then 1 else 0 end) , " +
                  "enabled = (case when (select count(*) from \n(select b.target_guid from jam_jvm_pool a, jam_jvm b \n" +
                  "where a.owner=? \nand a.pool =b.pool \nand b.status='Active' \n" +
                  "minus \nselect b.target_guid from jam_jvm_pool a, jam_jvm b, \ngc_assoc_instances assoc \n" +
                  "where a.owner=? \nand a.pool=b.pool \nand b.status='Active' \nand assoc.assoc_type='runs_on'\n" +
                  "and assoc.dest_me_guid=b.target_guid) ) < ? then 'Y' else 'N' end) , " +
                  "numcpu = ?, maxheapsize = ?, jvm_args = ? where jam_jvm_id = ?";
          bindvars = new String[]{owner, owner, String.valueOf(quota), //1,2,3
                  owner, owner, String.valueOf(quota), //4,5,6
                  owner, owner, String.valueOf(quota), //7,8,9
                  numcpu, max_heap_size, jvmCmdArgs, jam_jvm_id}; //10,11,12,13
          desc = new String[]{"S", "S", "I", "S", "S", "I", "S", "S", "I", "I", "L", "S", "I"};
        } else {
          query = "UPDATE jam_jvm SET status = (case when (select count(*) from \n" +
                  "(select b.target_guid from jam_jvm_pool a, jam_jvm b \nwhere a.owner=? \nand a.pool =b.pool \nand b.status='Active' \n" +
                  "minus \nselect b.target_guid from jam_jvm_pool a, jam_jvm b, \ngc_assoc_instances assoc \n" +
                  "where a.owner=? \nand a.pool=b.pool \nand b.status='Active' \nand assoc.assoc_type='runs_on'\n" +
                  "and assoc.dest_me_guid=b.target_guid) ) < ? then 'Active' else 'Inactive' end) , " +
                  "metric_status = (case when (select count(*) from \n(select b.target_guid from jam_jvm_pool a, jam_jvm b \n" +
                  "where a.owner=? \nand a.pool =b.pool \nand b.status='Active' \n" +
                  "minus \nselect b.target_guid from jam_jvm_pool a, jam_jvm b, \ngc_assoc_instances assoc \n" +
                  "where a.owner=? \nand a.pool=b.pool \nand b.status='Active' \nand assoc.assoc_type='runs_on'\n" +
                  "and assoc.dest_me_guid=b.target_guid) ) < ? then 1 else 0 end) , " +
                  "enabled = (case when (select count(*) from \n(select b.target_guid from jam_jvm_pool a, jam_jvm b \n" +
                  "where a.owner=? \nand a.pool =b.pool \nand b.status='Active' \n" +
                  "minus \nselect b.target_guid from jam_jvm_pool a, jam_jvm b, \ngc_assoc_instances assoc \n" +
                  "where a.owner=? \nand a.pool=b.pool \nand b.status='Active' \nand assoc.assoc_type='runs_on'\n" +
                  "and assoc.dest_me_guid=b.target_guid) ) < ? then 'Y' else 'N' end)  " +
                  " where jam_jvm_id = ?";
          bindvars = new String[]{owner, owner, String.valueOf(quota), //1,2,3
                  owner, owner, String.valueOf(quota), //4,5,6
                  owner, owner, String.valueOf(quota), //7,8,9
                  jam_jvm_id}; //10
          desc = new String[]{"S", "S", "I", "S", "S", "I", "S", "S", "I", "I"};
        }
      } else {
        //Do not count the quota, only enable the jvm
        if (updateArgs) {
          query = "UPDATE JAM_JVM SET status = 'Active', metric_status=1, \n" +
                  "enabled = 'Y', numcpu = ?, maxheapsize = ?, jvm_args = ? \n" +
                  "where jam_jvm_id = ?";
          bindvars = new String[]{numcpu, max_heap_size, jvmCmdArgs, jam_jvm_id}; //1,2,3,4
          desc = new String[]{"I", "L", "S", "I"};
        } else {
          query = "UPDATE JAM_JVM SET status = 'Active', metric_status=1, \n" +
                  "enabled = 'Y' where jam_jvm_id = ?";
          bindvars = new String[]{jam_jvm_id}; //1
          desc = new String[]{"I"};
        }
      }
      // A result other than DAL_SUCCESS is only logged; the commit in finally runs either way.
      int error_code = DbDAL.doDBOperationWithConnAsArg(null, query, bindvars, desc, conn);
      if (error_code != DbDAL.DAL_SUCCESS) {
        s_logger.info("Got Error code="+error_code+" while checking quota forjvm_id="+jam_jvm_id);
      } else {
        s_logger.debug("After checking quota for jvm_id="+jam_jvm_id);
      }
      s_logger.debug("After committing connection for jvm_id="+jam_jvm_id);
    } catch (SQLException e) {
      s_logger.info("Got SQLException while disabling jvm with jvm_id="+jam_jvm_id+" due to quota exhaustion", e);
    } catch (JamConException e) {
      s_logger.info("Got JamConException while while disabling jvm with jvm_id="+jam_jvm_id+" due to quota exhaustion", e);
    } finally {
      if (conn != null) {
        try {
          // The commit runs on every exit that obtained a connection, including the early return
          // and caught exceptions, and it releases the row lock.
          conn.commit();
        } catch (SQLException e) {
          s_logger.warn("SQLException in committing checkQuotaAndEnableDisableJvm ", e);
        }
        // restore autocommit before releasing the connection to the pool
        try {
          conn.setAutoCommit(origAutocommit);
        } catch (SQLException e) {
          s_logger.warn("SQLException in reverting AutoCommit in checkQuotaAndEnableDisableJvm ", e);
        }
        DbConnection.release("dict", conn);
      }
    }
  }

  /**
   * Starts polling for a pool only when its row has all three cells and poll_enabled is exactly
   * "Y". A null description becomes the pool name plus " pool", and a null interval becomes
   * "2000". A null poll_enabled or a lookup error lands in the catch and only logs a warning.
   */
  public static void checkAndStartPoolMonitoring(String poolName)
  {
    try {
      String[] bindvars = { poolName };
      Vector dbdata = new Vector();
      DbDAL.getDBData("adminDB", "select poll_enabled,description,poll_interval from jam_jvm_pool where pool = ? ",
                      dbdata, bindvars);
      if (dbdata.size() > 2 && ( ( (String) (dbdata.elementAt(0))).equals("Y"))) {
        String description = ( (String) dbdata.elementAt(1)) == null ? poolName + " pool"
            : (String) dbdata.elementAt(1);
        String pollInterval = ( (String) dbdata.elementAt(2)) == null ? "2000" : (String) dbdata.elementAt(2);
        PollActivePools.beginPoolMonitoring(poolName, description, pollInterval);
      } else {
        s_logger.debug("checkAndStartPoolMonitoring unsuccessful since pool monitoring is disabled for poolName: " + poolName);
      }
    } catch (Exception e) {
      s_logger.warn("Exception obtaining pool info. Monitoring not started for " + poolName, e);
    }
  }

  /**
   * Answers from the map filled by LinkAgenttoIP: null when no agent has reported that host name,
   * and the latest report wins when a name was seen with several IPs.
   */
  public static String getIpFromHostName(String hostName)
  {
    return Host2IP.get(hostName);
  }
  
  /**
   * Reverse lookup from the same reports; null for an IP no agent has listed.
   */
  public static String getHostNameFromIp(String ip)
  {
    return IP2Host.get(ip);
  }

    /**
     * Example: rows ("typeA","idle","pattern1",null,null) and
     * ("typeA","idle","pattern2","0A1B","poolA") give the global text "typeA|idle|pattern1\n" and
     * a "poolA" entry "typeA|idle|pattern2\n". Pool texts are built fresh on each call.
     */
    public static void loadActiveThreadRulesFromDB(boolean serverStartUp, List<String> pools)
    {
    // rows of app_svr_type, config_type, config_value, guid, name
    Vector activerulesVector = new Vector();

    StringBuffer globalRules = new StringBuffer();
    HashMap<String, StringBuffer> poolSpecificRules = new HashMap<String, StringBuffer>();
    try {
      DbDAL.getDBData("adminDB", RULE_QUERY, activerulesVector);
        String guid = null;
      String pool = null;
      Object guidTmp = null;
      // The index advances by 5 at the end of each pass, matching the five cells per row, with
      // guid at offset 3 and pool name at offset 4.
      for (int i = 0; i < activerulesVector.size();) {
        guidTmp = activerulesVector.get(i + 3);
        if (guidTmp == null) {
          globalRules.append(activerulesVector.get(i));
          globalRules.append("|");
          globalRules.append(activerulesVector.get(i + 1));
          globalRules.append("|");
          globalRules.append(activerulesVector.get(i + 2));
          globalRules.append("\n");
        } else {
          pool = (String) activerulesVector.get(i + 4);
                StringBuffer buff = poolSpecificRules.get(pool);
          if (buff == null) {
            buff = new StringBuffer();
            poolSpecificRules.put(pool, buff);
          }

                  buff.append(activerulesVector.get(i));
                  buff.append("|");
                  buff.append(activerulesVector.get(i + 1));
                  buff.append("|");
                  buff.append(activerulesVector.get(i + 2));
                  buff.append("\n");
              }
                i = i + 5;
            }
            s_logger.info("Global Idle thread rules: \n" + globalRules);
        } catch (Exception e) {
            //No exception is propogated, consider as rules not available
            s_logger.warn("Error reading rules for active threads", e);
            // On a read error nothing is published, and the rules from the previous successful
            // load stay in effect.
            return;
        }

        // activeRules is replaced only after the whole result has been processed, and the system
        // call rules are refreshed on each successful load. Pushing to running pools is skipped at
        // server start-up, when the rules are only stored.
        activeRules = globalRules.toString();
    jvmInfo.setActiveThreadRules(activeRules);
    jvmInfo.setPoolActiveThreadRulesMap(poolSpecificRules);

    // Update the syscall rule list
    PollActivePools.updateSystemCallRules();

    // Push the updated rules only when not starting up the server
        if (!serverStartUp) {
      jvmInfo.jamUpdateRules(activeRules, pools, poolSpecificRules);
    }
    }

    /**
     * Checks if the agent port or ssl port corresponds to a WebSphere server
     * 
     * @param port
     * @param sslPort
     * @return true if either port ends with "_was"
     */
    public static boolean isWebsphereServer(String port, String sslPort)
     {

        // Either argument matching is enough; a null argument counts as no match.
        boolean isWAS = false;

        if (port != null && port.endsWith("_was")) {
            isWAS = true;
        }
        if (sslPort != null && sslPort.endsWith("_was")) {
            isWAS = true;
        }

        return isWAS;
    }
    
    /**
     * Checks if the agent port or ssl port corresponds to a GlassFish server 
     * 
     * @param port
     * @param sslPort
     * @return true if either port ends with "_gls"
     */
    public static boolean isGlassFish(String port, String sslPort)
     {

        // Same rule as isWebsphereServer, with the "_gls" suffix.
        boolean isGls = false;

        if (port != null && port.endsWith("_gls")) {
            isGls = true;
        }
        if (sslPort != null && sslPort.endsWith("_gls")) {
            isGls = true;
        }

        return isGls;
    }

    /**
     * Checks if the agent port or ssl port corresponds to a JBoss server
     * 
     * @param port
     * @param sslPort
     * @return true if either port ends with "_jboss"
     */
    public static boolean isJBossServer(String port, String sslPort)
    {

        // Same rule again, with the "_jboss" suffix.
        boolean isJBoss = false;

        if (port != null && port.endsWith("_jboss")) {
            isJBoss = true;
        }
        if (sslPort != null && sslPort.endsWith("_jboss")) {
            isJBoss = true;
        }

        return isJBoss;
    }

    /**
     * Given an agent IP this method finds if agent vip list contains the IP
     * and returns the associated vip list for agent.
     * @param agentIp
     * @return list of {ip, short host name} pairs, empty if none matches
     */
    public static CopyOnWriteArrayList<String[]> getMatchingVIP(String agentIp)
    {
        // Agents are tried in ConcurrentHashMap iteration order, which is not fixed. The first
        // agent whose parsed list contains agentIp, as EngineUtil.vipListContainsIp decides, is
        // returned. Each agent gets a new list, so pairs from different agents never mix.
        for (CopyOnWriteArrayList agentList : Agent2DB.values()) {
            CopyOnWriteArrayList<String[]> vipArrList = new CopyOnWriteArrayList<String[]>();
            String vipList = (String) agentList.get(1);
            s_logger.trace("VIP list of agent in Agent2DB Map : " + vipList);
            StringTokenizer outer = new StringTokenizer(vipList, ",");
            int startIndex = 0;
            int endIndex = -1;
            String hostIP = null, hostName = null;
            while ((endIndex = vipList.indexOf(',', startIndex)) != -1) {
                String tmp[] = new String[2];
                hostIP = vipList.substring(startIndex, endIndex);
                if (hostIP.length() == 0) {
                    // This should never happen
                    s_logger.trace("Ignoring vipList=" + vipList + " as empty IP found");
                    break;
                }
                hostIP = hostIP.trim();
                tmp[0] = hostIP; // hostIP
                tmp[1] = ""; // default value of hostname

                startIndex = vipList.indexOf(',', endIndex + 1);
                if (startIndex == -1) {
                    s_logger.trace("Ignoring vipList=" + vipList + " as comma not found after IP, starting index="
                            + (endIndex + 1));
                    // No comma found after IP - invalid or broken
                    break;
                }
                hostName = vipList.substring(endIndex + 1, startIndex);
                if (hostName.length() == 0) {
                    s_logger.trace("Ignoring vipList=" + vipList + " as hostname is blank at" + (endIndex + 1));
                    // We should never come here
                    break;
                }
                hostName = hostName.trim();
                //Dictionary table has short name
                if (hostName.contains(".")) {
                    hostName = hostName.substring(0, hostName.indexOf("."));
                }
                tmp[1] = hostName;
                startIndex++;

                vipArrList.add(tmp);

                // Stops once at most one character remains after the last comma, so a lone
                // trailing character is never parsed as an IP.
                if (startIndex >= vipList.length() - 1) {
                    break;
                }

            } // while for vipList
            if (EngineUtil.vipListContainsIp(vipArrList, agentIp, null)) {
                s_logger.trace("Found Matching vipList=" + vipList + " containing agentIp=" + agentIp);
                return vipArrList;
            }
        } // for existing Agent DBs
        s_logger.trace("No VIP list found for agentIp=" + agentIp);
        // A new empty list rather than null when no agent's list contains agentIp.
        return new CopyOnWriteArrayList<String[]>();
    }

}
