/*
 * Wraps a Functionality element that has one string attribute, NAME, and one repeating list of
 * Action children in slot 0. populateNodeArray fills that list from a loaded element, and
 * createJaxbNode wraps each Action as an ActionTypeImpl. getAction reads the list from the same
 * slot.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class FunctionalityTypeImpl extends JaxbNode
  implements FunctionalityType
{

  public FunctionalityTypeImpl() {
 }

 public FunctionalityTypeImpl(XMLDocument ownerDoc) {
   super("Functionality", "", ownerDoc);
 }

 public FunctionalityTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
   super(name, namespace, ownerDoc);
 }

 public FunctionalityTypeImpl(XMLElement node) {
   super(node);
 }

 /**
  * Stores NAME as its lexical form through printString; getNAME reverses this with parseString.
  */
 public void setNAME(String value) {
   String lexval = JaxbDatatypeConverter.printString(value);
   super.setJaxbAttr("NAME", "", lexval);
 }

 public String getNAME() {
   String lexval = super.getJaxbAttr("NAME", "");
   return JaxbDatatypeConverter.parseString(lexval);
 }

 public List getAction() {
   return super.getList("Action", "", this, 0);
 }

 /**
  * Only an unqualified Action becomes an ActionTypeImpl; every other child is left to the base
  * class.
  */
 public Object createJaxbNode(XMLNode node) {
   String name = node.getLocalName();
   String namespace = node.getNamespaceURI();
   if (namespace == null)
     namespace = "";
   if ((name.equals("Action")) && (namespace.equals(""))) {
     ActionTypeImpl obj = new ActionTypeImpl((XMLElement)node);
     return obj;
   }
   return super.createJaxbNode(node);
 }

 /**
  * Appends each unqualified Action child, in document order, to list slot 0. Children with a null
  * local name are skipped.
  */
 public void populateNodeArray(XMLNode node) {
   XMLNode n = (XMLNode)node.getFirstChild();
   int i = 0;
   while (n != null) {
     String name = n.getLocalName();
     String namespace = n.getNamespaceURI();
     if (name == null) {
       n = (XMLNode)n.getNextSibling();
       i++;
       continue;
     }
     if (namespace == null)
       namespace = "";
     if ((name != null) && (name.equals("Action")) && (namespace.equals("")))
       super.setNodeVectorValue("Action", "", this, 0, n);
     n = (XMLNode)n.getNextSibling(); i++;
   }
   super.populateNodeArray(node);
 }

 /**
  * The empty array stands for the single repeating Action child at slot 0.
  */
 protected static final Object[] _Action = new Object[0];
 protected static final Object[] _FunctionalityType = { _Action };

 protected Object[] getSchemaObject()
 {
   return _FunctionalityType;
 }
}
