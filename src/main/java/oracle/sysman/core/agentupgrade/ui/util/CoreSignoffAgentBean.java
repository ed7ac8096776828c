/*
 * Reads which management agents can be signed off after an upgrade, submits a cleanup job for the
 * chosen agents, and reports that job's per-agent status, all through the auc_pkg PL/SQL package.
 * Each query binds Java string lists as SMP_EMD_LONG_STRING_ARRAY collections, runs a callable
 * statement on the caller's connection, and copies the returned collections into caller-supplied
 * lists or SignoffAgentInfo rows. The connection is never closed here; only the statements and
 * cursors opened by each method are. Job submission commits the connection after both the job and
 * the per-agent bookkeeping rows are written.
 */
package oracle.sysman.core.agentupgrade.ui.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.agentupgrade.ui.view.SignoffAgentInfo;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Relies on CoreAgentUpgrade for timeStamp and bulkInsertBeforeJob, and overrides its
 * defaultJobName so cleanup jobs get their own name prefix.
 */
public class CoreSignoffAgentBean extends CoreAgentUpgrade {

  /**
   * Ten placeholders: position 1 takes the agent-name pattern collection, and positions 2 to 10
   * are the nine collection outputs read by getAgentsforSignoffInfo.
   */
  private static String get_agents_for_signoff_info = "begin auc_pkg.get_agents_for_signoff_info(?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Fifteen placeholders: positions 1 to 4 take the filter collections and positions 5 to 15 are
   * the eleven collection outputs read by getAgentsforSignoff.
   */
  private static String get_agents_for_signoff = "begin auc_pkg.get_agents_for_signoff(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * A function call, so placeholder 1 receives the returned cursor and the next four are inputs.
   */
  private static String get_job_status_for_signoff = "begin ?:= auc_pkg.get_job_status_for_agent(?,?,?,?); end;";
  private static final Logger m_log = Logger.getLogger("CoreSignoffAgentBean.class");

  private AgentupgradeUtil    utility                                = new AgentupgradeUtil();

  /**
   * Writes each message twice, to standard output with a time prefix from utility and to the class
   * logger at info level.
   */
  private void printMsg(String msg) {
    System.out.println(utility.currentTime() + " CoreSignoffAgentBean : " + msg);
    m_log.info(msg);
  }

