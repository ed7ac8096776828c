/*
 * Reads credentials from one line of standard input, connects over JMX to the URL given as the
 * third argument, and waits until the target named in the first argument reaches the requested
 * state. main builds the connection environment and sends "start" to getStartStatus, and "stop" or
 * "shutdown" to getStopStatus. Each waiter retries a connection once a minute: start succeeds once
 * a connection opens, and stop succeeds once connecting fails. The result is reported through
 * System.exit with code 0 or 1, and the connector field holds the latest connection for
 * closeConnector.
 */
package oracle.sysman.emas.sdk.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

public class TargetStatusFetcher {

	/**
	 * Process exit statuses passed to System.exit, so the caller of this process can tell success
	 * from failure.
	 */
	private static final int FAILURE_EXIT_CODE = 1;
	private static final int SUCCESS_EXIT_CODE = 0;

	/**
	 * Each successful connect in getMBeanServerConnection overwrites this, so closeConnector only
	 * ever closes the most recent connector.
	 */
	private JMXConnector connector = null;

	/**
	 * Entry point for the process.
	 * <blockquote>
	 * 
	 * <pre>
	 * Usage:
	 *      java TargetStatusFetcher&lt;target&gt; &lt;operation&gt;&lt;uri&gt;
	 * </pre>
	 * 
	 * </blockquote>
	 * 
	 * @param args
	 *            The command line arguments.
	 * @throws Exception
	 *             If there is an error
	 * 
	 */
	public static void main(String args[]) throws Exception {

		String username = null;
		String password = null;
		String userinput = null;

		// fetching userinput for username and password from STDIN
		//
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		userinput = in.readLine();
		if (in != null) {
			in.close();
			in = null;
		}

		// parse userinput
		//
		if (userinput != null) {
			userinput = userinput.trim();
			// Credentials are set only when the line has exactly two comma-separated tokens;
			// otherwise both stay null and are left out of the environment.
			StringTokenizer usertokens = new StringTokenizer(userinput, ",");
			// StringTokenizer skips empty tokens, so "user,pw" yields two tokens, while ",pw"
			// yields one and "a,b,c" yields three, leaving both credentials null.
			if (usertokens.countTokens() == 2) {
				username = usertokens.nextToken();
				password = usertokens.nextToken();
			}
		}

		String target = args[0];
		String operation = args[1];
		String url = args[2];

		System.out.println("Check Status :\n Operation=" + target + ", Operation=" + operation);

		String trustStore = System.getProperty("javax.net.ssl.trustStore");
		// A non-blank trust store path is copied into WebLogic custom trust settings; these system
		// properties must be set before any connector is created below.
		if (!(trustStore == null || trustStore.trim().equals(""))) {
			System.setProperty("weblogic.security.TrustKeyStore", "CustomTrust");
			System.setProperty("weblogic.security.CustomTrustKeyStoreFileName", trustStore);
		}

		JMXServiceURL serviceURL = null;
		try {
			// A malformed URL ends the process with the failure code before any connection is
			// tried.
			serviceURL = new JMXServiceURL(url);
		} catch (MalformedURLException ee) {
			ee.printStackTrace();
			System.exit(FAILURE_EXIT_CODE);
		}

		Hashtable h = new Hashtable();
		// Tells JMXConnectorFactory which package supplies the client for the URL's protocol.
		h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
		if (username != null && password != null) {
			h.put(Context.SECURITY_PRINCIPAL, username);
			h.put(Context.SECURITY_CREDENTIALS, password);
		}

		TargetStatusFetcher fetcher = new TargetStatusFetcher();

		// The comparison ignores case, so "START" and "Shutdown" are accepted; any other operation
		// returns from main without printing a status.
		if (operation.equalsIgnoreCase("start")) {
			fetcher.getStartStatus(target, serviceURL, h);
		} else if (operation.equalsIgnoreCase("stop") || operation.equalsIgnoreCase("shutdown")) {
			fetcher.getStopStatus(target, serviceURL, h);
		}

	}

	/**
	 * There is no timeout here: while every connect attempt throws IOException, this keeps
	 * sleeping and retrying indefinitely.
	 */
	private void getStartStatus(String target, JMXServiceURL serviceURL, Hashtable h) {

		MBeanServerConnection connection = this.getMBeanServerConnection(serviceURL, h);

		try {
			if (connection == null) {
				do {
					System.out.println("Check for the server status after 1 minute");
					// 60000 ms is the one-minute wait between connection attempts.
					Thread.sleep(60000);
					connection = this.getMBeanServerConnection(serviceURL, h);
				} while (connection == null);

				System.out.println("[" + new Date() + "]::start succeeded on target " + target);
					this.closeConnector();
					System.exit(SUCCESS_EXIT_CODE);

				System.out.println("[" + new Date() + "]::start failed on target " + target);
				this.closeConnector();
				System.exit(FAILURE_EXIT_CODE);

			} else {
				System.out.println("[" + new Date() + "]::start succeeded on target " + target);
				System.exit(SUCCESS_EXIT_CODE);
			}
		} catch (Exception ee) {
			System.err.println("[" + new Date() + "]::Error occured while getting status of target " + target);
			System.err.println(ee.getMessage());
			ee.printStackTrace();
			System.exit(FAILURE_EXIT_CODE);
		} finally {
			this.closeConnector();
		}
	}

	/**
	 * If the first connect fails, the server counts as already stopped; otherwise it polls until a
	 * connect fails.
	 */
	private void getStopStatus(String target, JMXServiceURL serviceURL, Hashtable h) {

		MBeanServerConnection connection = this.getMBeanServerConnection(serviceURL, h);

		try {
			if (connection == null) {
				System.out.println("[" + new Date() + "]::stop succeeded on target " + target);
				System.exit(SUCCESS_EXIT_CODE);
			} else {
				do {
					// Closes the connector opened by the previous successful attempt before
					// sleeping, so open connections do not pile up while polling.
					this.closeConnector();
					System.out.println("Rechecking the server status after 1 minute");
					Thread.sleep(60000);
					connection = this.getMBeanServerConnection(serviceURL, h);
				} while (connection != null);

				System.out.println("[" + new Date() + "]::stop succeeded on target " + target);
					this.closeConnector();
					System.exit(SUCCESS_EXIT_CODE);

				System.out.println("[" + new Date() + "]::stop failed on target " + target);
				this.closeConnector();
				System.exit(FAILURE_EXIT_CODE);

			}

		} catch (Exception ee) {
			System.err.println("[" + new Date() + "]::Error occured while getting status of target " + target);
			System.err.println(ee.getMessage());
			ee.printStackTrace();
			System.exit(FAILURE_EXIT_CODE);
		} finally {
			this.closeConnector();
		}
	}

	private MBeanServerConnection getMBeanServerConnection(JMXServiceURL serviceURL, Hashtable h) {

		MBeanServerConnection connection = null;
		try {
			// Only IOException counts as unreachable; other exceptions thrown by connect propagate
			// out of this method.
			connector = JMXConnectorFactory.connect(serviceURL, h);
			connection = connector.getMBeanServerConnection();
		} catch (IOException e) {
			connection = null;
		}
		return connection;
	}

	private void closeConnector() {
		if (connector != null) {
			try {
				connector.close();
			} catch (IOException e) {
			}
		}
	}
}
