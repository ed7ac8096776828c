/*
 * Maps a collection element of the template namespace to typed accessors. It covers four
 * unqualified attributes, with upload frequency as a BigInteger and the rest as strings, and three
 * child slots: a text-valued ScheduleEx in slot 0, a structured Schedule in slot 1 and a list of
 * Metric children in slot 2. Two string getters supply "true" when the stored value parses to
 * null. populateNodeArray files each recognised child into its slot, and createJaxbNode builds
 * MetricTImpl objects for the Metric list. No constructor here takes no arguments, so an instance
 * needs an owner document or an existing element.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CollectionTImpl extends JaxbNode implements CollectionT
{

  /**
   * Constructor
   */
  public CollectionTImpl(XMLDocument ownerDoc) {
    super("CollectionT", "http://www.oracle.com/DataCenter/MonitoringTemp", ownerDoc);
  }

  /**
   * Constructor
   */
  public CollectionTImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  /**
   * Constructor
   */
  public CollectionTImpl(XMLElement node) {
    super(node);
  }

  /**
   * sets the value of upload_frequency as BigInteger value.
   */
  public void setUploadFrequency(BigInteger value) {
    // printInteger writes the whole BigInteger as text, so 300 becomes "300", and parseInteger in
    // the getter reads it back; values beyond the int range survive unchanged.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("upload_frequency", "", lexval);
  }

  /**
   * gets the value of upload_frequency is BigInteger value
   */
  public BigInteger getUploadFrequency() {
    String lexval;
    lexval = super.getJaxbAttr("upload_frequency", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }

  /**
   * sets the value of is_enabled as String value.
   */
  public void setIsEnabled(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("is_enabled", "", lexval);
  }

  /**
   * gets the value of is_enabled is string value
   */
  public String getIsEnabled() {
    String lexval;
    String value;
    lexval = super.getJaxbAttr("is_enabled", "");
    value = JaxbDatatypeConverter.parseString(lexval);
    // A null result from parseString is reported as "true", so this getter never returns null, and
    // an explicit "false" comes back unchanged.
    return (value == null)? "true" : value;
  }

  /**
   * sets the value of collName as String value.
   */
  public void setCollName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The XML attribute is named coll_name even though the accessor says CollName, so code that
    // reads the document directly must use the underscored name.
    super.setJaxbAttr("coll_name", "", lexval);
  }

  /**
   * gets the value of collName is string value
   */
  public String getCollName() {
    String lexval;
    lexval = super.getJaxbAttr("coll_name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * sets the value of store_metric as String value.
   */
  public void setStoreMetric(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("store_metric", "", lexval);
  }

  /**
   * gets the value of store_metric is string value
   */
  public String getStoreMetric() {
    String lexval;
    String value;
    lexval = super.getJaxbAttr("store_metric", "");
    value = JaxbDatatypeConverter.parseString(lexval);
    // Uses the same default as getIsEnabled: a null parse becomes "true".
    return (value == null)? "true" : value;
  }

  /**
   * sets the ScheduleEx
   */
  public void setScheduleEx(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // ScheduleEx is a child element that holds text, not an attribute, so it goes through
    // setJaxbElement at slot 0 instead of setJaxbAttr.
    super.setJaxbElement("ScheduleEx", "http://www.oracle.com/DataCenter/MonitoringTemp", lexval, 0);
  }

  /**
   * gets the ScheduleEx
   */
  public String getScheduleEx() {
    String lexval = super.getJaxbElement("ScheduleEx", "http://www.oracle.com/DataCenter/MonitoringTemp", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * sets the Schedule
   */
  public void setSchedule(ScheduleT value) {
    super.setElement("Schedule", "http://www.oracle.com/DataCenter/MonitoringTemp", (JaxbNode) value, 1);
  }

  /**
   * gets the Schedule
   */
  public ScheduleT getSchedule() {
     // Each call builds a new, empty ScheduleTImpl on the owner document and hands it to
     // getElement for slot 1; the result is cast to ScheduleT.
     ScheduleTImpl obj = new  ScheduleTImpl (getOwnerDocument());
     return (ScheduleT) super.getElement("Schedule", "http://www.oracle.com/DataCenter/MonitoringTemp", obj, 1);
  }

  /**
   * get children of type Metric
   */
  public List getMetric() {
    // Slot 2 must match the index used for Metric in populateNodeArray and the position of _Metric
    // in _CollectionT.
    return super.getList("Metric", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 2);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    if (name.equals("Metric") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp")) {
      MetricTImpl obj = new  MetricTImpl ((XMLElement) node);
      return obj;
    }
    // Any child other than a Metric in the template namespace gets null here instead of the
    // superclass result that the other template classes fall back to.
    return null;
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    String name, namespace;
    while (n != null) {
      name = n.getLocalName();
      namespace = n.getNamespaceURI();
      // Nodes with no local name, such as text between elements, are skipped before the name
      // tests.
      if (name == null) {
         n = (XMLNode)n.getNextSibling();
         i++;
         continue;
      }
      if (namespace == null)
        namespace = "";
      // ScheduleEx and Schedule are single children stored with setNodeArrayValue at slots 0 and
      // 1, while each Metric is appended to the list at slot 2 with setNodeVectorValue.
      if (name != null && name.equals("ScheduleEx") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeArrayValue(0, n);
      if (name != null && name.equals("Schedule") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeArrayValue(1, n);
      if (name != null && name.equals("Metric") && namespace.equals("http://www.oracle.com/DataCenter/MonitoringTemp"))
        super.setNodeVectorValue("Metric", "http://www.oracle.com/DataCenter/MonitoringTemp", this, 2, n);
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
  }

  static final Object[] _Metric = { };

  /**
   * Order fixes the slots: ScheduleEx at 0, Schedule at 1 and the _Metric array at 2. The
   * single-child slots hold element names and the list slot holds an array, matching the indices
   * the accessors pass.
   */
  static final Object[] _CollectionT =
  {
    "ScheduleEx",
    "Schedule",
    _Metric
  };

  protected Object[] getSchemaObject()
  {
    // Returns the shared static layout, so every instance reports the same array.
    return _CollectionT;
  }
}