  /**
   * Builds one SignoffAgentInfo per eligible agent matching the filters. As a side effect it
   * appends, without clearing, the agents that cannot be signed off and their reasons to
   * unsignoffAgents and unsignoffAgentReasons. The filter lists must not be null, because toArray
   * is called on each of them.
   */
  public ArrayList<SignoffAgentInfo> getAgentsforSignoff(ArrayList<String> agentNamePattern, ArrayList<String> platformNames, ArrayList<String> groupNames,
      ArrayList<String> versionValues, ArrayList<String> unsignoffAgents, ArrayList<String> unsignoffAgentReasons, Connection connection) throws Exception,
      SQLException {

    OracleCallableStatement stmt = null;
    ArrayList<SignoffAgentInfo> returnList = new ArrayList<SignoffAgentInfo>();

    try {
      stmt = (OracleCallableStatement) connection.prepareCall(get_agents_for_signoff);
      // Each descriptor resolves the SQL collection type against this connection and is rebuilt on
      // every call.
      ArrayDescriptor arrayAgentNames      = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);
      ArrayDescriptor arrayAgentPlatforms  = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);
      ArrayDescriptor arrayAgentGroups     = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);
      ArrayDescriptor arrayAgentVersions   = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);

      stmt.clearParameters();

      // An empty filter list binds an empty collection rather than SQL NULL, because toArray
      // always yields an array.
      ARRAY agentNamePatternArray          = new ARRAY(arrayAgentNames, connection, agentNamePattern.toArray(new String[0]));
      ARRAY platformNamesArray             = new ARRAY(arrayAgentPlatforms, connection, platformNames.toArray(new String[0]));
      ARRAY groupNamesArray                = new ARRAY(arrayAgentGroups, connection, groupNames.toArray(new String[0]));
      ARRAY versionValuesArray             = new ARRAY(arrayAgentVersions, connection, versionValues.toArray(new String[0]));

      // Versions bind at position 3 and groups at position 4, which is the reverse of the method's
      // parameter order. The positions must follow the procedure signature, so reordering them
      // would silently swap the two filters.
      stmt.setARRAY(1, agentNamePatternArray);
      stmt.setARRAY(2, platformNamesArray);
      stmt.setARRAY(3, versionValuesArray);
      stmt.setARRAY(4, groupNamesArray);
      // Every output must be registered with its SQL type name before execute, or the driver
      // cannot map the returned collections.
      stmt.registerOutParameter(5, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(6, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(7, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(8, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(9, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(10, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(11, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(12, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(13, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(14, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(15, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");

      stmt.execute();

      // Output positions map as follows: 5 name, 6 guid, 7 url, 8 type, 9 oracle homes, 10
      // oracle-home targets, 11 platform, 12 version, 13 current oracle home, 14 unsignoff agents,
      // 15 unsignoff reasons.
      ARRAY returnAgentNames               = (ARRAY) stmt.getArray(5);
      ARRAY returnAgentGuids               = (ARRAY) stmt.getArray(6);
      ARRAY returnAgentUrls                = (ARRAY) stmt.getArray(7);
      ARRAY returnAgentTypes               = (ARRAY) stmt.getArray(8);
      ARRAY returnAgentOHomes              = (ARRAY) stmt.getArray(9);
      ARRAY returnAgentOTargets            = (ARRAY) stmt.getArray(10);
      ARRAY returnAgentPlatforms           = (ARRAY) stmt.getArray(11);
      ARRAY returnAgentVersions            = (ARRAY) stmt.getArray(12);
      ARRAY returnAgentCOracleHomes        = (ARRAY) stmt.getArray(13);
      ARRAY returnAgentUnSignoff           = (ARRAY) stmt.getArray(14);
      ARRAY returnAgentUnSignoffReasons    = (ARRAY) stmt.getArray(15);

      
      ArrayList<String> signoffAgents         = new ArrayList<String>();
      ArrayList<String> signoffAgentGuids     = new ArrayList<String>();
      ArrayList<String> signoffAgentUrls      = new ArrayList<String>();
      ArrayList<String> signoffAgentTypes     = new ArrayList<String>();
      ArrayList<String> signoffAgentOHs       = new ArrayList<String>();
      ArrayList<String> signoffAgentOTs       = new ArrayList<String>();
      ArrayList<String> signoffAgentVersions  = new ArrayList<String>();
      ArrayList<String> signoffAgentPlatforms = new ArrayList<String>();
      ArrayList<String> signoffAgentOracleHomes = new ArrayList<String>();

      
      // A null or zero-length collection leaves its list empty. Otherwise getArray returns the
      // elements as a String array, which is appended in the order the procedure returned them.
      if (returnAgentNames != null) {
        if (returnAgentNames.length() > 0) {
          String[] tmp = (String[]) returnAgentNames.getArray();
          Collections.addAll(signoffAgents, tmp);
        }
      }

      if (returnAgentGuids != null) {
        if (returnAgentGuids.length() > 0) {
          String[] tmp = (String[]) returnAgentGuids.getArray();
          Collections.addAll(signoffAgentGuids, tmp);
        }
      }

      if (returnAgentUrls != null) {
        if (returnAgentUrls.length() > 0) {
          String[] tmp = (String[]) returnAgentUrls.getArray();
          Collections.addAll(signoffAgentUrls, tmp);
        }
      }

      if (returnAgentTypes != null) {
        if (returnAgentTypes.length() > 0) {
          String[] tmp = (String[]) returnAgentTypes.getArray();
          Collections.addAll(signoffAgentTypes, tmp);
        }
      }

      if (returnAgentOHomes != null) {
        if (returnAgentOHomes.length() > 0) {
          String[] tmp = (String[]) returnAgentOHomes.getArray();
          Collections.addAll(signoffAgentOHs, tmp);
        }
      }

      if (returnAgentOTargets != null) {
        if (returnAgentOTargets.length() > 0) {
          String[] tmp = (String[]) returnAgentOTargets.getArray();
          Collections.addAll(signoffAgentOTs, tmp);
        }
      }

      if (returnAgentPlatforms != null) {
        if (returnAgentPlatforms.length() > 0) {
          String[] tmp = (String[]) returnAgentPlatforms.getArray();
          Collections.addAll(signoffAgentPlatforms, tmp);
        }
      }

      if (returnAgentVersions != null) {
        if (returnAgentVersions.length() > 0) {
          String[] tmp = (String[]) returnAgentVersions.getArray();
          Collections.addAll(signoffAgentVersions, tmp);
        }
      }

      if (returnAgentCOracleHomes != null) {
        if (returnAgentCOracleHomes.length() > 0) {
          String[] tmp = (String[]) returnAgentCOracleHomes.getArray();
          Collections.addAll(signoffAgentOracleHomes, tmp);
        }
      }

      // These two outputs go straight into the caller's lists instead of locals, so repeated calls
      // with the same lists accumulate entries.
      if (returnAgentUnSignoff != null) {
        if (returnAgentUnSignoff.length() > 0) {
          String[] tmp = (String[]) returnAgentUnSignoff.getArray();
          Collections.addAll(unsignoffAgents, tmp);
        }
      }

      if (returnAgentUnSignoffReasons != null) {
        if (returnAgentUnSignoffReasons.length() > 0) {
          String[] tmp = (String[]) returnAgentUnSignoffReasons.getArray();
          Collections.addAll(unsignoffAgentReasons, tmp);
        }
      }
  
      // Rows are built only when the guid, current-oracle-home, version and platform lists have
      // the same length. For example, 3 guids, 3 homes, 3 versions and 2 platforms give an empty
      // result, although the unsignoff lists are still filled. Names, urls, types, homes and
      // targets are not checked, so a shorter one throws IndexOutOfBoundsException, which the
      // generic catch logs and rethrows.
      if ( signoffAgentGuids.size() == signoffAgentOracleHomes.size() && signoffAgentGuids.size() == signoffAgentVersions.size()
          && signoffAgentGuids.size() == signoffAgentPlatforms.size()) {
        for (int idx = 0; idx < signoffAgentGuids.size(); idx++) {
          // The index idx ties together the entries for one agent across all nine lists. The
          // current oracle home fills both the seventh and the last constructor argument.
          SignoffAgentInfo pi = new SignoffAgentInfo(signoffAgents.get(idx), signoffAgentVersions.get(idx), signoffAgentOHs.get(idx),
              signoffAgentOTs.get(idx), signoffAgentPlatforms.get(idx), signoffAgentTypes.get(idx), signoffAgentOracleHomes.get(idx),
              signoffAgentGuids.get(idx), signoffAgentUrls.get(idx), signoffAgentOracleHomes.get(idx));

          returnList.add(pi);
        }
      }
            
    } catch (SQLException e) {
      printMsg("Exception while running sql query " + get_agents_for_signoff + " : " + e.getMessage() + " : " + e);
      e.printStackTrace();
      throw e;
    } catch (Exception e) {
      printMsg("Exception in getAllRequiredAgentsForEmcli " + e.getMessage() + " : " + e);
      throw e;
    } finally {
      // Runs on every path and closes only the statement; the connection stays open for the
      // caller.
      JDBCUtil.close(stmt);
    }

    return returnList;
  }

  /**
   * Fills the nine caller-supplied lists from one name-pattern lookup and returns nothing. Each
   * list is appended to independently and never cleared, so the lists can differ in length, and
   * callers must pass fresh lists to avoid mixing results.
   */
  public void getAgentsforSignoffInfo(ArrayList<String> agentNamePattern, ArrayList<String> signoffAgents, ArrayList<String> signoffAgentGuids,
      ArrayList<String> signoffAgentUrls, ArrayList<String> signoffAgentTypes, ArrayList<String> signoffAgentOHNames, ArrayList<String> signoffAgentOracleHomes,
      ArrayList<String> unsignoffAgents, ArrayList<String> unsignoffAgentReasons, ArrayList<String> showOracleHomes, Connection connection) throws Exception,
      SQLException {

    OracleCallableStatement stmt = null;

    try {
      stmt = (OracleCallableStatement) connection.prepareCall(get_agents_for_signoff_info);

      ArrayDescriptor arrayAgentNames = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY", connection);

      stmt.clearParameters();

      ARRAY agentNamePatternArray = new ARRAY(arrayAgentNames, connection, agentNamePattern.toArray(new String[0]));

      stmt.setARRAY(1, agentNamePatternArray);
      stmt.registerOutParameter(2, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(3, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(4, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(5, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(6, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(7, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(8, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(9, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");
      stmt.registerOutParameter(10, Types.ARRAY, "SMP_EMD_LONG_STRING_ARRAY");

      stmt.execute();

      // Position 6 holds the oracle homes and position 7 the oracle-home names, the reverse of the
      // method's parameter order. Position 10 feeds showOracleHomes.
      ARRAY returnAgentNames           = (ARRAY) stmt.getArray(2);
      ARRAY returnAgentGuids           = (ARRAY) stmt.getArray(3);
      ARRAY returnAgentUrls            = (ARRAY) stmt.getArray(4);
      ARRAY returnAgentTypes           = (ARRAY) stmt.getArray(5);
      ARRAY returnAgentOracleHomes     = (ARRAY) stmt.getArray(6);
      ARRAY returnAgentOHNames         = (ARRAY) stmt.getArray(7);
      ARRAY returnAgentUnSignoff       = (ARRAY) stmt.getArray(8);
      ARRAY returnAgentUnSignoffReason = (ARRAY) stmt.getArray(9);
      ARRAY returnShowAgtHomes         = (ARRAY) stmt.getArray(10);

      // Same copy rule as in getAgentsforSignoff: a null or empty collection adds nothing to its
      // list.
      if (returnAgentNames != null) {
        if (returnAgentNames.length() > 0) {
          String[] tmp = (String[]) returnAgentNames.getArray();
          Collections.addAll(signoffAgents, tmp);
        }
      }

      if (returnAgentGuids != null) {
        if (returnAgentGuids.length() > 0) {
          String[] tmp = (String[]) returnAgentGuids.getArray();
          Collections.addAll(signoffAgentGuids, tmp);
        }
      }

      if (returnAgentUrls != null) {
        if (returnAgentUrls.length() > 0) {
          String[] tmp = (String[]) returnAgentUrls.getArray();
          Collections.addAll(signoffAgentUrls, tmp);
        }
      }

      if (returnAgentTypes != null) {
        if (returnAgentTypes.length() > 0) {
          String[] tmp = (String[]) returnAgentTypes.getArray();
          Collections.addAll(signoffAgentTypes, tmp);
        }
      }

      if (returnAgentOHNames != null) {
        if (returnAgentOHNames.length() > 0) {
          String[] tmp = (String[]) returnAgentOHNames.getArray();
          Collections.addAll(signoffAgentOHNames, tmp);
        }
      }

      if (returnAgentOracleHomes != null) {
        if (returnAgentOracleHomes.length() > 0) {
          String[] tmp = (String[]) returnAgentOracleHomes.getArray();
          Collections.addAll(signoffAgentOracleHomes, tmp);
        }
      }

      if (returnAgentUnSignoff != null) {
        if (returnAgentUnSignoff.length() > 0) {
          String[] tmp = (String[]) returnAgentUnSignoff.getArray();
          Collections.addAll(unsignoffAgents, tmp);
        }
      }

      if (returnAgentUnSignoffReason != null) {
        if (returnAgentUnSignoffReason.length() > 0) {
          String[] tmp = (String[]) returnAgentUnSignoffReason.getArray();
          Collections.addAll(unsignoffAgentReasons, tmp);
        }
      }

      if (returnShowAgtHomes != null) {
        if (returnShowAgtHomes.length() > 0) {
          String[] tmp = (String[]) returnShowAgtHomes.getArray();
          Collections.addAll(showOracleHomes, tmp);
        }
      }

    } catch (SQLException e) {
      printMsg("Exception while running sql query " + get_agents_for_signoff_info + " : " + e.getMessage() + " : " + e);
      e.printStackTrace();
      throw e;
    } catch (Exception e) {
      printMsg("Exception in getAllRequiredAgentsForEmcli " + e.getMessage() + " : " + e);
      throw e;
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  @Override
  public String defaultJobName() {
    String finaljobName = "CLEANUPUPGRADE_" + timeStamp();

    return finaljobName;
  }

  /**
   * Submits one SignOffUpgradeJob targeting every distinct agent in submitList, passing the agent
   * details as array job variables. It records the agents against the job name and commits before
   * returning the submitted job.
   */
  public Job submitFinalSignOffAgentJob(ArrayList<SignoffAgentInfo> submitList, String jobName, Connection connection) throws Exception, SQLException {

    String jobType = "SignOffUpgradeJob";
    String jobDescription = "Agent is getting cleaned up";

    String jobId = "";
    String execId = "";

    Job job = new Job(jobName, jobType, jobDescription);

    // Duplicates are removed through the HashSet, which uses SignoffAgentInfo's equals and
    // hashCode. The rebuilt list follows the set's iteration order, not the caller's order.
    Set<SignoffAgentInfo> submitset = new HashSet<SignoffAgentInfo>(submitList);
    submitList = new ArrayList<SignoffAgentInfo>(submitset);

    int sizeOfList = submitList.size();
    Target targetList[] = new Target[sizeOfList];

    String[] agentName = new String[sizeOfList];
    String[] emdUrl = new String[sizeOfList];
    String[] agentGuid = new String[sizeOfList];
    String[] isShared = new String[sizeOfList];
    String[] currentOH = new String[sizeOfList];
    String[] oracleHomes = new String[sizeOfList];
    String[] oracleTargets = new String[sizeOfList];
    String[] agtVersion = new String[sizeOfList];
    

    // One running index fills every array, so position i in each array and in targetList describes
    // the same agent.
    int UNIT = 0;

    for (SignoffAgentInfo currentAgentObject : submitList) {
      emdUrl[UNIT] = currentAgentObject.getEmdurl();
      // Each agent becomes a job target of type oracle_emd, keyed by its agent name.
      targetList[UNIT] = new Target(currentAgentObject.getAgentName(), "oracle_emd");
      agentName[UNIT] = currentAgentObject.getAgentName();
      agentGuid[UNIT] = currentAgentObject.getAgentGuid();
      currentOH[UNIT] = currentAgentObject.getNewOracleHome();
      oracleHomes[UNIT] = currentAgentObject.getOracleHomes();
      oracleTargets[UNIT] = currentAgentObject.getOhTargetNames();
      // A share type of exactly "1" becomes "true" and any other non-null value becomes "false".
      isShared[UNIT] =  (currentAgentObject.getShareType().equals("1")) ? "true" : "false";
      agtVersion[UNIT] = currentAgentObject.getAgentVersion();
      UNIT++;
    }

    job.addTargets(targetList);

    // The job variables are parallel arrays. A job step that reads agentUrl[i] expects
    // agentGuid[i], agentName[i] and the other entries at i to belong to that same agent.
    job.addVariables(new Parameter[] { new Parameter("agentUrl", emdUrl), new Parameter("isShared", isShared), new Parameter("agentGuid", agentGuid),
        new Parameter("agentName", agentName), new Parameter("currentOH", currentOH), new Parameter("oracleHomes", oracleHomes),
            new Parameter("oracleTargets", oracleTargets), new Parameter("agentVersion", agtVersion) });

    // The job is submitted before the bookkeeping insert, and the commit follows both steps. If
    // bulkInsertBeforeJob throws, the commit below is skipped and the exception propagates.
    JobManager.instance().submitJob(connection, job);

    bulkInsertBeforeJob(agentGuid, jobName, jobType, connection);

    connection.commit();

    jobId = job.getJobId();
    execId = job.getExecutionId();

    return job;
  }

  /**
   * Reads the cleanup status rows for a job and agent, and returns true when at least one row was
   * read. returnType chooses how many columns are copied: 1 fills five lists, 2 to 5 fill four,
   * and 6 to 8 fill three, while unused lists are left untouched. Any other returnType returns
   * false as soon as a row exists.
   */
  public boolean getJobStatusForSignoff(String jobName, String agentName, String status, int returnType, ArrayList<String> returnList1,
      ArrayList<String> returnList2, ArrayList<String> returnList3, ArrayList<String> returnList4, ArrayList<String> returnList5, Connection connection)
      throws Exception, SQLException {

    OracleCallableStatement stmt = null;
    OracleResultSet resultSet = null;
    boolean result = false;

    try {

      stmt = (OracleCallableStatement) connection.prepareCall(get_job_status_for_signoff);

      stmt.clearParameters();

      // The function result is the first placeholder, so the cursor is registered at position 1
      // and read back with getCursor(1).
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.setString(2, jobName);
      stmt.setString(3, agentName);
      stmt.setString(4, status);
      // The operation argument is fixed to CLEANUP, so only cleanup-job status is queried here.
      stmt.setString(5, "CLEANUP");

      stmt.execute();

      resultSet = (OracleResultSet) stmt.getCursor(1);

      if (resultSet != null) {

        // result turns true on the first row, so an empty cursor or a null cursor returns false.
        while (resultSet.next()) {
          result = true;
          if (returnType == 1) {
            // Null column values are stored as "-" so that every list gets one entry per row and
            // the lists stay aligned.
            returnList1.add(new String(((resultSet.getString(1) == null) ? "-" : resultSet.getString(1))));
            returnList2.add(new String(((resultSet.getString(2) == null) ? "-" : resultSet.getString(2))));
            returnList3.add(new String(((resultSet.getString(3) == null) ? "-" : resultSet.getString(3))));
            returnList4.add(new String(((resultSet.getString(4) == null) ? "-" : resultSet.getString(4))));
            // The fifth column is shown as "-" whenever the second column is "Inprogress". For
            // example, the row (a, Inprogress, c, d, x) adds "-" to returnList5, while (a,
            // Succeeded, c, d, x) adds "x".
            returnList5.add(new String(((resultSet.getString(5) == null) ? "-" : (resultSet.getString(2).equals("Inprogress") ? "-" : resultSet.getString(5)))));
          } else if (returnType == 2 || returnType == 3 || returnType == 4 || returnType == 5) {
            returnList1.add(new String(((resultSet.getString(1) == null) ? "-" : resultSet.getString(1))));
            returnList2.add(new String(((resultSet.getString(2) == null) ? "-" : resultSet.getString(2))));
            returnList3.add(new String(((resultSet.getString(3) == null) ? "-" : resultSet.getString(3))));
            returnList4.add(new String(((resultSet.getString(4) == null) ? "-" : resultSet.getString(4))));
          } else if (returnType == 6 || returnType == 7 || returnType == 8) {
            returnList1.add(new String(((resultSet.getString(1) == null) ? "-" : resultSet.getString(1))));
            returnList2.add(new String(((resultSet.getString(2) == null) ? "-" : resultSet.getString(2))));
            returnList3.add(new String(((resultSet.getString(3) == null) ? "-" : resultSet.getString(3))));
          } else {
            // This return still passes through the finally block, so the statement and cursor are
            // closed.
            return false;
          }

        }

      }

      return result;

    } catch (SQLException e) {
      printMsg("Exception while running sql query " + get_job_status_for_signoff + " : " + e.getMessage() + " : " + e);
      e.printStackTrace();
      throw e;
    } catch (Exception e) {
      printMsg("Exception in getUpgradeStatusForSignoff " + e.getMessage() + " : " + e);
      throw e;
    } finally {
      // Closes both the statement and the cursor on every path, including the early false return.
      JDBCUtil.close(stmt, resultSet);
    }

  }

}
