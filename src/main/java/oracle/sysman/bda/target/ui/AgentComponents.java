/*
 * Gathers the details needed to reach the agent that monitors a target and caches them in this
 * object. The details are the host login from the target's host credentials, the agent host and
 * URL from gc$target, and the deployed plugin home from gc$current_deployed_plugin. getComp goes
 * to the database only while at least one cached value is empty, then returns this same instance.
 * Later calls on a fully filled instance reuse the cache. Failed credential lookups are logged and
 * leave the fields unchanged. SQL and other errors are logged and rethrown as
 * EMApplicationException.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class AgentComponents {

  private static final Logger s_log =
    Logger.getLogger(AgentComponents.class);
  /**
   * All five values start empty, and getComp treats any empty one as a signal to reload.
   */
  private String m_agentU = "";
  private String m_agentP = "";
  private String m_agentHost = "";
  private String m_agentUrl = "";
  private String m_pluginBaseDir = "";

  public void setAgentU(String m_agentU) {
    this.m_agentU = m_agentU;
  }

  public String getAgentU() {
    return m_agentU;
  }

  public void setAgentP(String m_agentP) {
    this.m_agentP = m_agentP;
  }

  public String getAgentP() {
    return m_agentP;
  }

  public void setAgentHost(String m_agentHost) {
    this.m_agentHost = m_agentHost;
  }

  public String getAgentHost() {
    return m_agentHost;
  }

  public void setAgentUrl(String m_agentUrl) {
    this.m_agentUrl = m_agentUrl;
  }

  public String getAgentUrl() {
    return m_agentUrl;
  }

  public void setPluginBaseDir(String m_pluginBaseDir) {
    this.m_pluginBaseDir = m_pluginBaseDir;
  }

  public String getPluginBaseDir() {
    return m_pluginBaseDir;
  }
  
  /**
   * Fills the cached fields for the given target and returns this, so calls can be chained.
   */
  public AgentComponents getComp(String targetName, String targetType){
    Connection conn = null;
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
    
    // If even one value is missing, every value is looked up again, so values that were already
    // set can be overwritten.
    if(this.m_agentU.isEmpty() || this.m_agentP.isEmpty() || this.m_agentHost.isEmpty() || this.m_agentUrl.isEmpty() || this.m_pluginBaseDir.isEmpty()){
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        
        EMCredential cred = null;
        // A failed credential lookup is only logged as a warning; cred stays null and the method
        // returns with no field changed.
        try{
          cred = Util.getEMCred(conn, sc, targetName, targetType, "HostCredsNormalSet");
        }catch(Exception e){
          s_log.log(Level.WARNING, e.getMessage(), e);
        }
        

        if(cred!=null){
        this.m_agentU = new String(cred.getAttributeValue("HostUserName"));
        this.m_agentP = new String(cred.getAttributeValue("HostPassword"));
        
        String query = "select host_name, emd_url from gc$target where target_name = ?  and target_type = ?";
        stmt1 = conn.prepareStatement(query);
        stmt1.setString(1, targetName);
        // The target type argument is not bound here; the query always filters on
        // oracle_hadoop_cluster.
        stmt1.setString(2,"oracle_hadoop_cluster");
        rs1 = stmt1.executeQuery();
        // If several rows match, the last one wins; if none match, host and URL keep their earlier
        // values.
        while (rs1.next()) {
          this.m_agentHost = rs1.getString(1);
          this.m_agentUrl = rs1.getString(2) ;
        }
        
        // The destination name is the part of the agent URL between "//" and "/emd/main/"
        int start = this.m_agentUrl.indexOf("/");
        int end = this.m_agentUrl.lastIndexOf("/emd/main/");
        // Without the /emd/main/ part the plugin directory stays empty, so the next call queries
        // again; the finally block still runs.
        if (end < 0) {
          return this;
        }
        String destinationName = this.m_agentUrl.substring(start+2, end);
        query =
          "select plugin_home from gc$current_deployed_plugin where destination_name = ?  and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";
        stmt2 = conn.prepareStatement(query);
        stmt2.setString(1, destinationName);
        rs2 = stmt2.executeQuery();
        // If more than one plugin row matches, the last plugin_home read is kept.
        while (rs2.next()) {
          this.m_pluginBaseDir = rs2.getString(1);
        }
      }
    } catch (SQLException e) {
        // Both the user message and the detail message carry the same exception text.
        s_log.log(Level.SEVERE, e.getMessage(), e);
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), 
          new LocalizedMessage(e.getMessage()), e);
      } catch (Exception e) {
        s_log.log(Level.SEVERE, e.getMessage(), e);
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), 
          new LocalizedMessage(e.getMessage()), e);
      } finally {
        // The statements and result sets are closed on every exit path, including the early
        // return.
        JDBCUtil.close(stmt1, rs1);
        JDBCUtil.close(stmt2, rs2);
      }
    }
    return this;
  }
}
