/*
 * Element class for HashMapGroupVoType that adds the javax.xml.bind.Element marker to
 * HashMapGroupVoTypeTypeImpl. The document constructor names the root HashMapGroupVoType in the
 * agentpush namespace, the node constructor wraps an existing element, and the no-argument one
 * passes nothing to the parent.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HashMapGroupVoTypeImpl extends HashMapGroupVoTypeTypeImpl
implements oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoType{

	//Constructor
	public HashMapGroupVoTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public HashMapGroupVoTypeImpl(XMLDocument ownerDoc)
	{
		super("HashMapGroupVoType",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public HashMapGroupVoTypeImpl(String localName,
	                              String namespaceURI,
	                              XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public HashMapGroupVoTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
}
