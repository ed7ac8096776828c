/*
 * Refreshes agent upgrade rows from the repository through two PL/SQL functions in auc_pkg.
 * updateMasterAgents sends the selected agent GUIDs, reads back each agent's Oracle home target
 * name, and sets the privileged-credential and PDP state on the caller's AgentInfo objects in
 * place. getDeleteCandidateAgents sends the agents chosen for deletion with all agent names and
 * the release version, and appends each agent reported as still required, with its reason, to the
 * caller's lists. Both close their statement and cursor in finally, and log then rethrow any
 * failure.
 */
package oracle.sysman.core.agentupgrade.ui.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.agentupgrade.ui.view.AgentInfo;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CoreAgentUpgradeUi extends CoreAgentUpgrade{
  
  /**
   * Unlike the utility's printMsg, this also sends the message to the class logger at info level.
   */
  private void printMsg(String msg){
    System.out.println(utility.currentTime()+" CoreAgentUpgradeUi : "+msg);
    m_log.info(msg);
  }
  
  private static final String GET_REFRESH_MASTER_OH_INFO = "begin ?:= auc_pkg.get_oh_master_info(?); end;";
  private static String GET_MISSING_REQUIRED_AGENTNAME    = "begin ?:= auc_pkg.get_missing_required_agentname(?,?,?); end;";
  private static final Logger m_log                       = Logger.getLogger("CoreAgentUpgradeUi.class");
  private AgentupgradeUtil utility = new AgentupgradeUtil();

  /**
   * retAgents is the same list object as agents, not a copy, so the caller's list is changed.
   * agents and agentguids must be parallel, because a row's GUID is looked up in agentguids and
   * that index is used in agents.
   */
  public ArrayList<AgentInfo> updateMasterAgents(ArrayList<AgentInfo> agents, ArrayList<String> agentguids,Connection connection) 
    throws Exception, SQLException {
    OracleCallableStatement stmt = null;
    OracleResultSet resultSet    = null;
    ARRAY array                  = null;
    ArrayList<AgentInfo> retAgents = agents;
    try {
      stmt = (OracleCallableStatement) connection.prepareCall(GET_REFRESH_MASTER_OH_INFO);
        ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", connection);
        stmt.clearParameters();
        stmt.registerOutParameter(1, OracleTypes.CURSOR);
        // Binds the GUIDs as a MGMT_TARGET_GUID_ARRAY collection so the whole selection goes to
        // the database in one call.
        array = new ARRAY(desc, connection, agentguids.toArray(new String[0]));
        stmt.setARRAY(2, array);
        stmt.execute();
        resultSet = (OracleResultSet) stmt.getCursor(1);
        Map<String, String> map = new HashMap<String, String>();
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredsExtraInfo info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        // One credential-set reference for the HostCredsPriv set on oracle_home targets is built
        // before the loop and reused for every row.
        EMCredentialReferenceForCredSet credObj = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
          "oracle_home", "HostCredsPriv", info, activity);
        while (resultSet.next()) {
          String agentGuid = resultSet.getString(1);
          String ohTgtName = resultSet.getString(2);
          boolean  agentPdpSet = false;
          printMsg("agentGuid "+ agentGuid + " ohTgtName" + ohTgtName);
          EMCredentialReferenceForCredName credRef = null;
          // Rows whose GUID is not in agentguids are skipped; if a GUID occurs twice, indexOf
          // picks only its first position.
          int i = agentguids.indexOf(agentGuid);
          if( i != -1) {
            AgentInfo tmp = retAgents.get(i);
            if (tmp.isRunRootsh()) {
              agentPdpSet = TestHostCredential.isPdpUsed(connection, tmp.getHostName(), "host");
              StringBuffer usage = new StringBuffer();
              // With no Oracle home target name, credentialStatus is not called, so credRef stays
              // null and the agent is marked not-set; otherwise the text credentialStatus writes
              // into usage is shown when it returns a reference.
              if (ohTgtName != null && credObj != null) {
                credRef = credentialStatus(ohTgtName, credObj, usage);
              }
              if (credRef == null) {
                tmp.setPrivilegedCredentials("not-set");
              } else {
                  tmp.setCredRef(credRef);
                tmp.setPrivilegedCredentials(usage.toString());
              }
            } else {
              // Agents that do not run root.sh show a dash and keep agentPdpSet false.
              tmp.setPrivilegedCredentials("-");
            }
            tmp.setOhTgtName(ohTgtName);
            tmp.setPdpSet(agentPdpSet);
            tmp.setPrivilgCredSet();
            retAgents.set(i, tmp);
          }
        }
      }
      catch (SQLException ex) {
        printMsg("Exception while running sql query " + GET_REFRESH_MASTER_OH_INFO + ex.getMessage() + ex);
        throw ex;
      }
      catch (Exception ex) {
        printMsg("Exception in updateMasterAgents " + ex.getMessage() + ex);
        throw ex;
      }
      finally {
        JDBCUtil.close(stmt, resultSet);
      }
      return retAgents;
    }
  
  
/**
 * Results come back through requiredAgentNames and requiredAgentReasons, which grow in step so
 * entry k of one matches entry k of the other; existing entries are kept, not cleared.
 */
public void getDeleteCandidateAgents(ArrayList<String> selectedDeleteAgentNames, ArrayList<String> allAgentNames, ArrayList<String> requiredAgentNames, 
    ArrayList<String> requiredAgentReasons, Connection connection) throws Exception, SQLException
  {
      
    OracleCallableStatement stmt        = null;
    OracleResultSet resultSet           = null;
    ARRAY agentNamesArray               = null;
    ARRAY allAgentNamesArray            = null;
    ArrayList<String> requiredTargetArr = new ArrayList<String>();
    String targetName                   = null;
    
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(GET_MISSING_REQUIRED_AGENTNAME);
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
          
      ArrayDescriptor agentNamesArrayDesc    = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",
          connection);
      ArrayDescriptor allAgentNamesArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_LONG_STRING_ARRAY",
          connection);
          
      agentNamesArray    = new ARRAY(agentNamesArrayDesc, connection, selectedDeleteAgentNames.toArray(new String[0]));
      allAgentNamesArray = new ARRAY(allAgentNamesArrayDesc, connection, allAgentNames.toArray(new String[0]));
      
      stmt.setARRAY(2,agentNamesArray);
      stmt.setARRAY(3,allAgentNamesArray);
      ConfigManager.getInstance();
      // The fourth bind passes the release version from ConfigManager to the PL/SQL function.
      stmt.setString(4, ConfigManager.getReleaseVersion());
      
      stmt.execute();
      resultSet = (OracleResultSet)stmt.getCursor(1);
      // A null cursor is treated as no required agents, leaving both output lists unchanged.
      if(resultSet != null){
        while (resultSet.next())
        {
          String reason = resultSet.getString(2);
          targetName    = resultSet.getString(1);
          requiredAgentNames.add(targetName);
          requiredAgentReasons.add(reason);
        }
      }
    }
    catch (SQLException e)
    {
      printMsg("Exception while running sql query " + GET_MISSING_REQUIRED_AGENTNAME + " : " + e.getMessage() + e);
      throw e;
    }
    catch (Exception e)
    {
      printMsg("Exception in getDeleteCandidateAgents " + e.getMessage() + " ; " + e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }

}
