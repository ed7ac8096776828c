/*
 * Checks that EmAgentSideRuleCheckDefDAO.insert writes a signature definition into the CLOB that
 * its call statement returns. JMockit mocks the connection and the Oracle callable statement, and
 * a real CLOB backed by in-memory H2 receives the text.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule;

import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import mockit.Expectations;
import mockit.Mocked;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SignatureDefinitionT;

import org.testng.annotations.Test;

public class EmAgentSideRuleCheckDefDAOTest
{
  @Mocked
  Connection conn;

  @Mocked
  OracleCallableStatement st;

  @Test
  public void testInsertWritesTheDefinitionIntoTheReturnedClob() throws Exception
  {
    // The insert statement hands back the row's empty CLOB, and the definition is streamed into it.
    final CLOB clob = new CLOB(DriverManager.getConnection("jdbc:h2:mem:sigdef").createClob());
    new Expectations() {{
      // Any call prepared on the connection returns the mocked statement.
      conn.prepareCall(anyString); result = st;
      // The second output parameter of the statement yields the CLOB that insert writes into.
      st.getObject(2); result = clob;
    }};

    new EmAgentSideRuleCheckDefDAO(conn).insert(new RAW(new byte[16]), new SignatureDefinitionT());

    // The CLOB now holds the definition, which contains its element name.
    assertTrue(clob.stringValue().contains("SignatureDefinition"));
  }
}
