/*
 * The concrete HashMapStringType element in the agentpush namespace. It only supplies
 * constructors, which forward a name, a namespace and an owner document, or an existing
 * XMLElement, to HashMapStringTypeTypeImpl.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HashMapStringTypeImpl extends HashMapStringTypeTypeImpl implements HashMapStringType {
  
  public HashMapStringTypeImpl() {
    
  }
  
  public HashMapStringTypeImpl(XMLDocument ownerDoc) {
    
    super("HashMapStringType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }
  
  public HashMapStringTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    
    super(name, namespace, ownerDoc);
  }
  
  public HashMapStringTypeImpl(XMLElement node) {
    
    super(node);
  }
  
}
