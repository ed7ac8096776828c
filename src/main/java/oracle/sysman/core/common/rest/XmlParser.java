package oracle.sysman.core.common.rest;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an XML document into a JSONType, the reverse of JSONType.toXml: the document element
 * stands for the top value and its name is dropped. An element with child elements or attributes
 * becomes an object whose members are named by the children and attributes (namespace
 * declarations left out), a name that repeats becomes an array of its elements in document order,
 * and an element with neither becomes its text.
 */
public class XmlParser
{
  /**
   * @throws ParseException when the text is not a well-formed XML document
   */
  public static JSONType parseXml(String xml) throws ParseException
  {
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                 .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new ParseException("Invalid XML text: " + e.getMessage(), e);
    }
    return new JSONType(toNode(root));
  }

  private static JsonNode toNode(Element elem)
  {
    JsonNodeFactory f = JsonNodeFactory.instance;
    Map<String, List<JsonNode>> members = new LinkedHashMap<String, List<JsonNode>>();
    NamedNodeMap attrs = elem.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Attr a = (Attr)attrs.item(i);
      if (!a.getName().equals("xmlns") && !a.getName().startsWith("xmlns:"))
        add(members, a.getName(), f.textNode(a.getValue()));
    }
    for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE)
        add(members, n.getNodeName(), toNode((Element)n));
    }
    if (members.isEmpty())
      return f.textNode(elem.getTextContent());

    ObjectNode obj = f.objectNode();
    for (Map.Entry<String, List<JsonNode>> m : members.entrySet())
    {
      if (m.getValue().size() == 1)
        obj.set(m.getKey(), m.getValue().get(0));
      else
      {
        ArrayNode arr = obj.putArray(m.getKey());
        arr.addAll(m.getValue());
      }
    }
    return obj;
  }

  private static void add(Map<String, List<JsonNode>> members, String name, JsonNode value)
  {
    List<JsonNode> values = members.get(name);
    if (values == null)
    {
      values = new ArrayList<JsonNode>();
      members.put(name, values);
    }
    values.add(value);
  }
}
