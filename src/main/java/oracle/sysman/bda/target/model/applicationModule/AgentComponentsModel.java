/*
 * Resolves the details a caller needs to reach the management agent for a cluster target: host
 * credentials, the agent host, the agent URL and the deployed plugin home directory. getComp fills
 * the five string fields on first use. It does this with a credential lookup and two catalog
 * queries on the execution context's connection, then returns the same instance. Once every field
 * is non-empty, later calls skip the work. A caller can also preload the fields through the
 * setters and bypass the lookup.
 */
package oracle.sysman.bda.target.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class AgentComponentsModel {
    
    private static final Logger s_log = Logger.getLogger(AgentComponentsModel.class);
    /**
     * Bound as the target type in getComp's agent host query; the credential lookup uses the
     * targetType passed by the caller.
     */
    public static final String HADOOP_CLUSTER_TYPE="oracle_hadoop_cluster";
    
    /**
     * Fields start as empty strings rather than null, so the isEmpty checks in getComp can run
     * before any lookup has happened.
     */
    private String m_agentU = "";
    private String m_agentP = "";
    private String m_agentHost = "";
    private String m_agentUrl = "";
    private String m_pluginBaseDir = "";
    
    public AgentComponentsModel() {
    }
    
    public void setAgentU(String agentU) {
        m_agentU = agentU;
    }
    
    public String getAgentU() {
        return m_agentU;
    }
    
    public void setAgentP(String agentP) {
        m_agentP = agentP;
    }
    
    public String getAgentP() {
        return m_agentP;
    }
    
    public void setAgentHost(String agentHost) {
        m_agentHost = agentHost;
    }
    
    public String getAgentHost() {
        return m_agentHost;
    }
    
    public void setAgentUrl(String agentUrl) {
        m_agentUrl = agentUrl;
    }
    
    public String getAgentUrl() {
        return m_agentUrl;
    }
    
    public void setPluginBaseDir(String pluginBaseDir) {
        m_pluginBaseDir = pluginBaseDir;
    }
    
    public String getPluginBaseDir() {
        return m_pluginBaseDir;
    }

    /**
     * Returns this with the fields filled, null when the credential lookup throws, or an
     * EMApplicationException for any other failure. The credential's user and password come first.
     * The agent host and URL are read next, and the URL then gives the destination name used to
     * find the plugin home, so the order of the steps matters.
     */
    public AgentComponentsModel getComp(String targetName, String targetType) {
        Connection oConn = null;
        PreparedStatement pst1 = null;
        PreparedStatement pst2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        EMCredential oCred = null;
        // All five fields must be non-empty to take the shortcut; if any one is empty, the whole
        // lookup runs again and overwrites every field it reaches.
        if(!m_agentU.isEmpty() && !m_agentP.isEmpty() && !m_agentHost.isEmpty() && !m_agentUrl.isEmpty() && !m_pluginBaseDir.isEmpty()) {
            return this;
        }
        try {
            oConn = EMExecutionContext.getExecutionContext().getConnection();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            try {
                // A failure here is logged as a warning and makes getComp return null instead of
                // throwing, so callers must allow for a null result.
                oCred = getEMCred(oConn, sc, targetName, targetType, "HostCredsNormalSet");
            }
            catch (Exception e) {
                s_log.log(Level.WARNING, e.getMessage(), e);
                return null;
            }
            // With no credential found, none of the fields change, and this is returned with them
            // as they were, possibly still empty.
            if(oCred != null) {
                m_agentU = new String (oCred.getAttributeValue("HostUserName"));
                m_agentP = new String (oCred.getAttributeValue("HostPassword"));
                //agent host
                String sQuery = "select host_name, emd_url from gc$target where target_name = ?  and target_type = ?";
                pst1 = oConn.prepareStatement(sQuery);
                pst1.setString(1, targetName);
                pst1.setString(2, HADOOP_CLUSTER_TYPE);
                rs1 = pst1.executeQuery();
                // If several rows match, the last one wins; if none match, host and URL keep their
                // earlier values.
                while(rs1.next()) {
                    m_agentHost= rs1.getString(1);
                    m_agentUrl = rs1.getString(2);
                }
                //Plugin base dir....
                int start = m_agentUrl.indexOf("/");
                int end = m_agentUrl.lastIndexOf("/emd/main/");
                String destinationName = m_agentUrl.substring(start + 2, end);
                sQuery  = "select plugin_home from gc$current_deployed_plugin where destination_name = ?  and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";
                pst2 = oConn.prepareStatement(sQuery);
                pst2.setString(1, destinationName);
                rs2 = pst2.executeQuery();
                // The last returned row decides the plugin home; with no rows, the previous value
                // is kept.
                while(rs2.next()) {
                    m_pluginBaseDir= rs2.getString(1);
                }
             }
        }
        catch (SQLException e) {
            s_log.log(Level.SEVERE, e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }
        catch (Exception e) {
            s_log.log(Level.SEVERE, e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }
        finally {
            JDBCUtil.close(pst1, rs1);
            JDBCUtil.close(pst2, rs2);
        }
        return this;
    }
    
    /**
     * Looks up the named monitoring credential for the entity through the credential service taken
     * from EMSecurityContext. The sc argument is replaced by the current security context before
     * use. Any exception propagates to getComp, which turns it into a null result.
     */
    private EMCredential getEMCred(Connection conn, EMSecurityContext sc, String entityName, String entityType, String namedCred) throws Exception {
        EMCredential cred = null;
        sc = EMSecurityContext.getSecurityContext();
        EMSecurityContext context = sc;
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        cred = cs.getMonitoringCredential(conn, entityName, entityType, namedCred);
        return cred;
    }
    
}
