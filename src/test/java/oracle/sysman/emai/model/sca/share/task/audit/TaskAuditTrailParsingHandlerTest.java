/*
 * Parses a Workflow audit trail of two audit elements with TaskAuditTrailParsingHandler through a
 * SAX parser. It then reads back the list the handler builds, one TaskAuditDetailsInfo per audit
 * element, in document order.
 */
package oracle.sysman.emai.model.sca.share.task.audit;

import java.io.ByteArrayInputStream;

import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A task audit trail is read into one entry per audit element, each with its own outcome and one
 * fault per fault element.
 */
public class TaskAuditTrailParsingHandlerTest
{
  @Test
  public void eachAuditKeepsItsOwnOutcomeAndWholeFaults() throws Exception
  {
    String trail =
      "<BpmAuditTrail component=\"Workflow\">" +
      "<audit operation=\"Update\" timestamp=\"t1\"><data><task>" +
      "<state>ASSIGNED</state><outcome>APPROVE</outcome></task></data></audit>" +
      "<audit operation=\"Error\" timestamp=\"t2\">" +
      "<fault faultName=\"BindingFault\" faultId=\"f1\" faultType=\"business\" isRecoverable=\"true\"/>" +
      "</audit>" +
      "</BpmAuditTrail>";
    TaskAuditTrailParsingHandler handler = new TaskAuditTrailParsingHandler();

    SAXParserFactory.newInstance().newSAXParser()
      .parse(new ByteArrayInputStream(trail.getBytes("UTF-8")), handler);

    // Entries follow document order: the Update audit comes first and the Error audit second.
    ArrayList<TaskAuditDetailsInfo> entries = handler.getTaskInfoMap();
    Assert.assertEquals(entries.size(), 2);
    Assert.assertEquals(entries.get(0).getOutcome(), "APPROVE");
    TaskAuditDetailsInfo error = entries.get(1);
    // The Error audit has no outcome element, so a null outcome shows that the first audit's
    // APPROVE did not carry over into the next entry.
    Assert.assertNull(error.getOutcome());
    Assert.assertEquals(error.getFaultList().size(), 1);
    // Each fault attribute feeds one getter: faultName the name, faultId the id, faultType the
    // type, and isRecoverable "true" the boolean true.
    TaskFaultInfo fault = error.getFaultList().get(0);
    Assert.assertEquals(fault.getName(), "BindingFault");
    Assert.assertEquals(fault.getId(), "f1");
    Assert.assertEquals(fault.getType(), "business");
    Assert.assertTrue(fault.isRecoverable());
  }
}
