/*
 * Option value whose value is the text content of the XML root element, so <value>abc</value>
 * gives abc, with the text of nested elements joined together. The parsed text lives in this
 * class's own field, which the overridden getValue and setValue read and write. The raw XML is
 * kept separately, and setValueXML replaces only that XML without parsing it again, so the two can
 * diverge.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class CustomOptionValue extends OptionValue
{
  private String value;
  private String valueXML;
  public CustomOptionValue( String valueXML) throws Exception
  {
    super(valueXML);
    this.valueXML = valueXML;
    processValXML();
  }
  
  private void processValXML() throws Exception
  {
    // Null or empty XML skips parsing, so value is not taken from the XML.
    if( (valueXML == null) || valueXML.isEmpty() ) return;
    
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // option values carry no DTD; keep external entities out
    factory.setExpandEntityReferences(false);
    try
    {
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch (ParserConfigurationException e)
    {
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    }
    DocumentBuilder parser = factory.newDocumentBuilder();
    Document doc =
        parser.parse(new InputSource(new StringReader(valueXML)));

    Element optionRoot = doc.getDocumentElement();
    value = optionRoot.getTextContent();
  }

  @Override
  public void setValue(String value)
  {
    this.value = value;
  }

  @Override
  public String getValue()
  {
    return value;
  }

  public void setValueXML(String valueXML)
  {
    this.valueXML = valueXML;
  }

  public String getValueXML()
  {
    return valueXML;
  }
}
