/*
 * Tests that ExecutionStatus.toXML escapes the log text, so that a standard DOM parser reads back
 * exactly the original log.
 */
package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import static org.testng.Assert.assertEquals;

public class ExecutionStatusTest
{
  /** A log with angle brackets and ampersands comes back whole from the status XML. */
  @Test
  public void logTextSurvivesTheStatusXml() throws Exception
  {
    ExecutionInstance instance = new ExecutionInstance("I1", "E1", "url", new Date());
    String log = "Patching <oracle_home> & restarting";
    ExecutionStatus status = new ExecutionStatus(instance, InstanceStatus.SUCCEEDED, log);

    // An unescaped '<' or '&' in the log would make this parse throw, failing the test before the
    // comparison is reached.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(status.toXML())));

    // The text is trimmed because the serializer may add whitespace around the log element's
    // content.
    assertEquals(doc.getElementsByTagName("log").item(0).getTextContent().trim(), log);
  }
}
