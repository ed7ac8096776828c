/*
 * Backs the monitoring-template structure with a DOM element through JaxbNode. Scalar fields are
 * unqualified string attributes written through printString and read back through parseString, and
 * several getters substitute a fixed default when the parsed value is null. Child elements live in
 * numbered slots: 0 to 3 hold the Threshold, Collection, Policy and MetricExtension lists, and 4
 * holds the single AdvancedSettings child. When an existing element is wrapped, populateNodeArray
 * sorts its children into those slots and createJaxbNode builds the typed wrapper for each listed
 * child.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * This class defines the JAXB implementation of the interface MonitoringTemplateT
 */
public class MonitoringTemplateTImpl
    extends JaxbNode
    implements MonitoringTemplateT {

  /**
   * The no-argument constructor leaves element name, namespace and document to JaxbNode's own
   * default constructor.
   */
  public MonitoringTemplateTImpl()
  {}

  public MonitoringTemplateTImpl(XMLDocument ownerDoc)
  {
    // Uses the type name MonitoringTemplateT as the element name; MonitoringTemplateImpl passes
    // MonitoringTemplate instead through the three-argument constructor.
    super("MonitoringTemplateT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  public MonitoringTemplateTImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public MonitoringTemplateTImpl(XMLElement node)
  {
    super(node);
  }

  public void setIsDefault(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty second argument keeps the attribute unqualified; every attribute in this class is
    // written and read with that empty namespace.
    super.setJaxbAttr("is_default", "", lexval);
  }


  public String getIsDefault()
  {
    String lexval = super.getJaxbAttr("is_default", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // A null result from parseString is reported as "0", so this getter never returns null.
    return ((value == null) ? "0" : value);
  }

  public void setDescriptionNlsId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("description_nls_id", "", lexval);
  }


  public String getDescriptionNlsId()
  {
    String lexval = super.getJaxbAttr("description_nls_id", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDisplayName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("display_name", "", lexval);
  }


  public String getDisplayName()
  {
    String lexval = super.getJaxbAttr("display_name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setNlsId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("nls_id", "", lexval);
  }


  public String getNlsId()
  {
    String lexval = super.getJaxbAttr("nls_id", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setTemplateName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("template_name", "", lexval);
  }


  public String getTemplateName()
  {
    String lexval = super.getJaxbAttr("template_name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setTemplateVersion(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("template_version", "", lexval);
  }


  public String getTemplateVersion()
  {
    String lexval = super.getJaxbAttr("template_version", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // Same substitution as getIsDefault: a null template_version reads as "0".
    return ((value == null) ? "0" : value);
  }

  public void setTemplateSource(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("template_source", "", lexval);
  }


  public String getTemplateSource()
  {
    String lexval = super.getJaxbAttr("template_source", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // template_source falls back to "plugin" rather than "0" when parsing yields null.
    return ((value == null) ? "plugin" : value);
  }

  public void setIsPublic(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("is_public", "", lexval);
  }


  public String getIsPublic()
  {
    String lexval = super.getJaxbAttr("is_public", "");
    // Unlike is_default and is_oracle_certified, is_public has no default, so a null parsed value
    // reaches the caller.
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDescription(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("description", "", lexval);
  }


  public String getDescription()
  {
    String lexval = super.getJaxbAttr("description", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setOmsVersion(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("oms_version", "", lexval);
  }


  public String getOmsVersion()
  {
    String lexval = super.getJaxbAttr("oms_version", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // oms_version falls back to "1" when parsing yields null.
    return ((value == null) ? "1" : value);
  }

  public void setOwner(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("owner", "", lexval);
  }


  public String getOwner()
  {
    String lexval = super.getJaxbAttr("owner", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setTargetType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("target_type", "", lexval);
  }


  public String getTargetType()
  {
    String lexval = super.getJaxbAttr("target_type", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setIsOracleCertified(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("is_oracle_certified", "", lexval);
  }


  public String getIsOracleCertified()
  {
    String lexval = super.getJaxbAttr("is_oracle_certified", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    return ((value == null) ? "0" : value);
  }

  public List getThreshold()
  {
    // Each list getter names its element and its slot: Threshold uses 0, and Collection, Policy
    // and MetricExtension use 1, 2 and 3, the same order as in _MonitoringTemplateT.
    return super.getList("Threshold", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0);
  }

  public List getCollection()
  {
    return super.getList("Collection", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 1);
  }

  public List getPolicy()
  {
    return super.getList("Policy", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 2);
  }

  public List getMetricExtension()
  {
    return super.getList("MetricExtension", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 3);
  }


  public void setAdvancedSettings(AdvancedSettingsT value)
  {
    // The cast requires value to be a JaxbNode subclass such as AdvancedSettingsTImpl; any other
    // AdvancedSettingsT implementation throws ClassCastException. Slot 4 matches the
    // "AdvancedSettings" entry of the schema array.
    super.setElement("AdvancedSettings", "http://www.oracle.com/DataCenter/MonitoringTemp", (JaxbNode)value, 4);
  }


  public AdvancedSettingsT getAdvancedSettings()
  {
    // A new AdvancedSettingsTImpl in this element's owner document is built on every call and
    // passed to getElement with slot 4; the returned object is cast back to AdvancedSettingsT.
    AdvancedSettingsTImpl obj =
      new AdvancedSettingsTImpl(getOwnerDocument());
    return (AdvancedSettingsT)super.getElement("AdvancedSettings", "http://www.oracle.com/DataCenter/MonitoringTemp",
                                               (JaxbNode)obj, 4);
  }


  public Object createJaxbNode(XMLNode node)
  {

    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();

    // A null namespace URI is mapped to the empty string, so the equals checks below cannot throw
    // and an unnamespaced child simply fails to match.
    if (namespace == null)
      namespace = "";
    // Each listed child name in the template namespace gets its matching Impl wrapped around the
    // same element; for example, a Policy child becomes a PolicyTImpl.
    if ((name.equals("Threshold")) && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
    {
      ThresholdTImpl obj = new ThresholdTImpl((XMLElement)node);
      return obj;

    }
    if ((name.equals("Collection")) && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
    {
      CollectionTImpl obj = new CollectionTImpl((XMLElement)node);
      return obj;

    }
    if ((name.equals("Policy")) && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
    {
      PolicyTImpl obj = new PolicyTImpl((XMLElement)node);
      return obj;

    }
    if ((name.equals("MetricExtension")) && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
    {
      MetricExtensionTImpl obj = new MetricExtensionTImpl((XMLElement)node);
      return obj;

    }

    // AdvancedSettings and any unrecognised child go to JaxbNode's createJaxbNode, unlike
    // MetricTImpl, which returns null for unknown children.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {

    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;

    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // Children with no local name, such as text nodes, are stepped past without being matched.
      if (name == null)
      {
        n = (XMLNode)(n.getNextSibling());
        i++;
        continue;
      }

      if (namespace == null)
        namespace = "";
      // Matching children are recorded in list slots 0 to 3 through setNodeVectorValue, while
      // AdvancedSettings below goes into the single slot 4 through setNodeArrayValue.
      if (name != null && name.equals("Threshold") && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
        super.setNodeVectorValue("Threshold", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0, n);
      if (name != null && name.equals("Collection") && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
        super.setNodeVectorValue("Collection", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 1, n);
      if (name != null && name.equals("Policy") && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
        super.setNodeVectorValue("Policy", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 2, n);
      if (name != null && name.equals("MetricExtension") && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
        super.setNodeVectorValue("MetricExtension", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 3, n);
      if (name != null && name.equals("AdvancedSettings") && (namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")))
        super.setNodeArrayValue(4, n);

      n = (XMLNode)(n.getNextSibling());
      i++;
    }
    // The base class runs only after every child has been sorted into its slot.
    super.populateNodeArray(node);
  }

  protected static final Object _Threshold [] = new Object[] {
  };

  protected static final Object _Collection [] = new Object[] {
  };

  protected static final Object _Policy [] = new Object[] {
  };

  protected static final Object _MetricExtension [] = new Object[] {
  };

  /**
   * Positions 0 to 3 hold the empty per-list arrays and position 4 holds the name
   * AdvancedSettings. These positions are the slot numbers used by the getters, the setter and
   * populateNodeArray, so a new child must take the same index in all of them.
   */
  protected static final Object _MonitoringTemplateT [] = new Object[] {
    _Threshold, 
    _Collection, 
    _Policy, 
    _MetricExtension, 
    "AdvancedSettings", 
  };

  protected Object[] getSchemaObject()
  {
    return _MonitoringTemplateT;
  }
}
