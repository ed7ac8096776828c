/*
 * Builds an in-memory H2 database in Oracle mode with the three tables the check reads, and
 * installs an EMExecutionContext whose connections all go to that database. It then asks
 * SignoffBean which agent served by master A1 has not switched over. DB_CLOSE_DELAY=-1 keeps the
 * named database alive between connections, so the bean's own connections see the rows inserted
 * here.
 */
package oracle.sysman.core.postupgrade.uimodel.view;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;

import mockit.Mocked;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Signing off a shared agent that is its own master is held back while a shared agent that it
 * serves has not switched over.
 */
public class SignoffBeanTest
{
    // the credential entry of the page, not used by the check
    @Mocked
    EMCredentialObjectFactory credentials;

    private static final String URL = "jdbc:h2:mem:signoff;MODE=Oracle;DB_CLOSE_DELAY=-1";

    @Test
    public void masterWithAgentNotSwitchedOverIsReported() throws Exception
    {
        try (Connection conn = DriverManager.getConnection(URL); Statement st = conn.createStatement())
        {
            st.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64))");
            st.execute("CREATE TABLE PRE_UPGC_AGT_STAT_MGMT (target_guid VARCHAR(32), is_shared VARCHAR(1), master_agent_guid VARCHAR(32))");
            st.execute("CREATE TABLE EM_POST_UPG_AGENT_ADMP_STATUS (agent_guid VARCHAR(32), status INT)");
            st.execute("INSERT INTO mgmt_targets VALUES ('A1', 'host1:3872'), ('B2', 'host2:3872'), ('C3', 'host3:3872')");
            // A1 is the master of itself, B2 and C3, and all three are marked shared.
            st.execute("INSERT INTO PRE_UPGC_AGT_STAT_MGMT VALUES ('A1', '1', 'A1'), ('B2', '1', 'A1'), ('C3', '1', 'A1')");
            // Only C3 has a status row; B2 has none, and its target name host2:3872 is the
            // expected answer, while A1, the agent being signed off, is not.
            st.execute("INSERT INTO EM_POST_UPG_AGENT_ADMP_STATUS VALUES ('C3', 0)");

            EMExecutionContext.setExecutionContext(new EMExecutionContext()
            {
                @Override
                public Connection getConnection() throws SQLException
                {
                    // Each call opens a new connection to the same named database, so the bean may
                    // close what it gets without losing the data.
                    return DriverManager.getConnection(URL);
                }
            });
            Assert.assertEquals(new SignoffBean().checkIfRelatedAgentSwitchedOver(Arrays.asList("A1")), "host2:3872");
        }
        finally
        {
            // Clearing the context in finally keeps later tests from inheriting the H2-backed
            // connection.
            EMExecutionContext.clearExecutionContext();
        }
    }
}
