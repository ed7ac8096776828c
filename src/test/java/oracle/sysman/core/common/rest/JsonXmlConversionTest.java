package oracle.sysman.core.common.rest;

import static org.testng.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JsonXmlConversionTest
{
  @Test
  public void xmlRequestBodyBecomesJsonWithoutItsRootAndRepeatedNamesAsArrays() throws Exception
  {
    String json = XmlParser.parseXml("<incident id=\"7\"><short_description>disk full</short_description>"
        + "<user>a</user><user>b</user><caller><name>c</name></caller></incident>").toJson();
    assertEquals(json, "{\"id\":\"7\",\"short_description\":\"disk full\",\"user\":[\"a\",\"b\"],\"caller\":{\"name\":\"c\"}}");
  }

  @Test
  public void jsonResponseBecomesElementsUnderOneDocumentElement() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    JSONParser.parse("{\"result\":{\"number\":\"INC1\",\"n\":3,\"tags\":[\"x\",\"y\"],\"closed\":null},\"ok\":true}").toXml(null, doc);
    Element root = doc.getDocumentElement();
    assertEquals(root.getTagName(), JSONType.ROOT_ELEMENT);
    assertEquals(root.getElementsByTagName("number").item(0).getTextContent(), "INC1");
    assertEquals(root.getElementsByTagName("n").item(0).getTextContent(), "3");
    assertEquals(root.getElementsByTagName("tags").getLength(), 2);
    assertEquals(root.getElementsByTagName("tags").item(1).getTextContent(), "y");
    assertEquals(root.getElementsByTagName("closed").item(0).getChildNodes().getLength(), 0);
    assertEquals(root.getElementsByTagName("ok").item(0).getTextContent(), "true");
  }

  @Test(expectedExceptions = ParseException.class)
  public void textThatIsNotJsonIsRefused() throws Exception
  {
    JSONParser.parse("<html>error page</html>");
  }
}
