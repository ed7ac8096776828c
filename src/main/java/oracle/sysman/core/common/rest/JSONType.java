package oracle.sysman.core.common.rest;

import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A JSON value (object, array, text, number, true, false or null) as JSONParser reads it from
 * JSON text or XmlParser from an XML document; it is written back as JSON text or as XML.
 * In XML an object member is an element named by its key, an array is its items repeated under
 * the one name (items of an array in an array, or of the top array, are named "item"), a scalar
 * is the element's text and null an empty element.
 */
public class JSONType
{
  /** Name of the document element that holds the top value when it is written to a document. */
  public static final String ROOT_ELEMENT = "root";

  private final JsonNode m_node;

  JSONType(JsonNode node)
  {
    m_node = node;
  }

  public String toJson()
  {
    return m_node.toString();
  }

  /**
   * Writes the value as the content of parent; with no parent, as the content of a new document
   * element named ROOT_ELEMENT of doc.
   */
  public void toXml(Element parent, Document doc)
  {
    if (parent == null)
    {
      parent = doc.createElement(ROOT_ELEMENT);
      doc.appendChild(parent);
    }
    writeContent(m_node, parent, doc);
  }

  private static void writeContent(JsonNode node, Element elem, Document doc)
  {
    if (node.isObject())
    {
      Iterator<Map.Entry<String, JsonNode>> it = node.fields();
      while (it.hasNext())
      {
        Map.Entry<String, JsonNode> member = it.next();
        writeMember(member.getKey(), member.getValue(), elem, doc);
      }
    }
    else if (node.isArray())
    {
      for (JsonNode item : node)
        writeMember("item", item, elem, doc);
    }
    else if (!node.isNull())
    {
      elem.appendChild(doc.createTextNode(node.asText()));
    }
  }

  private static void writeMember(String name, JsonNode value, Element parent, Document doc)
  {
    if (value.isArray())
    {
      for (JsonNode item : value)
      {
        Element child = doc.createElement(name);
        parent.appendChild(child);
        writeContent(item, child, doc);
      }
    }
    else
    {
      Element child = doc.createElement(name);
      parent.appendChild(child);
      writeContent(value, child, doc);
    }
  }
}
