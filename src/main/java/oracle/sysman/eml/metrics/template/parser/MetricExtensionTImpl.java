/*
 * Implements MetricExtensionT over a JaxbNode, storing every value as an unqualified attribute
 * with a snake_case name such as metadata_digest or add_or_delete. Strings pass through
 * printString/parseString, and the version passes through printInteger/parseInteger as a
 * BigInteger. The three digest getters and getAddOrDelete substitute "false" when the parsed value
 * is null, while getMetricName and getVersion return the parse result as is. No child elements are
 * tracked, so populateNodeArray only steps through the children and the schema array is empty.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MetricExtensionTImpl extends JaxbNode implements MetricExtensionT
{
  /**
   * Leaves all element setup to JaxbNode's own no-arg constructor.
   */
  public MetricExtensionTImpl()
  {
  }

  public MetricExtensionTImpl(XMLDocument ownerDoc)
  {
    super("MetricExtensionT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public MetricExtensionTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public MetricExtensionTImpl(XMLElement node)
  {
    super(node);
  }

  public void setMetadataDigest(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metadata_digest", "", lexval);
  }

  public String getMetadataDigest()
  {
    String lexval = super.getJaxbAttr("metadata_digest", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // When parsing yields null, this getter returns the text "false", so the result is never null.
    return (value == null ? "false" : value);
  }

  public void setCollectionDigest(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("collection_digest", "", lexval);
  }

  public String getCollectionDigest()
  {
    String lexval = super.getJaxbAttr("collection_digest", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // Same null-to-"false" rule as getMetadataDigest.
    return (value == null ? "false" : value);
  }

  public void setMetricName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metric_name", "", lexval);
  }

  public String getMetricName()
  {
    String lexval = super.getJaxbAttr("metric_name", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAttachsDigest(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("attachs_digest", "", lexval);
  }

  public String getAttachsDigest()
  {
    String lexval = super.getJaxbAttr("attachs_digest", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // Same null-to-"false" rule as getMetadataDigest.
    return (value == null ? "false" : value);
  }

  public void setAddOrDelete(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("add_or_delete", "", lexval);
  }

  public String getAddOrDelete()
  {
    String lexval = super.getJaxbAttr("add_or_delete", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // Same null-to-"false" rule, even though this value is an add-or-delete marker rather than a
    // digest.
    return (value == null ? "false" : value);
  }

  public void setVersion(BigInteger value)
  {
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("version", "", lexval);
  }

  public BigInteger getVersion()
  {
    String lexval = super.getJaxbAttr("version", "");
    // No default is applied here; the parse result is returned as is.
    return (BigInteger) JaxbDatatypeConverter.parseInteger(lexval);
  }

  /**
   * Walks the direct children, skipping those without a local name, but maps none of them to a
   * slot. The base populateNodeArray does the rest.
   */
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode) node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
        namespace = "";
      n = (XMLNode) n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected static final Object _MetricExtensionT[];

  static
  {
    _MetricExtensionT = new Object[0];
  }

  /**
   * Returns the shared static empty array itself, not a copy.
   */
  protected Object[] getSchemaObject()
  {
    return _MetricExtensionT;
  }
}
