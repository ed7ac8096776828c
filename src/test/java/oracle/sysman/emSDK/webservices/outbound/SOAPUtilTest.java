/*
 * Checks that SOAPUtil.DOMToSOAPElement keeps the text of a CDATA section when it copies a DOM
 * element into a SOAP element.
 */
package oracle.sysman.emSDK.webservices.outbound;

import static org.testng.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;

import org.testng.annotations.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SOAPUtilTest
{
  @Test
  public void aHeaderHeldInCDATAKeepsItsText() throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // With namespace awareness on, the h prefix resolves to urn:test.
    factory.setNamespaceAware(true);
    // With no whitespace between the tags, the first child is the h:token element that holds the
    // CDATA.
    Element header = (Element) factory.newDocumentBuilder()
        .parse(new InputSource(new StringReader("<h:headers xmlns:h=\"urn:test\"><h:token><![CDATA[a<b]]></h:token></h:headers>")))
        .getDocumentElement().getFirstChild();
    // The default SAAJ factory supplies a fresh envelope, which is passed to the conversion.
    SOAPEnvelope envelope = MessageFactory.newInstance().createMessage().getSOAPPart().getEnvelope();

    SOAPElement element = SOAPUtil.DOMToSOAPElement(header, envelope);

    // The < inside the CDATA must come through as plain text.
    assertEquals(element.getTextContent(), "a<b");
  }
}
