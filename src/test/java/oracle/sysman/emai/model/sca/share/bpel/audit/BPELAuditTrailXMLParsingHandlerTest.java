/*
 * Parses a two-event audit trail with a SAX parser driven by BPELAuditTrailXMLParsingHandler. The
 * handler writes each event into the instance's event map and each work item's state into the
 * states map it was given. The checks cover each event's key, texts and phase flag, and the state
 * kept for the work item key the two events share.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.io.ByteArrayInputStream;

import java.util.HashMap;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The audit trail of a BPEL instance is read into its events, by index, with their message and
 * details, and each work item's last state.
 */
public class BPELAuditTrailXMLParsingHandlerTest
{
  @Test
  public void eventsAreKeptByIndexWithTheirTextsAndStates() throws Exception
  {
    String trail =
      "<audit-trail>" +
      "<event sid=\"s1\" n=\"1\" label=\"receiveInput\" date=\"2012-03-29T15:00:00\" wikey=\"w1\" state=\"open\">" +
      "<message>Received</message><details id=\"7\">payload</details></event>" +
      "<event sid=\"s2\" n=\"0\" patternName=\"bpel:phase\" wikey=\"w1\" state=\"closed\">" +
      "<message>Done</message></event>" +
      "</audit-trail>";
    BPELInstanceInfo instance = new BPELInstanceInfo();
    HashMap<String, String> states = new HashMap<String, String>();

    SAXParserFactory.newInstance().newSAXParser()
      .parse(new ByteArrayInputStream(trail.getBytes("UTF-8")), new BPELAuditTrailXMLParsingHandler(instance, states));

    TreeMap<Integer, BPELAuditTrailXMLEventInfo> events = instance.getEventInfoMap();
    // Events are keyed by their n attribute in a TreeMap, so the second event, n=0, sorts first.
    Assert.assertEquals(events.keySet().toString(), "[0, 1]");
    BPELAuditTrailXMLEventInfo first = events.get(1);
    Assert.assertEquals(first.getSid(), "s1");
    Assert.assertEquals(first.getLabel(), "receiveInput");
    Assert.assertEquals(first.getMessage(), "Received");
    // The details element's id attribute appears in brackets before its text.
    Assert.assertEquals(first.getDetails(), "[7]payload");
    Assert.assertFalse(first.getPhase());
    BPELAuditTrailXMLEventInfo second = events.get(0);
    Assert.assertEquals(second.getMessage(), "Done");
    // The second event has no details element and reads back as an empty string, not null.
    Assert.assertEquals(second.getDetails(), "");
    // The phase flag follows the patternName bpel:phase; the first event has no patternName and
    // reads false.
    Assert.assertTrue(second.getPhase());
    // Both events use wikey w1, and the later event's closed state replaces open.
    Assert.assertEquals(states.get("w1"), "closed");
  }
}
