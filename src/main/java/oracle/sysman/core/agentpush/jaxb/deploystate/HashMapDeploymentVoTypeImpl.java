/*
 * Element class for HashMapDeploymentVoType, combining HashMapDeploymentVoTypeTypeImpl with the
 * javax.xml.bind.Element marker. It holds no state of its own: the document constructor supplies
 * the root name HashMapDeploymentVoType in the agentpush namespace, and the other constructors
 * forward their arguments unchanged.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class HashMapDeploymentVoTypeImpl extends HashMapDeploymentVoTypeTypeImpl
implements oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoType{

	//Constructor
	public HashMapDeploymentVoTypeImpl()
	
	{
		
		//default constructor
	
	}
	
	//Constructor
	public HashMapDeploymentVoTypeImpl(XMLDocument ownerDoc)
	{
		super("HashMapDeploymentVoType",
		      "http://www.oracle.com/EnterpriseGridControl/agentpush",
		      ownerDoc);
	
	}
	
	//Constructor
	public HashMapDeploymentVoTypeImpl(String localName,
	                                   String namespaceURI,
	                                   XMLDocument ownerDoc)
	{
		super(localName,
		      namespaceURI,
		      ownerDoc);
	
	}
	
	//Contructor
	public HashMapDeploymentVoTypeImpl(XMLElement node)
	{
		super(node);
	
	}
	
}
