/*
 * Wraps an advanced-settings element of the template namespace that has no attributes of its own,
 * only child content in three slots. AdaptiveConfig children form a list in slot 0, StaticConfig
 * children a list in slot 1, and a single AdaptiveTimeSetting child sits in slot 2. These slot
 * numbers tie the accessors to populateNodeArray and to the order of entries in
 * _AdvancedSettingsT. createJaxbNode maps the two list kinds to AdaptiveConfigTImpl and
 * StaticConfigTImpl.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AdvancedSettingsTImpl extends JaxbNode implements AdvancedSettingsT
{

  /**
   * Constructor
   */
  public AdvancedSettingsTImpl() {
  }

  /**
   * Constructor
   */
  public AdvancedSettingsTImpl(XMLDocument ownerDoc) {
    super("AdvancedSettingsT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  /**
   * Constructor
   */
  public AdvancedSettingsTImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  /**
   * Constructor
   */
  public AdvancedSettingsTImpl(XMLElement node) {
    super(node);
  }

  /**
   * get children of type AdaptiveConfig
   */
  public List getAdaptiveConfig() {
    // The raw List return still satisfies the interface's List<AdaptiveConfigT> through an
    // unchecked conversion.
    return super.getList("AdaptiveConfig", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0);
  }

  /**
   * get children of type StaticConfig
   */
  public List getStaticConfig() {
    return super.getList("StaticConfig", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 1);
  }

  /**
   * sets the AdaptiveTimeSetting
   */
  public void setAdaptiveTimeSetting(AdaptiveTimeSettingT value) {
    // The cast needs a JaxbNode subclass such as AdaptiveTimeSettingTImpl; any other
    // implementation of the interface throws ClassCastException, while null passes the cast.
    super.setElement("AdaptiveTimeSetting", "http://www.oracle.com/DataCenter/MonitoringTemp", (JaxbNode) value, 2);
  }

  /**
   * gets the AdaptiveTimeSetting
   */
  public AdaptiveTimeSettingT getAdaptiveTimeSetting() {
     // Each call builds a new, empty AdaptiveTimeSettingTImpl on this node's owner document and
     // passes it to getElement for slot 2; the result is cast back to the interface.
     AdaptiveTimeSettingTImpl obj = new  AdaptiveTimeSettingTImpl (getOwnerDocument());
     return (AdaptiveTimeSettingT) super.getElement("AdaptiveTimeSetting", "http://www.oracle.com/DataCenter/MonitoringTemp", obj, 2);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // AdaptiveTimeSetting has no case here, so it reaches the superclass like any child not
    // listed.
    if (name.equals("AdaptiveConfig") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")) {
      AdaptiveConfigTImpl obj = new  AdaptiveConfigTImpl ((XMLElement) node);
      return obj;
    }
    if (name.equals("StaticConfig") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")) {
      StaticConfigTImpl obj = new  StaticConfigTImpl ((XMLElement) node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    String name, namespace;
    while (n != null) {
      name = n.getLocalName();
      namespace = n.getNamespaceURI();
      // Children with no local name, such as text nodes, are skipped so that the name tests below
      // never see null.
      if (name == null) {
         n = (XMLNode)n.getNextSibling();
         i++;
         continue;         
      }
      if (namespace == null)
        namespace = "";
      if (name != null && name.equals("AdaptiveConfig") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeVectorValue("AdaptiveConfig", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 0, n);
      if (name != null && name.equals("StaticConfig") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeVectorValue("StaticConfig", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 1, n);
      // The single AdaptiveTimeSetting is stored with setNodeArrayValue at slot 2, while the two
      // list kinds are appended with setNodeVectorValue; several such children would all target
      // the same slot.
      if (name != null && name.equals("AdaptiveTimeSetting") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeArrayValue(2, n);
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _AdaptiveConfig =
  {
  };

  protected static final Object[] _StaticConfig =
  {
  };

  /**
   * Order fixes the slots: the two arrays sit at list slots 0 and 1 and the element name at slot
   * 2, matching the indices passed to getList, setElement, getElement and populateNodeArray.
   */
  protected static final Object[] _AdvancedSettingsT =
  {
    _AdaptiveConfig,
    _StaticConfig,
    "AdaptiveTimeSetting",
  };

  protected Object[] getSchemaObject()
  {
    return _AdvancedSettingsT;
  }
}
