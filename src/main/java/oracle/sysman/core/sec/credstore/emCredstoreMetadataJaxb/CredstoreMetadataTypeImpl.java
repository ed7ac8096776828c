/*
 * Wraps the CredstoreMetadata element, which holds three repeating child lists: Activity in slot
 * 0, Stripe in slot 1 and Consumer in slot 2. When an element is loaded, populateNodeArray adds
 * each matching child to its list. createJaxbNode chooses which wrapper class stands for a given
 * child. The getters return those lists by the same slot numbers, passing this object along.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class CredstoreMetadataTypeImpl extends JaxbNode
  implements CredstoreMetadataType
{
  public CredstoreMetadataTypeImpl() {
 }

 public CredstoreMetadataTypeImpl(XMLDocument ownerDoc) {
   super("CredstoreMetadata", "", ownerDoc);
 }

 public CredstoreMetadataTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
   super(name, namespace, ownerDoc);
 }

 public CredstoreMetadataTypeImpl(XMLElement node) {
   super(node);
 }

 /**
  * Each getter reads its list by the slot number that matches its position in
  * _CredstoreMetadataType.
  */
 public List getActivity() {
   return super.getList("Activity", "", this, 0);
 }
 public List getStripe() {
   return super.getList("Stripe", "", this, 1);
 }
 public List getConsumer() {
   return super.getList("Consumer", "", this, 2);
 }

 /**
  * Factory for child wrappers: Activity becomes ActivityTypeImpl, Stripe becomes StripeTypeImpl
  * and Consumer becomes ConsumerTypeImpl. Any other name, or any non-empty namespace, is left to
  * the base class.
  */
 public Object createJaxbNode(XMLNode node) {
   String name = node.getLocalName();
   String namespace = node.getNamespaceURI();
   if (namespace == null)
     namespace = "";
   if ((name.equals("Activity")) && (namespace.equals(""))) {
     ActivityTypeImpl obj = new ActivityTypeImpl((XMLElement)node);
     return obj;
   }
   if ((name.equals("Stripe")) && (namespace.equals(""))) {
     StripeTypeImpl obj = new StripeTypeImpl((XMLElement)node);
     return obj;
   }
   if ((name.equals("Consumer")) && (namespace.equals(""))) {
     ConsumerTypeImpl obj = new ConsumerTypeImpl((XMLElement)node);
     return obj;
   }
   return super.createJaxbNode(node);
 }

 /**
  * Visits the children in document order and appends each unqualified Activity, Stripe or Consumer
  * element to its list slot. A child whose local name is null is skipped first.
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
     if ((name != null) && (name.equals("Activity")) && (namespace.equals("")))
       super.setNodeVectorValue("Activity", "", this, 0, n);
     if ((name != null) && (name.equals("Stripe")) && (namespace.equals("")))
       super.setNodeVectorValue("Stripe", "", this, 1, n);
     if ((name != null) && (name.equals("Consumer")) && (namespace.equals("")))
       super.setNodeVectorValue("Consumer", "", this, 2, n);
     n = (XMLNode)n.getNextSibling(); i++;
   }
   super.populateNodeArray(node);
 }

 /**
  * Each repeating child is described by an empty array. Their order in _CredstoreMetadataType
  * fixes the list slots 0, 1 and 2.
  */
 protected static final Object[] _Activity = new Object[0];
 protected static final Object[] _Stripe = new Object[0];
 protected static final Object[] _Consumer = new Object[0];
 protected static final Object[] _CredstoreMetadataType = { _Activity, _Stripe, _Consumer };

 protected Object[] getSchemaObject()
 {
   return _CredstoreMetadataType;
 }
}
