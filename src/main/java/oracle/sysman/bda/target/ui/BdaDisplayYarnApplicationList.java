/*
 * Builds the list of YARN applications shown in a table for a Hadoop cluster target, doing all of
 * its work when the object is constructed. initializeData copies connection details from the
 * view-scoped BdaYarnBean. setTableValues then looks up host credentials, the agent host and URL,
 * and the plugin home in the repository. It has that agent run a Java class over SSH password
 * authentication, passing it a REST URL and the cluster manager login. The command's text output
 * is parsed line by line into BdaDisplayYarnApplication rows, which getApplicationList returns.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.agent.TargetID;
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
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class BdaDisplayYarnApplicationList
{
    /**
     * Replaced by a fresh list in initializeData and again in setTableValues, so a list given
     * through setApplicationList is discarded whenever initializeData runs again.
     */
    ArrayList<BdaDisplayYarnApplication> applicationList = null;
    String m_url = null;
    String m_targetName = null;
    String m_username = "";
    String m_cmpd = "";
    String m_cmClusterName = "";
    String m_serviceName = "";
    String m_clusterName = "";

    /**
     * Filled from the gc$target query in setTableValues; both stay empty when no row matches the
     * target name.
     */
    String m_agentHost = "";
    String m_agentUrl = "";

    /**
     * Plugin home on the agent host, used both in the remote classpath and as the last command
     * argument.
     */
    String m_pluginBaseDir = "";    

    private static final Logger s_log =
        Logger.getLogger(BdaDisplayYarnApplicationList.class);
    Locale m_locale =
        EMExecutionContext.getExecutionContext().getLocale();

    public BdaDisplayYarnApplicationList()
    {
        // Because construction does all of the loading, creating this object runs repository
        // queries and a remote agent operation.
        initializeData();
    }

    public void initializeData()
    {
        FacesContext fctx = FacesContext.getCurrentInstance();
        Application application = fctx.getApplication();

        ExpressionFactory expressionFactory =
            application.getExpressionFactory();

        ELContext context = fctx.getELContext();

        // The BdaYarnBean must already be in view scope with its fields set, because they are read
        // directly below; a null result would throw at the first field read.
        ValueExpression createValueExpression =
            expressionFactory.createValueExpression(context,
                "#{viewScope.bda_target_bdaYarn}",
                BdaYarnBean.class);

        BdaYarnBean viewScopeInstance =
            (BdaYarnBean) createValueExpression.getValue(context);

        m_targetName = viewScopeInstance.getTargetName();
        m_url = viewScopeInstance.m_baseurl;
        m_username = viewScopeInstance.m_username;
        m_cmpd = viewScopeInstance.m_cmpd;
        m_cmClusterName = viewScopeInstance.m_cmClusterName;
        // The service name used in the REST URL comes from the bean's m_cmTargetName field.
        m_serviceName = viewScopeInstance.m_cmTargetName;
        m_clusterName = viewScopeInstance.m_clusterName;
        applicationList = new ArrayList<BdaDisplayYarnApplication>();
        setTableValues();
    }

    public void setApplicationList(ArrayList<BdaDisplayYarnApplication> applicationList)
    {
        this.applicationList = applicationList;
    }

    public ArrayList<BdaDisplayYarnApplication> getApplicationList()
    {
        return applicationList;
    }

    /**
     * Works in three stages: repository lookups, a remote command run through the agent, then
     * parsing of that command's output. A failure in either of the first two stages is rethrown as
     * EMApplicationException, with the exception message used as both summary and detail.
     */
    private void setTableValues()
    {
        EMCredential cred = null;
        Connection conn = null;
        String agentU = "";
        String agentP = "";

        PreparedStatement stmt1 = null;
        PreparedStatement stmt2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        try
        {
            conn =
                EMExecutionContext.getExecutionContext().getConnection();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();

            try
            {
                // A lookup failure is reported to the user as an error.
                cred =
                        Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster",
                    "HostCredsNormalSet");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()),
                                                 e);
            }

            // With no credential, agentU and agentP stay empty, so neither query runs, the remote
            // call below is skipped, and the list ends up empty.
            if (cred != null)
            {
                agentU =
                        new String(cred.getAttributeValue("HostUserName"));
                agentP =
                        new String(cred.getAttributeValue("HostPassword"));

                String query = "select host_name, emd_url from gc$target where target_name = ?";
                stmt1 = conn.prepareStatement(query);
                stmt1.setString(1, m_targetName);
                rs1 = stmt1.executeQuery();
                // When several rows match the target name, the values from the last row are kept.
                while (rs1.next())
                {
                    m_agentHost = rs1.getString(1);
                    m_agentUrl = rs1.getString(2);
                }
                // If no row matched, m_agentUrl is still empty, so both indexes below are -1 and
                // substring throws; the outer catch turns that into an EMApplicationException.
                if (m_agentUrl != null)
                {
                    int start = m_agentUrl.indexOf("/");
                    int end = m_agentUrl.lastIndexOf("/emd/main/");

                    // Part of the agent URL between "//" and "/emd/main/"
                    String destinationName =
                        m_agentUrl.substring(start + 2, end);
                    query =
                            "select plugin_home from gc$current_deployed_plugin where destination_name = ? " +
                            " and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";

                    stmt2 = conn.prepareStatement(query);
                    stmt2.setString(1, destinationName);
                    rs2 = stmt2.executeQuery();
                    // As with the agent query, the plugin home from the last matching row is kept.
                    while (rs2.next())
                    {
                        m_pluginBaseDir = rs2.getString(1);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new EMApplicationException(MessageType.ERROR,
                                             new LocalizedMessage(e.getMessage()),
                                             new LocalizedMessage(e.getMessage()),
                                             e);
        }
        finally
        {
            // Both statement and result set pairs are closed here, whether or not a step above
            // threw.
            JDBCUtil.close(stmt1,rs1);
            JDBCUtil.close(stmt2,rs2);
        }

        String restUrl =
            m_url + "/api/v6/clusters/" + m_cmClusterName + "/services/" +
            m_serviceName + "/yarnApplications";

        String output = null;
        // The agent is called only when both the user name and the password are non-empty.
        if (agentU != null && !agentU.isEmpty() && agentP != null &&
            !agentP.isEmpty())
        {
            try
            {
                TMClientFactory.getDefaultTMClientFactory();
                TMClient tmClient =
                    TMClientFactory.getTMClient(this.m_agentUrl);
                // The operation runs in the context of the host target named by m_agentHost, and
                // the SSH host info below uses the same host.
                tmClient.setTargetContext(TargetID.generateID("host",
                                                              this.m_agentHost));

                TMSSHPasswordAuthScheme authScheme =
                    new TMSSHPasswordAuthScheme();
                TMSSHHostInfo hostInfo = new TMSSHHostInfo(this.m_agentHost);

                authScheme.setUsername(agentU);
                authScheme.setPassword(agentP);
                authScheme.setSshHostInfo(hostInfo);

                
                String command = "java";
                List<String> argList = new ArrayList<String>();

                argList.add("-classpath");
                // The classpath combines the jars in jlib under %emdRoot% with the plugin's
                // archives directory. After the class name, the arguments go in this order: user
                // name, password, REST URL, plugin home.
                argList.add("%emdRoot%/jlib/*:" + this.m_pluginBaseDir +
                            "/archives/*");
                argList.add("oracle.sysman.bda.fetchlet.pojo.ClouderaYarnApplications");
                argList.add(this.m_username);
                argList.add(this.m_cmpd);
                argList.add(restUrl);
                argList.add(this.m_pluginBaseDir);

                TMUserDefinedOperation operation =
                    new TMUserDefinedOperation(command, argList);

                TMOperationInput opInput = operation.input();
                TMOperationOutput opOutput = operation.output();

                tmClient.performOperation(operation, authScheme, opInput,
                                          opOutput);
                // Only the text output is used to build the list below.
                output = opOutput.getOutput();

                opOutput.getExitCode();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR,
                                                 new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()),
                                                 e);
            }
        }

        // A new empty list is created even when the remote call was skipped, so missing
        // credentials produce an empty table rather than an error.
        applicationList = new ArrayList<BdaDisplayYarnApplication>();
        if (output != null && output.length() > 0)
        {
            // One application per line, ten fields separated by ";;"
            String lines[] = output.split("\n");
            for (String line : lines)
            {
                String cols[] = line.split(";;");
                // Lines with any other field count, such as blank lines, are skipped. Because
                // split drops trailing empty strings, a line whose last field is empty (ending in
                // ";;") yields nine columns and is skipped as well.
                if (cols.length == 10)
                {
                    BdaDisplayYarnApplication b =
                        new BdaDisplayYarnApplication(cols[0], cols[1], cols[2], cols[3],
                                                      cols[4], cols[5], cols[6],
                                                      cols[7], cols[8], cols[9]);
                    applicationList.add(b);
                }
            }
        }
    }
}
