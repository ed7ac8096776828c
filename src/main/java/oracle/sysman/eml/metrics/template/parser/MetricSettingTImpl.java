/*
 * Implements MetricSettingT over a JaxbNode, keeping every setting as an unqualified camelCase
 * attribute such as minimumThresholdValue or pushToAgent. Strings pass through
 * printString/parseString, the thresholds through printLong/parseLong, and numOccurrences through
 * printInt/parseInt, with the parsed Long or Integer unboxed to a primitive. Two kinds of getter
 * rewrite what they read: a threshold of zero comes back as -1, and a null pushToAgent comes back
 * as "true". No child elements are tracked, so populateNodeArray only steps through them and the
 * schema array is empty.
 */
package oracle.sysman.eml.metrics.template.parser;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MetricSettingTImpl extends JaxbNode implements MetricSettingT
{
  /**
   * Relies on JaxbNode's own no-arg constructor for setup.
   */
  public MetricSettingTImpl()
  {
  }

  public MetricSettingTImpl(XMLDocument ownerDoc)
  {
    super("MetricSettingT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public MetricSettingTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public MetricSettingTImpl(XMLElement node)
  {
    super(node);
  }

  public void setMetricGroup(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metricGroup", "", lexval);
  }

  public String getMetricGroup()
  {
    String lexval = super.getJaxbAttr("metricGroup", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMinimumThresholdValue(long value)
  {
    // The long is written as decimal text, so 500 becomes "500".
    String lexval = JaxbDatatypeConverter.printLong(value);
    super.setJaxbAttr("minimumThresholdValue", "", lexval);
  }

  public long getMinimumThresholdValue()
  {
    String lexval = super.getJaxbAttr("minimumThresholdValue", "");
    // The parsed Long is unboxed before the zero check.
    long value = ((Long) JaxbDatatypeConverter.parseLong(lexval)).longValue();
    // A stored "0" reads back as -1, while other values pass through unchanged. For example, "0"
    // gives -1 and "250" gives 250, so calling setMinimumThresholdValue(0) and then this getter
    // yields -1.
    return value == 0 ? -1 : value;
  }

  public void setInsufficientDataAction(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("insufficientDataAction", "", lexval);
  }

  public String getInsufficientDataAction()
  {
    String lexval = super.getJaxbAttr("insufficientDataAction", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setCriticalLvl(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("criticalLvl", "", lexval);
  }

  public String getCriticalLvl()
  {
    String lexval = super.getJaxbAttr("criticalLvl", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMetricKeyValue(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metricKeyValue", "", lexval);
  }

  public String getMetricKeyValue()
  {
    String lexval = super.getJaxbAttr("metricKeyValue", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setNumOccurrences(int value)
  {
    String lexval = JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("numOccurrences", "", lexval);
  }

  public int getNumOccurrences()
  {
    String lexval = super.getJaxbAttr("numOccurrences", "");
    // Unlike the thresholds, zero is returned unchanged here, so "0" reads as 0.
    return ((Integer) JaxbDatatypeConverter.parseInt(lexval)).intValue();
  }

  public void setMaximumThresholdValue(long value)
  {
    String lexval = JaxbDatatypeConverter.printLong(value);
    super.setJaxbAttr("maximumThresholdValue", "", lexval);
  }

  public long getMaximumThresholdValue()
  {
    String lexval = super.getJaxbAttr("maximumThresholdValue", "");
    long value = ((Long) JaxbDatatypeConverter.parseLong(lexval)).longValue();
    // Same zero-to-minus-one rule as getMinimumThresholdValue: "0" gives -1 and "90" gives 90.
    return value == 0 ? -1 : value;
  }

  public void setThrsholdMethod(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("thrsholdMethod", "", lexval);
  }

  public String getThrsholdMethod()
  {
    String lexval = super.getJaxbAttr("thrsholdMethod", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setWarnignLvl(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("warnignLvl", "", lexval);
  }

  public String getWarnignLvl()
  {
    String lexval = super.getJaxbAttr("warnignLvl", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMetricName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("metricName", "", lexval);
  }

  public String getMetricName()
  {
    String lexval = super.getJaxbAttr("metricName", "");
    return (String) JaxbDatatypeConverter.parseString(lexval);
  }

  public void setPushToAgent(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("pushToAgent", "", lexval);
  }

  public String getPushToAgent()
  {
    String lexval = super.getJaxbAttr("pushToAgent", "");
    String value = (String) JaxbDatatypeConverter.parseString(lexval);
    // Defaults to "true" when the parsed value is null, which is the opposite of the "false"
    // defaults used by KeyValueTImpl's flag getters.
    return (value == null ? "true" : value);
  }

  /**
   * Steps over every child, skipping nodes with no local name, without recording any of them.
   * Population is left to the base class.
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

  protected static final Object _MetricSettingT[];

  static
  {
    _MetricSettingT = new Object[0];
  }

  protected Object[] getSchemaObject()
  {
    // Returns the shared static array itself, not a copy.
    return _MetricSettingT;
  }
}
