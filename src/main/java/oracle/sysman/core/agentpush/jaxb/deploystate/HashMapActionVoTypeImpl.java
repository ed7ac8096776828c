/*
 * Element class for HashMapActionVoType: it layers the javax.xml.bind.Element marker over
 * HashMapActionVoTypeTypeImpl and keeps all field handling there. The document constructor names
 * the root HashMapActionVoType in the agentpush namespace; the other constructors pass their
 * arguments straight through.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HashMapActionVoTypeImpl extends HashMapActionVoTypeTypeImpl
implements oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoType{

	//Constructor
	public HashMapActionVoTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public HashMapActionVoTypeImpl(XMLDocument ownerDoc)
	{
		super("HashMapActionVoType",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public HashMapActionVoTypeImpl(String localName,
	                               String namespaceURI,
	                               XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public HashMapActionVoTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
}
