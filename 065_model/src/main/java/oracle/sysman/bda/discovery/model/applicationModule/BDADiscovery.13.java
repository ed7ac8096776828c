package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDADiscovery {

    private String                m_pluginBaseDir      = "";
    private String                m_agentHomeDir       = "";
    private static Logger         m_log                 = Logger.getLogger(BDADiscovery.class);

    private String getAgentHost(String emdUrl) throws Exception
    {
        if (emdUrl == null || emdUrl.isEmpty()) {
            throw new Exception("Agent url: " + emdUrl + " is invalid.");
        }

        String agentHost = null;
        int start = emdUrl.indexOf("/") + 2;
        // The URL must have a path slash after the authority; without one end is -1 and substring
        // throws.
        int end = emdUrl.indexOf("/", start);
        String agent = emdUrl.substring(start, end);

        if (agent != null) {
            agentHost = agent.split(":")[0];
            return agentHost;
        } else {
            throw new Exception("Agent url: " + emdUrl + " is invalid.");
        }
    }

    private static String buildExpectScript(String username, String password, String hostname)
    {
        StringBuilder expectScriptBuilder = new StringBuilder();

        expectScriptBuilder.append("set timeout 45 ; ")
                .append("log_user 0 ; ")
                .append("spawn ssh -q -o StrictHostKeyChecking=no ")
                .append(username)
                .append("@")
                .append(hostname)
                .append(" ; ")
                .append("expect -exact \"password: \" ; ")
                .append("send -- \"")
                .append(password)
                .append("\\r\" ; ")
                .append("expect -exact \"# \" ; ")
                .append("log_user 1 ; ")
                .append("send -- \" ")
                .append("%s").append("\\r\" ; ")
                .append("expect -exact \"# \" ; ")
                .append("log_user 0 ; ").append("send -- \"exit\\r\" ");

        String expectScript = expectScriptBuilder.toString();

        return expectScript;
    }

    /**
     * Parses entries of the form "id;;host" separated by "||" into a map of host id to host.
     */
    private HashMap<String, String> setHosts(String input)
    {
        HashMap<String, String> hostIdHostMap = new HashMap<>();

        String[] inputarray = input.split("\\|\\|");
        for (String x : inputarray) {
            String[] parts = x.split(";;");
            // Every entry must contain ";;", or parts[1] throws; a repeated id keeps the host of
            // its last entry.
            hostIdHostMap.put(parts[0], parts[1]);
        }
        return hostIdHostMap;
    }

    /**
     * Query and loop to assign required parameters.
     */
    public void setPluginHomeDir(String hostName)
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Matched with LIKE, so the host name may appear anywhere in the agent name, including
        // inside a longer host name.
        String hostPort = "%" + hostName + "%";

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String query = "select PLUGIN_HOME from gc_current_deployed_plugin_agt where PLUGIN_ID = 'oracle.sysman.bda' and content_type = 'Discovery' and agent_name like ?";

            stmt = conn.prepareStatement(query);
            stmt.setString(1, hostPort);

            rs = stmt.executeQuery();

            // If several agent rows match the LIKE pattern, the last row read wins; with no rows
            // the previous value, initially empty, is kept.
            while (rs.next()) {
                m_pluginBaseDir = rs.getString(1);
            }

            // The agent home is everything before the plugin directory, keeping its trailing
            // slash, which the jlib classpath in getFederatedNameNodeNameService relies on.
            String[] pluginPathParts = m_pluginBaseDir.split("plugins/oracle.sysman.bda");
            m_agentHomeDir = pluginPathParts[0];
        } catch (SQLException e) {
            m_log.severe(e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                    new LocalizedMessage(e.getMessage()), e);
        } catch (Exception e) {
            m_log.severe(e.getMessage(), e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                    new LocalizedMessage(e.getMessage()), e);
        } finally {
            // The connection comes from the execution context and is not closed here; only the
            // statement and result set are released.
            JDBCUtil.close(stmt, rs);
        }
    }

    private String getFederatedNameNodeNameService(String uri, String nameNodeName, String agentDir, String pluginDir, String discoveryHost, EMCredentialReference agentCredRef, String username,
            String password)
    {
        String cmd = new StringBuilder()
                .append("java -classpath ")
                .append(agentDir).append("jlib/*:")
                .append(pluginDir).append("/archives/* oracle.sysman.bda.discovery.pojo.GetHadoopClusterFedNameNodeNameService ")
                .append(shellQuote(uri + "/" + nameNodeName + "/config?view=full"))
                .append(" ")
                .append(shellQuote(username))
                .append(" ")
                .append(shellQuote(password))
                .toString();

        // Every argument is single-quoted so spaces or shell characters in the URI or credentials
        // reach the Java program as single arguments.
        String output = BDASSHHelper.executeSSHCommand(cmd, discoveryHost, agentCredRef);

        return output;
    }

    /**
     * Wraps a value in single quotes so the remote shell passes it as one literal argument.
     */
    private static String shellQuote(String value)
    {
        // Each embedded single quote becomes '\'' (close quote, escaped quote, reopen), so "it's"
        // yields 'it'\''s'. A null value is quoted as the literal text null.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
