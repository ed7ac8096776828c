/*
 * Tests an OIM credential by opening a JMX connection to a managed server of the target with the
 * credential's user and password. Both testCredential entry points end in validateUsingJMX. That
 * method gets the server address from getServiceURL, which walks the target's members and their
 * associated managed servers, then opens and closes a connector through openConnector. The result
 * is an EMTestResult with status 0 when the check passes, or -1 with an exception giving the
 * reason when no URL is found, the connection is null or an IOException occurs.
 */
package oracle.sysman.emas.model.iam.oim;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * class for Test on OIM credentials
 */
public class TestOIMCredential implements EMTestCredentials {

    /**
     * LoggerWrapper implementation
     */
    private final static LoggerWrapper s_log = LoggerWrapper.getLogger(TestOIMCredential.class);
    /**
     * DEFAULT_CMD
     */
    public final static String DEFAULT_CMD = "perl -e exit 0";

    /**
     * @see oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials#testCredential(String, String, EMCredential, EMTestContext)
     */
    public EMTestResult testCredential(String targetName,
                                       String targetType,
                                       EMCredential cred,
                                       EMTestContext p_context) throws EMCredentialException {
        // The context argument is not read; the check depends only on the target and the
        // credential.
        return validateUsingJMX(targetName, targetType, cred);
    }

    /**
     * @see EMTestCredentials#testCredential(String, String, EMCredential)
     */
    public EMTestResult testCredential(String targetName, String targetType, EMCredential cred) throws EMCredentialException {
        // Builds a basic host credential context with DEFAULT_CMD to fill the four-argument form,
        // which then ignores it.
        TestHostCredsContext context = new TestHostCredsContext("basic", DEFAULT_CMD);
        return testCredential(targetName, targetType, cred, context);
    }

    //-----------------------------------------------------------------------
    // JMX CALL
    //-----------------------------------------------------------------------
    /**
     * gets connection to Managed Servers
     *
     * @param url
     * @param username
     * @param password
     * @return
     * @throws IOException
     */
    public synchronized MBeanServerConnection getConnection(JMXServiceURL url, String username, String password) throws IOException {
        MBeanServerConnection mbsc = null;
        // Only the MBean server connection is returned; the connector opened here is not kept.
        JMXConnector jmxc = openConnector(url, username, password);
        mbsc = jmxc.getMBeanServerConnection();
        return mbsc;
    }

    private JMXConnector openConnector(JMXServiceURL url, String username, String password) throws IOException {
        HashMap<String, Object> env = new HashMap<String, Object>();
        String[] credentials = new String[]{ username, password };
        // The user name and password go to the connector as a two-element string array under the
        // standard JMX credentials key.
        env.put(JMXConnector.CREDENTIALS, credentials);
        // Tells JMXConnectorFactory to look in this package for the provider of the URL's
        // protocol, which a WebLogic t3 style URL needs.
        env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
        return JMXConnectorFactory.connect(url, env);
    }

    /**
     * gets Service url
     *
     * @return
     */
    public JMXServiceURL getServiceURL(String target_name, String target_type) {
        JMXServiceURL url = null;
        try {
            // Getting the serviceURL as per the instance added in EM
            Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(target_name, target_type);
            Iterator iter = instances.iterator();
            while (iter.hasNext()) {
                TargetInstance memberInstance = (TargetInstance) iter.next();
                // Only members of type oracle_oim are searched for managed servers.
                if (memberInstance.getType().equals("oracle_oim")) {
                    Collection<TargetInstance> servers =
                                TargetManager.getInstance().getAssociatedTargets(memberInstance.getName(),
                                                                                 memberInstance.getType(),
                                                                                 "managedServer");
                    if (servers != null) {
                        Iterator iter2 = servers.iterator();
                        while (iter2.hasNext()) {
                            // managedservers
                            TargetInstance serverInstance = (TargetInstance) iter2.next();
                            String serviceURL = serverInstance.getProperty("serviceURL");
                            // Servers without a serviceURL property are skipped.
                            if (serviceURL == null) continue;
                            serviceURL = serviceURL.trim();
                            String hostname = serverInstance.getHost();
                            // a bracketed address in the service URL is replaced by the host name
                            if (serviceURL.split(":").length > 5) {
                                String temp = serviceURL.split("\\[")[0];
                                temp = temp + hostname;
                                temp += serviceURL.split("\\]")[serviceURL.split("\\]").length - 1];
                                serviceURL = temp;
                            }
                            // Each server overwrites url, so the last managed server found wins.
                            url = new JMXServiceURL(serviceURL);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the URL found so far, possibly null, is returned.
            s_log.error(e);
        }
        return url;
    }


    /**
     * Validate if we're able to connect to the target using the given credentials
     *
     * @param cred
     * @return
     */
    public EMTestResult validateUsingJMX(String targetName, String targetType, EMCredential cred) {
        JMXServiceURL serviceURL = null;
        String username = null;
        String password = null;
        try {
            String credType = cred.getCredTypeName();
            // Only credentials whose type name matches OIMCreds, ignoring case, go through the JMX
            // check.
            if (credType.equalsIgnoreCase("OIMCreds")) {
                // Extracting the serviceURL here
                serviceURL = getServiceURL(targetName, targetType);
                if (serviceURL == null) {
                    return new EMTestResult(targetName, targetType, -1, "",
                                            new Exception("Failed to find the service URL of the OIM server."));
                }
                try {
                    // The attribute values are turned into strings. If reading them fails, the
                    // error is logged and the connection attempt still goes ahead.
                    username = new String(cred.getAttributeValue("oim_user"));
                    password = new String(cred.getAttributeValue("oim_password"));
                } catch (Exception e) {
                    s_log.error(e);
                }
                // An IOException from connecting, such as an unreachable server, falls to the
                // outer catch and becomes a -1 result.
                JMXConnector jmxc = openConnector(serviceURL, username, password);
                try {
                    MBeanServerConnection lcon = jmxc.getMBeanServerConnection();
                    if (lcon == null) {
                        return new EMTestResult(targetName, targetType, -1, "",
                                                new Exception("Failed to connect to OIM. Check the credential properties."));
                    }
                } finally {
                    // The connector is closed on every path out of the inner block, including the
                    // null-connection return, and a failure to close is only logged.
                    try {
                        jmxc.close();
                    } catch (IOException e) {
                        s_log.error(e);
                    }
                }
            }
        } catch (IOException e) {
            return new EMTestResult(targetName, targetType, -1, "",
                                    new Exception("Connection to Mbean server failed. This may be because the server is down."));
        }
        // Status 0 with no exception marks a passed test.
        return new EMTestResult(targetName, targetType, 0, "", null);
    }
}
