/*
 * Sends service and role commands to a cluster's HTTP API by running a Java helper class on an
 * agent host, not by calling the API directly. Each public method builds a URI from the base URL
 * and the cluster and service names. It resolves the agent connection details into the shared comp
 * field, then passes the URI, the API credentials and an optional body to runRestOnAgent, which
 * returns whatever the helper printed. The start, stop and restart methods only send the command.
 * verifyServiceStatus can be called afterwards to poll the same API until the expected state
 * appears or 120 one-second rounds pass. Target names are mapped to role names through a
 * repository property lookup.
 */
package oracle.sysman.bda.target.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CMServiceController {
  /**
   * Agent details are looked up on first use and reused by every later call on this instance, even
   * calls that pass a different cluster name. A lookup that returns null leaves the field null, so
   * the next call tries again.
   */
  AgentComponentsModel comp = null;

  private static String m_targetName = "";

  private static Logger m_log = Logger.getLogger(CMServiceController.class);

  /**
   * Returns true only when an agent is found and the helper's trimmed output is anything other
   * than the text 200. That includes an empty string, which runRestOnAgent returns after
   * swallowing an exception. If no agent is found it returns false.
   */
  public boolean isCMDown(String url, String usr, String pwd, String clusterName) {
    String uri = url;
    uri = uri.replace(" ", "%20");
    String loc = "oracle.sysman.bda.fetchlet.pojo.GetCMStatus";

    if (comp == null) {
      comp = new AgentComponentsModel();
      comp = comp.getComp(clusterName, "oracle_hadoop_cluster");
    }
    if (comp != null) {
      String body = "";
      String jsonString =
        runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(),
                       loc, uri, usr, pwd, body);
      // Trimming removes surrounding whitespace, such as a trailing newline, before the exact
      // comparison with 200.
      jsonString = jsonString.trim();
      if (!("200".equals(jsonString))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Polls once per second for at most 120 rounds, so the caller blocks for about two minutes plus
   * request time in the worst case. With no targets it checks the service-level state and stops at
   * the first match. With targets it checks each role and removes every matched role from the
   * caller's list, so on return the list holds only the roles that never matched. Nothing is
   * returned or thrown on timeout.
   */
  public void verifyServiceStatus(String baseUrl, String clusterName, String serviceName, List<String> targets, String username,
                                  String password, String type) throws InterruptedException {
    int count = 0;
    String jsonString = null;
    if (targets == null) {
      while (count < 120) {

        // Spaces are the only characters escaped: a cluster named "my cluster" yields
        // .../clusters/my%20cluster/services/....
        String uri = baseUrl + "/api/v1/clusters/" + clusterName + "/services/" + serviceName;
        uri = uri.replace(" ", "%20");

        String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopMetricsHTTPSCall";

        if (comp == null) {
          comp = new AgentComponentsModel();
          comp = comp.getComp(clusterName, "oracle_hadoop_cluster");
        }
        // A null lookup still counts as a round and waits a second before the lookup is retried.
        if (comp == null) {
          count++;
          Thread.sleep(1000);
          continue;
        } else {
          String body = "";
          jsonString =
            runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(),
                           loc, uri, username, password, body);
          if (parseVerifyService(jsonString, type)) {
            break;
          }
        }
        // The sleep comes after each unmatched request, so the first check runs immediately.
        count++;
        Thread.sleep(1000);
      }

    } else {
      // An empty list ends polling early. Each round walks the remaining roles once and then
      // sleeps a second, even if the last role just matched.
      while (targets.size() > 0 && count < 120) {

        Iterator itr = targets.iterator();
        while (itr.hasNext()) {
          String roleName = (String)itr.next();
          // The list holds target names, and each is translated to its role name on every request,
          // so the repository is queried once per role per round.
          roleName = getCMRoleName(roleName);
          String uri = baseUrl + "/api/v1/clusters/" + clusterName + "/services/" + serviceName + "/roles/" + roleName;
          uri = uri.replace(" ", "%20");
          String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopMetricsHTTPSCall";

          if (comp == null) {
            comp = new AgentComponentsModel();
            comp = comp.getComp(clusterName, "oracle_hadoop_cluster");
          }
          if (comp != null) {
            String body = "";
            jsonString =
              runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(),
                             loc, uri, username, password, body);
            if (parseVerify(jsonString, type)) {
              // Removing through the iterator lets the list shrink during the walk without a
              // ConcurrentModificationException.
              itr.remove();
            }
          }
        }
        Thread.sleep(1000);
        count++;
      }

    }

    return;
  }

  /**
   * Finds the serviceState value by plain text search rather than JSON parsing, so it relies on
   * the exact spacing "serviceState" : "X". For example, {"serviceState" : "STARTED"} gives
   * STARTED, which satisfies both start and restart. A missing key leaves status empty, so the
   * result is false.
   */
  public boolean parseVerifyService(String result, String type) {
    int index = result.indexOf("\"serviceState\" : \"", 0);
    String status = "";
    if (index != -1) {
      index += "\"serviceState\" : \"".length();
      int nextIndex = result.indexOf("\"", index);
      status = result.substring(index, nextIndex);
    }
    if ((type.equals("start") && status.equals("STARTED")) || (type.equals("restart") && status.equals("STARTED")) ||
        (type.equals("stop") && status.equals("STOPPED"))) {
      return true;
    }
    return false;
  }

  /**
   * Same text search for roleState, except that a restart counts only when the role reports
   * RESTARTED, not STARTED.
   */
  public boolean parseVerify(String result, String type) {
    int index = result.indexOf("\"roleState\" : \"", 0);
    String status = "";
    if (index != -1) {
      index += "\"roleState\" : \"".length();
      int nextIndex = result.indexOf("\"", index);
      status = result.substring(index, nextIndex);
    }
    if ((type.equals("start") && status.equals("STARTED")) || (type.equals("restart") && status.equals("RESTARTED")) ||
        (type.equals("stop") && status.equals("STOPPED"))) {
      return true;
    }
    return false;
  }

  /**
   * Without targets, the whole service is started through /commands/start with an empty body. With
   * targets, the role names are each followed by ;; and sent to /roleCommands/start, so roles a
   * and b give the body "a;;b;;". Returns the helper's raw output, or null when no agent is found,
   * and does not wait for the state change.
   */
  public String startService(String baseUrl, String clusterName, String serviceName, List<String> targets, String username,
                             String password) {
    StringBuffer buff = new StringBuffer();
    String uri = baseUrl + "/api/v1/clusters/" + clusterName + "/services/" + serviceName;
    uri = uri.replace(" ", "%20");
    String jsonString = null;

    if (targets != null) {
      uri = uri + "/roleCommands/start";
      for (int i = 0; i < targets.size(); i++) {
        buff = buff.append(getCMRoleName(targets.get(i)));
        buff = buff.append(";;");
      }
    } else {
      uri = uri + "/commands/start";
    }
    String body = buff.toString();

    String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopServiceStartStop";

    if (comp == null) {
      comp = new AgentComponentsModel();
      comp = comp.getComp(clusterName, "oracle_hadoop_cluster");
    }
    if (comp != null) {
      jsonString =
        runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(), loc,
                       uri, username, password, body);
    }
    return jsonString;
  }

  /**
   * Mirrors startService against the restart endpoints. An empty targets list still takes the role
   * path and sends an empty body, which runRestOnAgent turns into NO_BODY.
   */
  public String restartService(String baseUrl, String clusterName, String serviceName, List<String> targets, String username,
                               String password) {
    StringBuffer buff = new StringBuffer();
    String uri = baseUrl + "/api/v1/clusters/" + clusterName + "/services/" + serviceName;
    uri = uri.replace(" ", "%20");
    String jsonString = null;

    if (targets != null) {
      uri = uri + "/roleCommands/restart";
      for (int i = 0; i < targets.size(); i++) {
        buff = buff.append(getCMRoleName(targets.get(i)));
        buff = buff.append(";;");
      }
    } else {
      uri = uri + "/commands/restart";
    }
    String body = buff.toString();

    String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopServiceStartStop";

    if (comp == null) {
      comp = new AgentComponentsModel();
      comp = comp.getComp(clusterName, "oracle_hadoop_cluster");
    }
    if (comp != null) {
      jsonString =
        runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(), loc,
                       uri, username, password, body);
    }
    return jsonString;
  }

  /**
   * Same request shape as startService against the stop endpoints. Pair it with
   * verifyServiceStatus using type "stop" to wait for STOPPED.
   */
  public String stopService(String baseUrl, String clusterName, String serviceName, List<String> targets, String username,
                            String password) {
    StringBuffer buff = new StringBuffer();
    String uri = baseUrl + "/api/v1/clusters/" + clusterName + "/services/" + serviceName;
    uri = uri.replace(" ", "%20");
    String jsonString = null;
    if (targets != null) {
      uri = uri + "/roleCommands/stop";
      for (int i = 0; i < targets.size(); i++) {
        buff = buff.append(getCMRoleName(targets.get(i)));
        buff = buff.append(";;");
      }
    } else {
      uri = uri + "/commands/stop";
    }

    String body = buff.toString();
    String loc = "oracle.sysman.bda.fetchlet.pojo.HadoopServiceStartStop";

    if (comp == null) {
      comp = new AgentComponentsModel();
      comp = comp.getComp(clusterName, "oracle_hadoop_cluster");
    }
    if (comp != null) {

      jsonString =
        runRestOnAgent(comp.getAgentHost(), comp.getAgentUrl(), comp.getAgentU(), comp.getAgentP(), comp.getPluginBaseDir(), loc,
                       uri, username, password, body);
    }
    return jsonString;
  }

  /**
   * Reads the cmTargetName property of the given target from the repository view. If several rows
   * match, the last one read wins; if none match, it returns an empty string. Any failure,
   * including getting the connection, is rethrown as EMApplicationException.
   */
  private String getCMRoleName(String targetName) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    String returnVal = "";
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String query =
        "select property_value from mgmt$target_properties where target_name=? " + "and property_name = 'cmTargetName'";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      while (rs.next()) {
        returnVal = rs.getString(1);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                       new LocalizedMessage(e.getMessage()), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return returnVal;
  }

  /**
   * Runs java on the agent host with SSH password authentication. The classpath covers the agent's
   * jlib jars and the plugin archives, and the arguments are the helper class name, the URI, and
   * either the body or the literal NO_BODY. The API user and password are joined as user::password
   * and fed on standard input. If anything throws, it logs the exception and returns an empty
   * string, so callers see the same result as an empty response.
   */
  private static String runRestOnAgent(String agentHost, String agentUrl, String agentU, String agentP, String pluginBaseDir,
                                       String loc, String url, String user, String password, String body) {
    String output = "";
    try {
      TMClientFactory.getDefaultTMClientFactory();
      // The client is addressed by the agent target ID derived from agentUrl, whereas the job
      // command passes agentUrl straight to getTMClient.
      TMClient tmClient = TMClientFactory.getTMClient(TMClientFactory.getAgentTargetID(agentUrl));
      TMSSHHostInfo hostInfo = new TMSSHHostInfo(agentHost);
      TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();

      authScheme.setUsername(agentU);
      authScheme.setPassword(agentP);
      authScheme.setSshHostInfo(hostInfo);

      String command = "java";
      List<String> argList = new ArrayList<String>();
      argList.add("-classpath");
      argList.add("%emdRoot%/jlib/*:" + pluginBaseDir + "/archives/*");
      argList.add(loc);
      argList.add(url);
      String uname_password = user + "::" + password;
      if (!(body.isEmpty())) {
        argList.add(body);
      } else
        argList.add("NO_BODY");

      TMUserDefinedOperation operation = new TMUserDefinedOperation(command, argList);
      operation.setInput(uname_password);

      TMOperationInput opInput = operation.input();
      TMOperationOutput opOutput = operation.output();

      tmClient.performOperation(operation, authScheme, opInput, opOutput);

      output = opOutput.getOutput();
      opOutput.getExitCode();
    } catch (Exception e) {
      m_log.info("CMServiceController > Method runRestOnAgent() failed with Exception: " + new LocalizedMessage(e.getMessage()));
    }
    return output;
  }
}
