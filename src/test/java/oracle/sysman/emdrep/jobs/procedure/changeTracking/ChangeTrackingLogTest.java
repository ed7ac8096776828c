/*
 * Checks that a procedure's change log is read from XML into its insert changes, each of which can
 * be looked up by its path.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.io.ByteArrayInputStream;

import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A procedure's change log read through the binding that its package's jaxb.properties names. */
public class ChangeTrackingLogTest
{
  @Test
  public void aChangeLogIsReadIntoItsInserts() throws Exception
  {
    // The root element uses the delta namespace, and the single insert has path main/a and after
    // set to b.
    String xml = "<d:procedureChanges xmlns:d='http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2' procedure='G1'>"
      + "<d:insert path='main/a' after='b'/></d:procedureChanges>";
    ChangeTrackingLog log = new ChangeTrackingLog(new ProcedureImpl());
    log.unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));

    assertEquals(log.getInsertChanges().size(), 1);
    // The change is found by its path, and its after attribute keeps the value b.
    assertEquals(log.getInsertChange("main/a").getAfter(), "b");
  }
}
