/*
 * Wraps one Consumer XML element as a typed object. Nine string attributes are each written as
 * lexical text through JaxbDatatypeConverter and setJaxbAttr, and read back through getJaxbAttr
 * and parseString, all in the empty namespace. Eight optional Callback children each occupy a
 * fixed slot numbered 0 to 7, in the same order as _ConsumerType. When an existing element is
 * loaded, populateNodeArray matches its children by name into those slots before the base class
 * finishes its own pass. The getters and setters then read and write through the same slot
 * numbers.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ConsumerTypeImpl extends JaxbNode implements ConsumerType{
/** no args constructor */
 public ConsumerTypeImpl() { }

 /**
  * Creates a new element named Consumer, with an empty namespace, owned by the given document.
  */
 public ConsumerTypeImpl(XMLDocument ownerDoc) {
   super("Consumer", "", ownerDoc);
 }

 public ConsumerTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
   super(name, namespace, ownerDoc);
 }

 /**
  * Wraps an element that already exists instead of creating a new one.
  */
 public ConsumerTypeImpl(XMLElement node) {
   super(node);
 }

 /**
  * printString turns the value into its lexical form before it is stored as the unqualified
  * DESCRIPTION attribute. Each getter below undoes this with parseString on the stored text.
  */
 public void setDESCRIPTION(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("DESCRIPTION", "", lexval);
 }

 public String getDESCRIPTION() {
   String lexval = super.getJaxbAttr("DESCRIPTION", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 public void setSTRIPE(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("STRIPE", "", lexval);
 }

 public String getSTRIPE() {
   String lexval = super.getJaxbAttr("STRIPE", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 public void setUSAGE(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("USAGE", "", lexval);
 }

 public String getUSAGE() {
   String lexval = super.getJaxbAttr("USAGE", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 /**
  * The XML attribute is CREDREF_TASKFLOW, with an underscore the method name drops. Only the
  * string literal has to match the document, and the getter uses the same literal.
  */
 public void setCREDREFTASKFLOW(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("CREDREF_TASKFLOW", "", lexval);
 }

 public String getCREDREFTASKFLOW() {
   String lexval = super.getJaxbAttr("CREDREF_TASKFLOW", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 public void setLABEL(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("LABEL", "", lexval);
 }

 public String getLABEL() {
   String lexval = super.getJaxbAttr("LABEL", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 /**
  * The XML attribute is CONSUMER_UI_MAIN_PAGE, so the underscores exist only in the literal, not
  * in the method name.
  */
 public void setCONSUMERUIMAINPAGE(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("CONSUMER_UI_MAIN_PAGE", "", lexval);
 }

 public String getCONSUMERUIMAINPAGE() {
   String lexval = super.getJaxbAttr("CONSUMER_UI_MAIN_PAGE", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 /**
  * Like the two pairs above, the attribute name RESOURCE_BUNDLE differs from the method name by
  * its underscore.
  */
 public void setRESOURCEBUNDLE(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("RESOURCE_BUNDLE", "", lexval);
 }

 public String getRESOURCEBUNDLE() {
   String lexval = super.getJaxbAttr("RESOURCE_BUNDLE", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 public void setNLSID(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("NLSID", "", lexval);
 }

 public String getNLSID() {
   String lexval = super.getJaxbAttr("NLSID", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 public void setNAME(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("NAME", "", lexval);
 }

 public String getNAME() {
   String lexval = super.getJaxbAttr("NAME", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 /**
  * Slot 0 is the position of PreUpdateCallback in _ConsumerType. The argument is cast to JaxbNode,
  * so anything other than a JaxbNode subclass such as CallbackImpl throws ClassCastException.
  */
 public void setPreUpdateCallback(Callback value) {
   super.setElement("PreUpdateCallback", "", (JaxbNode)value, 0);
 }

 public Callback getPreUpdateCallback() {
   // Each call builds a new CallbackImpl in this node's owner document and hands it to getElement
   // with slot 0. A new wrapper object is made on every call rather than one being kept.
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("PreUpdateCallback", "", obj, 0);
 }

 public void setPostUpdateCallback(Callback value) {
   super.setElement("PostUpdateCallback", "", (JaxbNode)value, 1);
 }

 public Callback getPostUpdateCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("PostUpdateCallback", "", obj, 1);
 }

 public void setPostDeleteCallback(Callback value) {
   super.setElement("PostDeleteCallback", "", (JaxbNode)value, 2);
 }

 public Callback getPostDeleteCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("PostDeleteCallback", "", obj, 2);
 }

 public void setCredsetAssocSetCallback(Callback value) {
   super.setElement("CredsetAssocSetCallback", "", (JaxbNode)value, 3);
 }

 public Callback getCredsetAssocSetCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("CredsetAssocSetCallback", "", obj, 3);
 }

 public void setCredsetAssocDelCallback(Callback value) {
   super.setElement("CredsetAssocDelCallback", "", (JaxbNode)value, 4);
 }

 public Callback getCredsetAssocDelCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("CredsetAssocDelCallback", "", obj, 4);
 }

 public void setEntCredsetAssocSetCallback(Callback value) {
   super.setElement("EntCredsetAssocSetCallback", "", (JaxbNode)value, 5);
 }

 public Callback getEntCredsetAssocSetCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("EntCredsetAssocSetCallback", "", obj, 5);
 }

 public void setEntCredsetAssocDelCallback(Callback value) {
   super.setElement("EntCredsetAssocDelCallback", "", (JaxbNode)value, 6);
 }

 public Callback getEntCredsetAssocDelCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("EntCredsetAssocDelCallback", "", obj, 6);
 }

 /**
  * The last slot, 7, matches the final entry of _ConsumerType. Adding a callback means extending
  * the array, these slot numbers and populateNodeArray together.
  */
 public void setGetRefCountCallback(Callback value) {
   super.setElement("GetRefCountCallback", "", (JaxbNode)value, 7);
 }

 public Callback getGetRefCountCallback() {
   CallbackImpl obj = new CallbackImpl(getOwnerDocument());
   return (Callback)super.getElement("GetRefCountCallback", "", obj, 7);
 }

 /**
  * Walks the direct children of node once, from first to last, and records each recognised
  * callback element in its numbered slot. Children that match no name are not put in any slot
  * here.
  */
 public void populateNodeArray(XMLNode node) {
   XMLNode n = (XMLNode)node.getFirstChild();
   int i = 0;
   while (n != null) {
     String name = n.getLocalName();
     String namespace = n.getNamespaceURI();
     // DOM reports a null local name for nodes such as text and comments, so those are passed over
     // before any name is compared.
     if (name == null) {
       n = (XMLNode)n.getNextSibling();
       i++;
       continue;
     }
     // A missing namespace is treated as empty, so only unqualified children can match the names
     // below.
     if (namespace == null)
       namespace = "";
     // For example, a child named PostDeleteCallback with no namespace fails the first two tests
     // and is stored in slot 2. A second child with the same name is passed to setNodeArrayValue
     // again for that slot.
     if ((name != null) && (name.equals("PreUpdateCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(0, n);
     if ((name != null) && (name.equals("PostUpdateCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(1, n);
     if ((name != null) && (name.equals("PostDeleteCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(2, n);
     if ((name != null) && (name.equals("CredsetAssocSetCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(3, n);
     if ((name != null) && (name.equals("CredsetAssocDelCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(4, n);
     if ((name != null) && (name.equals("EntCredsetAssocSetCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(5, n);
     if ((name != null) && (name.equals("EntCredsetAssocDelCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(6, n);
     if ((name != null) && (name.equals("GetRefCountCallback")) && (namespace.equals("")))
       super.setNodeArrayValue(7, n);
     n = (XMLNode)n.getNextSibling(); i++;
   }
   // The base class runs its own pass only after this class's slots are recorded.
   super.populateNodeArray(node);
 }

 /**
  * The order of these names fixes the slot numbers used by the accessors and by populateNodeArray:
  * index 0 is PreUpdateCallback and index 7 is GetRefCountCallback.
  */
 protected static final Object[] _ConsumerType = { "PreUpdateCallback", "PostUpdateCallback", "PostDeleteCallback", "CredsetAssocSetCallback", "CredsetAssocDelCallback", "EntCredsetAssocSetCallback", "EntCredsetAssocDelCallback", "GetRefCountCallback" };

 /**
  * Hands the slot layout to the base class.
  */
 protected Object[] getSchemaObject() {
   return _ConsumerType;
 }
}
