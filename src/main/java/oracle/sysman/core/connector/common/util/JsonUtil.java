/*
 * Converts between XML and JSON text with the shared rest-package parsers, using a W3C DOM as the
 * middle form for the JSON-to-XML direction. Both XML-producing methods first build a fresh
 * Document through convertJsonToDom. One serializes the root element through XMLUtil; the other
 * runs the whole Document through an indenting Transformer. Failures reach callers as
 * ConnectorException, with the cause kept.
 */
package oracle.sysman.core.connector.common.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.core.common.rest.JSONParser;
import oracle.sysman.core.common.rest.JSONType;
import oracle.sysman.core.common.rest.ParseException;
import oracle.sysman.core.common.rest.XmlParser;
import oracle.sysman.core.connector.common.exceptions.ConnectorException;

import org.w3c.dom.Document;

public class JsonUtil
{
  public static String convertXmlToJson(String xml) throws ConnectorException {
    String jsonString = "";
    JSONType jsonType;

    try
    {
      jsonType = XmlParser.parseXml(xml);
      // A null parse result is not an error here; the method then returns the empty string.
      if (jsonType != null)
      {
        jsonString = jsonType.toJson();
      }

      return jsonString;
    }
    catch (Exception e)
    {
      // Any failure, including a runtime one from the parser, is wrapped so callers handle a
      // single exception type.
      throw new ConnectorException("Error converting XML to JSON format: " + e.getMessage(), e);
    }
  }

  public static Document convertJsonToDom(String json) throws ConnectorException {
    Document doc = null;
    JSONType obj;

    try
    {
      obj = JSONParser.parse(json);
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder= factory.newDocumentBuilder();
      doc = builder.newDocument();
      // The parsed JSON tree writes its own nodes into the new empty Document.
      obj.toXml(null, doc);

      return doc;
    }
    catch (ParseException| ParserConfigurationException e)
    {
      throw new ConnectorException("Error converting JSON to XML format: " + e.getMessage(), e);
    }
  }

  public static String convertJsonToXml(String json) throws ConnectorException {
    String xml = "";
    Document doc;

    try
    {
      doc = convertJsonToDom(json);
      if (doc != null) {
        xml = XMLUtil.convertDOMToString(doc.getDocumentElement());
      }

      return xml;
    }
    catch (ConnectorException ce)
    {
      throw ce;
    }
    catch (Exception e)
    {
      throw new ConnectorException("Error converting JSON DOM tree to XML format: " + e.getMessage(), e);
    }
  }


  private static String formatXml(Document doc) throws TransformerException
  {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    transformer.setOutputProperty(OutputKeys.METHOD, "xml");
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // Sets a four-space indent width on transformers that honour this Apache-namespace extension
    // property.
    transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

    StringWriter sw = new StringWriter();
    transformer.transform(new DOMSource(doc), new StreamResult(sw));

    return sw.toString();
  }

  public static String convertJsonToFormattedXml(String json) throws ConnectorException
  {
    try
    {
      Document doc = convertJsonToDom(json);

      // A ConnectorException from convertJsonToDom passes straight through; only serialization
      // errors are wrapped here.
      return formatXml(doc);
    }
    catch (TransformerException e)
    {
      throw new ConnectorException("Error converting JSON to formatted XML format: " + e.getMessage(), e);
    }
  }
}
