/*
 * Tests a database connection through the agent, using the agent-priority connect string from the
 * shared test bean.
 */
package oracle.sysman.db.discovery.ui.testconn;

import oracle.sysman.db.discovery.testconn.MonitorCredential;

public class TestAgentConnectionTask extends TestConnectionTask {
    public TestAgentConnectionTask(MonitorCredential monCred) {
        super(monCred);
    }

    @Override
    protected boolean executeConnectionTest() throws Exception {
        return connectionHandler.validateAgentConnectString(testConnectionBean, getTestConnectString());
    }

    public String getTestConnectString() {
        return testConnectionBean.getAgentPriorityConnectString();
    }
    
    public boolean isTCPConnection() {
        String connectString = getTestConnectString();
        // Uppercasing and removing all whitespace lets "(protocol = tcp)" match; the connect
        // string must not be null.
        String normalizedConnectString = connectString.toUpperCase().replaceAll("\\s+", "");
        return normalizedConnectString.contains("(PROTOCOL=TCP)");
    }
}
